/*
 * Re-checks the member's password before letting the caller continue. A confirm tap checks the
 * typed text's format, then compares it as typed with the passwordSH1 field of the user from
 * SSOUtils. Only a match sets RESULT_OK and finishes; a close tap finishes with no result set.
 */
package com.dordefen.kg.ui.account.lock;

import android.app.Activity;
import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivityGesturePasswordCheckBinding;
import com.dordefen.kg.entity.member.User;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.SSOUtils;

public class PasswordCheckActivity extends BaseActivity {

    private ActivityGesturePasswordCheckBinding binding;

    /**
     * Uses REQUEST_CODE (6); the overload below lets the caller choose the request code.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PasswordCheckActivity.class), REQUEST_CODE);
    }

    public static void start(Activity activity, int request) {
        activity.startActivityForResult(new Intent(activity, PasswordCheckActivity.class), request);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_password_check;
    }

    @Override
    protected void initBinding(ViewDataBinding viewDataBinding) {
        changeStatusBarColor(R.color.white);
        binding = (ActivityGesturePasswordCheckBinding) viewDataBinding;

        binding.kgClose.setOnClickListener((v) -> finish());

        binding.textViewConfirm.setOnClickListener(v -> {
            String password = binding.editTextPassword.getText().toString();

            //格式
            boolean matches = password.toLowerCase().matches("^(?=.*[0-9])(?=.*[a-z|A-Z])(?!.[^a-z0-9A-Z])[a-z0-9A-Z]{6,30}$");
            // After lowercasing, the text must be 6 to 30 letters or digits with at least one of
            // each, so "abc123" passes, while "abcdef" (no digit) and "ab12" (too short) get the
            // format error before any comparison.
            if (!matches) {
                binding.hud.showError(R.string.login_password_format);
                return;
            }

            User user = SSOUtils.getUser(getContext());
            // A missing stored user gets the same message as a wrong password.
            if (user == null || !password.equals(user.passwordSH1)) {
                binding.hud.showError(R.string.lock_password_vailed_failed);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    public static final int REQUEST_CODE = 6;
    public static final int Custom_REQUEST_CODE = 7;
}
