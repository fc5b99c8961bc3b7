package com.dordefen.kg.util

import android.content.Context
import com.dordefen.kg.network.client.KGClientCreator
import io.reactivex.Observable
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.net.URI

/** Fetches a file over HTTP into the app's download folder. */
object FileDownloadUtil {

    /**
     * GETs [url] into the app's files/download folder under the URL's last path segment, emitting
     * the percent done (0-100) as it goes; [onDone] gets the saved file's URI before completion.
     * Disposing stops the transfer.
     */
    fun downloadFile(context: Context, url: String, onDone: (URI) -> Unit): Observable<Int> =
        Observable.create { emitter ->
            val folder = File(context.filesDir, "download").apply { mkdirs() }
            val target = File(folder, url.substringAfterLast('/').substringBefore('?').ifEmpty { "download.bin" })
            val call = KGClientCreator.getBaseClient().newCall(Request.Builder().url(url).build())
            emitter.setCancellable { call.cancel() }
            call.execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code()} for $url")
                val total = body.contentLength()
                var last = 0
                emitter.onNext(0)
                body.byteStream().use { input ->
                    target.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            val percent = if (total > 0) (done * 100 / total).toInt() else 0
                            if (percent != last) {
                                last = percent
                                emitter.onNext(percent)
                            }
                        }
                    }
                }
                if (last != 100) emitter.onNext(100)
            }
            onDone(target.toURI())
            emitter.onComplete()
        }
}
