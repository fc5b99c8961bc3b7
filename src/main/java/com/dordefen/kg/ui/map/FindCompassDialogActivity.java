/*
 * Full-screen dialog that shows the distance to the vehicle's last stored location and turns an
 * arrow image toward it. The user's location comes first from Locator, then from GPS or network
 * updates; each fix restarts doUIChange, which recalculates distance and bearing and reposts
 * itself every second. The orientation sensor listener turns the image using the bearing that
 * changeUI last stored. onResume starts location updates, the sensor and the loop, onPause stops
 * all three, and onDestroy nulls the handler so late location callbacks return early.
 */
package com.dordefen.kg.ui.map;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.KGApplication;
import com.dordefen.kg.R;
import com.dordefen.kg.databinding.DialogFindCompassBinding;
import com.dordefen.kg.entity.CurrentKGLocation;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.Locator;
import com.dordefen.kg.util.SSOUtils;

import java.lang.ref.SoftReference;

import timber.log.Timber;

public class FindCompassDialogActivity extends BaseActivity {

    private DialogFindCompassBinding binding;
    private SensorManager sensorManager;
    /**
     * degree is the device azimuth from the sensor, rounded to whole degrees; kgDegree is the
     * bearing from changeUI, kept in 0 to 360.
     */
    private float degree = 0f, kgDegree = 0f;
    /**
     * Angle the image was last animated to; the next animation starts there, so turns continue
     * from where the last one stopped.
     */
    private float currentDegree = 0f;
    private LocationManager locationManager;
    /**
     * Wraps locationListener, which the next field keeps strongly reachable, so get returns that
     * same listener in onResume and onPause.
     */
    private SoftReference<LocationListener> listenerSoftReference;
    private LocationListener locationListener;
    private Location kgLocation;
    private Location myLocation;
    private Handler handler = new Handler();

    private Runnable doUIChange = new Runnable() {
        public void run() {
            changeUI();
            handler.postDelayed(this, 1000);
        }
    };
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {

            degree = Math.round(event.values[0]);

            // kgDegree is the bearing from the vehicle to the user, so subtracting 180 points the
            // other way, toward the vehicle, and subtracting the azimuth makes the angle relative
            // to the phone. Example: azimuth 90 and kgDegree 0 give -(90 - 0 - 180) = 90.
            float temp = -(degree - kgDegree - 180f);

            RotateAnimation rotateAnimation = new RotateAnimation(currentDegree,
                    temp,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);

            // 210 ms per turn; setFillAfter keeps the final angle when the animation ends instead
            // of snapping back.
            rotateAnimation.setDuration(210);
            rotateAnimation.setFillAfter(true);

            binding.imageViewScan.startAnimation(rotateAnimation);

            currentDegree = temp;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(@NonNull Location location) {
            if (handler == null)
                return;
            handler.removeCallbacks(doUIChange);
            myLocation = location;
            handler.post(doUIChange);
        }

        @Override
        public void onProviderEnabled(@NonNull String s) {

        }

        @Override
        public void onProviderDisabled(@NonNull String s) {

        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }
    }

    public static void start(final Context context) {
        Intent intent = new Intent(context, FindCompassDialogActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_find_compass;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeStatusBarColor(com.dordefen.kg.R.color.transparent);

        sensorManager = (SensorManager) getApplication().getSystemService(SENSOR_SERVICE);
        locationManager = (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
        locationListener = new MyLocationListener();
        listenerSoftReference = new SoftReference<LocationListener>(locationListener);
    }

    @Override
    protected void initBinding(final ViewDataBinding viewDataBinding) {
        binding = (DialogFindCompassBinding) viewDataBinding;

        // Close button and root both finish the dialog; the background gets an empty listener so
        // taps on it are consumed and do not reach the root.
        binding.kgClose.setOnClickListener(__ -> finish());
        binding.root.setOnClickListener(__ -> finish());
        binding.background.setOnClickListener(__ -> {
        });

        // kgLocation stays null when no vehicle location is stored, so changeUI waits on both.
        kgLocation = new Location("currentKGLocation");
        CurrentKGLocation currentKGLocation = SSOUtils.fetchCurrentKGLocation(KGApplication.getAppContext());
        // The last known location can supply a first fix before the continuous updates requested
        // in onResume arrive.
        Locator.INSTANCE.findLastLocale(getContext(), false, location -> {

            if (handler == null)
                return null;

            if (location == null)
                return null;

            handler.removeCallbacks(doUIChange);
            myLocation = location;
            handler.post(doUIChange);
            return null;
        });

        if (currentKGLocation.createTime != 0) {
            kgLocation.setLongitude(currentKGLocation.longitude);
            kgLocation.setLatitude((currentKGLocation.latitude));
        } else {
            kgLocation = null;
        }

    }

    /**
     * Needs both positions; bearingTo returns -180 to 180, so negatives get 360 added, e.g. -30
     * becomes 330.
     */
    private void changeUI() {
        if (kgLocation != null && myLocation != null) {
            kgDegree = kgLocation.bearingTo(myLocation);
            float distance = kgLocation.distanceTo(myLocation);

            if (kgDegree < 0) {
                kgDegree += 360;
            }

            // Under 20 m uses the 60 icon, 20–100 m (exclusive) the 90 icon and anything else the
            // 120 icon.
            if (distance < 20) {
                binding.imageViewScan.setImageResource(R.drawable.ic_kg_scan_60);
            } else if (distance < 100) {
                binding.imageViewScan.setImageResource(R.drawable.ic_kg_scan_90);
            } else {
                binding.imageViewScan.setImageResource(R.drawable.ic_kg_scan_120);
            }

            // Below 1000 m the value is shown in metres; otherwise it is divided by 1000 and shown
            // in kilometres, e.g. 1500 m is passed as 1.5 with the km unit.
            if (distance < 1000) {
                binding.textViewDistanceValue.setText(getString(R.string.accurate_02, distance));
                binding.textViewDistanceUtil.setText(getString(R.string.util_mileage_m));
            } else {
                binding.textViewDistanceValue.setText(getString(R.string.accurate_02, distance / 1000));
                binding.textViewDistanceUtil.setText(getString(R.string.util_mileage_km));
            }
        } else {
            Timber.e("location is null with %s %s", kgLocation, myLocation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(doUIChange);
        // GPS is preferred and the network provider is used only when GPS is off; with neither
        // enabled no updates are requested. A 0 ms and 0 m minimum asks for every fix.
        if (Locator.INSTANCE.isGpsOpen(this)) {
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isGPSEnabled) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listenerSoftReference.get());
            } else if (isNetworkEnabled) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listenerSoftReference.get());
            }
        }
        // TYPE_ORIENTATION puts the azimuth in values[0]; SENSOR_DELAY_GAME gives frequent
        // readings so the turning stays smooth.
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(doUIChange);
        locationManager.removeUpdates(listenerSoftReference.get());
        sensorManager.unregisterListener(sensorEventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationManager = null;
        sensorEventListener = null;
        sensorManager = null;
        handler.removeCallbacks(doUIChange);
        handler = null;
    }
}
