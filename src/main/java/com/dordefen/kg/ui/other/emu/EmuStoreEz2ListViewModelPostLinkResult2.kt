package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.network.entity.store.UpdateItemStatusResponse

import io.reactivex.Single
import io.reactivex.SingleSource

object EmuStoreEz2ListViewModelPostLinkResult2 : (Throwable) -> SingleSource<out UpdateItemStatusResponse?> {
    override fun invoke(it: Throwable): SingleSource<out UpdateItemStatusResponse?> {
        it.printStackTrace()
        // Swallows the error and emits null, so the chain completes without a response.
        return Single.just(null)
    }
}
