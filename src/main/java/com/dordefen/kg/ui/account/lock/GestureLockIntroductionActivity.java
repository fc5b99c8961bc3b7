/*
 * Introduction shown before setting a gesture lock. Confirm saves the gesture_lock_intro flag and
 * opens GestureLockSettingActivity in SETUP mode; once the flag is set, later visits jump straight
 * to that setup screen. A RESULT_OK from setup is passed back to this screen's caller and closes
 * this screen.
 */
package com.dordefen.kg.ui.account.lock;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.config.KGPreference;
import com.dordefen.kg.databinding.ActivityLockIndexBinding;
import com.dordefen.kg.ui.base.BaseActivity;

public class GestureLockIntroductionActivity extends BaseActivity {
    /**
     * Holds the same value, 5, as GestureLockSettingActivity.REQUEST, but onActivityResult here
     * compares only against the latter.
     */
    public static final int REQUEST_CODE = 5;


    private ActivityLockIndexBinding binding;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GestureLockIntroductionActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_index;
    }

    @Override
    protected void initBinding(ViewDataBinding mViewDataBinding) {
        changeStatusBarColor(R.color.white);
        binding = (ActivityLockIndexBinding) mViewDataBinding;
        clicks(binding.toolbarKgBack).subscribe(v -> onBackPressed());
        clicks(binding.textViewConfirm).subscribe(po -> {
            // Saved before leaving, so the intro is skipped on later visits even if setup is
            // abandoned.
            KGPreference.put(getContext(), "gesture_lock_intro", true);
            GestureLockSettingActivity.start(this, GestureLockSettingActivity.Type.SETUP);
        });
        clicks(binding.textViewSkip).subscribe(v -> onBackPressed());

        // With the flag already set, setup opens at once over this screen, which stays below it
        // and shows again if setup is cancelled.
        if (KGPreference.readBoolean(getContext(), "gesture_lock_intro", false)) {
            GestureLockSettingActivity.start(this, GestureLockSettingActivity.Type.SETUP);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GestureLockSettingActivity.REQUEST) {
            // Results other than RESULT_OK leave this screen open.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

}
