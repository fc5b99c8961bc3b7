package com.dordefen.kg;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.databinding.ActitiyNotifyDetailBindingImpl;
import com.dordefen.kg.databinding.ActivityChargeBindingImpl;
import com.dordefen.kg.databinding.ActivityContractUploadTutorialBindingImpl;
import com.dordefen.kg.databinding.ActivityLockSettingBindingImpl;
import com.dordefen.kg.databinding.ActivityMapSearchBindingImpl;
import com.dordefen.kg.databinding.ActivityNotifyCollectionBindingImpl;
import com.dordefen.kg.databinding.ActivitySettingAudioPickupListBindingImpl;
import com.dordefen.kg.databinding.ActivityValidGestureLockBindingImpl;
import com.dordefen.kg.databinding.AdapterAccidentItemBindingImpl;
import com.dordefen.kg.databinding.AdapterContractListItemBindingImpl;
import com.dordefen.kg.databinding.AdapterSoundPickupItemBindingImpl;
import com.dordefen.kg.databinding.DialogBuyConfirmBindingImpl;
import com.dordefen.kg.databinding.DialogContractUploadFailBindingImpl;
import com.dordefen.kg.databinding.DialogContractUploadSuccessBindingImpl;
import com.dordefen.kg.databinding.DialogCustomDatePickerBindingImpl;
import com.dordefen.kg.databinding.DialogEditContractBindingImpl;
import com.dordefen.kg.databinding.DialogFindCompassBindingImpl;
import com.dordefen.kg.databinding.DialogFindInfoBindingImpl;
import com.dordefen.kg.databinding.DialogOtaUpdateBindingImpl;
import com.dordefen.kg.databinding.DialogWifiSettingBindingImpl;
import com.dordefen.kg.databinding.FragmentBindBeforeBindingImpl;
import com.dordefen.kg.databinding.FragmentBindEzTutorial1BindingImpl;
import com.dordefen.kg.databinding.FragmentBindEzTutorial2BindingImpl;
import com.dordefen.kg.databinding.FragmentBindFailedEz2BindingImpl;
import com.dordefen.kg.databinding.FragmentBindUnbindBindingImpl;
import com.dordefen.kg.databinding.FragmentBindingBindingImpl;
import com.dordefen.kg.databinding.FragmentPasswordForgotOneBindingImpl;
import com.dordefen.kg.databinding.FragmentPasswordForgotTwoBindingImpl;
import com.dordefen.kg.databinding.LayoutLoginPasswordBindingImpl;
import com.dordefen.kg.databinding.LayoutLoginPhoneBindingImpl;
import com.dordefen.kg.databinding.ListChargeHistoryItemBindingImpl;
import com.dordefen.kg.databinding.ListContractHistoryItemBindingImpl;
import com.dordefen.kg.databinding.ViewOthersButtonBindingImpl;
import com.dordefen.kg.databinding.ViewOthersVersionItemBindingImpl;
import com.dordefen.kg.databinding.ViewSettingItemBindingImpl;
import com.dordefen.kg.databinding.ViewSettingSwitchItemBindingImpl;
import com.dordefen.kg.databinding.ViewSettingUnitItemBindingImpl;
import com.dordefen.kg.databinding.ViewSoundStyleRowBindingImpl;
import com.dordefen.kg.databinding.ViewTableStyleRowBindingImpl;
import com.dordefen.kg.databinding.ViewTimeSlideupBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Maps each binding layout to its binding class, checking the root tag "layout/<name>_0". */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

    private static final SparseArray<String> BR_NAMES = new SparseArray<>();

    static {
        BR_NAMES.put(BR._all, "_all");
        BR_NAMES.put(BR.hasWarn, "hasWarn");
        BR_NAMES.put(BR.status, "status");
        BR_NAMES.put(BR.title, "title");
        BR_NAMES.put(BR.units, "units");
        BR_NAMES.put(BR.value, "value");
        BR_NAMES.put(BR.viewModel, "viewModel");
    }

    private static void checkTag(Object tag, String layout) {
        if (!("layout/" + layout + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + tag);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (layoutId) {
            case R.layout.actitiy_notify_detail:
                checkTag(tag, "actitiy_notify_detail");
                return new ActitiyNotifyDetailBindingImpl(component, view);
            case R.layout.activity_charge:
                checkTag(tag, "activity_charge");
                return new ActivityChargeBindingImpl(component, view);
            case R.layout.activity_contract_upload_tutorial:
                checkTag(tag, "activity_contract_upload_tutorial");
                return new ActivityContractUploadTutorialBindingImpl(component, view);
            case R.layout.activity_lock_setting:
                checkTag(tag, "activity_lock_setting");
                return new ActivityLockSettingBindingImpl(component, view);
            case R.layout.activity_map_search:
                checkTag(tag, "activity_map_search");
                return new ActivityMapSearchBindingImpl(component, view);
            case R.layout.activity_notify_collection:
                checkTag(tag, "activity_notify_collection");
                return new ActivityNotifyCollectionBindingImpl(component, view);
            case R.layout.activity_setting_audio_pickup_list:
                checkTag(tag, "activity_setting_audio_pickup_list");
                return new ActivitySettingAudioPickupListBindingImpl(component, view);
            case R.layout.activity_valid_gesture_lock:
                checkTag(tag, "activity_valid_gesture_lock");
                return new ActivityValidGestureLockBindingImpl(component, view);
            case R.layout.adapter_accident_item:
                checkTag(tag, "adapter_accident_item");
                return new AdapterAccidentItemBindingImpl(component, view);
            case R.layout.adapter_contract_list_item:
                checkTag(tag, "adapter_contract_list_item");
                return new AdapterContractListItemBindingImpl(component, view);
            case R.layout.adapter_sound_pickup_item:
                checkTag(tag, "adapter_sound_pickup_item");
                return new AdapterSoundPickupItemBindingImpl(component, view);
            case R.layout.dialog_buy_confirm:
                checkTag(tag, "dialog_buy_confirm");
                return new DialogBuyConfirmBindingImpl(component, view);
            case R.layout.dialog_contract_upload_fail:
                checkTag(tag, "dialog_contract_upload_fail");
                return new DialogContractUploadFailBindingImpl(component, view);
            case R.layout.dialog_contract_upload_success:
                checkTag(tag, "dialog_contract_upload_success");
                return new DialogContractUploadSuccessBindingImpl(component, view);
            case R.layout.dialog_custom_date_picker:
                checkTag(tag, "dialog_custom_date_picker");
                return new DialogCustomDatePickerBindingImpl(component, view);
            case R.layout.dialog_edit_contract:
                checkTag(tag, "dialog_edit_contract");
                return new DialogEditContractBindingImpl(component, view);
            case R.layout.dialog_find_compass:
                checkTag(tag, "dialog_find_compass");
                return new DialogFindCompassBindingImpl(component, view);
            case R.layout.dialog_find_info:
                checkTag(tag, "dialog_find_info");
                return new DialogFindInfoBindingImpl(component, view);
            case R.layout.dialog_ota_update:
                checkTag(tag, "dialog_ota_update");
                return new DialogOtaUpdateBindingImpl(component, view);
            case R.layout.dialog_wifi_setting:
                checkTag(tag, "dialog_wifi_setting");
                return new DialogWifiSettingBindingImpl(component, view);
            case R.layout.fragment_bind_before:
                checkTag(tag, "fragment_bind_before");
                return new FragmentBindBeforeBindingImpl(component, view);
            case R.layout.fragment_bind_ez_tutorial_1:
                checkTag(tag, "fragment_bind_ez_tutorial_1");
                return new FragmentBindEzTutorial1BindingImpl(component, view);
            case R.layout.fragment_bind_ez_tutorial_2:
                checkTag(tag, "fragment_bind_ez_tutorial_2");
                return new FragmentBindEzTutorial2BindingImpl(component, view);
            case R.layout.fragment_bind_failed_ez2:
                checkTag(tag, "fragment_bind_failed_ez2");
                return new FragmentBindFailedEz2BindingImpl(component, view);
            case R.layout.fragment_bind_unbind:
                checkTag(tag, "fragment_bind_unbind");
                return new FragmentBindUnbindBindingImpl(component, view);
            case R.layout.fragment_binding:
                checkTag(tag, "fragment_binding");
                return new FragmentBindingBindingImpl(component, view);
            case R.layout.fragment_password_forgot_one:
                checkTag(tag, "fragment_password_forgot_one");
                return new FragmentPasswordForgotOneBindingImpl(component, view);
            case R.layout.fragment_password_forgot_two:
                checkTag(tag, "fragment_password_forgot_two");
                return new FragmentPasswordForgotTwoBindingImpl(component, view);
            case R.layout.layout_login_password:
                checkTag(tag, "layout_login_password");
                return new LayoutLoginPasswordBindingImpl(component, view);
            case R.layout.layout_login_phone:
                checkTag(tag, "layout_login_phone");
                return new LayoutLoginPhoneBindingImpl(component, view);
            case R.layout.list_charge_history_item:
                checkTag(tag, "list_charge_history_item");
                return new ListChargeHistoryItemBindingImpl(component, view);
            case R.layout.list_contract_history_item:
                checkTag(tag, "list_contract_history_item");
                return new ListContractHistoryItemBindingImpl(component, view);
            case R.layout.view_others_button:
                checkTag(tag, "view_others_button");
                return new ViewOthersButtonBindingImpl(component, view);
            case R.layout.view_others_version_item:
                checkTag(tag, "view_others_version_item");
                return new ViewOthersVersionItemBindingImpl(component, view);
            case R.layout.view_setting_item:
                checkTag(tag, "view_setting_item");
                return new ViewSettingItemBindingImpl(component, view);
            case R.layout.view_setting_switch_item:
                checkTag(tag, "view_setting_switch_item");
                return new ViewSettingSwitchItemBindingImpl(component, view);
            case R.layout.view_setting_unit_item:
                checkTag(tag, "view_setting_unit_item");
                return new ViewSettingUnitItemBindingImpl(component, view);
            case R.layout.view_sound_style_row:
                checkTag(tag, "view_sound_style_row");
                return new ViewSoundStyleRowBindingImpl(component, view);
            case R.layout.view_table_style_row:
                checkTag(tag, "view_table_style_row");
                return new ViewTableStyleRowBindingImpl(component, view);
            case R.layout.view_time_slideup:
                checkTag(tag, "view_time_slideup");
                return new ViewTimeSlideupBindingImpl(component, view);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BR_NAMES.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
