/*
 * Checks and requests what a BLE scan needs on the phone: the fine location permission and the
 * location service. checkLocationPermission requests fine and coarse location together, showing
 * the shared explain dialog first when Android reports an earlier refusal. checkLocationEnable
 * always goes through that dialog before opening the system location settings. The activity
 * receives the permission result under REQUEST_LOCATION_PERMISSION.
 */
package com.dordefen.kg.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.dordefen.kg.R;

/**
 * Location permission and location service checks needed before a BLE scan. The check methods ask
 * the user; when finishOnDecline is true, declining the explanation dialog closes the activity.
 */
public class LocationPermissionUtil {
    /**
     * The request code that comes back to the activity's permission result callback.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 2;

    public static boolean isLocationPermissionEnable(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as location off.
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    /**
     * Asks for fine and coarse location. After an earlier refusal the reason is explained first.
     */
    public static void checkLocationPermission(Activity activity, boolean finishOnDecline) {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Only the fine permission decides whether to explain first. On a first request this is
        // false, so the system dialog opens directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
            explain(activity, R.string.location_permission_need, finishOnDecline,
                    () -> ActivityCompat.requestPermissions(activity, permissions, REQUEST_LOCATION_PERMISSION));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_LOCATION_PERMISSION);
        }
    }

    /** Explains and opens the system location settings. */
    public static void checkLocationEnable(Activity activity, boolean finishOnDecline) {
        explain(activity, R.string.location_service_need, finishOnDecline,
                () -> activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
    }

    static void explain(Activity activity, int message, boolean finishOnDecline, Runnable onAccept) {
        // Not cancelable, so the user must press a button. Cancel closes the activity only when
        // finishOnDecline is true; otherwise it just dismisses.
        new AlertDialog.Builder(activity, R.style.AlertDialogCustom)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_go_setting, (d, w) -> onAccept.run())
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (finishOnDecline) activity.finish();
                })
                .show();
    }
}
