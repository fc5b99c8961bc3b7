package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the scooter maker's four HTTP services, which can't be had here: the member service
 * (SSO, /sso/), the app API (/api/), the payment service (/payment/) and the EMU store (/Funapi/).
 * It serves on 127.0.0.1 what the app's clients call, over a store it keeps in memory, seeded from
 * stubs/data/seed.json (or the file named by the system property kg.seed): members with the
 * password they set, SMS codes it issues, session tokens that expire, scooters of the meter kinds KG,
 * EZ and EZ2, contracts, tariff plans and odometer photos, accident reports, store items, purchases, payers and DCU
 * and KG meter firmware. Answers are JSON with HTTP 200; the envelope's Syscode tells the outcome (401 = token
 * expired or unknown). Start it with {@link #start(int)}, point the app at {@link #baseUrl()} with
 * the system property kg.server, stop it with {@link #stop()}.
 */
public final class KgServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long CODE_LIFETIME = 5 * 60_000L;
    private static KgServer running;

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Map<String, Handler> routes = new HashMap<>();
    private final long tokenLifetime;
    private long clockOffset;

    private final Map<String, JsonObject> members = new LinkedHashMap<>();     // by phone
    private final Map<String, String[]> sessions = new HashMap<>();            // token -> {phone, expiry}
    private final Map<String, String> loggedOut = new HashMap<>();             // token -> phone
    private final Map<String, String[]> smsCodes = new HashMap<>();            // phone -> {code, expiry}
    private final Map<String, JsonObject> programs = new LinkedHashMap<>();    // by ChargesID
    private final Map<String, JsonObject> contracts = new HashMap<>();         // by licence plate
    private final List<JsonObject> mallItems = new ArrayList<>();
    private final List<JsonObject> notifications = new ArrayList<>();        // kind 1 event, 2 system, 3 banner
    private final Map<String, Map<String, JsonObject>> owned = new HashMap<>(); // MdNO -> ItemID -> state
    private final Map<String, List<JsonObject>> payments = new HashMap<>();    // MdNO -> history
    private final Map<String, JsonObject> payers = new HashMap<>();            // MdNO -> payer
    private final Map<String, String> cardOrders = new HashMap<>();            // order -> MdNO
    private final Map<String, byte[]> pendingEzKeys = new HashMap<>();         // scooter_id -> new key
    private final JsonObject dcu;
    private final JsonObject meter;

    private interface Handler extends BiFunction<JsonObject, String, Object> {
    }

    private KgServer(int port, JsonObject seed) throws IOException {
        tokenLifetime = seed.get("tokenLifetimeMinutes").getAsLong() * 60_000L;
        for (JsonElement m : seed.getAsJsonArray("members")) {
            members.put(m.getAsJsonObject().get("phone").getAsString(), m.getAsJsonObject());
        }
        for (JsonElement p : seed.getAsJsonArray("programs")) {
            programs.put(p.getAsJsonObject().get("ChargesID").getAsString(), p.getAsJsonObject());
        }
        for (JsonElement c : seed.getAsJsonArray("contracts")) {
            contracts.put(c.getAsJsonObject().get("licenseNumber").getAsString(), c.getAsJsonObject());
        }
        for (JsonElement i : seed.getAsJsonArray("mallItems")) {
            mallItems.add(i.getAsJsonObject());
        }
        for (JsonElement n : seed.getAsJsonArray("notifications")) {
            notifications.add(n.getAsJsonObject());
        }
        // Payers with a card already bound (a test's seed may give them; the card page binds none).
        if (seed.has("payers")) {
            for (JsonElement p : seed.getAsJsonArray("payers")) {
                payers.put(p.getAsJsonObject().get("MdNO").getAsString(), p.getAsJsonObject());
            }
        }
        dcu = seed.getAsJsonObject("dcu");
        meter = seed.getAsJsonObject("kgMeter");
        sso();
        api();
        store();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.createContext("/upload/drive/v3/files", this::drive);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the server on the port (0 = a free one), or returns the one already running. */
    public static synchronized KgServer start(int port) throws IOException {
        if (running == null) {
            String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("kg.seed", "stubs/data/seed.json"))), StandardCharsets.UTF_8);
            running = new KgServer(port, JsonParser.parseString(seed).getAsJsonObject());
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.executor.shutdown();
            running = null;
        }
    }

    /** The address to put in the system property kg.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The SMS code last sent to this phone (what its owner would read), or null. */
    public synchronized String lastSmsCode(String phone) {
        String[] code = smsCodes.get(phone);
        return code == null ? null : code[0];
    }

    /** The key the EZ scooter with this id holds now, or null for another kind. */
    public synchronized byte[] ezKey(String scooterId) {
        JsonObject scooter = scooterBy("scooter_id", scooterId);
        return scooter == null || !scooter.has("ezKey") ? null : hex(str(scooter, "ezKey"));
    }

    /** Moves the server's clock on, e.g. past a token's lifetime. */
    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    // ---- plumbing ----

    private void serve(HttpExchange exchange) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath();
            String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = new JsonObject();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                body = form(raw);
            } else if (!raw.isEmpty()) {
                body = JsonParser.parseString(raw).getAsJsonObject();
            }
            String query = exchange.getRequestURI().getRawQuery();
            JsonObject params = query == null ? new JsonObject() : form(query);
            for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
            Handler handler = routes.get(path);
            if (handler == null && path.startsWith("/download/") && path.endsWith("-manual.pdf")) {
                handler = (b, t) -> manual(path.substring("/download/".length(), path.length() - "-manual.pdf".length()));
            }
            if (handler == null) {
                handler = notificationFile(path);
            }
            if (handler == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            Object result;
            synchronized (this) {
                result = handler.apply(body, auth == null ? "" : auth.replaceFirst("^Bearer ", ""));
            }
            if (result instanceof byte[]) {
                out = (byte[]) result;
                type = path.endsWith(".bin") ? "application/octet-stream" : path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
            } else {
                out = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            out = GSON.toJson(envelope(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** A notification's link (a plain page of its title and text) or image (its file under stubs/data), or null. */
    private Handler notificationFile(String path) {
        for (JsonObject n : notifications) {
            if (path.equals(str(n, "link"))) {
                return (b, t) -> ("<html><body><h1>" + str(n, "title") + "</h1><p>" + str(n, "content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            }
            if (path.equals(str(n, "image")) || path.equals(str(n, "bannerImageLink"))) {
                return (b, t) -> {
                    try {
                        return Files.readAllBytes(Paths.get("stubs/data" + path));
                    } catch (IOException e) {
                        throw new java.io.UncheckedIOException(e);
                    }
                };
            }
        }
        return null;
    }

    private final Map<String, String> driveUploads = new HashMap<>();              // upload_id -> file name
    private final Map<String, java.io.ByteArrayOutputStream> driveParts = new HashMap<>();
    private final Map<String, byte[]> driveFiles = new LinkedHashMap<>();           // file name -> content

    /** The content of the file uploaded to Google Drive under this name, or null. */
    public synchronized byte[] driveFile(String name) {
        return driveFiles.get(name);
    }

    /**
     * Google Drive's resumable upload (files.create, uploadType=resumable; the Drive client's root
     * URL points here): POST opens an upload for the file's metadata, PUTs carry Content-Range
     * pieces, answered 308 until the last one, which stores the file and answers its resource.
     */
    private void drive(HttpExchange exchange) throws IOException {
        byte[] body = ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                ? new java.util.zip.GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody()).readAllBytes();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String rawQuery = exchange.getRequestURI().getRawQuery();
        JsonObject query = form(rawQuery == null ? "" : rawQuery);
        int status = 200;
        JsonObject answer = new JsonObject();
        synchronized (this) {
            String id = query.has("upload_id") ? query.get("upload_id").getAsString() : null;
            // Any non-empty bearer token passes here; Drive accepts only a valid OAuth token.
            if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7) {
                status = 401;
            } else if ("POST".equals(exchange.getRequestMethod()) && query.has("uploadType")) {
                id = Long.toHexString(RANDOM.nextLong());
                JsonObject metadata = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                driveUploads.put(id, metadata.get("name").getAsString());
                driveParts.put(id, new java.io.ByteArrayOutputStream());
                exchange.getResponseHeaders().set("Location", baseUrl() + "/upload/drive/v3/files?uploadType=resumable&upload_id=" + id);
            } else if ("PUT".equals(exchange.getRequestMethod()) && driveUploads.containsKey(id)) {
                // Each piece is appended whatever first byte its Content-Range names, while Drive
                // places it at that offset.
                driveParts.get(id).write(body);
                // "bytes first-last/total" or "bytes */total"
                String range = exchange.getRequestHeaders().getFirst("Content-Range");
                long total = Long.parseLong(range.substring(range.indexOf('/') + 1));
                long have = driveParts.get(id).size();
                if (have < total) {
                    status = 308;
                    if (have > 0) exchange.getResponseHeaders().set("Range", "bytes=0-" + (have - 1));
                } else {
                    String name = driveUploads.remove(id);
                    // An upload with a name already stored replaces that file here, while Drive
                    // keeps files of the same name side by side.
                    driveFiles.put(name, driveParts.remove(id).toByteArray());
                    // The answer has kind, id and name; Drive's default file resource also carries
                    // mimeType, and its id is the file's own, not the upload id.
                    answer.addProperty("kind", "drive#file");
                    answer.addProperty("id", id);
                    answer.addProperty("name", name);
                }
            } else {
                status = 404;
            }
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, status == 308 ? -1 : out.length);
        if (status != 308) {
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        }
        exchange.close();
    }

    private static JsonObject form(String raw) {
        JsonObject object = new JsonObject();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                object.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return object;
    }

    private static JsonObject envelope(int code, String message) {
        JsonObject object = new JsonObject();
        object.addProperty("Syscode", code);
        object.addProperty("Sysmsg", message);
        return object;
    }

    private static JsonObject ok(Object data) {
        JsonObject object = envelope(200, "");
        object.add("data", GSON.toJsonTree(data));
        return object;
    }

    /** The payment service's envelope. */
    private static JsonObject pay(int code, String message, Object data) {
        JsonObject object = new JsonObject();
        object.addProperty("Syscode", code);
        object.addProperty("errMessage", message);
        object.add("data", GSON.toJsonTree(data));
        return object;
    }

    private static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private String date(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    private static boolean passwordFormat(String password) {
        return password.matches("(?=.*[0-9])(?=.*[A-Za-z])[A-Za-z0-9]{8,30}");
    }

    /** The member the token belongs to, or null when it is unknown or has expired. */
    private JsonObject session(String token) {
        String[] session = sessions.get(token);
        if (session == null || Long.parseLong(session[1]) < now()) {
            sessions.remove(token);
            return null;
        }
        return members.get(session[0]);
    }

    /** A handler that needs a live session: Syscode 401 otherwise. */
    private Handler authed(BiFunction<JsonObject, JsonObject, Object> action) {
        return (body, token) -> {
            JsonObject member = session(token);
            return member == null ? envelope(401, "Your sign-in has expired. Please sign in again.") : action.apply(body, member);
        };
    }

    private JsonObject issueCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        smsCodes.put(phone, new String[]{code, String.valueOf(now() + CODE_LIFETIME)});
        return envelope(201, "A verification code was sent to " + phone + ".");
    }

    private boolean codeMatches(String phone, String code) {
        String[] sent = smsCodes.get(phone);
        return sent != null && !code.isEmpty() && sent[0].equals(code) && Long.parseLong(sent[1]) >= now();
    }

    private JsonObject authAnswer(JsonObject answer, boolean success, JsonObject member) {
        answer.addProperty("AuthSuccess", success);
        answer.addProperty("PasswordSet", member != null && !str(member, "password").isEmpty());
        return answer;
    }

    private Iterable<JsonElement> scooters(JsonObject member) {
        return member.getAsJsonArray("scooters");
    }

    private JsonObject scooterBy(String key, String value) {
        for (JsonObject member : members.values()) {
            for (JsonElement s : scooters(member)) {
                if (str(s.getAsJsonObject(), key).equals(value)) {
                    return s.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The account as the app reads it; the scooters without the server's own keys. */
    private JsonObject account(JsonObject member) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"name", "phone", "urgentName", "urgentPhone"}) {
            info.addProperty(key, str(member, key));
        }
        info.addProperty("password", str(member, "password"));
        JsonArray list = new JsonArray();
        for (JsonElement s : scooters(member)) {
            JsonObject scooter = s.getAsJsonObject().deepCopy();
            scooter.remove("ezKey");
            scooter.remove("versions");
            scooter.remove("dcuRunning");
            list.add(scooter);
        }
        info.add("scootersEM", list);
        return info;
    }

    // ---- member service ----

    private void sso() {
        routes.put("/sso/IOVCheck", (body, token) -> {
            String phone = str(body, "Phone");
            JsonObject member = members.get(phone);
            JsonObject answer = new JsonObject();
            answer.addProperty("IsIOV", member != null);
            answer.addProperty("PasswordSet", member != null && !str(member, "password").isEmpty());
            answer.addProperty("hasScooterInfo", member != null && member.getAsJsonArray("scooters").size() > 0);
            answer.addProperty("Phone", phone);
            return answer;
        });
        routes.put("/sso/GetAndCheckPhoneAuthCode", (body, token) -> {
            String phone = str(body, "Phone");
            JsonObject member = members.get(phone);
            if (member == null) {
                return authAnswer(envelope(404, "This number is not a member."), false, null);
            }
            String code = str(body, "AuthCode");
            if (codeMatches(phone, code)) {
                return authAnswer(envelope(200, ""), true, member);
            }
            JsonObject sent = issueCode(phone);
            if (code.isEmpty()) {
                return authAnswer(sent, true, member);
            }
            return authAnswer(envelope(400, "The code was wrong or expired; a new one was sent."), false, member);
        });
        routes.put("/sso/GetIOVPassword", (body, token) -> {
            String phone = str(body, "Phone");
            JsonObject member = members.get(phone);
            if (member == null) {
                return authAnswer(envelope(404, "This number is not a member."), false, null);
            }
            JsonObject sent = issueCode(phone);
            sent.addProperty("Syscode", 200);
            return authAnswer(sent, true, member);
        });
        routes.put("/sso/ChangePassword", (body, token) -> {
            String phone = str(body, "Phone");
            JsonObject member = members.get(phone);
            if (member == null || !codeMatches(phone, str(body, "AuthCode"))) {
                return envelope(400, "The code was wrong or expired.");
            }
            if (!passwordFormat(str(body, "NewPassword"))) {
                return envelope(400, "A password has 8 to 30 letters and digits, with both.");
            }
            smsCodes.remove(phone);
            member.addProperty("password", str(body, "NewPassword"));
            return envelope(200, "");
        });
        routes.put("/sso/Login", (body, token) -> {
            JsonObject member = members.get(str(body, "Phone"));
            if (member == null) {
                return envelope(404, "This number is not a member.");
            }
            if (str(member, "password").isEmpty() || !str(member, "password").equals(str(body, "Password"))) {
                return envelope(400, "Wrong password.");
            }
            String newToken = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
            sessions.put(newToken, new String[]{str(member, "phone"), String.valueOf(now() + tokenLifetime)});
            return ok(newToken);
        });
        routes.put("/sso/UpdatePassword", authed((body, member) -> {
            if (!str(member, "password").equals(str(body, "OldPassword"))) {
                return envelope(400, "The old password is wrong.");
            }
            if (!passwordFormat(str(body, "NewPassword"))) {
                return envelope(400, "A password has 8 to 30 letters and digits, with both.");
            }
            member.addProperty("password", str(body, "NewPassword"));
            return envelope(200, "");
        }));
        routes.put("/sso/GetAccountInfo", authed((body, member) -> ok(account(member))));
        routes.put("/sso/UpdateAccountInfo", authed((body, member) -> {
            for (String key : new String[]{"name", "urgentName", "urgentPhone"}) {
                if (body.has(key)) {
                    member.addProperty(key, str(body, key));
                }
            }
            return envelope(200, "");
        }));
        routes.put("/sso/DeleteAccount", authed((body, member) -> {
            members.remove(str(member, "phone"));
            sessions.values().removeIf(s -> s[0].equals(str(member, "phone")));
            return envelope(200, "");
        }));
        routes.put("/sso/Logout", (body, token) -> {
            String[] session = sessions.remove(token);
            if (session != null) {
                loggedOut.put(token, session[0]);
            }
            return envelope(200, "");
        });
        // The app sends its push id "0" alongside Logout, so a token just logged out may still
        // clear it.
        routes.put("/sso/UpdateDXID", (body, token) -> {
            JsonObject member = session(token);
            if (member == null && "0".equals(str(body, "DXID")) && loggedOut.containsKey(token)) {
                member = members.get(loggedOut.get(token));
            }
            if (member == null) {
                return envelope(401, "Your sign-in has expired. Please sign in again.");
            }
            member.addProperty("dxid", str(body, "DXID"));
            return envelope(200, "");
        });
        // Every member gets the same notifications; each one's read state is the member's own.
        routes.put("/sso/GetNotificationList", authed((body, member) -> {
            JsonObject read = member.has("notifications") ? member.getAsJsonObject("notifications") : new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject n : notifications) {
                if (str(n, "kind").equals(str(body, "Kind"))) {
                    JsonObject item = n.deepCopy();
                    for (String key : new String[]{"link", "image", "bannerImageLink"}) {
                        if (str(item, key).startsWith("/")) {
                            item.addProperty(key, baseUrl() + str(item, key));    // the seed's pages and images, served here
                        }
                    }
                    item.addProperty("read", "1".equals(str(read, str(n, "id"))));
                    list.add(item);
                }
            }
            return ok(list);
        }));
        routes.put("/sso/SetNotificationStatus", authed((body, member) -> {
            if (!member.has("notifications")) {
                member.add("notifications", new JsonObject());
            }
            member.getAsJsonObject("notifications").addProperty(str(body, "ID"), str(body, "Status"));
            return envelope(200, "");
        }));
        // EZ pairing: the scooter's random bytes and a new key, encrypted with the key the scooter
        // holds now (AES/ECB/PKCS5Padding over random || newKey); the new key goes back in clear
        // for the phone. The pairing is recorded once the phone reports that key as bound.
        routes.put("/sso/GetEzChangeKey", (body, token) -> {
            JsonObject scooter = scooterBy("scooter_id", str(body, "ScooterID"));
            if (scooter == null || !scooter.has("ezKey")) {
                return envelope(404, "No EZ scooter with this id.");
            }
            byte[] random = Base64.getMimeDecoder().decode(str(body, "Random"));
            byte[] newKey = new byte[16];
            RANDOM.nextBytes(newKey);
            byte[] plain = new byte[random.length + 16];
            System.arraycopy(random, 0, plain, 0, random.length);
            System.arraycopy(newKey, 0, plain, random.length, 16);
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex(str(scooter, "ezKey")), "AES"));
                pendingEzKeys.put(str(scooter, "scooter_id"), newKey);
                JsonObject data = new JsonObject();
                data.addProperty("EncryptedKeyData", Base64.getEncoder().encodeToString(cipher.doFinal(plain)));
                data.addProperty("TmpKey", Base64.getEncoder().encodeToString(newKey));
                return ok(data);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        routes.put("/sso/UpdateBoundingInfo", (body, token) -> {
            String id = str(body, "ScooterID");
            JsonObject scooter = scooterBy("scooter_id", id);
            byte[] issued = pendingEzKeys.get(id);
            if (scooter == null || issued == null || !hexOf(issued).equalsIgnoreCase(str(body, "BoundCode"))) {
                return envelope(400, "This key was not issued for this scooter.");
            }
            pendingEzKeys.remove(id);
            scooter.addProperty("ezKey", hexOf(issued));
            scooter.addProperty("bonding_info", hexOf(issued));
            return envelope(200, "");
        });
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String hexOf(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    // ---- app API and payment ----

    private JsonObject ownScooter(JsonObject member, String plate) {
        for (JsonElement s : scooters(member)) {
            if (str(s.getAsJsonObject(), "licenseNumber").equals(plate)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject contractOf(String plate) {
        JsonObject state = contracts.get(plate);
        JsonObject plan = programs.get(str(state, "chargesID"));
        JsonObject contract = new JsonObject();
        contract.addProperty("name", str(plan, "Name"));
        contract.addProperty("notes", str(plan, "Notes"));
        contract.addProperty("offerFee", plan.get("OfferFee").getAsInt());
        contract.addProperty("credits", plan.get("Credits").getAsInt());
        contract.addProperty("remainingCredits", state.get("remainingCredits").getAsInt());
        contract.addProperty("StartDate", str(state, "startDate"));
        contract.addProperty("EndDate", str(state, "endDate"));
        JsonObject before = programs.get(str(state, "previousChargesID"));
        contract.addProperty("ModifyDate", before == null ? "" : str(state, "modifyDate"));
        JsonObject now = before == null ? plan : before;
        contract.addProperty("FirstDayName", str(now, "Name"));
        contract.addProperty("FirstDayNotes", str(now, "Notes"));
        contract.addProperty("FirstDayOfferFee", now.get("OfferFee").getAsInt());
        contract.addProperty("FirstDayCredits", now.get("Credits").getAsInt());
        return contract;
    }

    private JsonObject kmCharge(String plate) {
        JsonObject state = contracts.get(plate);
        return state == null ? null : state.getAsJsonObject("kmCharge");
    }

    private static JsonObject kmInfo(JsonObject km) {
        JsonObject info = new JsonObject();
        info.addProperty("CanApply", km.get("canApply").getAsBoolean());
        info.addProperty("UploadFromDay", km.get("uploadFromDay").getAsInt());
        info.addProperty("UploadToDay", km.get("uploadToDay").getAsInt());
        info.addProperty("FeePerKm", km.get("feePerKm").getAsInt());
        info.addProperty("LastUploadTime", str(km, "lastUploadTime"));
        info.addProperty("LastUploadMileage", km.has("lastUploadMileage") ? km.get("lastUploadMileage").getAsInt() : 0);
        info.addProperty("Mileage", km.has("mileage") ? km.get("mileage").getAsInt() : 0);
        return info;
    }

    private void api() {
        routes.put("/api/FetchContract", authed((body, member) -> {
            String plate = str(body, "LicenseNumber");
            if (ownScooter(member, plate) == null || !contracts.containsKey(plate)) {
                return envelope(404, "No contract for this scooter.");
            }
            return ok(contractOf(plate));
        }));
        routes.put("/api/FetchFWUpdateVersion", authed((body, member) -> {
            JsonObject info = new JsonObject();
            info.addProperty("version", str(meter, "latest"));
            info.addProperty("update_info", str(meter, "updateInfo"));
            info.addProperty("url", baseUrl() + "/api/firmware/" + str(meter, "latest") + ".bin");
            info.addProperty("md5", md5(firmware(meter, str(meter, "latest"))));
            JsonObject data = new JsonObject();
            data.add("payInfo", info);
            data.addProperty("update_info", str(meter, "updateInfo"));
            return ok(data);
        }));
        routes.put("/api/firmware/" + str(meter, "latest") + ".bin", (body, token) -> firmware(meter, str(meter, "latest")));
        routes.put("/api/InsertAccidentReport", authed((body, member) -> {
            double lon = body.get("Longitude").getAsDouble();
            double lat = body.get("Latitude").getAsDouble();
            JsonObject report = new JsonObject();
            report.addProperty("date", date(now(), "yyyy/MM/dd HH:mm"));
            report.addProperty("name", str(member, "urgentName"));
            report.addProperty("phone", str(member, "urgentPhone"));
            report.addProperty("address", String.format(Locale.US, "%.5f, %.5f", lat, lon));
            report.addProperty("longitude", lon);
            report.addProperty("latitude", lat);
            if (!member.has("accidents")) {
                member.add("accidents", new JsonArray());
            }
            member.getAsJsonArray("accidents").add(report);
            return envelope(200, "");
        }));
        routes.put("/api/FetchAccidentReports", authed((body, member) ->
                ok(member.has("accidents") ? member.getAsJsonArray("accidents") : new JsonArray())));
        routes.put("/payment/SetProgram", (body, token) -> {
            String plate = str(body, "MdNO");
            JsonObject state = contracts.get(plate);
            String to = str(body, "ChargesID");
            if (state == null) {
                return pay(404, "No contract for this scooter.", null);
            }
            if (!programs.containsKey(to)) {
                return pay(400, "No such plan.", null);
            }
            if (str(state, "chargesID").equals(to)) {
                return pay(400, "The contract is on this plan already.", null);
            }
            // The plan in force stays until the first day of next month.
            if (!state.has("previousChargesID") || str(state, "previousChargesID").isEmpty()) {
                state.addProperty("previousChargesID", str(state, "chargesID"));
            }
            Calendar next = Calendar.getInstance();
            next.setTimeInMillis(now());
            next.add(Calendar.MONTH, 1);
            next.set(Calendar.DAY_OF_MONTH, 1);
            state.addProperty("chargesID", to);
            state.addProperty("modifyDate", date(next.getTimeInMillis(), "yyyy/MM/dd"));
            return pay(200, "", null);
        });
        routes.put("/payment/GetPrograms", (body, token) -> {
            if (!contracts.containsKey(str(body, "MdNO"))) {
                return pay(404, "No contract for this scooter.", null);
            }
            JsonArray list = new JsonArray();
            for (JsonObject plan : programs.values()) {
                JsonObject program = new JsonObject();
                for (String key : new String[]{"ChargesID", "Name", "Notes"}) {
                    program.addProperty(key, str(plan, key));
                }
                program.addProperty("Points", plan.get("Points").getAsInt());
                list.add(program);
            }
            return pay(200, "", list);
        });
        routes.put("/payment/GetKmChargeInfo", (body, token) -> {
            JsonObject km = kmCharge(str(body, "MdNO"));
            return km == null ? pay(404, "This scooter is not on the per-kilometre tariff.", null) : pay(200, "", kmInfo(km));
        });
        // The odometer photo: kept with its time; the reading is the odometer the store knows
        // (what the photo shows), allowed on the tariff's upload days once a month.
        routes.put("/payment/UploadOdometer", (body, token) -> {
            JsonObject km = kmCharge(str(body, "MdNO"));
            if (km == null) {
                return pay(404, "This scooter is not on the per-kilometre tariff.", null);
            }
            Calendar today = Calendar.getInstance();
            today.setTimeInMillis(now());
            int day = today.get(Calendar.DAY_OF_MONTH);
            if (day < km.get("uploadFromDay").getAsInt() || day > km.get("uploadToDay").getAsInt()
                    || str(km, "lastUploadTime").startsWith(date(now(), "yyyy/MM"))) {
                return pay(400, "Upload the photo on the upload days, once a month.", null);
            }
            byte[] photo = Base64.getDecoder().decode(str(body, "Photo"));
            if (photo.length < 3 || (photo[0] & 0xff) != 0xff || (photo[1] & 0xff) != 0xd8) {
                return pay(400, "The photo is not a JPEG image.", null);
            }
            int odometer = km.get("odometer").getAsInt();
            km.addProperty("mileage", odometer - (km.has("lastUploadMileage") ? km.get("lastUploadMileage").getAsInt() : 0));
            km.addProperty("lastUploadMileage", odometer);
            km.addProperty("lastUploadTime", date(now(), "yyyy/MM/dd HH:mm"));
            km.addProperty("photoBytes", photo.length);
            return pay(200, "", kmInfo(km));
        });
    }

    // ---- store ----

    /** When a subscription cancelled now ends: a month on. */
    private long cancelEnd() {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(now());
        end.add(Calendar.MONTH, 1);
        return end.getTimeInMillis();
    }

    private Map<String, JsonObject> ownedBy(String mdNo) {
        return owned.computeIfAbsent(mdNo, k -> new HashMap<>());
    }

    private JsonObject item(String itemId) {
        for (JsonObject item : mallItems) {
            if (str(item, "ItemID").equals(itemId)) {
                return item;
            }
        }
        return null;
    }

    private JsonObject payer(String mdNo, String mobile) {
        return payers.computeIfAbsent(mdNo, k -> {
            JsonObject info = new JsonObject();
            info.addProperty("MdNO", mdNo);
            info.addProperty("Mobile", mobile);
            info.addProperty("Type", "1");
            info.addProperty("PayMobile", mobile);
            for (String key : new String[]{"PayEmail", "PayName", "PayID", "Carrier", "CardLast4"}) {
                info.addProperty(key, "");
            }
            return info;
        });
    }

    private String dcuRunning(String mdNo) {
        JsonObject scooter = scooterBy("engine_no", mdNo);
        return scooter == null ? "" : str(scooter, "dcuRunning");
    }

    /** A two-page owner's manual of a scooter model (the manual URLs' file names name the model). */
    private static byte[] manual(String model) {
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 400] /Contents 5 0 R /Resources << /Font << /F1 7 0 R >> >> >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 400] /Contents 6 0 R /Resources << /Font << /F1 7 0 R >> >> >>",
                null, null,
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        for (int page = 1; page <= 2; page++) {
            String text = "BT /F1 14 Tf 20 360 Td (" + model + " owner's manual, page " + page + ") Tj ET";
            objects[3 + page] = "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream";
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The firmware image of a version (DCU or KG meter); its MD5 is what the services announce. */
    private static byte[] firmware(JsonObject kind, String version) {
        return (str(kind, "image") + " " + version + "\n").repeat(40).getBytes(StandardCharsets.UTF_8);
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void store() {
        routes.put("/Funapi/GetEmuVersion.ashx", (body, token) -> {
            JsonObject scooter = scooterBy("vin", str(body, "Vin"));
            JsonObject versions = scooter == null || !scooter.has("versions") ? new JsonObject() : scooter.getAsJsonObject("versions").deepCopy();
            if (scooter != null) {
                String running = str(scooter, "dcuRunning");
                versions.addProperty("DCU_NOW", running);
                versions.addProperty("DCU_FREE", running.compareTo(str(dcu, "latest")) < 0 ? str(dcu, "latest") : "");
            }
            return versions;
        });
        routes.put("/Funapi/GetMallList.ashx", (body, token) -> {
            Map<String, JsonObject> mine = ownedBy(str(body, "MdNO"));
            JsonArray list = new JsonArray();
            for (JsonObject item : mallItems) {
                JsonObject row = item.deepCopy();
                JsonObject state = mine.get(str(item, "ItemID"));
                row.addProperty("Allow", state == null ? "0" : "1");
                row.addProperty("ApplyCredit", payer(str(body, "MdNO"), str(body, "Mobile")).get("CardLast4").getAsString().isEmpty() ? "0" : "1");
                row.addProperty("CancelDueDate", state == null ? "" : str(state, "cancelDueDate"));
                list.add(row);
            }
            return ok(list);
        });
        routes.put("/Funapi/BuyMallItem.ashx", (body, token) -> {
            String mdNo = str(body, "MdNO");
            JsonObject item = item(str(body, "ItemID"));
            JsonObject result = new JsonObject();
            result.addProperty("IsBuy", 0);
            if (item == null) {
                result.addProperty("StateDesc", "No such item.");
            } else if (ownedBy(mdNo).containsKey(str(item, "ItemID"))) {
                result.addProperty("StateDesc", "This scooter has the item already.");
            } else if (payer(mdNo, str(body, "Mobile")).get("CardLast4").getAsString().isEmpty()) {
                result.addProperty("StateDesc", "Bind a credit card first.");
            } else {
                JsonObject state = new JsonObject();
                state.addProperty("state", 0);
                state.addProperty("cancelDueDate", "");
                ownedBy(mdNo).put(str(item, "ItemID"), state);
                JsonObject paid = new JsonObject();
                paid.addProperty("PurchaseDate", date(now(), "yyyy/MM/dd"));
                paid.addProperty("ItemName", str(item, "ItemName"));
                paid.addProperty("Fee", str(item, "Fee"));
                paid.addProperty("Paid", 1);
                paid.addProperty("PaidDesc", "Paid by card ending " + payer(mdNo, "").get("CardLast4").getAsString());
                payments.computeIfAbsent(mdNo, k -> new ArrayList<>()).add(paid);
                result.addProperty("IsBuy", 1);
                result.addProperty("StateDesc", "Bought " + str(item, "ItemName") + ".");
            }
            return ok(result);
        });
        routes.put("/Funapi/CheckItemEnable.ashx", (body, token) -> {
            JsonObject state = ownedBy(str(body, "MdNO")).get(str(body, "ItemID"));
            boolean open = state != null && str(state, "cancelDueDate").isEmpty();
            JsonObject result = new JsonObject();
            result.addProperty("IsAppliedOpen", open ? "1" : "0");
            result.addProperty("Desc", open ? "" : "This item is not bought or is being cancelled.");
            return ok(result);
        });
        routes.put("/Funapi/UpdateItemState.ashx", (body, token) -> {
            JsonObject state = ownedBy(str(body, "MdNO")).get(str(body, "ItemID"));
            if (state == null) {
                return envelope(400, "This item is not bought.");
            }
            state.addProperty("state", body.get("State").getAsInt());
            state.addProperty("since", now());
            JsonObject result = new JsonObject();
            result.addProperty("StarDate", now());
            result.addProperty("StarDesc", "In use since " + date(now(), "yyyy/MM/dd HH:mm") + ".");
            return ok(result);
        });
        routes.put("/Funapi/CancelItem.ashx", (body, token) -> {
            JsonObject state = ownedBy(str(body, "MdNO")).get(str(body, "ItemID"));
            if (state == null) {
                return envelope(400, "This item is not bought.");
            }
            // Only the texts of the app's two confirmation dialogs; the cancellation comes once both are confirmed.
            JsonObject result = new JsonObject();
            result.addProperty("Desc", "Cancel the subscription of " + str(item(str(body, "ItemID")), "ItemName") + "?");
            // The notice is the part of CheckDesc that the app shows in bold.
            String notice = "It stays usable until " + date(cancelEnd(), "yyyy/MM/dd") + ".";
            result.addProperty("CheckDesc", "Cancel " + str(item(str(body, "ItemID")), "ItemName") + ". " + notice);
            result.addProperty("CheckDescNotice", notice);
            return ok(result);
        });
        // The confirmed cancellation: the subscription ends a month on (a second request keeps the first end).
        routes.put("/Funapi/NotifyItemCancel.ashx", (body, token) -> {
            JsonObject state = ownedBy(str(body, "MdNO")).get(str(body, "ItemID"));
            if (state != null && str(state, "cancelDueDate").isEmpty()) {
                state.addProperty("cancelDueDate", date(cancelEnd(), "yyyyMMddHHmmss"));
            }
            JsonObject result = new JsonObject();
            result.addProperty("IsAppliedCancel", state != null ? 1 : 0);
            result.addProperty("Desc", state != null ? "The subscription is cancelled." : "This item is not bought.");
            result.addProperty("DueDate", state != null ? str(state, "cancelDueDate") : "");
            return ok(result);
        });
        routes.put("/Funapi/PostItemCancelTime.ashx", (body, token) -> {
            JsonObject state = ownedBy(str(body, "MdNO")).get(str(body, "ItemID"));
            JsonObject result = new JsonObject();
            result.addProperty("IsCancelSucces", state == null ? 0 : 1);
            if (state != null) {
                state.addProperty("recordDueDate", str(body, "RecordDueDate"));
            }
            result.addProperty("Desc", state == null ? "This item is not bought." : "The end time was recorded.");
            result.addProperty("DescNotice", "");
            return ok(result);
        });
        routes.put("/Funapi/CheckWarning.ashx", (body, token) -> {
            JsonObject state = ownedBy(str(body, "MdNO")).get(str(body, "ItemID"));
            if (state != null) {
                state.addProperty("warning", body.get("Warnning").getAsInt());
            }
            return ok(null);
        });
        routes.put("/Funapi/GetPaidHistory.ashx", (body, token) ->
                ok(payments.getOrDefault(str(body, "MdNO"), new ArrayList<>())));
        routes.put("/Funapi/GetCreditInfo.ashx", (body, token) -> pay(200, "", payer(str(body, "MdNO"), str(body, "Mobile"))));
        routes.put("/Funapi/SetCreditInfo.ashx", (body, token) -> {
            if (str(body, "PayName").isEmpty() || !str(body, "PayEmail").contains("@")) {
                return pay(400, "A name and an e-mail address are needed.", null);
            }
            JsonObject info = payer(str(body, "MdNO"), str(body, "Mobile"));
            for (String key : new String[]{"Type", "PayMobile", "PayEmail", "PayName", "PayID", "Carrier"}) {
                info.addProperty(key, str(body, key));
            }
            return pay(200, "", null);
        });
        routes.put("/Funapi/UpdateCreditCode.ashx", (body, token) -> {
            String order = "KG" + Long.toHexString(RANDOM.nextLong());
            cardOrders.put(order, str(body, "MdNO"));
            JsonObject info = new JsonObject();
            info.addProperty("OrderNo", order);
            info.addProperty("Url", baseUrl() + "/Funapi/CardPage?order=" + order);
            return pay(200, "", info);
        });
        // The card page the app opens is billing, which is not rebuilt: it answers unpaid and binds no card.
        routes.put("/Funapi/CardPage", (body, token) -> {
            cardOrders.remove(str(body, "order"));
            return "<html><body>Card payment is not available: no card was bound.</body></html>".getBytes(StandardCharsets.UTF_8);
        });
        routes.put("/Funapi/GetMallItem14.ashx", (body, token) -> {
            JsonObject state = ownedBy(str(body, "MdNO")).get(str(body, "ItemID"));
            JsonObject result = new JsonObject();
            result.addProperty("RecordDueDate", state == null ? "" : str(state, "recordDueDate"));
            result.addProperty("CompleteProgram", state != null && !str(state, "cancelDueDate").isEmpty() ? "1" : "0");
            result.addProperty("LastMobile", payer(str(body, "MdNO"), "").get("Mobile").getAsString());
            return pay(200, "", result);
        });
        routes.put("/Funapi/SetMotorDcu.ashx", (body, token) -> {
            JsonObject scooter = scooterBy("engine_no", str(body, "MdNO"));
            if (scooter == null) {
                return envelope(404, "No scooter with this engine number.");
            }
            scooter.addProperty("dcuRunning", str(body, "DCU_REAL"));
            return ok(null);
        });
        routes.put("/Funapi/GetMotorDcu.ashx", (body, token) -> {
            String latest = str(dcu, "latest");
            JsonObject result = new JsonObject();
            result.addProperty("IsUpdate", dcuRunning(str(body, "MdNO")).compareTo(latest) < 0 ? "1" : "0");
            result.addProperty("DCU_DownloadURL", baseUrl() + "/Funapi/firmware/" + latest + ".bin");
            result.addProperty("DCU_UpdateInfo", str(dcu, "updateInfo"));
            result.addProperty("md5", md5(firmware(dcu, latest)));
            return ok(result);
        });
        routes.put("/Funapi/GetDcuVer.ashx", (body, token) -> {
            JsonObject result = new JsonObject();
            result.addProperty("DCU_Server", dcuRunning(str(body, "MdNO")));
            return ok(result);
        });
        routes.put("/Funapi/firmware/" + str(dcu, "latest") + ".bin", (body, token) -> firmware(dcu, str(dcu, "latest")));
    }
}
