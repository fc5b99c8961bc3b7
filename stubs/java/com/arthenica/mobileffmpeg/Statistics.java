/*
 * Stand-in for mobile-ffmpeg's Statistics: the time (ms) of the last progress line ffmpeg printed.
 */
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    Statistics(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
