/*
 * Shows the version list for the meter type passed in the launch intent, with VersionViewModel
 * supplying the rows and the DCU and version data. The list is filled in initBinding and synced
 * again on every resume. A tap on the DCU row and the EZ2 OTA button both lead to
 * MeterOTAActivity. The info button opens a web page, and close finishes the screen.
 */
package com.dordefen.kg.ui.other.update

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.dordefen.kg.R
import com.dordefen.kg.databinding.ActivityVersionBinding
import com.dordefen.kg.ui.WebActivity
import com.dordefen.kg.ui.base.BaseVMActivity

class VersionActivity : BaseVMActivity<VersionViewModel>() {

    companion object {
        private const val EXTRA_METER_TYPE = "METER_TYPE"
        @JvmStatic
        fun start(context: Context?, meterType: Int) {
            // A null context makes start a silent no-op.
            if(context == null) return
            val i = Intent(context, VersionActivity::class.java)
            i.putExtra(EXTRA_METER_TYPE, meterType)
            context.startActivity(i)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(R.color.white)
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the view model's data each time the screen comes back to the foreground, not
        // only on first launch.
        viewModel.syncData()

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_version
    }

    override fun initBinding(b: ViewDataBinding) {
        // This is 0 when the extra is missing, for example when the screen is launched without
        // start.
        val type = intent.getIntExtra(EXTRA_METER_TYPE, 0)

        // initClickEvent reads this lateinit binding, so it depends on this assignment having run
        // first.
        binding = b as ActivityVersionBinding
        binding.list.setHasFixedSize(true)
        binding.viewModel = viewModel

        viewModel.initData(type)

        // Only the DCU row reacts to taps, and it opens the same OTA screen as the EZ2 OTA button.
        viewModel.adapter.setListener {
           if(it.constant == VersionData.VersionConstant.VERSION_DCU){
               gotoOta()
           }
        }
    }

    override fun initClickEvent() {
        super.initClickEvent()
        clicks(binding.close).subscribe {
            finish()
        }

        clicks(binding.buttonInfo).subscribe {
            gotoDetail()
        }

        clicks(binding.llEz2Ota).subscribe {
            gotoOta()
        }
    }

    private fun gotoOta() {
        // Nothing opens until the view model has both the DCU data and the version data.
        val dcuData = viewModel.dcuData ?: return
        val version = viewModel.versionData ?: return
        MeterOTAActivity.start(
            context = this,
            dcuData = dcuData,
            freeVersion = version.DCU_FREE,
            version = version.DCU_NOW
        )
    }

    private fun gotoDetail() {
        WebActivity.start(this, getString(R.string.others_version_info), "https://www.vendor.example/software")
    }

    override fun buildViewModel(): VersionViewModel {
        return simpleCreateViewModel(VersionViewModel::class.java)
    }

    private lateinit var binding: ActivityVersionBinding
}
