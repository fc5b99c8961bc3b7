import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/** Unzips each AAR of a folder to out/<name>/ and extracts its classes.jar and libs/*.jar into a classes folder. */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]), out = Paths.get(args[1]), classes = Paths.get(args[2]);
        File[] files = aars.toFile().listFiles((d, n) -> n.endsWith(".aar"));
        if (files == null) return;
        for (File aar : files) {
            Path dir = out.resolve(aar.getName().substring(0, aar.getName().length() - 4));
            Path stamp = dir.resolve(".stamp");
            if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).toMillis() >= aar.lastModified()) continue;
            unzip(new FileInputStream(aar), dir);
            Path libs = dir.resolve("libs");
            // All jars share one output folder, so an entry path already written by an earlier jar
            // is overwritten by the later one.
            if (Files.exists(dir.resolve("classes.jar"))) unzip(new FileInputStream(dir.resolve("classes.jar").toFile()), classes);
            if (Files.isDirectory(libs)) {
                for (File jar : libs.toFile().listFiles((d, n) -> n.endsWith(".jar"))) unzip(new FileInputStream(jar), classes);
            }
            Files.write(stamp, new byte[0]);
        }
    }

    static void unzip(InputStream in, Path to) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path p = to.resolve(e.getName()).normalize();
                // Nothing is written for an entry whose normalized path leaves the target folder,
                // or for a .SF file under META-INF.
                if (!p.startsWith(to) || e.getName().startsWith("META-INF/") && e.getName().endsWith(".SF")) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                Files.createDirectories(p.getParent());
                Files.copy(zip, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
