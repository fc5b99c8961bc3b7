/*
 * Shows a Wi-Fi network name and password, with a button that opens the system Wi-Fi settings
 * screen. If no dialog with the class tag exists, showDialog creates one with the values in its
 * arguments. Otherwise it pushes the new values into the existing dialog through setWifi. Values
 * pushed that way update only the fields and views, not the arguments, so a recreated dialog shows
 * the values it was first created with.
 */
package com.dordefen.kg.view.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.DialogWifiSettingBinding;
import com.dordefen.kg.entity.setting.Wifi;
import com.dordefen.kg.util.DisplayUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class WifiDialog extends DialogFragment {
    private static final String TAG = "WifiDialog";
    private static final String KEY_SSID = "WifiSettingDialog.KEY_SSID";
    private static final String KEY_PASSWORD = "WifiSettingDialog.KEY_PASSWORD";
    private Disposable disposable;
    private DialogWifiSettingBinding binding;
    /**
     * Both start empty, so the views show empty text when the arguments are missing.
     */
    private String currentSSID = "";
    private String currentPW = "";

    public static WifiDialog newInstance(String ssid, String password) {
        WifiDialog pickerDialog = new WifiDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SSID, ssid);
        bundle.putString(KEY_PASSWORD, password);
        pickerDialog.setArguments(bundle);
        return pickerDialog;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initBinding(binding);
        return binding.getRoot();
    }

    protected void initBinding(ViewDataBinding viewDataBinding) {
        this.binding = (DialogWifiSettingBinding) viewDataBinding;

        // Opens the system settings activity; the dialog is not dismissed here.
        this.binding.textViewAction.setOnClickListener(b -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString with a default returns the empty string for a missing or null
            // value, so setText never receives null.
            currentSSID = bundle.getString(KEY_SSID, "");
            currentPW = bundle.getString(KEY_PASSWORD, "");
        }

        binding.textViewWifiSsid.setText(currentSSID);
        binding.textViewWifiPassword.setText(currentPW);
    }

    private void setWifi(String ssid, String password) {
        this.currentSSID = ssid;
        this.currentPW = password;

        // The view update goes through a Single subscribed on the main thread, so setWifi may be
        // called from any thread. The returned Disposable is kept so that onDestroyView can
        // dispose it.
        disposable = Single
                .just(true)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    binding.textViewWifiSsid.setText(currentSSID);
                    binding.textViewWifiPassword.setText(currentPW);
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The width is 90 percent of DisplayUtil.SCREEN_WIDTH, so 1080 gives 972 pixels, and the
        // height wraps the content.
        params.width = (int) (DisplayUtil.SCREEN_WIDTH * 0.9f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            binding.unbind();
            binding = null;
        }

        // Disposing stops a view update that is still pending after the binding has been released.
        if (disposable != null) {
            disposable.dispose();
        }

        super.onDestroyView();
    }

    public static void setWifi(FragmentManager fragmentManager, Wifi wifi) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        // Nothing happens when no WifiDialog is found under the tag.
        if (fragment instanceof WifiDialog) {
            ((WifiDialog) fragment).setWifi(wifi.wifiName, wifi.wifiPassword);
        }
    }

    public static void showDialog(FragmentManager fragmentManager, Wifi wifi) {
        if (!isShown(fragmentManager)) {
            newInstance(wifi.wifiName, wifi.wifiPassword)
                    .show(fragmentManager, TAG);
        } else {
            setWifi(fragmentManager, wifi);
        }
    }

    public static void hideDialog(FragmentManager fragmentManager) {
        // Exceptions from finding the fragment or committing the removal, such as committing after
        // state is saved, are ignored.
        try {
            Fragment fragment = fragmentManager.findFragmentByTag(TAG);

            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commit();
            }
        } catch (Exception ignored) {

        }
    }

    public static boolean isShown(FragmentManager fragmentManager) {
        return fragmentManager.findFragmentByTag(TAG) != null;
    }

    public int getLayoutId() {
        return R.layout.dialog_wifi_setting;
    }
}
