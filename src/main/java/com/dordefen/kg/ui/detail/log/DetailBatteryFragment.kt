/*
 * Shows the battery detail screen by binding its layout to DetailBatteryViewModel and drawing the
 * charge level as a clipped image. initModelBinding stores the binding, hands it the view model,
 * and subscribes to the view model's powerInt stream. Each power value emitted there becomes a
 * ClipDrawable level on the main thread. The subscription ends when the fragment's view is
 * destroyed.
 */
package com.dordefen.kg.ui.detail.log

import android.graphics.drawable.ClipDrawable
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.dordefen.kg.R
import com.dordefen.kg.databinding.FragmentKgInfoBatteryBinding
import com.dordefen.kg.entity.info.kg.BatteryInfo
import com.dordefen.kg.ui.detail.BaseKGInfoFragment
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers

class DetailBatteryFragment : BaseKGInfoFragment<BatteryInfo, DetailBatteryViewModel>() {

    private lateinit var binding: FragmentKgInfoBatteryBinding

    override fun initModelBinding(b: ViewDataBinding) {
        this.binding = b as FragmentKgInfoBatteryBinding
        this.binding.viewModel = this.viewModel
        // Disposing on DESTROY_VIEW stops updates to a binding whose views are gone, and observeOn
        // keeps the drawable change on the main thread.
        this.viewModel.powerInt.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                this.onBatteryProgressUpdate(it)
            }
    }

    private fun onBatteryProgressUpdate(progress: Int) {
        val drawable = this.binding.imageviewBatteryProgress.drawable as ClipDrawable
        // A ClipDrawable's level runs from 0 to 10000, so the value is scaled by 100; a progress
        // of 45 gives level 4500 and shows 45% of the image.
        drawable.level = progress * 100
    }

    override fun getLayoutId(): Int = R.layout.fragment_kg_info_battery

    override fun buildViewModel(): DetailBatteryViewModel {
        return ViewModelProvider(this).get(DetailBatteryViewModel::class.java)
    }

    companion object {
        /**
         * The meter type goes into the arguments Bundle rather than a field, so it survives when
         * the system recreates the fragment.
         */
        fun newInstance(meterType: Int): DetailBatteryFragment {
            val fragment = DetailBatteryFragment()
            val bundle = Bundle()
            bundle.putInt("METER_TYPE", meterType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
