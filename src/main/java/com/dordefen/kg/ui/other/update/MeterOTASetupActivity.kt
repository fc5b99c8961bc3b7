/*
 * Screen for choosing a notify time and sending it through MeterOTASetupViewModel. Tapping the
 * time row loads the slide-up picker from currentData and shows it, values the picker emits go to
 * setNotifyTime, and confirm calls sendNotifyTime. A mask that is visible while the picker is up
 * hides the picker when tapped. When onSendSuccess turns true, MainActivity is started and this
 * screen closes.
 */
package com.dordefen.kg.ui.other.update

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.databinding.ViewDataBinding

import com.dordefen.kg.R
import com.dordefen.kg.databinding.ActivityMeterOtaSetupBinding
import com.dordefen.kg.ui.MainActivity
import com.dordefen.kg.ui.base.BaseVMActivity
import com.dordefen.kg.view.slideup.BaseSlideUpView
import com.trello.rxlifecycle3.android.ActivityEvent

import io.reactivex.android.schedulers.AndroidSchedulers

class MeterOTASetupActivity : BaseVMActivity<MeterOTASetupViewModel>() {

    private lateinit var binding: ActivityMeterOtaSetupBinding

    /**
     * The click setup reads the lateinit binding, so it throws if it runs before this assignment.
     */
    override fun initBinding(b: ViewDataBinding) {
        changeStatusBarColor(R.color.white)

        binding = b as ActivityMeterOtaSetupBinding
        binding.viewModel = viewModel
    }

    @SuppressLint("CheckResult")
    override fun initClickEvent() {
        super.initClickEvent()

        clicks(binding.kgClose).subscribe { finish() }
        clicks(binding.tvConfirm).subscribe { viewModel.sendNotifyTime() }
        clicks(binding.mask).subscribe {
            if (binding.timeSlideUpView.isShow) binding.timeSlideUpView.hide(true)
        }
        clicks(binding.llTime).subscribe {
            // When currentData has no value yet, the picker opens without new data.
            viewModel.currentData.value?.let {
                binding.timeSlideUpView.setData(it.first, it.second)
            }
            binding.timeSlideUpView.show(true)
        }
        // The mask is gone only in the HIDE state and visible otherwise, so the mask click above
        // is only reachable while the picker shows.
        binding.timeSlideUpView.setOnViewStateChange { state ->
            binding.mask.visibility = if (state == BaseSlideUpView.ViewState.HIDE) View.GONE else View.VISIBLE
        }
        // Disposed on DESTROY; results reach the view model on the main thread.
        binding.timeSlideUpView.observer
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewModel.setNotifyTime(it) }

        // A false value leaves the user on this screen.
        viewModel.onSendSuccess.observe(this) {
            if(it) {
                startActivity(MainActivity.getStartIntent(this, 0))
                finish()
            }
        }
    }

    override fun buildViewModel(): MeterOTASetupViewModel {
        return simpleCreateViewModel(MeterOTASetupViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_meter_ota_setup
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MeterOTASetupActivity::class.java))
        }
    }
}
