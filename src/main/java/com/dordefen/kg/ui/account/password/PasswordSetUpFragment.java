/*
 * Password setup for users who have no password yet. The user must accept the policy checkbox and
 * enter a new password twice, and may open the member-use and privacy policies. Finish validates
 * through check, stores the password in getParameter(), and then calls changePassword followed by
 * login with the same parameter. Only the login response decides the result. Success attaches the
 * parameter to the stored member User, may open the gesture lock introduction, and finishes the
 * host activity.
 */
package com.dordefen.kg.ui.account.password;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.FragmentLoginSetupPasswordBinding;
import com.dordefen.kg.entity.member.User;
import com.dordefen.kg.ui.account.AccountViewModel;
import com.dordefen.kg.ui.account.LoginParameter;
import com.dordefen.kg.ui.account.lock.GestureLockIntroductionActivity;
import com.dordefen.kg.ui.account.login.LoginActivity;
import com.dordefen.kg.ui.account.policy.PolicyActivity;
import com.dordefen.kg.ui.base.router.RouterFragment;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.ProgressUtil;
import com.dordefen.kg.util.SSOUtils;
import com.dordefen.kg.view.hud.HUDMessage;

import timber.log.Timber;

public class PasswordSetUpFragment extends RouterFragment<LoginParameter, LoginActivity> {

    private FragmentLoginSetupPasswordBinding binding;

    public static PasswordSetUpFragment newInstance() {
        Bundle args = new Bundle();
        PasswordSetUpFragment fragment = new PasswordSetUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initModelBinding(ViewDataBinding viewDataBinding) {
        binding = (FragmentLoginSetupPasswordBinding) viewDataBinding;

        // Finish follows the checkbox. It starts disabled because setting the listener does not
        // fire it for the initial state.
        binding.checkboxPolicy.setOnCheckedChangeListener((compoundButton, b) -> binding.textViewFinish.setEnabled(b));
        binding.textViewFinish.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        clicks(binding.textViewUserPolicy).subscribe(aVoid -> PolicyActivity.start(getActivity(), PolicyActivity.Mode.MEMBER_USE));

        clicks(binding.textViewPrivacyPolicy).subscribe(aVoid -> PolicyActivity.start(getActivity(), PolicyActivity.Mode.MEMBER_PRIVACY));

        // check runs as a filter, so a click that fails any rule is dropped before the password is
        // stored.
        clicks(binding.textViewFinish).map(aVoid -> binding.editTextPassword.getText().toString()).filter(this::check).subscribe(newPassword -> {
            getParameter().newPassword = newPassword;
            // login runs after changePassword whatever that response says, so only the login
            // response reaches the subscriber.
            kgssoClient.changePassword(getParameter()).flatMap(baseResponse -> kgssoClient.login(getParameter())).compose(bindToLifecycle()).compose(ProgressUtil.bindProgressing(this))
                    .subscribe(baseResponse -> {
                        if (baseResponse.isSuccess()) {
                            // The gesture lock introduction starts only when
                            // SSOUtils.hasBleScooter is true; the host activity finishes in both
                            // cases.
                            if (SSOUtils.hasBleScooter(getContext())) {
                                GestureLockIntroductionActivity.start(getActivity());
                            }
                            User user = (User) SSOUtils.getMember(getActivity());
                            user.loginParameter = getParameter();
                            getActivity().finish();
                        } else {
                            showHUD(new HUDMessage(R.string.hud_network_error_retry));
                            // Re-enables finish after a failed login so the user can try again.
                            binding.textViewFinish.setEnabled(true);
                        }
                    }, throwable -> {
                        Timber.e(throwable);
                        binding.textViewFinish.setEnabled(true);
                        showHUD(new HUDMessage(R.string.hud_network_error_retry));
                    });
        });
    }

    private boolean check(String password) {
        final String passwordAgain = binding.editTextPasswordAgain.getText().toString();

        // Rules are tested in order: policy, empty, matching, format, then network. The first
        // failure shows its HUD.
        if (!binding.checkboxPolicy.isChecked()) {
            showHUD(new HUDMessage(R.string.login_policy_not_check, true));
            return false;
        }

        if (password.isEmpty() || passwordAgain.isEmpty()) {
            showHUD(new HUDMessage(R.string.login_password_empty, true));
            return false;
        }

        if (!password.equals(passwordAgain)) {
            showHUD(new HUDMessage(R.string.login_password_not_same, true));
            return false;
        }

        // 8 to 30 letters or digits, with at least one of each.
        if (!password.toLowerCase().matches("^(?=.*[0-9])(?=.*[a-z|A-Z])(?!.[^a-z0-9A-Z])[a-z0-9A-Z]{8,30}$")) {
            // Example: "pass1234" passes, "12345678" fails for lack of a letter, and "ab1" fails
            // for being under eight characters.
            showHUD(new HUDMessage(R.string.login_password_format, true));
            return false;
        }

        if (!KGUtils.isNetworkAvailable(getContext())) {
            showHUD(new HUDMessage(R.string.hud_network_error_retry, true));
            return false;
        }

        return true;
    }

    @Override
    public AccountViewModel.AccountPresent getCurrentPresent() {
        return AccountViewModel.AccountPresent.SETUP_PASSWORD;
    }

    @Override
    public void onProgressing() {
        super.onProgressing();

        // Locks every input while the request runs.
        binding.checkboxPolicy.setEnabled(false);
        binding.textViewFinish.setEnabled(false);
        binding.textViewPrivacyPolicy.setEnabled(false);
        binding.textViewUserPolicy.setEnabled(false);
        binding.editTextPassword.setEnabled(false);
        binding.editTextPasswordAgain.setEnabled(false);
    }

    @Override
    public void onProgressComplete() {
        super.onProgressComplete();

        binding.checkboxPolicy.setEnabled(true);
        // Finish comes back only if the policy is still accepted, which keeps the checkbox rule
        // set up in initModelBinding.
        binding.textViewFinish.setEnabled(binding.checkboxPolicy.isChecked());
        binding.textViewPrivacyPolicy.setEnabled(true);
        binding.textViewUserPolicy.setEnabled(true);
        binding.editTextPassword.setEnabled(true);
        binding.editTextPasswordAgain.setEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_setup_password;
    }
}
