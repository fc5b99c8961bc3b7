/*
 * Stand-in for mobile-ffmpeg's Config: the return code of success and what the last FFmpeg.execute
 * of the stand-in printed and reported (see FFmpeg).
 */
package com.arthenica.mobileffmpeg;

import android.util.Log;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    static String lastOutput = "";
    static Statistics lastStatistics = new Statistics(0);

    public static Statistics getLastReceivedStatistics() {
        return lastStatistics;
    }

    public static void printLastCommandOutput(int logPriority) {
        Log.println(logPriority, "mobile-ffmpeg", lastOutput);
    }
}
