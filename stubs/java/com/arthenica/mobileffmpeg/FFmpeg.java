/*
 * Stand-in for mobile-ffmpeg's FFmpeg (not served by any registry): hands the same arguments to
 * Debian's ffmpeg program (/usr/bin/ffmpeg, installed by .ci/run) and keeps its output and last
 * progress time in Config. "pipe:N" (a file descriptor of this process) becomes /proc/<pid>/fd/N.
 */
package com.arthenica.mobileffmpeg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");

    public static int execute(String command) {
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        args.add("-nostdin");
        for (String arg : command.trim().split(" +")) {
            args.add(arg.startsWith("pipe:") ? "/proc/" + ProcessHandle.current().pid() + "/fd/" + arg.substring(5) : arg);
        }
        try {
            Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(output);
            }
            int rc = process.waitFor();
            Config.lastOutput = output.toString();
            Matcher m = TIME.matcher(Config.lastOutput);
            int time = 0;
            while (m.find()) {
                time = ((Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 60 + Integer.parseInt(m.group(3))) * 1000
                        + Integer.parseInt((m.group(4) + "00").substring(0, 3));
            }
            Config.lastStatistics = new Statistics(time);
            return rc;
        } catch (IOException | InterruptedException e) {
            Config.lastOutput = e.toString();
            return 1;
        }
    }
}
