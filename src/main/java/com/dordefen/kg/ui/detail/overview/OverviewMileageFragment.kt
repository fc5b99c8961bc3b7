/*
 * Shows mileage details bound to OverviewMileageViewModel, with a picker dialog that switches
 * between single and range display. Picking single writes straight to the view model's showType.
 * Picking range leaves showType as it is and instead signals MainActivity's subjects to reset and
 * slide up the calendar. A tap on the root slides the calendar back down, and a leftover picker
 * dialog is removed when the view is destroyed.
 */
package com.dordefen.kg.ui.detail.overview

import android.annotation.SuppressLint
import androidx.databinding.ViewDataBinding
import com.dordefen.kg.R
import com.dordefen.kg.databinding.FragmentDetailMileageBinding
import com.dordefen.kg.entity.info.kg.MileageInfo
import com.dordefen.kg.ui.MainActivity
import com.dordefen.kg.ui.detail.BaseKGInfoFragment
import com.dordefen.kg.view.picker.PickerDialog
import com.dordefen.kg.view.picker.PickerItem
import android.os.Bundle
import com.jakewharton.rxbinding3.view.clicks

class OverviewMileageFragment : BaseKGInfoFragment<MileageInfo, OverviewMileageViewModel>() {
  private lateinit var binding: FragmentDetailMileageBinding

  override fun getLayoutId(): Int {
    return R.layout.fragment_detail_mileage
  }

  override fun initModelBinding(dataBinding: ViewDataBinding) {
    binding = dataBinding as FragmentDetailMileageBinding
    binding.viewModel = viewModel
    // Every binding of the view starts in SINGLE mode, whatever was chosen before.
    onTypeSelect(OverviewMileageViewModel.ShownType.SINGLE)
  }

  private fun onTypeSelect(type: OverviewMileageViewModel.ShownType) {
    if (type == OverviewMileageViewModel.ShownType.RANGE) {
      // The calendar is reset only when switching into range from another type, so an existing
      // range choice keeps its dates.
      if (viewModel.showType.value != OverviewMileageViewModel.ShownType.RANGE) {
        MainActivity.resetCalendarSubject.onNext(System.currentTimeMillis())
      }
      MainActivity.calendarSlidUpSubject.onNext(true)
    } else {
      // Only non-range types reach showType from here.
      viewModel.showType.onNext(type)
    }
  }

  @SuppressLint("CheckResult")
  override fun initClickEvent() {
    super.initClickEvent()

    binding.layoutMode.clicks().subscribe {
      chooseType()
    }

    // Any tap on the root sends false, which slides the calendar down.
    binding.root.clicks().subscribe {
      MainActivity.calendarSlidUpSubject.onNext(false)
    }
  }

  private fun chooseType() {
    PickerDialog.newInstance()
        .addItem(PickerItem(R.string.detail_mileage_single) { onTypeSelect(OverviewMileageViewModel.ShownType.SINGLE) })
        .addItem(PickerItem(R.string.detail_mileage_range) { onTypeSelect(OverviewMileageViewModel.ShownType.RANGE) })
        .addItem(PickerItem(R.string.cancel) {})
        .show(parentFragmentManager, DIALOG_TAG)
  }

  override fun onDestroyView() {
    super.onDestroyView()

    // commitAllowingStateLoss lets the removal run even after state has been saved, since this
    // happens during view teardown.
    parentFragmentManager.let { manager ->
      manager.findFragmentByTag(DIALOG_TAG)?.let { fragment ->
        manager
            .beginTransaction()
            .remove(fragment)
            .commitAllowingStateLoss()
      }
    }
  }

  override fun buildViewModel(): OverviewMileageViewModel {
    return simpleCreateViewModel(OverviewMileageViewModel::class.java)
  }

  companion object {
    fun newInstance(meterType: Int): OverviewMileageFragment {
      val fragment = OverviewMileageFragment()
      val bundle = Bundle()
      bundle.putInt("METER_TYPE", meterType)
      fragment.arguments = bundle
      return fragment
    }

    /**
     * The same tag is used to show the picker and to find it again in onDestroyView, so the two
     * must stay equal.
     */
    private const val DIALOG_TAG = "DetailMileageFragment.Dialog"
  }
}
