/*
 * Base for meter info fragments, typed by an info model and its view model. On each view creation
 * it copies the meter type from the arguments into the view model. It then calls syncUI whenever
 * the view model signals an update, until the view is destroyed.
 */
package com.dordefen.kg.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.entity.info.kg.IKGInfo
import com.dordefen.kg.ui.base.BaseKGInfoViewModel
import com.dordefen.kg.ui.base.BaseVMFragment
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class BaseKGInfoFragment<T : IKGInfo, VM : BaseKGInfoViewModel<T>> : BaseVMFragment<VM>() {

    protected var meter: KGMeter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        parentBinding.invalidateAll()

        // With no arguments the type falls back to 2, but arguments that lack the key yield 0 from
        // getInt.
        viewModel.meterType = arguments?.getInt("METER_TYPE") ?: 2

        // update data event
        viewModel.viewModelUpdate
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { syncUI() }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // The meter outlives the view and is closed only when the fragment itself is destroyed.
        meter?.close()
    }

}
