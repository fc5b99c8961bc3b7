/*
 * Runs a meter firmware update screen: it reads the version data passed by start, hands it to
 * MeterOTAViewModel, and redraws whenever the view model's state or progress LiveData changes. A
 * single confirm button acts according to the current state, stepping through download, upload and
 * a confirmed final upgrade, or cancelling the transfer in progress. syncUIState maps each state
 * to visible views and button text, and syncProgress fills the bar. binding and data are lateinit
 * and set in initBinding, so code that touches them needs initBinding to have run first. When the
 * screen is destroyed, the view model's lastData is saved into EZ2Setting.
 */
package com.dordefen.kg.ui.other.update

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import com.dordefen.kg.R
import com.dordefen.kg.databinding.ActivityMeterOtaBinding
import com.dordefen.kg.databinding.Convert
import com.dordefen.kg.entity.setting.EZ2Setting
import com.dordefen.kg.network.entity.store.DcuVersionResponse
import com.dordefen.kg.ui.MainActivity
import com.dordefen.kg.ui.base.BaseVMActivity
import com.dordefen.kg.ui.other.update.MeterOTAViewModel.OtaViewState
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.view.dialog.KGProgressDialog
import timber.log.Timber

class MeterOTAActivity : BaseVMActivity<MeterOTAViewModel>() {

    private lateinit var binding: ActivityMeterOtaBinding
    private lateinit var data: DcuVersionResponse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(R.color.white)
        // Keeps the display on while this screen is shown, so the device does not sleep during a
        // download or upload.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun getLayoutId() = R.layout.activity_meter_ota

    override fun initBinding(b: ViewDataBinding) {
        val serializableExtra = if (Build.VERSION.SDK_INT >= 33)
            intent.getSerializableExtra(KEY_DATA, DcuVersionResponse::class.java)
        else
            intent.getSerializableExtra(KEY_DATA) as? DcuVersionResponse
        // A missing extra, or one of another type, makes the activity finish.
        serializableExtra?.let { data = it } ?: finish()
        // Missing version strings become empty strings rather than null before reaching the view
        // model.
        val nextVersion = intent.getStringExtra(KEY_NEXT_VERSION) ?: ""
        val nowVersion = intent.getStringExtra(KEY_NOW_VERSION) ?: ""

        binding = b as ActivityMeterOtaBinding
        binding.viewModel = viewModel
        viewModel.setData(data, nextVersion, nowVersion)
        // The view model receives the hud view here and observes the meter state with it.
        viewModel.observerMeterState(binding.hud)
        initObserver()
    }

    fun initObserver() {
        viewModel.currentState.observe(this) { syncUIState(it) }
        viewModel.currentProgress.observe(this) { syncProgress(it) }
    }

    override fun initClickEvent() {
        super.initClickEvent()
        clicks(binding.kgClose).subscribe { finish() }
        // The action is chosen from the state at click time; CHECK_OTA, PROCESSING_OTA and a null
        // state fall into the empty branch and do nothing.
        clicks(binding.textviewConfirm).forEach {
            when (viewModel.currentState.value) {
                OtaViewState.NEED_DOWNLOAD -> viewModel.startDownloadFromServer()
                OtaViewState.DOWNLOADING -> viewModel.cancelDownload()
                OtaViewState.NEED_UPLOAD -> viewModel.startUploadToMeter()
                OtaViewState.UPLOADING -> viewModel.cancelUpload()
                // The upgrade starts only after the user confirms in OtaUpdateDialog; the lambda
                // runs startOTAUpgrade.
                OtaViewState.FINISH_UPLOAD -> OtaUpdateDialog.showDialog(supportFragmentManager) {
                    viewModel.startOTAUpgrade()
                }
                else -> {}
            }
        }
        // The timer text opens the setup screen; it is visible only in the three final states set
        // up in syncUIState.
        clicks(binding.textviewTimer).subscribe {
            MeterOTASetupActivity.start(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws from the view model's current state on every resume, so the screen matches any
        // state reached while it was in the background.
        syncUI()
    }

    private fun syncUIState(state: OtaViewState?) {
        Timber.d("on state change %s", state?.name ?: "")
        // The hint block and timer are hidden first, and each branch shows again only what it
        // needs.
        binding.llHint.visibility = View.GONE
        binding.textviewTimer.visibility = View.GONE
        when (state) {
            OtaViewState.NEED_DOWNLOAD -> {
                syncProgressingUI(false)
                binding.textviewConfirm.setText(R.string.setting_meter_update_action_download_start)
            }
            OtaViewState.NEED_UPLOAD -> {
                syncProgressingUI(false)
                binding.llHint.visibility = View.VISIBLE
                binding.tvHintTitle.text = getString(R.string.setting_meter_ota_update_hint_title)
                binding.tvHintMessage.text =
                    getString(R.string.setting_meter_ota_update_hint_message)
                binding.textviewConfirm.setText(R.string.setting_meter_update_action_upload)
            }
            OtaViewState.DOWNLOADING -> {
                syncProgressingUI(true)
                binding.textviewProgressHint.setText(R.string.setting_meter_update_downloading)
                binding.textviewConfirm.setText(R.string.setting_meter_update_action_download_cancel)
            }
            OtaViewState.UPLOADING -> {
                syncProgressingUI(true)
                binding.textviewProgressHint.setText(R.string.setting_meter_ota_update_uploading)
                binding.textviewConfirm.setText(R.string.setting_meter_update_action_upload_cancel)
            }
            // These three states share one layout. The progress dialog is hidden first, so leaving
            // CHECK_OTA removes it. CHECK_OTA then shows it again, and PROCESSING_OTA opens
            // MainActivity and closes this screen.
            OtaViewState.CHECK_OTA, OtaViewState.PROCESSING_OTA, OtaViewState.FINISH_UPLOAD -> {
                KGProgressDialog.hideDialog(supportFragmentManager)
                syncProgressingUI(false)
                binding.llHint.visibility = View.VISIBLE
                binding.tvHintTitle.text =
                    getString(R.string.setting_meter_ota_finish_hint_title)
                binding.tvHintMessage.text =
                    getString(R.string.setting_meter_ota_finish_hint_message)
                binding.textviewConfirm.setText(R.string.setting_meter_ota_update_finish_immediately)
                binding.textviewTimer.visibility = View.VISIBLE
                when (state) {
                    OtaViewState.CHECK_OTA -> KGProgressDialog.showDialog(
                        supportFragmentManager,
                        getString(R.string.ble_progressing)
                    )
                    OtaViewState.PROCESSING_OTA -> {
                        startActivity(MainActivity.getStartIntent(this, 0))
                        finish()
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    private fun syncProgressingUI(isProcessing: Boolean) {
        val v = if (isProcessing) View.VISIBLE else View.GONE
        binding.progressBar.visibility = v
        binding.textviewProgressHint.visibility = v
        binding.textviewProgress.visibility = v
        // The confirm button and shadow are shown whether or not a transfer is running; only the
        // progress views follow isProcessing.
        binding.textviewConfirm.visibility = View.VISIBLE
        binding.shadow.visibility = View.VISIBLE
    }

    private fun syncProgress(progress: Int) {
        // Values of 100 or more are shown as 100: a progress of 120 sets the text and bar to 100,
        // hides the confirm button and shadow, and switches the hint to the finished text only
        // while downloading or uploading.
        if (progress >= 100) {
            val hintText = when (viewModel.currentState.value) {
                OtaViewState.DOWNLOADING -> R.string.setting_meter_update_download_finish
                OtaViewState.UPLOADING -> R.string.setting_meter_update_upload_finish
                else -> null
            }
            hintText?.let { binding.textviewProgressHint.setText(it) }
            binding.shadow.visibility = View.GONE
            binding.textviewConfirm.visibility = View.GONE
            binding.textviewProgress.text = getString(R.string.progress, 100)
            binding.progressBar.visibility = View.VISIBLE
            Convert.setProgressDrawableValue(binding.progressBar, 100)
        } else {
            binding.textviewConfirm.visibility = View.VISIBLE
            binding.textviewProgress.text = getString(R.string.progress, progress)
            // At 0 the text reads 0 but the bar stays invisible; at 40 the text reads 40 and the
            // bar is filled to 40 and shown.
            if (progress == 0) {
                binding.progressBar.visibility = View.INVISIBLE
            } else {
                Convert.setProgressDrawableValue(binding.progressBar, progress)
                binding.progressBar.visibility = View.VISIBLE
            }
        }
    }

    override fun syncUI() {
        super.syncUI()
        syncUIState(viewModel.currentState.value)
        // Applies pending data-binding changes immediately, not on the next frame.
        binding.executePendingBindings()
    }

    override fun onDestroy() {
        super.onDestroy()
        val eZ2Setting: EZ2Setting = KGUtils.getEz2Setting()
        // The view model's lastData is persisted, so it is kept after this screen is gone.
        eZ2Setting.otaProcessingData = viewModel.lastData
        KGUtils.saveEZ2SettingData(eZ2Setting)
    }

    override fun buildViewModel() = simpleCreateViewModel(MeterOTAViewModel::class.java)

    companion object {
        private const val KEY_DATA = "data"
        private const val KEY_NEXT_VERSION = "next_version"
        private const val KEY_NOW_VERSION = "now_version"
        @JvmStatic
        fun start(context: Activity, dcuData: DcuVersionResponse, freeVersion: String, version: String) {
            val intent = Intent(context, MeterOTAActivity::class.java)
            intent.putExtra(KEY_DATA, dcuData)
            intent.putExtra(KEY_NEXT_VERSION, freeVersion)
            intent.putExtra(KEY_NOW_VERSION, version)
            context.startActivity(intent)
        }
    }
}
