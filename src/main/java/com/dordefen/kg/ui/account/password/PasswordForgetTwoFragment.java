/*
 * Second step of password reset. The user enters the received code and a new password twice, and
 * may ask for the code to be sent again. Finish validates the inputs, stores the code and password
 * in getParameter(), and calls changePassword. Only when that succeeds does it log in with the
 * same parameter. A successful login attaches the parameter to the stored member User and finishes
 * the host activity, while a failed change shows the server's Sysmsg.
 */
package com.dordefen.kg.ui.account.password;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.FragmentPasswordForgotTwoBinding;
import com.dordefen.kg.entity.member.User;
import com.dordefen.kg.ui.account.AccountViewModel;
import com.dordefen.kg.ui.account.LoginParameter;
import com.dordefen.kg.ui.account.login.LoginActivity;
import com.dordefen.kg.ui.base.router.RouterFragment;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.ProgressUtil;
import com.dordefen.kg.util.SSOUtils;
import com.dordefen.kg.view.hud.HUDMessage;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Single;

import timber.log.Timber;

public class PasswordForgetTwoFragment extends RouterFragment<LoginParameter, LoginActivity> {

    private FragmentPasswordForgotTwoBinding binding;

    public static PasswordForgetTwoFragment newInstance() {
        Bundle args = new Bundle();
        PasswordForgetTwoFragment fragment = new PasswordForgetTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initModelBinding(ViewDataBinding viewDataBinding) {
        binding = (FragmentPasswordForgotTwoBinding) viewDataBinding;
    }

    @Override
    public void onResume() {
        super.onResume();

        clicks(binding.textViewSendAgain).subscribe(aVoid -> {
            if (!KGUtils.isNetworkAvailable(getActivity())) {
                showHUD(new HUDMessage(R.string.hud_network_error_retry));
                return;
            }

            // Resends using the parameter as it stands. Only the server's Sysmsg is shown, and the
            // screen does not change.
            kgssoClient.getIOVPassword(getParameter()).compose(bindToLifecycle()).compose(ProgressUtil.bindProgressing(this)).subscribe(checkAuthPhoneResponse -> {
                if (!TextUtils.isEmpty(checkAuthPhoneResponse.Sysmsg)) {
                    showHUD(new HUDMessage(checkAuthPhoneResponse.Sysmsg, !checkAuthPhoneResponse.isAuthSuccess()));
                }

            }, throwable -> {
                Timber.e(throwable);
                showHUD(new HUDMessage(R.string.hud_network_error_retry));
            });

        });

        clicks(binding.textViewFinish).subscribe(aVoid -> {
            final String sns = binding.editTextSns.getText().toString();
            final String password = binding.editTextPassword.getText().toString();
            final String passwordAgain = binding.editTextPasswordAgain.getText().toString();

            // Checks run in order: network, code, empty passwords, matching passwords, then
            // format. The first failure shows its HUD and stops.
            if (!KGUtils.isNetworkAvailable(getActivity())) {
                showHUD(new HUDMessage(R.string.hud_network_error_retry));
                return;
            }

            if (sns.isEmpty()) {
                showHUD(new HUDMessage(R.string.login_sns_hint));
                return;
            }

            if (password.isEmpty() || passwordAgain.isEmpty()) {
                showHUD(new HUDMessage(R.string.login_password_empty));
                return;
            }

            if (!password.equals(passwordAgain)) {
                showHUD(new HUDMessage(R.string.login_password_not_same));
                return;
            }

            // 8 to 30 letters or digits, with at least one of each.
            if (!password.toLowerCase().matches("^(?=.*[0-9])(?=.*[a-z|A-Z])(?!.[^a-z0-9A-Z])[a-z0-9A-Z]{8,30}$")) {
                // Lowercasing first means case never affects the result. Example: "Abc12345" is
                // tested as "abc12345" and passes, while "abcdefgh" fails for lack of a digit.
                showHUD(new HUDMessage(R.string.login_password_format));
                return;
            }

            // Both changePassword and the login after it read these values from the parameter.
            getParameter().authCode = sns;
            getParameter().newPassword = password;
            // The lifecycle and progress transformers sit after flatMap, so they wrap both
            // changePassword and the login request that follows it. The chain ends with the view,
            // not at a pause, so a login after a changed password is not cut off.
            kgssoClient.changePassword(getParameter()).flatMap(baseResponse -> {
                if (baseResponse.isSuccess()) {
                    return kgssoClient.login(getParameter());
                } else {
                    // A failed change skips login and passes its own response on, so the
                    // subscriber below shows its Sysmsg.
                    return Single.just(baseResponse);
                }
            }).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).compose(ProgressUtil.bindProgressing(this)).subscribe(baseResponse -> {
                // A null response falls back to a generic network message. A thrown error from
                // either request goes to the error handler instead.
                if (baseResponse != null && baseResponse.isSuccess()) {
                    User user = (User) SSOUtils.getMember(getActivity());
                    user.loginParameter = (LoginParameter) getParameter();
                    getActivity().finish();
                } else {
                    String message = baseResponse != null ? baseResponse.Sysmsg : getString(R.string.hud_network_error);
                    showHUD(new HUDMessage(message));
                }
            }, throwable -> {
                showHUD(new HUDMessage(R.string.hud_network_error));
                Timber.e(throwable);
            });
        });
    }

    @Override
    public void onProgressing() {
        super.onProgressing();

        // Disables every input and both buttons while a request runs; onProgressComplete
        // re-enables them all.
        binding.textViewSendAgain.setEnabled(false);
        binding.textViewFinish.setEnabled(false);
        binding.editTextPassword.setEnabled(false);
        binding.editTextPasswordAgain.setEnabled(false);
        binding.editTextSns.setEnabled(false);
    }

    @Override
    public void onProgressComplete() {
        super.onProgressComplete();

        binding.textViewSendAgain.setEnabled(true);
        binding.textViewFinish.setEnabled(true);
        binding.editTextPassword.setEnabled(true);
        binding.editTextPasswordAgain.setEnabled(true);
        binding.editTextSns.setEnabled(true);
    }

    @Override
    public AccountViewModel.AccountPresent getCurrentPresent() {
        return AccountViewModel.AccountPresent.RESET_PASSWORD_2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_password_forgot_two;
    }
}
