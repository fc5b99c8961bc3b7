/*
 * Hosts the control-log detail screen by attaching a fragment-scoped DetailLogViewModel to the log
 * layout's binding. newInstance passes the meter type in the arguments so the view model can
 * choose EZ2 or KG log data.
 */
package com.dordefen.kg.ui.detail.log

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.dordefen.kg.R
import com.dordefen.kg.databinding.FragmentDetailLogBinding
import com.dordefen.kg.entity.info.kg.ControlLogInfo
import com.dordefen.kg.ui.detail.BaseKGInfoFragment

class DetailLogFragment : BaseKGInfoFragment<ControlLogInfo, DetailLogViewModel>() {

    /**
     * The binding is not kept because nothing here touches views after setup; the cast fails if
     * the layout produces a different binding class.
     */
    override fun initModelBinding(b: ViewDataBinding) {
        (b as FragmentDetailLogBinding).viewModel = viewModel
    }

    override fun getLayoutId(): Int = R.layout.fragment_detail_log

    override fun buildViewModel(): DetailLogViewModel {
        return ViewModelProvider(this).get(DetailLogViewModel::class.java)
    }

    companion object {
        /**
         * Stores the meter type in the arguments under "METER_TYPE".
         */
        fun newInstance(meterType: Int): DetailLogFragment {
            val fragment = DetailLogFragment()
            val bundle = Bundle()
            bundle.putInt("METER_TYPE", meterType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
