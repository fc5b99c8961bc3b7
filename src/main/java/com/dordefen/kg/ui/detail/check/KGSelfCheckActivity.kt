/*
 * Runs a meter self-check screen. It builds an EZ2Meter or a KGMeter from the "METER_TYPE" extra
 * that start writes, and passes it to the view model, which runs the check. Four LiveData
 * sub-check states are shown as icons. A rotating spinner runs while the view model reports
 * checking, and it stops on onStop, on onDestroy, or when checkingState reaches a state with a
 * result. The first command error is shown on the hud and closes the screen three seconds later,
 * and onDestroy closes the meter.
 */
package com.dordefen.kg.ui.detail.check

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.dordefen.kg.R
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.databinding.ActivityDetailCheckBinding
import com.dordefen.kg.network.entity.isEz2Meter
import com.dordefen.kg.ui.base.BaseActivity
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/** The self-check activity */
class KGSelfCheckActivity : BaseActivity() {
    private lateinit var viewModel: KGSelfCheckViewModel
    private lateinit var binding: ActivityDetailCheckBinding
    private lateinit var meter: KGMeter

    private var anim: RotateAnimation? = null

    override fun getLayoutId(): Int = R.layout.activity_detail_check

    override fun initBinding(b: ViewDataBinding) {
        changeStatusBarColor(R.color.white)
        // If the extra is absent, 0 is passed to isEz2Meter.
        meter = if (isEz2Meter(intent.getIntExtra("METER_TYPE", 0))) EZ2Meter() else KGMeter()
        binding = b as ActivityDetailCheckBinding

        viewModel = ViewModelProvider(this)[KGSelfCheckViewModel::class.java]
        binding.viewModel = viewModel

        // distinctUntilChanged plus take(1) means only the first error is shown and schedules
        // finish, and bindUntilEvent ends the subscription on destroy.
        viewModel.commandErrorSubject.distinctUntilChanged()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .take(1)//only take once
            .subscribe {
                // The three-second timer's disposable is handed to the view model through addTask.
                viewModel.addTask(
                    Single.timer(3, TimeUnit.SECONDS)
                        .subscribe {
                            finish()
                        }
                )
                binding.hud.showError(it)
            }

        viewModel.batteryState.observe(this) {
            setCheckIconRes(binding.imageviewBatteryCheck, it)
        }
        viewModel.powerState.observe(this) {
            setCheckIconRes(binding.imageviewPowerCheck, it)
        }
        viewModel.eleControlState.observe(this) {
            setCheckIconRes(binding.imageviewEcCheck, it)
        }
        viewModel.tireState.observe(this) {
            setCheckIconRes(binding.imageviewTireCheck, it)
        }
        //开始检测
        viewModel.doWithConnection(meter)
        // START, CHECKING_1, CHECKING_2 and DONE have hasResult false and are ignored; SUCCESS,
        // FAIL and TIMEOUT stop the spinner, and only SUCCESS counts as success.
        viewModel.checkingState.observe(this) {
            if (!it.hasResult) return@observe

            //cancel
            anim?.cancel()
            anim = null

            val success = it == CheckingState.SUCCESS
            // setCheckResultLogo does nothing while isChecking is still true, so the result logo
            // changes only if that flag is already cleared when the result state arrives.
            setCheckResultLogo(viewModel.isChecking.get(), success)
        }
        clicks(binding.buttonConfirm).subscribe {
            finish()
        }
        clicks(binding.kgClose).subscribe {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // onStop nulls anim, so startAnim builds a new animation on each resume that follows a
        // stop.
        if (viewModel.isChecking.get()) startAnim()
    }

    override fun onDestroy() {
        super.onDestroy()
        meter.close()
        anim?.cancel()
        anim = null
    }

    override fun onStop() {
        super.onStop()
        anim?.cancel()
        anim = null
    }

    /**
     * NONE clears the icon over the normal background, OK draws the tick on that background, and
     * FAIL swaps both the background and the icon to the failed drawables.
     */
    private fun setCheckIconRes(image: ImageView, state: SubCheckResultState) {
        when (state) {
            SubCheckResultState.NONE -> {
                image.setImageDrawable(null)
                image.setBackgroundResource(R.drawable.ic_check_bg)
            }
            SubCheckResultState.OK -> {
                image.setBackgroundResource(R.drawable.ic_check_bg)
                image.setImageResource(R.drawable.ic_check_ok)
            }
            SubCheckResultState.FAIL -> {
                image.setBackgroundResource(R.drawable.ic_check_failed_bg)
                image.setImageResource(R.drawable.ic_check_failed)
            }
        }
    }


    private fun setCheckResultLogo(isChecking: Boolean, checkSuccess: Boolean) {
        if (isChecking) return
        val progress = if (checkSuccess) {
            R.drawable.self_check_successed_progress
        } else {
            R.drawable.self_check_failed_progress
        }
        binding.imageViewCheckFailedCircle.setImageResource(progress)
    }

    private fun startAnim() {
        // An existing anim is reused; a new one turns 0 to 360 degrees about the view's centre in
        // 800 ms, and is attached to imageViewAnimCircle only when it is created.
        anim = anim ?: RotateAnimation(
            0f,
            360f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration = 800
            binding.imageViewAnimCircle.animation = this
        }

        // reset and startNow restart the turn from 0 degrees, and INFINITE with RESTART keeps it
        // spinning until it is cancelled.
        anim?.apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            reset()
            startNow()
        }
    }


    companion object {
        /**
         * start self checking
         *
         * @param context 【context】
         * @param meterType 【meterType】
         */
        fun start(context: Context, meterType: Int) {
            // The key written here must match the one read in initBinding.
            val intent = Intent(context, KGSelfCheckActivity::class.java)
            intent.putExtra("METER_TYPE", meterType)
            context.startActivity(intent)
        }
    }
}
