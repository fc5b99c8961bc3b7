/*
 * Shows the ECO detail view bound to OverviewGreenViewModel, with a circle image that spins
 * without end. The animator is built once the view exists. It starts with a linear, infinitely
 * repeating setup on each resume and pauses on each pause.
 */
package com.dordefen.kg.ui.detail.overview

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.dordefen.kg.R
import com.dordefen.kg.databinding.FragmentDetailGreenBinding
import com.dordefen.kg.entity.info.kg.ECOInfo
import com.dordefen.kg.ui.detail.BaseKGInfoFragment

class OverviewGreenFragment : BaseKGInfoFragment<ECOInfo, OverviewGreenViewModel>() {


    companion object {
        /**
         * Stores the meter type under "METER_TYPE" in the fragment arguments.
         */
        fun newInstance(meterType: Int): OverviewGreenFragment {
            val frag = OverviewGreenFragment()
            val args = Bundle()
            args.putInt("METER_TYPE", meterType)
            frag.arguments = args
            return frag
        }
    }

    private lateinit var binding: FragmentDetailGreenBinding
    private lateinit var animator: ObjectAnimator

    override fun initModelBinding(b: ViewDataBinding) {
        binding = b as FragmentDetailGreenBinding
        binding.viewModel = viewModel

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns the circle 0 to 360 degrees in 30000 ms, that is one full turn every 30 seconds.
        animator = ObjectAnimator.ofFloat(binding.imageViewCircle, View.ROTATION, 0f, 360f).setDuration(30000)
    }

    override fun buildViewModel(): OverviewGreenViewModel {
        return ViewModelProvider(this).get(OverviewGreenViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // The linear interpolator keeps the speed constant, so the end of one turn joins the start
        // of the next without a pause.
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        // start() begins again from 0 degrees, so after a pause the circle jumps back instead of
        // continuing from where it stopped.
        animator.start()
    }

    override fun onPause() {
        super.onPause()
        animator.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onViewCreated builds a new animator on each view creation, so this one is not reused
        // after the view is gone.
        animator.removeAllUpdateListeners()
    }

    override fun getLayoutId(): Int = R.layout.fragment_detail_green
}
