/*
 * Shows a history screen whose content comes from EmuStoreEz2HistoryViewModel through data
 * binding. The activity hands the view model to the layout and closes on the close button. It asks
 * the view model to sync its data on every resume.
 */
package com.dordefen.kg.ui.other.emu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.dordefen.kg.R
import com.dordefen.kg.databinding.ActivityEmuStoreEz2HistoryBinding
import com.dordefen.kg.ui.base.BaseVMActivity

class EmuStoreEz2HistoryActivity : BaseVMActivity<EmuStoreEz2HistoryViewModel>() {

    companion object {

        @JvmStatic
        fun start(context: Context?) {
            // A null context does nothing.
            context ?: return
            val intent = Intent(context, EmuStoreEz2HistoryActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityEmuStoreEz2HistoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        changeStatusBarColor(R.color.white)
    }

    override fun initBinding(b: ViewDataBinding) {
        this.binding = b as ActivityEmuStoreEz2HistoryBinding
        // The layout's binding expressions read this view model, so it must be set before the
        // first binding pass.
        this.binding.viewModel = viewModel
    }

    override fun initClickEvent() {
        super.initClickEvent()

        clicks(binding.close)
            .subscribe {
                finish()
            }

    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the list is synced again when the user comes back from another
        // screen.
        viewModel.syncData()
    }

    override fun getLayoutId() = R.layout.activity_emu_store_ez2_history

    override fun buildViewModel() = simpleCreateViewModel(EmuStoreEz2HistoryViewModel::class.java)
}
