/*
 * Hosts the engine detail screen: it gets a DetailEngineViewModel scoped to itself and attaches it
 * to the engine layout's binding. The meter type passed to newInstance travels in the arguments so
 * the view model can choose between engine data sources.
 */
package com.dordefen.kg.ui.detail.log

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.dordefen.kg.R
import com.dordefen.kg.databinding.FragmentDetailEngineBinding
import com.dordefen.kg.entity.info.kg.KGEngineInfo
import com.dordefen.kg.ui.detail.BaseKGInfoFragment

class DetailEngineFragment : BaseKGInfoFragment<KGEngineInfo, DetailEngineViewModel>() {

    private lateinit var binding: FragmentDetailEngineBinding

    override fun initModelBinding(b: ViewDataBinding) {
        binding = b as FragmentDetailEngineBinding
        binding.viewModel = viewModel
    }

    override fun getLayoutId(): Int = R.layout.fragment_detail_engine

    /**
     * ViewModelProvider(this) ties the instance to this fragment, so the same view model comes
     * back after a configuration change.
     */
    override fun buildViewModel(): DetailEngineViewModel {
        return ViewModelProvider(this).get(DetailEngineViewModel::class.java)
    }

    companion object {
        /**
         * The meter type is kept in the arguments under "METER_TYPE".
         */
        fun newInstance(meterType: Int): DetailEngineFragment {
            val fragment = DetailEngineFragment()
            val bundle = Bundle()
            bundle.putInt("METER_TYPE", meterType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
