package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.network.entity.store.UpdateItemStatusResponse

import io.reactivex.Single
import io.reactivex.SingleSource

object EmuStoreEz2ListViewModelPostLinkResult2 : (Throwable) -> SingleSource<out UpdateItemStatusResponse?> {
    override fun invoke(it: Throwable): SingleSource<out UpdateItemStatusResponse?> {
        it.printStackTrace()
        // Swallows the error and emits a response without a star description, as postLinkResult does.
        return Single.just(UpdateItemStatusResponse(starDesc = null))
    }
}
