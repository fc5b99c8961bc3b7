package com.dordefen.kg.ui.detail.manu

import android.content.Intent
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.dordefen.kg.R
import com.dordefen.kg.config.KGPreference
import com.dordefen.kg.databinding.FragmentDetailManualBinding
import com.dordefen.kg.network.client.KGClientCreator
import com.dordefen.kg.ui.base.BaseFragment
import com.dordefen.kg.util.SSOUtils
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.Request
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.net.URI

/**
 * The owner's manual tab. Opens the chosen scooter's manual PDF in PDFViewerActivity; the file is
 * downloaded from the scooter's manual URL the first time, its file: URI kept in KGPreference,
 * and downloaded again when the viewer could not open it.
 */
class DetailManualFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): Fragment = DetailManualFragment()
    }

    private lateinit var binding: FragmentDetailManualBinding

    override fun getLayoutId(): Int = R.layout.fragment_detail_manual

    override fun initModelBinding(b: ViewDataBinding) {
        binding = b as FragmentDetailManualBinding
        clicks(binding.buttonOpen).subscribe { openManual() }
    }

    private fun openManual() {
        val path = KGPreference.readString(requireContext(), KGPreference.MANUAL_PATH, "")
        // The one kept file serves only while it is the chosen scooter's manual (named as its URL).
        val name = SSOUtils.getChooseScooter()?.getMenuUrl()?.substringAfterLast('/')
        if (path.isNotEmpty() && File(URI.create(path)).let { it.exists() && it.name == name }) {
            PDFViewerActivity.start(this, path)
        } else {
            download()
        }
    }

    private fun download() {
        val url = SSOUtils.getChooseScooter()?.getMenuUrl() ?: return
        val dir = requireContext().filesDir
        binding.textStatus.setText(R.string.detail_manual_loading)
        Single.fromCallable { fetch(url, File(dir, url.substringAfterLast('/'))) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe({ path ->
                KGPreference.writeString(requireContext(), KGPreference.MANUAL_PATH, path)
                binding.textStatus.text = ""
                PDFViewerActivity.start(this, path)
            }, {
                Timber.e(it, "manual download from %s", url)
                binding.textStatus.setText(R.string.detail_manual_failed)
            })
    }

    /** Saves the PDF at url to file and returns the file's URI. */
    private fun fetch(url: String, file: File): String {
        KGClientCreator.getBaseClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code()}")
            file.outputStream().use { response.body()!!.byteStream().copyTo(it) }
        }
        return file.toURI().toString()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PDFViewerActivity.REQUEST_CODE && resultCode == PDFViewerActivity.RESULT_ERROR) {
            download()
        }
    }
}
