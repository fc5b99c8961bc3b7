/*
 * Reacts to a stall event at most once every ten seconds. If the stored state's toggle is set, it
 * posts a high-priority notification that opens MainActivity. Once Locator supplies a last
 * location, it sends the STALLED_BROADCAST intent. lastStalledTime holds the throttle state, and
 * clear resets it so the next call is handled at once. The notification code creates its channel
 * on API 26 and later and builds the tap intent differently by API level.
 */
package com.dordefen.kg.ble

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder

import com.dordefen.kg.R
import com.dordefen.kg.ui.MainActivity
import com.dordefen.kg.util.Locator
import com.dordefen.kg.util.SSOUtils

import io.reactivex.disposables.Disposable

import timber.log.Timber

class StalledEventHandler {

    private var lastStalledTime = 0L

    fun saveLocation(context: Context) {
        // Throttle: with calls at 0 ms, 5000 ms and 12000 ms, the second is dropped because 5000 <
        // 10000. The third passes and becomes the new reference time.
        if (System.currentTimeMillis() - lastStalledTime < STALLED_DELAY) {
            return
        }
        lastStalledTime = System.currentTimeMillis()

        val parked = SSOUtils.fetchCurrentKGLocation(context).toggle
        if (parked) {
            sendParkingNotify(context)
        }
        // The broadcast carries only the action, not the location, and it is skipped when the
        // lookup returns no location.
        Locator.findLastLocale(context, true) { location: Location? ->
            if (location == null) return@findLastLocale
            context.sendBroadcast(Intent().apply {
                action = "com.dordefen.kg.STALLED_BROADCAST"
            })
        }
    }

    fun clear() {
        disposable?.dispose()
        disposable = null
        lastStalledTime = 0
    }

    private var disposable: Disposable? = null

    private fun sendParkingNotify(context: Context) {
        val intent = Intent(context, MainActivity::class.java).apply {
            // Lets MainActivity tell that it was opened from the stall notification.
            putExtra(KEY_STALLED_NOTIFY, true)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        }
        // Keeps the low 28 bits of the clock so the value fits a non-negative Int, giving each
        // notification its own request code.
        val requestCode = (System.currentTimeMillis() and 0xfffffff).toInt()
        val pIntent = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            val stackBuilder = TaskStackBuilder.create(context).apply {
                addNextIntent(intent)
            }
            // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
            // there.
            stackBuilder.getPendingIntent(requestCode, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)!!
        } else {
            PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE);
        }
        // The channel id is the package name. It falls back to an empty string below API 26 or
        // when no NotificationManager is returned.
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

            notificationManager?.let {
                val channel = NotificationChannel(
                    context.packageName,
                    NOTIFY_NAME,
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.description = context.getString(R.string.ble_notification_park)
                val id = channel.id
                it.createNotificationChannel(channel)
                id
            } ?: ""
        } else ""

        // The setChannelId call below replaces this "STALLED" id with the channel id computed
        // above.
        var builder = NotificationCompat.Builder(context, "STALLED")
        // The second setDefaults in this chain replaces DEFAULT_ALL, leaving only sound and
        // lights.
        builder = builder.setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_ALL)
            .setWhen(System.currentTimeMillis())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(context.getString(R.string.app_name))
            .setChannelId(channelId)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentText(context.getString(R.string.ble_notification_park))
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_LIGHTS)
            .setContentIntent(pIntent)

        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // The fixed id of 1 makes each new stall notification replace the previous one.
        notificationManagerCompat.notify(1, builder.build())
        Timber.d("send stalled notification")
    }

    companion object {
        /**
         * Minimum gap in milliseconds between handled stall events.
         */
        private const val STALLED_DELAY = 10_000L
        private const val NOTIFY_NAME = "Stalled"
        const val KEY_STALLED_NOTIFY = "KEY_STALLED_NOTIFY"
    }
}
