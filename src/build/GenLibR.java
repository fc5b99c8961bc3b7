/*
 * Generates R.java sources for the library packages of unpacked AARs, giving their symbols the ids
 * from the app's R.txt. The app's entries are indexed by resource type and name. Each AAR folder
 * holding both R.txt and a manifest adds, under the first package attribute of its manifest, every
 * symbol that the app also has, written with the app's java type and value. TreeMap and TreeSet
 * keep packages, inner classes and fields sorted and drop identical lines, so AARs sharing a
 * package merge into one R.java.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/** Writes one R.java per AAR package with the symbols of that AAR's R.txt and the ids aapt gave the app (args: app R.txt, aars dir, out dir). */
public class GenLibR {
    public static void main(String[] args) throws IOException {
        Map<String, String> app = new HashMap<>();
        for (String l : Files.readAllLines(Paths.get(args[0]))) {
            String[] p = l.split(" ", 4);
            // Maps "type name" to "javaType value". The limit of 4 keeps array values whole:
            // "int[] styleable Foo { 0x7f010000 }" maps "styleable Foo" to "int[] { 0x7f010000 }".
            if (p.length == 4) app.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        Map<String, TreeMap<String, TreeSet<String>>> byPackage = new TreeMap<>();
        for (File dir : new File(args[1]).listFiles(File::isDirectory)) {
            Path rtxt = dir.toPath().resolve("R.txt"), manifest = dir.toPath().resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(manifest)) continue;
            Matcher m = pkg.matcher(new String(Files.readAllBytes(manifest)));
            // An AAR is skipped when it has no package attribute or when its package equals the
            // fourth argument.
            if (!m.find() || m.group(1).equals(args[3])) continue;
            TreeMap<String, TreeSet<String>> types = byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String l : Files.readAllLines(rtxt)) {
                String[] p = l.split(" ", 4);
                if (p.length < 3) continue;
                String v = app.get(p[1] + " " + p[2]);
                if (v == null) continue;
                String[] tv = v.split(" ", 2);
                types.computeIfAbsent(p[1], k -> new TreeSet<>()).add("public static final " + tv[0] + " " + p[2] + " = " + tv[1] + ";");
            }
        }
        for (Map.Entry<String, TreeMap<String, TreeSet<String>>> e : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeSet<String>> t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String f : t.getValue()) sb.append("    ").append(f).append('\n');
                sb.append("  }\n");
            }
            Path out = Paths.get(args[2], e.getKey().replace('.', '/'), "R.java");
            Files.createDirectories(out.getParent());
            Files.write(out, sb.append("}\n").toString().getBytes());
        }
    }
}
