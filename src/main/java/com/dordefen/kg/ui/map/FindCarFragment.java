/*
 * Shows a map with the user's position and the vehicle's last stored position, with buttons to
 * center on the user, open the compass and note screens, and flash the vehicle's light.
 * initModelBinding builds the meter matching the type in the arguments, registers two broadcast
 * receivers and subscribes to the meter's streams; onDestroyView closes the meter and unregisters
 * the receivers. Button states come from two checks: checkUIState uses GPS status plus the stored
 * vehicle location, and checkUIStateWithBle uses the meter connection plus flashState.
 * KGCallService runs, with the same meter type, only between onResume and onPause.
 */
package com.dordefen.kg.ui.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.IMeter;
import com.dordefen.kg.ble.ez.EZMeter;
import com.dordefen.kg.ble.ez2.EZ2Meter;
import com.dordefen.kg.ble.kg.KGMeter;
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable;
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand;
import com.dordefen.kg.databinding.FragmentFindCarBinding;
import com.dordefen.kg.entity.CurrentKGLocation;
import com.dordefen.kg.entity.CurrentMeLocation;
import com.dordefen.kg.map.MapController;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.service.KGCallService;
import com.dordefen.kg.ui.base.BaseFragment;
import com.dordefen.kg.util.Locator;
import com.dordefen.kg.util.SSOUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Describe    尋找車輛<br/>
 */

public class FindCarFragment extends BaseFragment {

    /**
     * Key used both for the fragment arguments Bundle and for the extra passed to KGCallService.
     */
    private static final String KEY_METER_TYPE = "MeterType";

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());

    private FragmentFindCarBinding binding;
    private final MapController mapController = new MapController();

    /**
     * Null when meterType matches none of the three meter kinds; uses guard this with null checks
     * or, in callMyCar, the instanceof test.
     */
    private IMeter meter;

    private int meterType;
    /**
     * Pending 1500 ms timer that ends the BLOCK state; disposed before a new one starts and in
     * onDestroyView.
     */
    private Disposable timerDisposable;
    /**
     * BLOCK during the 1500 ms after a flash request, which keeps the light button disabled
     * whatever the connection state; OFF otherwise.
     */
    private State flashState = State.OFF;

    public static FindCarFragment newInstance(int meterType) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_METER_TYPE, meterType);
        FindCarFragment fragment = new FindCarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // binding.map receives each lifecycle call (create, start, resume, pause, stop, destroy)
        // from the matching method of this fragment.
        binding.map.onCreate(savedInstanceState);
        findMyLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.map.onResume();
        clicks(binding.fabFindMe)
                .subscribe(__ -> mapController.findMe());
        clicks(binding.textViewFind)
                .subscribe(__ -> FindCompassDialogActivity.start(getContext()));
        clicks(binding.textViewNote)
                .subscribe(__ -> FindNoteDialogActivity.start(getContext()));
        // Runs callMyCar, which sends a write only when meter is a KGMeter.
        clicks(binding.textViewLight, 1500)
                .subscribe(__ -> callMyCar());

        // Re-evaluates the find buttons and the mask on each resume, since the GPS setting or the
        // stored vehicle location may have changed while paused.
        CurrentKGLocation lastLocation = SSOUtils.fetchCurrentKGLocation(getContext());
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        checkUIState(ok, lastLocation);
        // Started here and stopped in onPause, so the service runs only while this fragment is
        // resumed.
        Intent intent = new Intent(getContext(), KGCallService.class);
        intent.putExtra(KEY_METER_TYPE, meterType);
        requireActivity().startService(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.map.onPause();
        Intent intent = new Intent(getContext(), KGCallService.class);
        requireActivity().stopService(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.map.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.map.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (meter != null) {
            meter.close();
            meter = null;
        }

        // Disposing keeps a pending BLOCK reset from touching the binding after the view is
        // destroyed.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        // Pairs with the two registerReceiver calls in initModelBinding.
        requireActivity().unregisterReceiver(broadcastReceiver);
        requireActivity().unregisterReceiver(stalledReceiver);

        binding.map.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_car;
    }

    @Override
    protected void initModelBinding(final ViewDataBinding viewDataBinding) {
        // Chooses the meter from meterType: an EZ meter hides the light button, while EZ2 and KG
        // meters show it.
        binding = (FragmentFindCarBinding) viewDataBinding;
        meterType = getArguments().getInt(KEY_METER_TYPE);
        if (Scooter.isEzMeter(meterType)) {
            meter = new EZMeter();
            binding.textViewLight.setVisibility(View.GONE);
        } else if (Scooter.isEz2Meter(meterType)) {
            meter = new EZ2Meter();
            binding.textViewLight.setVisibility(View.VISIBLE);
        } else if (Scooter.isKgMeter(meterType)) {
            meter = new KGMeter();
            binding.textViewLight.setVisibility(View.VISIBLE);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        // Android 13 (TIRAMISU) added the export flag argument; RECEIVER_NOT_EXPORTED stops other
        // apps from delivering to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireActivity().registerReceiver(broadcastReceiver, intentFilter);
        }
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.dordefen.kg.STALLED_BROADCAST");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(stalledReceiver, intentFilter1, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireActivity().registerReceiver(stalledReceiver, intentFilter1);
        }

        if (meter != null) {
            // distinctUntilChanged lets only changes of connection state through, so the light
            // button is re-evaluated once per connect or disconnect; errors reach an empty handler
            // and are dropped.
            meter.connectionObservable()
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(enable ->
                            checkUIStateWithBle(enable, flashState)
                            , throwable -> {
                            });

            // Keeps only responses whose control ID is FLASH_LIGHT and casts them to
            // KGResponseCommand; the subscription ends at DESTROY_VIEW.
            meter.readObservable()
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .filter(iResponseCommand -> iResponseCommand.isControlIDEqual(KGCmdTable.FLASH_LIGHT))
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(iResponseCommand -> (KGResponseCommand) iResponseCommand)
                    .subscribe(this::onCallCarResult);
        }
    }


    /**
     * Sends FLASH_LIGHT with value 1 through the KG meter's write subject, disables the light
     * button by entering BLOCK, then after 1500 ms on the main thread returns to OFF and re-checks
     * the connection. Example: a tap at 0 ms disables the button, and at 1500 ms it is enabled
     * again if isConnectOn is true.
     */
    private void callMyCar() {
        if (meter instanceof KGMeter) {
            ((KGMeter) meter).writeSubject()
                    .onNext(KGCmdTable.FLASH_LIGHT.asWrite(1));
            flashState = State.BLOCK;
            checkUIStateWithBle(meter.isConnectOn(), flashState);
            // Replacing any pending timer means only the newest request's timer can end the BLOCK
            // state.
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
            timerDisposable = Single.timer(1500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (flashState == State.BLOCK) {
                            flashState = State.OFF;
                            checkUIStateWithBle(meter.isConnectOn(), flashState);
                        }
                    });
        }
    }

    private void onCallCarResult(KGResponseCommand responseCommand) {
    }

    /**
     * The find and find-me buttons need both GPS on and a stored vehicle location; the mask and
     * the no-location text depend only on createTime being 0, not on GPS.
     */
    private void checkUIState(final boolean isGPSEnable, final CurrentKGLocation currentKGLocation) {
        boolean hasLocation = currentKGLocation.createTime != 0;
        if (isGPSEnable && hasLocation) {
            binding.textViewFind.setEnabled(true);
            binding.fabFindMe.setEnabled(true);
        } else {
            binding.textViewFind.setEnabled(false);
            binding.fabFindMe.setEnabled(false);
        }

        if (!hasLocation) {
            binding.viewMask.setVisibility(View.VISIBLE);
            binding.textViewRemind.setText(R.string.search_kg_nolocation);
        } else {
            binding.viewMask.setVisibility(View.GONE);
            // createTime is epoch milliseconds, formatted as yyyy.MM.dd HH:mm.
            binding.textViewRemind.setText(getString(R.string.search_kg_location,
                    DATE_FORMAT.format(new Date(currentKGLocation.createTime))));
        }
    }

    /**
     * Enabled only when connected and not in BLOCK; connected with BLOCK gives disabled, and
     * disconnected with OFF is also disabled.
     */
    private void checkUIStateWithBle(boolean isBlueToothEnable, State state) {
        if (isBlueToothEnable && state != State.BLOCK) {
            binding.textViewLight.setEnabled(true);
        } else {
            binding.textViewLight.setEnabled(false);
        }
    }


    /**
     * Asks Locator for the user's last known location and, if one arrives, syncs the map and waits
     * for READY. On READY the map is cleared and centered on the user, and markers with a route
     * are added only when a vehicle location is stored. A null location leaves the map unsynced
     * and undrawn.
     */
    private void findMyLocation() {
        Locator.INSTANCE.findLastLocale(getContext(), false, location -> {
            if (location == null) {
                return null;
            }

            mapController.sync(binding.map);
            mapController.observerMapState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(mapState -> {
                        if (mapState == MapController.MapState.READY) {
                            mapController.clear();
                            mapController.findMe();
                            CurrentMeLocation meLocation = new CurrentMeLocation(location.getLatitude(), location.getLongitude());
                            // Read at READY time rather than earlier, so the route uses the
                            // vehicle location stored at that moment.
                            CurrentKGLocation kgLocation = SSOUtils.fetchCurrentKGLocation(getContext());
                            if (kgLocation.createTime != 0) {
                                mapController.addMarkWithRoute(meLocation, kgLocation);
                            }
                        }
                    });
            return null;
        });
    }

    /**
     * Runs when location providers are switched on or off: redoes the map setup and the GPS-based
     * button state.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                findMyLocation();
                CurrentKGLocation lastLocation = SSOUtils.fetchCurrentKGLocation(getContext());
                LocationManager locationManager = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);
                boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                checkUIState(ok, lastLocation);
            }
        }
    };

    /**
     * Same refresh as broadcastReceiver for the app's stalled action, but updates the buttons
     * before redoing the map.
     */
    private final BroadcastReceiver stalledReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent.getAction().matches("com.dordefen.kg.STALLED_BROADCAST")) {
                CurrentKGLocation lastLocation = SSOUtils.fetchCurrentKGLocation(getContext());
                LocationManager locationManager = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);
                boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                checkUIState(ok, lastLocation);
                findMyLocation();
            }
        }
    };

    /**
     * Light-button state; only callMyCar and its timer change it.
     */
    private enum State {
        OFF,
        BLOCK,
        ;
    }

}
