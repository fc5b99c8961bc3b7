/*
 * Shows the current warnings in two lists: items that need a return go in the main list and the
 * rest go in the hint list. When both are empty, it shows an empty-state image and text instead.
 * The view model fills the two lists, and syncUI, run on every resume, copies them into the
 * adapters and then toggles visibility. The adapters are created with the fragment, attached to
 * the recycler views in initModelBinding and detached in onDestroyView.
 */
package com.dordefen.kg.ui.detail.warning

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dordefen.kg.R
import com.dordefen.kg.databinding.FragmentInfoWarningListBinding
import com.dordefen.kg.entity.info.IWarningItem
import com.dordefen.kg.entity.info.kg.IKGInfo
import com.dordefen.kg.ui.detail.BaseKGInfoFragment

class WarningFragment : BaseKGInfoFragment<IKGInfo, WarningViewModel>() {

    companion object {
        /**
         * Stores the meter type in the arguments under METER_TYPE, so it is kept when the
         * framework recreates the fragment.
         */
        fun newInstance(meterType: Int): WarningFragment {
            val fragment = WarningFragment()
            val bundle = Bundle().also { bn ->
                bn.putInt("METER_TYPE", meterType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: FragmentInfoWarningListBinding
    private var mainAdapter = KGErrorStateAdapter<IWarningItem>(KGErrorStateAdapter.ViewType.ACTION_WITH_HINT)
    private var hintAdapter = KGErrorStateAdapter<IWarningItem>(KGErrorStateAdapter.ViewType.ACTION_WITH_HINT)
    override fun getLayoutId(): Int = R.layout.fragment_info_warning_list

    override fun initModelBinding(b: ViewDataBinding) {
        binding = b as FragmentInfoWarningListBinding
        binding.listViewMain.layoutManager = LinearLayoutManager(context)
        binding.listViewMain.adapter = mainAdapter
        binding.listViewHint.layoutManager = LinearLayoutManager(context)
        binding.listViewHint.adapter = hintAdapter
    }

    override fun onResume() {
        super.onResume()
        syncUI()
    }

    override fun buildViewModel(): WarningViewModel {
        return ViewModelProvider(this).get(WarningViewModel::class.java)
    }

    /**
     * True only when both adapters hold no items, so one non-empty list keeps both sections
     * visible.
     */
    private fun isEmpty(): Boolean {
        return mainAdapter.isEmpty() && hintAdapter.isEmpty()
    }

    private fun syncViewEmpty(isEmpty: Boolean) {
        binding.title1.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.title2.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.line1.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.line2.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.listViewHint.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.listViewMain.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.emptyImage.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.emptyText.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    /**
     * The adapters must receive their data before the empty check, because isEmpty reads their
     * contents.
     */
    override fun syncUI() {
        super.syncUI()
        mainAdapter.setUpData(viewModel.returnList)
        hintAdapter.setUpData(viewModel.hintList)
        syncViewEmpty(this.isEmpty())
    }

    /**
     * Detaching the adapters lets the destroyed views be released, while the adapter fields, which
     * outlive the view, stay with the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.listViewHint.adapter = null
        binding.listViewMain.adapter = null
        binding.unbind()
    }
}
