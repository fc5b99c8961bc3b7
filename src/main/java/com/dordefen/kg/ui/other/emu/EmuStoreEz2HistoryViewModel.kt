/*
 * Fetches the current user's paid history from the store API and shows it through the adapter,
 * reporting progress through liveStatus. syncData resets the status to NONE, then fetchData checks
 * the network, sets LOADING and subscribes, with results handled on the main thread.
 */
package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.R
import com.dordefen.kg.network.client.KGClientCreator
import com.dordefen.kg.network.client.StoreApiClient
import com.dordefen.kg.ui.base.BaseViewModel
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class EmuStoreEz2HistoryViewModel : BaseViewModel() {

    private val adapter = EmuEz2HistoryAdapter()
    private val storeApiClient = StoreApiClient(KGClientCreator.getNormalClient())

    fun getAdapter() = adapter

    fun syncData() {
        liveStatus.value = Status.NONE
        fetchData()
    }

    private fun fetchData() {
        // With no network the error is shown and the status stays NONE, because LOADING is never
        // set.
        if (!KGUtils.isNetworkAvailable(getContext())) {
            showError(R.string.hud_network_error)
            return
        }

        liveStatus.value = Status.LOADING

        val single = storeApiClient.fetchPaidHistory(SSOUtils.getCurrentMdno(), SSOUtils.getMobile(getContext()))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { liveStatus.postValue(Status.DONE) }
                .subscribe({
                    // When data is null the adapter keeps its previous items.
                    it.data?.let {
                        adapter.setupData(it.map { EmuEz2HistoryItemModel(it) })
                    }
                    it.data?.isEmpty()
                }, {
                    it.printStackTrace()
                    showError(getString(R.string.hud_api_unknown_error))
                })
        addTask(single)
    }

}
