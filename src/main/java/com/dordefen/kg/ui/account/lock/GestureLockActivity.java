/*
 * Asks the user to draw the saved unlock pattern and answers the caller with RESULT_OK on a match
 * or RESULT_CANCELED on back. The drawn cells are hashed by PatternUtils.patternToSha1String and
 * compared with the string SSOUtils returns; a mismatch shows the Wrong display. The user can
 * instead open PasswordCheckActivity, and a RESULT_OK from it counts as success too. Callers use
 * start, which launches with REQUEST_CODE, and read the outcome in their onActivityResult.
 */
package com.dordefen.kg.ui.account.lock;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivityValidGestureLockBinding;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.SSOUtils;

import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

public class GestureLockActivity extends BaseActivity {

    public static final int REQUEST_CODE = 7;

    private ActivityValidGestureLockBinding binding;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GestureLockActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @SuppressWarnings("unused")
    public static Intent newInstance(Fragment fragment) {
        return new Intent(fragment.requireContext(), GestureLockActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_valid_gesture_lock;
    }

    private void confirmGesturePassword() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void initBinding(ViewDataBinding mViewDataBinding) {
        binding = (ActivityValidGestureLockBinding) mViewDataBinding;
        // Switches to password entry; its result comes back in onActivityResult below.
        clicks(binding.textViewUsePassword).subscribe(v -> PasswordCheckActivity.start(GestureLockActivity.this));
        clicks(binding.toolbarKgBack).subscribe(v -> onBackPressed());
        binding.patternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {

            }

            @Override
            public void onPatternCleared() {

            }

            @Override
            public void onPatternCellAdded(List<PatternView.Cell> pattern) {

            }

            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                String gesturePassword = SSOUtils.getGestureLockPassword(GestureLockActivity.this);
                // The comparison is between hashes, so the stored value must come from the same
                // patternToSha1String used at setup.
                if (TextUtils.equals(PatternUtils.patternToSha1String(pattern), gesturePassword)) {
                    confirmGesturePassword();
                } else {
                    binding.patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6: 密碼驗證頁面的 request code
        if (requestCode == 6 && resultCode == RESULT_OK) {
            confirmGesturePassword();
        }
    }


}
