/*
 * An error handler with the (Throwable) -> SingleSource shape that RxJava's onErrorResumeNext
 * accepts, turning any failure into a successful Single.
 */
package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.network.entity.StoreResponse
import com.dordefen.kg.network.entity.store.StoreItemResponse
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Falls back to a response with an empty item list.
 */
internal object EmptyStoreListFallback : (Throwable) -> SingleSource<out StoreResponse<List<StoreItemResponse>>> {
  /**
   * The error is ignored completely; nothing is logged, unlike DcuUpdateFallback.
   */
  override fun invoke(error: Throwable): SingleSource<out StoreResponse<List<StoreItemResponse>>> {
    return Single.just<StoreResponse<List<StoreItemResponse>>>(StoreResponse<List<StoreItemResponse>>(emptyList()))
  }
}
