/*
 * Stand-in for waveform-android's CheapWAV (not served by any registry): reads a PCM WAV file
 * (8 or 16 bit, any channel count) and gives one gain per frame of 1024 samples, the frame's
 * peak level scaled to 0..255.
 */
package com.semantive.waveformandroid.waveform.soundfile;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

public class CheapWAV {
    private static final int SAMPLES_PER_FRAME = 1024;
    private int[] frameGains = new int[0];

    public void ReadFile(File inputFile) throws IOException {
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(inputFile.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        if (wav.remaining() < 12 || wav.getInt(0) != 0x46464952 || wav.getInt(8) != 0x45564157) {
            throw new IOException("not a WAV file: " + inputFile);
        }
        int channels = 1, bits = 16, pos = 12;
        while (pos + 8 <= wav.limit()) {
            int id = wav.getInt(pos), size = wav.getInt(pos + 4);
            if (id == 0x20746d66) { // "fmt "
                channels = wav.getShort(pos + 10);
                bits = wav.getShort(pos + 22);
            } else if (id == 0x61746164) { // "data"
                read(wav, pos + 8, Math.min(size, wav.limit() - pos - 8), channels, bits / 8);
                return;
            }
            pos += 8 + size + (size & 1);
        }
        throw new IOException("no data chunk: " + inputFile);
    }

    private void read(ByteBuffer wav, int start, int length, int channels, int bytes) {
        int samples = length / (channels * bytes);
        frameGains = new int[(samples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME];
        for (int i = 0; i < samples; i++) {
            int at = start + i * channels * bytes;
            // 8-bit PCM is unsigned around 128; 16-bit is signed.
            int level = bytes == 1 ? Math.abs((wav.get(at) & 0xFF) - 128) << 8 : Math.abs(wav.getShort(at));
            int gain = Math.min(255, level >> 7);
            int frame = i / SAMPLES_PER_FRAME;
            if (gain > frameGains[frame]) frameGains[frame] = gain;
        }
    }

    public int[] getFrameGains() {
        return frameGains;
    }
}
