package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.network.entity.PaymentResponse
import com.dordefen.kg.network.entity.StoreResponse
import com.dordefen.kg.network.entity.store.StoreItemStatusResponse
import com.dordefen.kg.util.SSOUtils
import io.reactivex.SingleSource

/**
 * Compares the server's record due date with the expected end time and posts the check result
 * (0 when they match, 1 otherwise). Throws EmuFlowException if the status response failed.
 */
internal class PostCheckResultMapper(
  private val endTime: Long,
  private val viewModel: EmuStoreEz2ListViewModel,
  private val item: EmuEz2ItemModel
) : (PaymentResponse<StoreItemStatusResponse>) -> SingleSource<out StoreResponse<Any>> {

  override fun invoke(response: PaymentResponse<StoreItemStatusResponse>): SingleSource<out StoreResponse<Any>> {
    return if (response.isSuccess() && response.data != null) {
      val recordDueDate = response.data!!.recordDueDate
      // A null due date becomes empty and never matches. endTime is compared as its decimal
      // string, so 1234 matches only "1234".
      val isDueDateEqual = (recordDueDate ?: "") == endTime.toString()
      // Sends 0 on a match and 1 otherwise. The request is returned for the caller to subscribe
      // to.
      viewModel.storeApiClient.postEmuCheckResult(SSOUtils.getCurrentMdno(), SSOUtils.getMobile(viewModel.getContext()), item.source.itemID, if (isDueDateEqual) 0 else 1)
    } else {
      // Thrown before any post, so a failed status check sends nothing.
      throw EmuStoreEz2ListViewModel.EmuFlowException()
    }
  }
}
