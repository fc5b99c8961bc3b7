/*
 * Base screen for device binding flows that walks the phone through a chain of prerequisites
 * before handing control to a subclass. checkPhoneState tests location permission, location
 * services, Bluetooth permission and Bluetooth, in that order. It pushes the first failing state,
 * or READY, into a BehaviorSubject. onPhoneStateUpdate asks the user to fix that item, or calls
 * onPhoneStateReady once every check passes. Step fragments are swapped into one container and
 * kept on the back stack.
 */
package com.dordefen.kg.ui.index.bind;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.BleConstants.PhoneState;
import com.dordefen.kg.databinding.ActivityBindBinding;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.BlePermissionUtil;
import com.dordefen.kg.util.LocationPermissionUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import timber.log.Timber;

public abstract class BaseBindingActivity extends BaseActivity {

    protected ActivityBindBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(R.color.white);
        // skip(1) drops the NONE default the subject replays on subscription, so only states from
        // checkPhoneState reach onPhoneStateUpdate. The field initializer below has already run by
        // onCreate, so phoneState is set here.
        phoneState
                .skip(1)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPhoneStateUpdate,
                        e -> Timber.e(e));
    }

    private BehaviorSubject<PhoneState> phoneState = BehaviorSubject.createDefault(PhoneState.NONE);
    /**
     * The last state acted on; onPhoneStateUpdate compares against it to tell a repeated result
     * from a new one.
     */
    private PhoneState lastState = PhoneState.NONE;

    @Override
    public void onResume() {
        super.onResume();
        syncState();
    }

    @Override
    public void onDestroy() {
        // Completing the subject ends the subscription made in onCreate before the reference is
        // dropped.
        phoneState.onComplete();
        phoneState = null;
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
    }

    @Override
    protected void initBinding(ViewDataBinding v) {
        binding = (ActivityBindBinding) v;
        clicks(binding.imageViewClose).subscribe(unit -> finish());
    }

    protected void setTitleRes(int res) {
        if (binding == null) {
            return;
        }
        binding.textViewTitle.setText(res);
    }

    @Override
    protected void checkPhoneState() {
        Timber.d("checkPhoneState");
        if (binding == null) {
            return;
        }
        // Nothing is emitted while no layout is bound or until the subclass reports its service
        // ready.
        if (!isServiceReady()) {
            return;
        }
        if (!LocationPermissionUtil.isLocationPermissionEnable(this)) {
            phoneState.onNext(PhoneState.LOCATION_PERMISSION_NOT_GRANTED);
            return;
        }
        if (!LocationPermissionUtil.isLocationEnable(this)) {
            phoneState.onNext(PhoneState.LOCATION_SERVICES_NOT_ENABLED);
            return;
        }
        if (!BlePermissionUtil.isBluetoothPermissionEnable(this)) {
            phoneState.onNext(PhoneState.BLUETOOTH_PERMISSION_NOT_GRANTED);
            return;
        }
        if (!BlePermissionUtil.isBluetoothEnable(this)) {
            phoneState.onNext(PhoneState.BLUETOOTH_NOT_ENABLED);
            return;
        }
        phoneState.onNext(PhoneState.READY);
    }

    protected void onPhoneStateUpdate(PhoneState state) {
        if (state == null) {
            return;
        }
        if (binding == null) {
            return;
        }
        Timber.d("onPhoneStateUpdate %s", state.name());
        // the same non-ready state twice means the user declined the request
        if (lastState == state) {
            if (lastState != PhoneState.READY) {
                finish();
            }
            return;
        }
        // Example: a first check emits LOCATION_PERMISSION_NOT_GRANTED, which is stored and
        // triggers the permission request; if the next check emits it again the screen finishes,
        // while a repeated READY is ignored.
        lastState = state;
        switch (state) {
            case READY:
                onPhoneStateReady();
                break;
            case BLUETOOTH_NOT_AVAILABLE: {
                binding.hud.showError(R.string.ble_not_support);
                break;
            }
            case LOCATION_SERVICES_NOT_ENABLED: {
                LocationPermissionUtil.checkLocationEnable(this, true);
                break;
            }
            case LOCATION_PERMISSION_NOT_GRANTED: {
                LocationPermissionUtil.checkLocationPermission(this, true);
                break;
            }
            case BLUETOOTH_PERMISSION_NOT_GRANTED: {
                BlePermissionUtil.checkBluetoothPermission(this, true);
                break;
            }
            case BLUETOOTH_NOT_ENABLED: {
                BlePermissionUtil.enableBluetooth(this);
                break;
            }
        }
    }

    protected abstract boolean isServiceReady();

    /**
     * Class name of the fragment currently shown; an empty string lets any fragment in.
     */
    private String lastFragmentTag = "";

    protected abstract void syncState();

    protected abstract void onPhoneStateReady();

    public void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, true);
    }

    public void replaceFragment(Fragment fragment, boolean forward) {
        String name = fragment.getClass().getName();
        // A fragment of the same class as the current one is ignored, even when it is a different
        // instance.
        if (lastFragmentTag.equals(name)) {
            return;
        }
        lastFragmentTag = name;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Forward slides the new step in from the right; backward reverses both the enter/exit and
        // the pop animations.
        if (forward) {
            transaction.setCustomAnimations(
                    R.anim.slide_in_from_right, R.anim.slide_out_left,
                    R.anim.slide_in_from_left, R.anim.slide_out_right);
        } else {
            transaction.setCustomAnimations(
                    R.anim.slide_in_from_left, R.anim.slide_out_right,
                    R.anim.slide_in_from_right, R.anim.slide_out_left);
        }
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 3, a granted first result moves on to enabling Bluetooth; a denial or
        // an empty result closes the screen.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BlePermissionUtil.enableBluetooth(this);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // Every fragment shown through replaceFragment is added to the back stack, so a count of 1
        // means the first step is showing and Back leaves the activity.
        if (count <= 1) {
            finish();
        } else {
            // Clearing the tag means the next replaceFragment call after a pop is never skipped as
            // a duplicate.
            lastFragmentTag = "";
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind;
    }
}
