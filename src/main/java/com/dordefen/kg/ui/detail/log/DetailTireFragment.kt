/*
 * Hosts the tire detail screen by attaching a fragment-scoped DetailTireViewModel to the tire
 * layout's binding. newInstance packs the meter type into the arguments before the fragment is
 * shown.
 */
package com.dordefen.kg.ui.detail.log

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.dordefen.kg.R
import com.dordefen.kg.databinding.FragmentDetailTireBinding
import com.dordefen.kg.entity.info.kg.TireInfo
import com.dordefen.kg.ui.detail.BaseKGInfoFragment

class DetailTireFragment : BaseKGInfoFragment<TireInfo, DetailTireViewModel>() {

    private lateinit var binding: FragmentDetailTireBinding

    override fun initModelBinding(b: ViewDataBinding) {
        binding = b as FragmentDetailTireBinding
        binding.viewModel = viewModel
    }

    override fun getLayoutId(): Int = R.layout.fragment_detail_tire

    /**
     * Scoping to this fragment keeps one view model across configuration changes.
     */
    override fun buildViewModel(): DetailTireViewModel {
        return ViewModelProvider(this).get(DetailTireViewModel::class.java)
    }

    companion object {
        /**
         * Adds "METER_TYPE" to the arguments Bundle.
         */
        fun newInstance(meterType: Int): DetailTireFragment {
            val fragment = DetailTireFragment()
            val bundle = Bundle()
            bundle.putInt("METER_TYPE", meterType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
