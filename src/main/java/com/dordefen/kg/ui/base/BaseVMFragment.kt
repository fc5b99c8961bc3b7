/*
 * Fragment counterpart of BaseVMActivity: it creates the view model after super.onCreate, and on
 * every resume it syncs the view model and flushes pending bindings.
 */
package com.dordefen.kg.ui.base

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

/**
 * ViewModel + DataBinding 模式
 */
abstract class    BaseVMFragment<VM:BaseViewModel>:BaseFragment() {

    lateinit var viewModel:VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = buildViewModel()
    }

    abstract fun buildViewModel(): VM

    abstract override fun getLayoutId(): Int

    override fun onResume() {
        super.onResume()
        syncUI()
    }

    /**
     * 页面UI变化时，比如 ObservableField 变化时
     */
    override fun syncUI() {
        viewModel.syncUI()
        parentBinding.executePendingBindings()
    }

    fun BaseVMFragment<VM>.simpleCreateViewModel(vmClass:Class<VM>):VM{
        // The provider is scoped to this fragment, so the view model is not shared with the
        // activity.
        return ViewModelProvider(this).get(vmClass)
    }
}
