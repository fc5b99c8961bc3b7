/*
 * Shared base for the app's view models. It exposes LiveData for HUD messages, a loading status
 * and lifecycle events, and keeps Rx subscriptions in one CompositeDisposable that is disposed
 * when the view model is cleared. Messages and lifecycle events are sent with postValue, so
 * callers may post from any thread.
 */
package com.dordefen.kg.ui.base

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dordefen.kg.KGApplication
import com.dordefen.kg.view.hud.HUDMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseViewModel : ViewModel() {

    enum class Status {
        NONE, LOADING, BLE_PROCESSING, DONE
    }

    val liveHudMessage = MutableLiveData<HUDMessage>()
    val liveStatus = MutableLiveData(Status.NONE)
    val liveEvent = MediatorLiveData<Lifecycle.Event>()

    /**
     * Disposed in onCleared; after that RxJava disposes any Disposable added here at once instead
     * of keeping it.
     */
    val compositeDisposable = CompositeDisposable()

    fun addTask(disposable: Disposable?) {
        // A null argument throws a NullPointerException at the !! before it reaches the composite.
        compositeDisposable.add(disposable!!)
    }

    fun addTask(vararg disposable: Disposable?) {
        compositeDisposable.addAll(*disposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    fun getString(res: Int): String {
        return KGApplication.getAppContext().getString(res)
    }

    fun getString(res: Int, vararg arg: Any): String {
        return KGApplication.getAppContext().getString(res, *arg)
    }

    fun getContext(): Context = KGApplication.getAppContext()

    // need to bind Lifecycle to update live event
    fun bindLifecycle(lifecycle: Lifecycle) {
        // postValue hands each event to the main thread, so if several events arrive before it
        // runs, liveEvent observers see only the last one.
        lifecycle.addObserver(LifecycleEventObserver { source, event ->
            liveEvent.postValue(event)
        })
    }

    open fun syncUI() {

    }

    fun showMessage(message: String?) {
        liveHudMessage.postValue(HUDMessage(message, false))
    }

    fun showError(message: String?) {
        liveHudMessage.postValue(HUDMessage(message))
    }

    fun showError(messageRes: Int) {
        showError(getString(messageRes))
    }

}
