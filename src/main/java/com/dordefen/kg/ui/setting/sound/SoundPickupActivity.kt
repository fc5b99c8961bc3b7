/*
 * Lets the user pick an audio file from the device. initBinding first makes sure the read
 * permission is granted, asking for it if needed. loadAudioFiles then queries MediaStore on an io
 * thread and fills the list on the main thread. A tap on a row goes through onPick, which builds
 * the result and closes the screen. Refusing the permission closes the screen without a result.
 */
package com.dordefen.kg.ui.setting.sound

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.dordefen.kg.R
import com.dordefen.kg.databinding.ActivitySettingAudioPickupListBinding
import com.dordefen.kg.databinding.AdapterSoundPickupItemBinding
import com.dordefen.kg.entity.setting.AudioFile
import com.dordefen.kg.ui.base.BaseActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Lists the phone's audio files (MediaStore). A tap returns RESULT_OK with the file's content Uri
 * as data and its AudioFile under "EXTRA_DATA".
 */
class SoundPickupActivity : BaseActivity() {
    companion object {
        /**
         * Callers match this code in onActivityResult to recognise the picked file.
         */
        const val REQUEST_CODE = 59
        private const val REQUEST_PERMISSION = 60
        /**
         * API 33 and later read audio through READ_MEDIA_AUDIO; older releases need
         * READ_EXTERNAL_STORAGE.
         */
        private val PERMISSION = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            Manifest.permission.READ_MEDIA_AUDIO else Manifest.permission.READ_EXTERNAL_STORAGE

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, SoundPickupActivity::class.java), REQUEST_CODE)
        }
    }

    private lateinit var binding: ActivitySettingAudioPickupListBinding

    override fun getLayoutId() = R.layout.activity_setting_audio_pickup_list

    override fun initBinding(b: ViewDataBinding) {
        binding = b as ActivitySettingAudioPickupListBinding
        binding.close.setOnClickListener { onBackPressed() }
        // With the permission already held, the list loads at once; otherwise loading waits for
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            loadAudioFiles()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(PERMISSION), REQUEST_PERMISSION)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_PERMISSION) return
        // An empty grantResults, as when the request is cancelled, counts as a refusal and closes
        // the screen.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) loadAudioFiles() else finish()
    }

    private fun loadAudioFiles() {
        // Errors are only logged, leaving the list and the empty text as they were.
        Single.fromCallable { queryAudioFiles() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ files ->
                binding.textviewEmpty.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
                binding.listView.adapter = AudioAdapter(files)
            }, { Timber.e(it) })
    }

    private fun queryAudioFiles(): List<AudioFile> {
        val files = ArrayList<AudioFile>()
        // Rows come sorted by display name. The projection order fixes the column indexes read
        // below: 0 id, 1 display name, 2 duration, 3 title. A null cursor yields an empty list,
        // which shows the empty text.
        contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.TITLE),
            null, null, MediaStore.Audio.Media.DISPLAY_NAME
        )?.use {
            while (it.moveToNext()) {
                // A missing title falls back to the display name.
                files.add(AudioFile(it.getLong(0), it.getString(1), it.getLong(2), it.getString(3) ?: it.getString(1)))
            }
        }
        return files
    }

    private fun onPick(file: AudioFile) {
        val data = Intent()
        // The content Uri is EXTERNAL_CONTENT_URI with the row id appended, so id 42 gives that
        // Uri followed by /42.
        data.data = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file.id)
        data.putExtra("EXTRA_DATA", file)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private inner class AudioAdapter(private val files: List<AudioFile>) : RecyclerView.Adapter<AudioAdapter.Holder>() {
        inner class Holder(val row: AdapterSoundPickupItemBinding) : RecyclerView.ViewHolder(row.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(AdapterSoundPickupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = files.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.row.textViewName.text = files[position].name
            // position is captured at bind time; the file list never changes after the adapter is
            // built, so it stays valid.
            holder.row.root.setOnClickListener { onPick(files[position]) }
        }
    }
}
