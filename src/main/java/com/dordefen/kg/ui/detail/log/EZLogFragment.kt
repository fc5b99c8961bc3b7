/*
 * Shows the EZ scooter's log values and redraws them whenever the view model reports a new INFO
 * reply.
 */
package com.dordefen.kg.ui.detail.log

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dordefen.kg.R
import com.dordefen.kg.databinding.FragmentEzLogBinding
import com.dordefen.kg.entity.info.ez.BatteryInfo
import com.dordefen.kg.ui.detail.BaseEZInfoFragment
import com.dordefen.kg.ui.detail.overview.EZMileageViewModel
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers

/** The EZ scooter's log tab: its battery and whether it is on. */
class EZLogFragment : BaseEZInfoFragment<BatteryInfo, EZMileageViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(): Fragment = EZLogFragment()
    }

    /**
     * Each viewModelUpdate signal re-runs syncUI on the main thread until the view is destroyed,
     * so a recreated view subscribes afresh.
     */
    override fun initModelBinding(b: ViewDataBinding) {
        (b as FragmentEzLogBinding).viewModel = viewModel
        viewModel.viewModelUpdate
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { syncUI() }
    }

    /**
     * Scoped to this fragment, so this tab gets its own model instance and its own read
     * subscription.
     */
    override fun buildViewModel(): EZMileageViewModel = ViewModelProvider(this).get(EZMileageViewModel::class.java)

    override fun getLayoutId(): Int = R.layout.fragment_ez_log

    override fun getTitleRes(): Int = R.string.detail_tab_log
}
