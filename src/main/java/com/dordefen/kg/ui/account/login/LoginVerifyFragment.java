/*
 * Second step of phone login. It shows the masked number, requests a verification code when the
 * view is bound and again on each retry, and then checks the code the user types. The typed code
 * is stored in getParameter() as authCode and sent with getAndCheckPhoneAuthCode. A Syscode of 200
 * either logs in, when the parameter says a password is already set, or opens the password setup
 * screen. A successful login attaches the parameter to the stored member User and finishes the
 * host activity.
 */
package com.dordefen.kg.ui.account.login;

import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.FragmentLoginVerifyBinding;
import com.dordefen.kg.entity.member.User;
import com.dordefen.kg.ui.account.AccountViewModel;
import com.dordefen.kg.ui.account.LoginParameter;
import com.dordefen.kg.ui.base.router.RouterFragment;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.ProgressUtil;
import com.dordefen.kg.util.SSOUtils;
import com.dordefen.kg.view.hud.HUDMessage;

import timber.log.Timber;

public class LoginVerifyFragment extends RouterFragment<LoginParameter, LoginActivity> {

    private FragmentLoginVerifyBinding binding;

    public static LoginVerifyFragment newInstance() {
        return new LoginVerifyFragment();
    }

    @Override
    protected void initModelBinding(ViewDataBinding viewDataBinding) {
        binding = (FragmentLoginVerifyBinding) viewDataBinding;
        binding.getRoot().requestFocus();

        binding.textViewRetry.callOnClick();
        binding.textViewPhone.setText(getMaskPhone(getParameter().phone));
        getIOVMsg();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered in onResume, after the binding exists. An empty code is rejected with a hint
        // before any request is sent.
        clicks(binding.textViewConfirm).subscribe(aVoid -> {
            String sns = binding.editTextSns.getText().toString();
            if (sns.isEmpty()) {
                showHUD(new HUDMessage(R.string.login_sns_hint, true));
                return;
            }

            // The code travels inside the parameter object, so it must be set before
            // getAndCheckPhoneAuthCode reads it.
            getParameter().authCode = sns;
            kgssoClient.getAndCheckPhoneAuthCode(getParameter()).compose(bindToLifecycle()).compose(ProgressUtil.bindProgressing(this))
                    .subscribe(checkAuthPhoneResponse -> {
                        // Only Syscode 200 counts as a correct code. Any other code and any thrown
                        // error both show the wrong-code HUD.
                        if (checkAuthPhoneResponse.Syscode == 200) {
                            // With a password already set the user is logged in at once; otherwise
                            // the password setup screen opens next.
                            if (getParameter().hasPasswordSet) {
                                login();
                            } else {
                                open(AccountViewModel.AccountPresent.SETUP_PASSWORD);
                            }
                        } else {
                            showHUD(new HUDMessage(R.string.login_sns_wrong, true));
                        }

                    }, throwable -> showHUD(new HUDMessage(R.string.login_sns_wrong, true)));

        });

        clicks(binding.textViewRetry).subscribe(aVoid -> {
            // Without a network the retry is refused before any request is made, so no progress
            // state is entered.
            if (!KGUtils.isNetworkAvailable(getActivity())) {
                showHUD(new HUDMessage(R.string.hud_network_error_retry, true));
                return;
            }
            getIOVMsg();
        });
    }

    private void login() {
        if (!KGUtils.isNetworkAvailable(getContext())) {
            showHUD(new HUDMessage(R.string.hud_network_error_retry, true));
            return;
        }

        kgssoClient.login(getParameter()).compose(bindToLifecycle()).compose(ProgressUtil.bindProgressing(this)).subscribe(baseResponse -> {
            if (baseResponse.isSuccess()) {
                // After a successful login, the member from SSOUtils is cast to User and keeps
                // this parameter. Finishing the activity then leaves the login flow.
                User user = (User) SSOUtils.getMember(getActivity());
                user.loginParameter = getParameter();
                getActivity().finish();
            } else {
                showHUD(new HUDMessage(R.string.hud_api_unknown_error, true));
            }
        }, throwable -> showHUD(new HUDMessage(R.string.hud_api_unknown_error, true)));
    }

    // Formats the first seven digits as "dddd-ddd" and masks the rest.
    private String getMaskPhone(String phone) {
        char[] phoneChars = phone.toCharArray();
        // Needs at least seven characters, or the indexing throws. The tail is always written as
        // "-xxx", whatever its length. Example: "0912345678" becomes "0912-345-xxx".
        return "" + phoneChars[0] + phoneChars[1] + phoneChars[2] + phoneChars[3] + "-" + phoneChars[4] + phoneChars[5] + phoneChars[6] + "-xxx";
    }

    private void getIOVMsg() {
        kgssoClient.getAndCheckPhoneAuthCode(getParameter()).compose(bindToLifecycle()).compose(ProgressUtil.bindProgressing(this))
                .subscribe(checkAuthPhoneResponse -> {
                    // The server's Sysmsg is shown only when it is non-empty, flagged by
                    // !isAuthSuccess(). A thrown error is logged and reported as a network
                    // problem.
                    if (!TextUtils.isEmpty(checkAuthPhoneResponse.Sysmsg)) {
                        showHUD(new HUDMessage(checkAuthPhoneResponse.Sysmsg, !checkAuthPhoneResponse.isAuthSuccess()));
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    showHUD(new HUDMessage(R.string.hud_network_error_retry));
                });
    }

    @Override
    public void onProgressing() {
        super.onProgressing();

        // Disables confirm, retry and the code field while a request runs; onProgressComplete
        // re-enables all three.
        binding.textViewConfirm.setEnabled(false);
        binding.textViewRetry.setEnabled(false);
        binding.editTextSns.setEnabled(false);
    }

    @Override
    public void onProgressComplete() {
        super.onProgressComplete();

        binding.textViewConfirm.setEnabled(true);
        binding.textViewRetry.setEnabled(true);
        binding.editTextSns.setEnabled(true);
    }

    @Override
    public AccountViewModel.AccountPresent getCurrentPresent() {
        return AccountViewModel.AccountPresent.PHONE_VERITY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_verify;
    }
}
