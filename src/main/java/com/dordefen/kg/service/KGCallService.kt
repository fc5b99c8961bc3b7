/*
 * Foreground-independent service that watches for the user reaching a stored KG location and then
 * plays a closing sound. onCreate registers for GPS or network location updates and starts a
 * worker thread. onStartCommand picks a meter from the intent's type and starts a 600 ms poll on
 * that thread. Each poll compares the latest location with the stored KG location and checks the
 * meter connection. On a match, polling stops, kg_close.mp3 plays from assets, and completion
 * stops the service. onDestroy releases the player, closes the meter, cancels polling and location
 * updates, and quits the thread.
 */
package com.dordefen.kg.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import com.dordefen.kg.ble.IMeter
import com.dordefen.kg.ble.ez.EZMeter
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.network.entity.Scooter
import com.dordefen.kg.util.Locator
import com.dordefen.kg.util.SSOUtils
import java.io.IOException
import timber.log.Timber

class KGCallService : Service(), LocationListener {

    companion object {
        /**
         * Intent extra key read with getInt; a missing key yields 0.
         */
        const val KEY_METER_TYPE = "MeterType"
    }

    /**
     * Written by onLocationChanged and read by checkState; stays null until the first fix, so
     * polls return early before then.
     */
    private var currentLocation: Location? = null
    /**
     * Bound to handlerThread's looper, so repeatWork and checkState run off the main thread.
     */
    private lateinit var workerHandler: Handler

    private lateinit var handlerThread: HandlerThread

    private lateinit var locationManager: LocationManager

    private val repeatWork = object : Runnable {

        override fun run() {
            // Posted before the check, so the removal in checkState stops the polling.
            workerHandler.postDelayed(this, 600)
            checkState()
        }

    }

    private var mediaPlayer: MediaPlayer? = null
    private var meter: IMeter? = null

    override fun onCreate() {
        super.onCreate()
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        handlerThread = HandlerThread("worker")
        handlerThread.start()
        workerHandler = Handler(handlerThread.looper)

        // GPS is preferred and network is the fallback. If neither is enabled, no updates are
        // requested and checkState never gets past its location check.
        var currentProvider: String? = null
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            currentProvider = LocationManager.GPS_PROVIDER
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            currentProvider = LocationManager.NETWORK_PROVIDER
        }
        if (currentProvider != null && Locator.isGpsOpen(this)) {
            // A minimum time and distance of 0 deliver every update. Callbacks arrive on the
            // calling thread's looper, here the main one.
            locationManager.requestLocationUpdates(currentProvider, 0, 0f, this)

        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart after the process was killed brings no intent: the page that wanted the
        // service is gone, so it stops.
        intent ?: return START_NOT_STICKY.also { stopSelf() }
        val bundle = intent.extras
        // The intent must carry extras, or this throws. Unrecognised types leave meter null, so
        // every poll returns early while polling continues.
        val meterType: Int = bundle!!.getInt(KEY_METER_TYPE)

        when {
            Scooter.isEzMeter(meterType) -> { meter = EZMeter()
            }
            Scooter.isKgMeter(meterType) -> { meter = KGMeter()
            }
            Scooter.isEz2Meter(meterType) -> meter = EZ2Meter()
        }

        workerHandler.post(repeatWork)

        // Sticky restarts are handled by the null-intent check above.
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.let {
            it.release()
            mediaPlayer = null
        }

        meter?.let {
            it.close()
            meter = null
        }

        // Drops any pending tick so checkState cannot run after the player and meter are released.
        workerHandler.removeCallbacks(repeatWork)
        locationManager.removeUpdates(this)

        handlerThread.quit()
    }

    override fun onLocationChanged(location: Location) {
        this.currentLocation = location
    }

    // Plays the closing sound once the meter is connected or the user is within 20 m of the KG location
    private fun checkState() {
        // Without a stored KG location the poll ends here, and the next tick retries.
        val location = SSOUtils.fetchCurrentKGLocation(this) ?: return
        if (currentLocation == null) {
            return
        }

        if (meter == null) {
            return
        }
        val kgLocation = Location("currentKGLocation")
        kgLocation.longitude = location.longitude
        kgLocation.latitude = location.latitude
        // Result is in metres. For example, 19.5 passes the 20 m test below, and 20.1 does not
        // unless the meter is connected.
        val distance = kgLocation.distanceTo(currentLocation!!)

        if (meter!!.isConnectOn() || distance <= 20f) {
            // Stops further ticks, so the sound is set up at most once.
            workerHandler.removeCallbacks(repeatWork)
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // setOnSubtitleDataListener only exists from API 28, hence the version
                        // check.
                        mediaPlayer!!.setOnSubtitleDataListener { _, _ ->  }
                    }
                }

                val player = mediaPlayer!!
                if (player.isPlaying) {
                    return
                }

                // The offset and length select the asset within the package. use closes the
                // descriptor once setDataSource has taken it.
                assets.openFd("kg_close.mp3").use { videoFile ->
                    player.setDataSource(
                        videoFile.fileDescriptor, videoFile.startOffset,
                        videoFile.length
                    )
                }
                player.prepare()
                player.setVolume(1.0f, 1.0f)
                player.setOnPreparedListener {
                    it.start()
                }
                // Stopping here leads to onDestroy, which releases the player.
                player.setOnCompletionListener {
                    stopSelf()
                }
            } catch (e: RuntimeException) {
                Timber.e(e)
            } catch (e: IOException) {
                Timber.e(e)
            }
        }
    }
}
