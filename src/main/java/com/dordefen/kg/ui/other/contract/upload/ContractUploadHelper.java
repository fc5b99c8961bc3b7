package com.dordefen.kg.ui.other.contract.upload;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dordefen.kg.R;
import com.dordefen.kg.network.entity.payment.KmChargeInfo;
import com.dordefen.kg.view.dialog.CommonDialogUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The odometer upload flow's rules: a photo may be uploaded on the days of the month that the
 * per-kilometre tariff names, once a month. The contract screen keeps the rule of the scooter it
 * shows.
 */
public class ContractUploadHelper {
    private static final String PREFERENCE = "CONTRACT_UPLOAD";
    private static final String KEY_RULE = "RULE";
    private static final Gson gson = new Gson();

    public static void saveUploadRule(Context context, KmChargeInfo info) {
        preferences(context).edit().putString(KEY_RULE, info == null ? null : gson.toJson(info)).apply();
    }

    public static boolean isUploadButtonEnable(Context context) {
        String json = preferences(context).getString(KEY_RULE, null);
        if (json == null) {
            return false;
        }
        KmChargeInfo rule = gson.fromJson(json, KmChargeInfo.class);
        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DAY_OF_MONTH);
        String thisMonth = new SimpleDateFormat("yyyy/MM", Locale.US).format(new Date());
        return day >= rule.UploadFromDay && day <= rule.UploadToDay && !rule.LastUploadTime.startsWith(thisMonth);
    }

    /** Asks whether to leave the upload flow; yes closes the screen. */
    public static void showCloseDialog(Activity activity) {
        CommonDialogUtils.yesNoDialogChooseSource(activity, 0, R.string.contract_upload_close_message,
                        R.string.confirm, R.string.cancel, false)
                .subscribe(leave -> {
                    if (leave) {
                        activity.finish();
                    }
                }, throwable -> { });
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
    }
}
