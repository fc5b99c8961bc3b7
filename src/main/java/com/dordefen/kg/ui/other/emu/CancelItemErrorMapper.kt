package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.view.CharStyleUtil
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Replaces any cancel failure with an EmuFlowException asking to check the network and Bluetooth connection.
 */
internal object CancelItemErrorMapper : (Throwable) -> SingleSource<out Pair<String, CharSequence>> {
  override fun invoke(error: Throwable):SingleSource<out Pair<String, CharSequence>> {
    // Every error becomes the same EmuFlowException, whatever its type, so the original cause is
    // not passed on.
    return Single.error<Pair<String, CharSequence>>(
      EmuStoreEz2ListViewModel.EmuFlowException("確認網路連線與藍牙連線", CharStyleUtil .plusBold("目前車輛藍牙連線或網路連線有異常，請檢查網路連線與藍牙連線，以便完整取消方案。", "提醒您，訂閱制方案若無完整取消，費用將會持續扣款"))
    )
  }
}
