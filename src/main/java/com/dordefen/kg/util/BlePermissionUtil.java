/*
 * Answers whether Bluetooth is on and whether the runtime Bluetooth permissions of API 31 and
 * later are held, and starts the system request for either. Permission results come back with code
 * 3 and the enable-Bluetooth result with code 4, so activities tell them apart by these constants.
 */
package com.dordefen.kg.util;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dordefen.kg.R;

/** Bluetooth power and (API 31+) scan/connect permission checks. */
public class BlePermissionUtil {
    /** Handled by BaseBindingActivity.onRequestPermissionsResult. */
    public static final int REQUEST_BLUETOOTH_PERMISSION = 3;
    public static final int REQUEST_ENABLE_BLUETOOTH = 4;

    private static final String[] PERMISSIONS_31 = {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};

    public static boolean isBluetoothEnable(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A device without a Bluetooth manager or adapter reports Bluetooth as off.
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Below API 31 the install-time BLUETOOTH permissions are enough. */
    public static boolean isBluetoothPermissionEnable(Context context) {
        if (Build.VERSION.SDK_INT < 31) return true;
        for (String p : PERMISSIONS_31) {
            // Both scan and connect must be granted; a single missing one returns false.
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * Asks for scan and connect (request code 3). After an earlier refusal the reason is explained
     * first; declining it closes the activity when finishOnDecline is true.
     */
    public static void checkBluetoothPermission(Activity activity, boolean finishOnDecline) {
        if (Build.VERSION.SDK_INT < 31) return;
        // Only the scan permission is checked for a previous refusal; both permissions are
        // requested either way.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSIONS_31[0])) {
            LocationPermissionUtil.explain(activity, R.string.ble_permission_need, finishOnDecline,
                    () -> ActivityCompat.requestPermissions(activity, PERMISSIONS_31, REQUEST_BLUETOOTH_PERMISSION));
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_31, REQUEST_BLUETOOTH_PERMISSION);
        }
    }

    public static void enableBluetooth(Activity activity) {
        // The system asks the user to turn Bluetooth on, and the answer arrives in
        // onActivityResult under REQUEST_ENABLE_BLUETOOTH.
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
    }
}
