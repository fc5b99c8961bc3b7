/*
 * Publishes the SSID of the joined Wi-Fi network through an RxJava BehaviorSubject, so each new
 * subscriber gets the latest value at once and then every change. The constructor reads the
 * current SSID, then registers a callback for networks with Wi-Fi transport. onAvailable re-reads
 * the SSID and onLost clears it. The callback stays registered until stop is called.
 */
package com.dordefen.kg.sftp.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Follows the Wi-Fi network the phone is joined to (the meter's access point when the rider joins
 * it): connectionSSID holds its SSID as the system gives it, "" while no Wi-Fi is joined.
 */
public class WifiConnection {
    public final BehaviorSubject<String> connectionSSID = BehaviorSubject.createDefault("");

    private final ConnectivityManager connectivityManager;
    private final WifiManager wifiManager;
    /**
     * ConnectivityManager runs these callbacks on its own thread, not the main thread. Subscribers
     * to connectionSSID must switch threads before touching views.
     */
    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            connectionSSID.onNext(currentSSID());
        }

        @Override
        public void onLost(@NonNull Network network) {
            connectionSSID.onNext("");
        }
    };

    public WifiConnection(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectionSSID.onNext(currentSSID());
        connectivityManager.registerNetworkCallback(
                new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), callback);
    }

    private String currentSSID() {
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // The system gives UNKNOWN_SSID when the name can't be read, and that is folded into the
        // same value as no Wi-Fi. A readable UTF-8 name comes wrapped in double quotes, and
        // subscribers see the quotes.
        return ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID) ? "" : ssid;
    }

    /**
     * Call this once when done: unregistering a callback that is no longer registered throws
     * IllegalArgumentException.
     */
    public void stop() {
        connectivityManager.unregisterNetworkCallback(callback);
    }
}
