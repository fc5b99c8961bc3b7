/*
 * Opens a PDF whose file URI arrives as an intent extra and shows its rendered pages in an image
 * view. On start it asks for external storage read permission below Android Q, checks that the
 * file exists, and hands it to PDFViewModel to open a renderer. Each bitmap the view model emits
 * replaces the displayed image. On stop the renderer is closed. Any failure to open clears the
 * stored manual path, sets RESULT_ERROR and finishes.
 */
package com.dordefen.kg.ui.detail.manu

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dordefen.kg.R
import com.dordefen.kg.config.KGPreference
import com.dordefen.kg.databinding.ActivityPdfViewerBinding
import com.dordefen.kg.ui.base.BaseVMActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import java.io.File
import java.io.IOException
import java.net.URI
import timber.log.Timber

class PDFViewerActivity: BaseVMActivity<PDFViewModel>() {
    private var filePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        // Calling finish() inside onCreate makes the system go straight to onDestroy, so onStart
        // never runs without extras.
        if (extras === null) {
            finish()
            return
        }
        // The extra may be absent, leaving filePath null; URI.create(null) then throws in onStart,
        // and the catch there routes it to onOpenError.
        this.filePath = extras.getString(EXTRA_FILE_PATH)
    }

    companion object {
        private const val EXTRA_FILE_PATH = "PDFViewerActivity.FILE_PATH"

        const val REQUEST_CODE = 85
        const val RESULT_ERROR = 3

        @JvmStatic
        fun start(fragment: Fragment, filePath: String?) {
            val intent = Intent(fragment.context, PDFViewerActivity::class.java)
            intent.putExtra(EXTRA_FILE_PATH, filePath)
            // The activity is started for a result so the calling fragment can match REQUEST_CODE
            // and react to RESULT_ERROR.
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    override fun buildViewModel(): PDFViewModel {
        return ViewModelProvider(this).get(PDFViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()
        changeStatusBarColor(R.color.white)
        // From Android Q on no runtime read permission is requested and the stream emits true at
        // once.
        val observable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Observable.just(true)
        } else {
            RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        viewModel.addTask(
            observable
                .filter { it }
                .subscribe {
                    try {
                        val pdfFile = File(URI.create(filePath))
                        if (pdfFile.exists()) {
                            viewModel.openRenderer(pdfFile)
                        } else {
                            onOpenError()
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "open pdf error with path %s", filePath)
                        onOpenError()
                    }
                }
        )
    }

    private fun onOpenError() {
        // Writes an empty string to MANUAL_PATH before returning RESULT_ERROR to the caller.
        KGPreference.writeString(this, KGPreference.MANUAL_PATH, "")
        setResult(RESULT_ERROR)
        finish()
    }


    /**
     * onStart reopens the file each time the activity becomes visible, so closing here pairs with
     * it and keeps the renderer open only while visible.
     */
    override fun onStop() {
        try {
            viewModel.closeRenderer()
        } catch (e: IOException) {
            Timber.e(e, "close pdf error with path %s", filePath)
        }
        super.onStop()
    }

    override fun initBinding(b: ViewDataBinding) {
        val binding = b as ActivityPdfViewerBinding
        viewModel.addTask(
            viewModel.reanderPage.forEach {
                binding.pdfImage.setImageBitmap(it)
            }
        )
        binding.viewModel = viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pdf_viewer
    }
}
