package com.dordefen.kg.util;

import java.util.zip.CRC32;

/** CRC-32 (IEEE) of a firmware image, as four little-endian bytes for the OTA_SYN frame. */
public final class CRC32Utils {
    private CRC32Utils() {
    }

    public static long toCRC32(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return crc32.getValue();
    }

    public static byte[] toCRC32Bytes(byte[] data) {
        return ByteUtils.longToBytes(toCRC32(data), 4);
    }
}
