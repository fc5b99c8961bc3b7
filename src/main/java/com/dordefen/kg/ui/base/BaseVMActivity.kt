/*
 * Activity base that builds its view model in onCreate and turns the view model's liveStatus into
 * a progress dialog. BLE_PROCESSING and LOADING show the dialog with different text, DONE syncs
 * the UI and then hides it, and any other status just hides it.
 */
package com.dordefen.kg.ui.base

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.dordefen.kg.R
import com.dordefen.kg.ui.base.BaseViewModel.Status
import com.dordefen.kg.view.dialog.KGProgressDialog

/**
 * ViewModel + DataBinding 模式
 */
abstract class BaseVMActivity<VM : BaseViewModel> : BaseActivity() {

    lateinit var viewModel:VM

    abstract fun buildViewModel(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model is assigned before BaseActivity.onCreate runs, so it is already
        // initialized by then.
        viewModel = buildViewModel()
        viewModel.liveStatus.observe(this) {
            when (it) {
                Status.BLE_PROCESSING ->
                    KGProgressDialog.showDialog(supportFragmentManager, getString(R.string.ble_progressing))
                Status.LOADING ->
                    KGProgressDialog.showDialog(supportFragmentManager, getString(R.string.loading))
                Status.DONE -> {
                    // The UI is synced before the dialog is hidden, so the dialog goes away over
                    // up-to-date data.
                    syncUI()
                    KGProgressDialog.hideDialog(supportFragmentManager)
                }
                else -> {
                    KGProgressDialog.hideDialog(supportFragmentManager)
                }
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        syncUI()
    }

    /**
     * 页面UI变化时，比如 ObservableField 变化时
     */
    open fun syncUI() {

        viewModel.syncUI()
        // This runs pending data-binding updates right away instead of waiting for the next frame.
        parentBinding.executePendingBindings()
    }

    fun simpleCreateViewModel(vmClass:Class<VM>):VM{
        // ViewModelProvider scoped to this activity returns the same instance across configuration
        // changes.
        return ViewModelProvider(this).get(vmClass)
    }


}
