package com.dordefen.kg.util

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.security.MessageDigest

/** File helpers of the firmware updates. */
object OtaFileUtils {

    /** The MD5 of the file's bytes in lower-case hex, or "" when there is no such file. */
    fun getMD5CheckSumFromFile(file: File): String {
        if (!file.isFile) return ""
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { String.format("%02x", it) }
    }

    /** Reads the stream to its end and closes it. */
    fun getBytes(input: InputStream): ByteArray {
        val out = ByteArrayOutputStream()
        input.use { it.copyTo(out) }
        return out.toByteArray()
    }
}
