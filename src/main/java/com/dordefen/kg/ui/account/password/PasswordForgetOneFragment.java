/*
 * First step of password reset. It takes a phone number, validates it, and asks the server through
 * getIOVPassword to send a verification code. The number is prefilled from getParameter(), and the
 * edited value is written back before the request. Only a response whose isAuthSuccess() holds
 * opens the second reset step. The server's Sysmsg, when present, is shown in either case.
 */
package com.dordefen.kg.ui.account.password;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.FragmentPasswordForgotOneBinding;
import com.dordefen.kg.ui.account.AccountViewModel;
import com.dordefen.kg.ui.account.LoginParameter;
import com.dordefen.kg.ui.account.login.LoginActivity;
import com.dordefen.kg.ui.base.router.RouterFragment;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.ProgressUtil;
import com.dordefen.kg.view.hud.HUDMessage;

import timber.log.Timber;

public class PasswordForgetOneFragment extends RouterFragment<LoginParameter, LoginActivity> {

    private FragmentPasswordForgotOneBinding binding;

    public static PasswordForgetOneFragment newInstance() {
        Bundle args = new Bundle();
        PasswordForgetOneFragment fragment = new PasswordForgetOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initModelBinding(ViewDataBinding viewDataBinding) {
        binding = (FragmentPasswordForgotOneBinding) viewDataBinding;
        // Prefills the number held in the parameter; the user may edit it before continuing.
        binding.editTextPhone.setText(getParameter().phone);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The close icon acts like the back button.
        clicks(binding.imageViewClose).subscribe(v -> getActivity().onBackPressed());

        // check runs as a filter, so a click whose number fails validation is dropped and never
        // reaches the request.
        clicks(binding.textViewFinish).map(aVoid -> binding.editTextPhone.getText().toString()).filter(this::check).subscribe(phone -> {
            // Repeats the network test already made in check.
            if (!KGUtils.isNetworkAvailable(getActivity())) {
                showHUD(new HUDMessage(R.string.hud_network_error_retry));
                return;
            }

            // The request is built from getParameter(), so the typed number goes into it first.
            getParameter().phone = phone;
            kgssoClient.getIOVPassword(getParameter()).compose(bindToLifecycle()).compose(ProgressUtil.bindProgressing(this)).subscribe(checkAuthPhoneResponse -> {
                if (!TextUtils.isEmpty(checkAuthPhoneResponse.Sysmsg)) {
                    showHUD(new HUDMessage(checkAuthPhoneResponse.Sysmsg, !checkAuthPhoneResponse.isAuthSuccess()));
                }

                // Only a successful response moves on to step two. A failed response or a
                // thrown error keeps this screen.
                if (checkAuthPhoneResponse.isAuthSuccess()) {
                    open(AccountViewModel.AccountPresent.RESET_PASSWORD_2);
                }

            }, throwable -> {
                Timber.e(throwable);
                showHUD(new HUDMessage(R.string.hud_network_error_retry));
            });
        });
    }

    private boolean check(String phone) {
        // Rules are tested in order, and only the first failing one is reported.
        if (phone.isEmpty()) {
            showHUD(new HUDMessage(R.string.login_error_phone));
            return false;
        }

        // Mobile numbers have ten digits and start with "09".
        if (phone.length() != 10 || !(phone.charAt(0) == '0' && phone.charAt(1) == '9')) {
            // Example: "0912345678" passes; "912345678" fails on length and "0812345678" fails on
            // the prefix.
            showHUD(new HUDMessage(R.string.login_error_phone_format));
            return false;
        }

        // The network test comes last, so format errors are reported even when offline.
        if (!KGUtils.isNetworkAvailable(getContext())) {
            showHUD(new HUDMessage(R.string.hud_network_error_retry, true));
            return false;
        }

        return true;
    }

    @Override
    public void onProgressing() {
        super.onProgressing();

        // Locks the number and the finish button while the request runs; onProgressComplete
        // unlocks both.
        binding.editTextPhone.setEnabled(false);
        binding.textViewFinish.setEnabled(false);
    }

    @Override
    public void onProgressComplete() {
        super.onProgressComplete();

        binding.editTextPhone.setEnabled(true);
        binding.textViewFinish.setEnabled(true);
    }

    @Override
    public AccountViewModel.AccountPresent getCurrentPresent() {
        return AccountViewModel.AccountPresent.RESET_PASSWORD_1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_password_forgot_one;
    }
}
