/*
 * Stand-in for the KG meter's Wi-Fi side: the SFTP server that the meter runs on its access point,
 * here Apache MINA SSHD on 127.0.0.1 over a folder of this machine. The folder holds the meter's
 * driving-recorder clips as the app reads them (dvr/record, dvr/lock, dvr/thumbnail) and takes
 * uploads anywhere below it. start() fills a fresh folder with the clips of stubs/data/dvr and gives
 * it to the KG meter stand-in, whose DVR_CONTROL locks and unlocks clips by moving them between
 * dvr/record and dvr/lock. The app reaches it through the setting kg.sftp (address()).
 */
package stubs.meter;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

public final class MeterSftpStandIn {
    /** The account the app signs in with (SFTPConnector's caller, DVRViewModel). */
    public static final String USER = "app";
    public static final String PASSWORD = "SFTP_PASSWORD";
    /** The clips the meter starts with: name.ts and its thumbnail name.jpg. */
    private static final File CLIPS = new File(System.getProperty("kg.dvr.clips", "stubs/data/dvr"));

    private final SshServer server;
    private final File root;

    private MeterSftpStandIn(SshServer server, File root) {
        this.server = server;
        this.root = root;
    }

    /** Serves a new folder holding the stand-in clips on `port` (0: a free one); `meter` may be null. */
    public static MeterSftpStandIn start(KgMeterStandIn meter, int port) throws IOException {
        File root = Files.createTempDirectory("meter-sftp").toFile();
        File dvr = new File(root, "dvr");
        for (String folder : new String[]{"record", "lock", "thumbnail"}) {
            new File(dvr, folder).mkdirs();
        }
        File[] clips = CLIPS.listFiles();
        if (clips != null) {
            for (File clip : clips) {
                String folder = clip.getName().endsWith(".ts") ? "record" : "thumbnail";
                Files.copy(clip.toPath(), new File(dvr, folder + "/" + clip.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        if (meter != null) {
            meter.setDvrFolder(dvr);
        }
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(port);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((user, password, session) -> USER.equals(user) && PASSWORD.equals(password));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath()));
        server.start();
        return new MeterSftpStandIn(server, root);
    }

    /** The value of the setting kg.sftp that points the app here. */
    public String address() {
        return "127.0.0.1:" + server.getPort();
    }

    /** The served folder ("/" of the SFTP server). */
    public File root() {
        return root;
    }

    public void stop() throws IOException {
        server.stop(true);
    }
}
