/*
 * Binds an Android service of type T and drives its BLE connection through it, while owning a
 * lazily built meter of type M. The ServiceConnection fills service and serviceBound when the bind
 * completes, then calls onServiceBound, which forwards to the optional listener. Every connection
 * method returns early until that has happened. Callers start with startAndBindService, then use
 * tryConnect, tryPairing, connect or stopConnection. They finish with unbindService and, if the
 * service itself should end, stopService.
 */
package com.dordefen.kg.ble

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import timber.log.Timber

abstract class AbsMeterBinder<T : IBleService, M : IMeter>(val listener: ServiceBoundListener? = null) {

    /**
     * Set only by the connection callbacks and cleared by unbindService, so it is null before the
     * bind completes and after unbinding.
     */
    var service: T? = null

    var serviceBound: Boolean = false

    open val isPaired: Boolean
        get() = false


    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            service = null
            serviceBound = false
        }

        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            // Subclasses decode the binder here. A null result still marks the service as bound,
            // so the guarded methods pass their check but then skip every call through the null
            // service.
            service = getServiceFromBinder(binder)
            serviceBound = true
            onServiceBound()
        }
    }

    /**
     * Built on first access by Kotlin's lazy. unbindService calls meter.close(), so the meter is
     * created there if nothing used it before.
     */
    val meter by lazy { buildMeterInstance() }

    open fun tryConnect() {
        if (!serviceBound) {
            Timber.e("try start connection when service not bound")
            return
        }
        service?.let {
            // Enables the connection trigger before starting the connection, the reverse of
            // stopConnection, which disables the trigger before stopping.
            it.triggerConnection(true)
            it.startConnect()
        }
        meter.tryConnect()
    }

    fun tryPairing() {
        Timber.d("try paring")
        if (!serviceBound) {
            Timber.d("try paring without service bound")
            return
        }
        service?.let {
            it.tryPairing()
        }
    }

    open fun tryDisconnect() {
        if (!serviceBound) return
        service?.let {
            it.disconnect()
        }
    }


    fun connect(trigger: Boolean) {
        if (!serviceBound) {
            Timber.e("try connect without service bound")
            return
        }
        service?.triggerConnection(trigger)
    }

    fun stopConnection() {
        if (!serviceBound) {
            Timber.e("stop connection when service not bound")
            return
        }
        Timber.v("Stop connection")
        service?.let {
            it.triggerConnection(false)
            it.stopConnect()
        }
    }

    abstract fun getServiceIntent(context: Context): Intent

    abstract fun getServiceFromBinder(binder: IBinder): T?

    abstract fun buildMeterInstance(): M

    open fun onServiceBound() {
        listener?.onServiceBound()
    }

    fun startAndBindService(context: Context?) {
        if (context == null) {
            return
        }

        try {
            val intent = getServiceIntent(context)
            // Starting the service as well as binding it keeps it running after unbindService,
            // until stopService is called.
            context.startService(intent)
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun unbindService(context: Context?) {
        meter.close()

        context?.apply {
            try {
                unbindService(connection)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        service = null
        serviceBound = false
    }

    fun stopService(context: Context) {
        try {
            context.stopService(getServiceIntent(context))
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

}
