package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.network.entity.store.CancelTimeSetRequest
import com.dordefen.kg.view.CharStyleUtil

/**
 * Maps a cancel result to a dialog title and message; on failure the notice part is shown in bold.
 */
internal object CancelItemResultMapper : (CancelTimeSetRequest) -> Pair<String, CharSequence> {
  override fun invoke(request: CancelTimeSetRequest):Pair<String, CharSequence> {
    // Only exactly 1 counts as success. Any other value gets the failure title.
    return if (request.isCancelSucces == 1) {
      Pair<String, CharSequence>("商品取消成功", request.desc!!)
    } else {
      // desc must be non-null on both paths. A missing descNotice bolds an empty part.
      Pair<String, CharSequence>("商品未成功取消", CharStyleUtil.setPartOfBold(request.desc!!, request.descNotice ?: ""))
    }
  }
}
