/*
 * Static helpers that turn meter frame bytes into numbers, bits, hex, ASCII text and times, and
 * build frames back from them. The numeric readers and writers mirror each other: bytesToLong
 * reads little-endian and longToBytes writes little-endian, so a value of up to eight bytes comes
 * back unchanged. The six-byte time form is written by getBytesFromTime and read by
 * getTimeFromBytes, both through a default Calendar. No state is shared between calls.
 */
package com.dordefen.kg.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Byte helpers for the meter frames. Multi-byte numbers are little-endian; times are six bytes
 * {year - 2000, month 1-12, day, hour, minute, second} in the phone's time zone.
 */
public final class ByteUtils {
    /**
     * Indexed by a nibble value 0-15 to get its hex digit.
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ByteUtils() {
    }

    public static String byteToHex(byte b) {
        // The mask after the shift drops the sign bits a negative byte brings, so 0xA5 gives "A5"
        // and not an index below zero.
        return new String(new char[]{HEX[(b >> 4) & 0x0F], HEX[b & 0x0F]});
    }

    public static String bytesToHex(byte[] bytes) {
        // A null array gives an empty string rather than an exception.
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(byteToHex(b));
        }
        return builder.toString();
    }

    public static boolean toBool(byte b) {
        return b != 0;
    }

    /** Unsigned value of one byte. */
    public static int toInt(byte b) {
        return b & 0xFF;
    }

    /** Little-endian unsigned value of up to four bytes. */
    public static int toInt(byte[] bytes) {
        // Only the low 32 bits of the long are kept, so a four-byte value whose last byte is 0x80
        // or more comes out negative.
        return (int) bytesToLong(bytes);
    }

    public static long bytesToLong(byte[] bytes) {
        long value = 0;
        // Walks from the last (most significant) byte down to the first, shifting each earlier
        // byte in below it: {0x34, 0x12} gives 0x1234 = 4660. Bytes past the eighth are ignored,
        // and an empty array gives 0.
        for (int i = Math.min(bytes.length, 8) - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static byte[] longToBytes(long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Byte i takes bits 8i to 8i+7, so (4660, 2) gives {0x34, 0x12}.
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static byte toUnsigned(int value) {
        // Keeps the low 8 bits, so 200 becomes the signed byte -56, which toInt reads back as 200.
        return (byte) (value & 0xFF);
    }

    /** Bit 0 is the least significant. */
    public static boolean getBit(byte b, int bit) {
        return ((b >> bit) & 1) == 1;
    }

    /** Bits from..to (inclusive), shifted down. */
    public static int getBits(byte b, int from, int to) {
        int width = to - from + 1;
        // Masking to 0-255 before the shift keeps the sign bits out. For example, 0xB4 with from 2
        // and to 4: 180 >> 2 = 45 (101101), and the width-3 mask 0b111 leaves 0b101 = 5.
        return ((b & 0xFF) >> from) & ((1 << width) - 1);
    }

    /** Eight characters '0'/'1', most significant bit first. */
    public static String toBit(byte b) {
        StringBuilder builder = new StringBuilder(8);
        for (int i = 7; i >= 0; i--) {
            builder.append(getBit(b, i) ? '1' : '0');
        }
        return builder.toString();
    }

    public static String fromBytes(byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII);
    }

    /** ASCII bytes of text, cut or zero-padded to length. */
    public static byte[] toByte(String text, int length) {
        // Null counts as empty text. Characters outside ASCII become '?' when encoded.
        byte[] source = text == null ? new byte[0] : text.getBytes(StandardCharsets.US_ASCII);
        // Pads with zero bytes or cuts the text at length.
        return Arrays.copyOf(source, length);
    }

    /** Drops the zero (and 0xFF) padding at the end. */
    public static byte[] trim(byte[] bytes) {
        int end = bytes.length;
        // Zero and 0xFF may be mixed at the end. An array that is all padding becomes empty.
        while (end > 0 && (bytes[end - 1] == 0 || bytes[end - 1] == (byte) 0xFF)) {
            end--;
        }
        return Arrays.copyOf(bytes, end);
    }

    public static byte[] join(byte[]... parts) {
        int size = 0;
        for (byte[] part : parts) {
            size += part.length;
        }
        byte[] result = new byte[size];
        int offset = 0;
        for (byte[] part : parts) {
            // Parts are copied in argument order, each one right after the one before.
            System.arraycopy(part, 0, result, offset, part.length);
            offset += part.length;
        }
        return result;
    }

    public static byte[] getCurrentTimeBytes() {
        return getBytesFromTime(System.currentTimeMillis());
    }

    public static byte[] getBytesFromTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar months are 0-based, hence the +1. The year byte holds the offset from 2000.
        return new byte[]{
                (byte) (calendar.get(Calendar.YEAR) - 2000),
                (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DAY_OF_MONTH),
                (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.MINUTE),
                (byte) calendar.get(Calendar.SECOND)};
    }

    public static byte[] getBytesFromTime(Calendar calendar) {
        return getBytesFromTime(calendar.getTimeInMillis());
    }

    public static long getTimeFromBytes(byte[] bytes) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets the milliseconds and all unset fields, so the result is a whole second in
        // the default time zone. The month goes back to 0-based with the -1.
        calendar.clear();
        calendar.set(2000 + toInt(bytes[0]), toInt(bytes[1]) - 1, toInt(bytes[2]),
                toInt(bytes[3]), toInt(bytes[4]), toInt(bytes[5]));
        return calendar.getTimeInMillis();
    }
}
