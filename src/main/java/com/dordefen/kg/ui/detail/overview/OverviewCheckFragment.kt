/*
 * Shows the overview tab for one meter type and binds it to OverviewCheckViewModel. The meter type
 * goes into the fragment arguments in newInstance and is read back when binding. A click on the
 * self-check text launches KGSelfCheckActivity with that meter type.
 */
package com.dordefen.kg.ui.detail.overview

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.dordefen.kg.R
import com.dordefen.kg.databinding.FragmentKgInfoOverviewBinding
import com.dordefen.kg.entity.info.kg.KGOverviewInfo
import com.dordefen.kg.ui.detail.BaseKGInfoFragment
import com.dordefen.kg.ui.detail.check.KGSelfCheckActivity

class OverviewCheckFragment: BaseKGInfoFragment<KGOverviewInfo, OverviewCheckViewModel>() {

    companion object {
        /**
         * The key "METER_TYPE" must match the one read in initModelBinding.
         */
        fun newInstance(meterType: Int): OverviewCheckFragment {
            val frag = OverviewCheckFragment()
            val args = Bundle()
            args.putInt("METER_TYPE", meterType)
            frag.arguments = args
            return frag
        }
    }

    private lateinit var binding: FragmentKgInfoOverviewBinding
    private var meterType: Int = 0


    override fun initModelBinding(b: ViewDataBinding) {
        binding = b as FragmentKgInfoOverviewBinding
        binding.viewModel = viewModel
        // Missing arguments fall back to meter type 0.
        meterType = arguments?.getInt("METER_TYPE") ?: 0
        clicks(binding.textViewMotoCheck)
            .subscribe {
                KGSelfCheckActivity.start(requireContext(), meterType)
            }
    }

    override fun buildViewModel(): OverviewCheckViewModel {
        return simpleCreateViewModel(OverviewCheckViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.fragment_kg_info_overview
}
