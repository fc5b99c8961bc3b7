/*
 * Makes the two charger-verification calls to the web API. Each call builds a request object,
 * serialises it with toJson and sends it through post, which fills the Result with either the body
 * or an error code. verifyOnboardCharger parses the body into its out data, while the ack call
 * keeps the raw body. Calls block for up to the connect and read timeouts, so they must run off
 * the main thread.
 */
package galmetia.com.scooterblethd;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Blocking calls to the charger web API. Its address is read from the system property
 * "galmetia.webapi.url"; without one every call ends with error code 100.
 */
public class WebApiClient {
    /**
     * Other failures store the HTTP status itself as the error code.
     */
    static final int ERROR_NO_SERVER = 100;
    static final int ERROR_IO = 101;
    private static WebApiClient instance;

    /**
     * The instance is created on first use; synchronized so two first callers share one instance.
     */
    public static synchronized WebApiClient getInstance() {
        if (instance == null) {
            instance = new WebApiClient();
        }
        return instance;
    }

    public Result<VerifyOnboardChargerOutData> verifyOnboardCharger(String bleAddress, String scooterId, UUID chargingId,
                                                                    byte[] randomNumA, byte[] randomNumB, byte[] cipher, byte[] exchange) {
        VerifyOnboardChargerInData in = new VerifyOnboardChargerInData();
        in.RandomNumA = randomNumA;
        in.RandomNumB = randomNumB;
        in.Cipher = cipher;
        in.ExchangeData = exchange;
        // The length is 0 when exchange is null.
        in.ExchangeDataLen = exchange == null ? 0 : exchange.length;
        // A malformed or null scooterId throws here, before post is reached, so it surfaces as an
        // exception rather than an error code.
        in.ScooterId = UUID.fromString(scooterId);
        in.SnapTime = System.currentTimeMillis();
        Result<VerifyOnboardChargerOutData> result = new Result<>();
        // The BLE address and charging id are added to the query string as they are.
        String body = post("VerifyOnboardCharger?ble=" + bleAddress + "&charging=" + chargingId, in.toJson(), result);
        // The body is parsed only after a 2xx reply; otherwise the value stays unset and the error
        // code tells why.
        if (body != null) {
            result.setValue(VerifyOnboardChargerOutData.fromJson(body));
        }
        return result;
    }

    public Result<String> verifyOnboardChargerAck(String bleAddress, String scooterId, UUID chargingId) {
        VerifyOnboardChargerAckInData in = new VerifyOnboardChargerAckInData();
        in.ChargingId = chargingId;
        in.SnapTime = System.currentTimeMillis();
        Result<String> result = new Result<>();
        // The value is the raw body, or null on any failure.
        result.setValue(post("VerifyOnboardChargerAck?ble=" + bleAddress + "&scooter=" + scooterId, in.toJson(), result));
        return result;
    }

    /** Returns the response body of a 2xx answer, else null with the error code set. */
    private String post(String path, String json, Result<?> result) {
        // The property is read on each call, so it can be set or changed at run time.
        String base = System.getProperty("galmetia.webapi.url");
        if (base == null || base.isEmpty()) {
            result.setErrorCode(ERROR_NO_SERVER);
            return null;
        }
        HttpURLConnection conn = null;
        try {
            // A slash is added only when the base lacks a trailing one, so a base ending in "/api"
            // gives "/api/VerifyOnboardCharger?...".
            conn = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + path).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            // Any status outside 200..299 becomes the error code; for example 404 is stored as
            // 404.
            if (status / 100 != 2) {
                result.setErrorCode(status);
                return null;
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] b = new byte[1024];
                // The loop reads until read returns -1; with a non-empty buffer it never returns
                // 0.
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
            return buf.toString("UTF-8");
        } catch (Exception e) {
            Logger.error("WebApi " + path + ":" + e);
            result.setErrorCode(ERROR_IO);
            return null;
        } finally {
            // The finally block disconnects on every path, including early returns and errors.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
