/*
 * Serves a fixed list of audio files to code that queries the media content provider under
 * Robolectric. A test fills the shared audio list and then registers the provider. query makes one
 * row per file, in list order. openFile maps a row's _id back to the same list, so the list must
 * not change between the query and the open. Inserts, deletes and updates change nothing.
 */
package com.dordefen.kg.ui.setting.sound

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

/** The phone's media store (authority "media") with the audio files a test puts on the phone. */
class PhoneMediaStore : ContentProvider() {
    companion object {
        /** Each file with its length in ms, as the media scanner gives it. */
        val audio = ArrayList<Pair<File, Long>>()
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        // The cursor's columns are the caller's projection, and each row picks its values by
        // column name, so the values follow the caller's column order.
        val cursor = MatrixCursor(projection)
        audio.forEachIndexed { i, (file, duration) ->
            val values = mapOf("_id" to i + 1L, "_display_name" to file.name, "title" to file.nameWithoutExtension, "duration" to duration)
            cursor.addRow(projection!!.map { values[it] })
        }
        return cursor
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(audio[ContentUris.parseId(uri).toInt() - 1].first, ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri) = "audio/wav"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
