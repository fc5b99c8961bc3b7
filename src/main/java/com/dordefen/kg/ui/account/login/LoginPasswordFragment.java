/*
 * Takes the account password after the phone page and signs in. A confirm tap reads the field, and
 * check rejects empty, badly formed or offline input with a HUD message. login then puts the
 * password in the shared login parameter and calls kgssoClient.login. Success stores the parameter
 * and returned token on the User and finishes the host activity. A 400 reply counts as a wrong
 * password and, from the fifth one on, also shows a dialog whose call button runs callAdmin.
 */
package com.dordefen.kg.ui.account.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;

import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.LayoutLoginPasswordBinding;
import com.dordefen.kg.entity.member.User;
import com.dordefen.kg.ui.account.AccountViewModel;
import com.dordefen.kg.ui.account.LoginParameter;
import com.dordefen.kg.ui.base.router.RouterFragment;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.SSOUtils;
import com.dordefen.kg.view.hud.HUDMessage;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class LoginPasswordFragment extends RouterFragment<LoginParameter, LoginActivity> {

    public static LoginPasswordFragment newInstance() {
        Bundle args = new Bundle();
        LoginPasswordFragment fragment = new LoginPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private LayoutLoginPasswordBinding binding;

    /**
     * Created for this fragment in initModelBinding; used only by callAdmin to request CALL_PHONE.
     */
    private RxPermissions rxPermissions;

    @Override
    protected void initModelBinding(ViewDataBinding viewDataBinding) {
        rxPermissions = new RxPermissions(this);
        binding = (LayoutLoginPasswordBinding) viewDataBinding;
        binding.parent.requestFocus();
    }

    /**
     * Counts 400 replies for this fragment instance only; it is not saved, so each new instance
     * made by presentPage starts at zero.
     */
    private int errorCount = 0;

    /**
     * True while the password is shown as plain text; starts hidden.
     */
    private boolean showPassword = false;

    @Override
    public void onResume() {
        super.onResume();
        clicks(binding.textviewForgot).subscribe(unit -> {
            open(AccountViewModel.AccountPresent.RESET_PASSWORD_1);
        });

        clicks(binding.imageViewPassword).subscribe(unit -> {
            // Both branches reset the cursor to the end, so typing continues after the existing
            // text once the input type changes.
            this.showPassword = !this.showPassword;
            if (this.showPassword) {
                binding.imageViewPassword.setImageResource(R.drawable.ic_show_pw);
                binding.editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                binding.editTextPassword.setSelection(binding.editTextPassword.getText().length());
            } else {
                binding.imageViewPassword.setImageResource(R.drawable.ic_hide_pw);
                binding.editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                binding.editTextPassword.setSelection(binding.editTextPassword.getText().length());
            }
        });

        // Errors in this chain are logged and shown as the generic API error.
        clicks(binding.textviewConfirm)
                .map(unit -> binding.editTextPassword.getText().toString())
                .filter(this::check)
                .subscribe(this::login, e -> {
                    Timber.e(e);
                    showHUD(new HUDMessage(R.string.hud_api_unknown_error, true));
                });
    }

    private void callAdmin() {
        // When CALL_PHONE is granted, the call starts and Single.never ends that branch with no
        // emission. When denied, yesNoDialogChooseSource shows the permission message, and only a
        // true result passes the filter to open this app's page in system settings.
        rxPermissions
                .request(Manifest.permission.CALL_PHONE)
                .flatMapSingle(granted -> {
                    if (granted) {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(PHONE_PREFIX + CMC_PHONE)));
                        return Single.never();
                    } else {
                        String message = getString(R.string.permission_phone);
                        return yesNoDialogChooseSource(
                                "", message, getString(R.string.permission_setup), getString(R.string.cancel), false);
                    }
                })
                .filter(granted -> granted)
                .subscribe(
                        yes -> {
                            Intent intent = new Intent(
                                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        });
    }

    /**
     * Checks empty, then format, then network, showing one message for the first failure. The
     * format rule is the same as in PasswordCheckActivity, so "pass12" passes and "password" fails
     * for lacking a digit.
     */
    private boolean check(String password) {
        if (password.isEmpty()) {
            showHUD(new HUDMessage(R.string.login_password_empty, true));
            return false;
        } else {
            boolean matches = password.toLowerCase().matches("^(?=.*[0-9])(?=.*[a-z|A-Z])(?!.[^a-z0-9A-Z])[a-z0-9A-Z]{6,30}$");
            if (!matches) {
                showHUD(new HUDMessage(R.string.login_password_format, true));
                return false;
            } else {
                if (!KGUtils.isNetworkAvailable(getActivity())) {
                    showHUD(new HUDMessage(R.string.hud_network_error_retry, true));
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    private void login(String password) {
        getParameter().newPassword = password; // 決定原密碼
        // Progress starts on subscribe but ends only on error or dispose. A normal reply does not
        // end it, so the failure branch calls onProgressComplete itself, while success finishes
        // the activity.
        kgssoClient.login(getParameter())
                .compose(bindToLifecycle())
                .compose(single -> single
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> onProgressing())
                        .doOnError(throwable -> onProgressComplete())
                        .doOnDispose(() -> onProgressComplete())
                )
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                User user = (User) SSOUtils.getMember(getActivity());
                                // The shared parameter and the token from response.data go onto
                                // the member object from SSOUtils before the login screen closes.
                                user.loginParameter = getParameter();
                                user.token = response.data;
                                getActivity().finish();
                            } else {
                                onProgressComplete();
                                // Only Syscode 400 counts as a wrong password; other failures show
                                // the generic error and leave errorCount unchanged.
                                if (response.Syscode == 400) {
                                    errorCount++;
                                    // Checked largest first: the fifth 400 shows the over-five
                                    // dialog, and the sixth and later show the over-six dialog.
                                    // Each also gets the wrong-password HUD below, while the first
                                    // four get only the HUD.
                                    if (errorCount > 5) {
                                        new AlertDialog
                                                .Builder(getActivity(), R.style.AlertDialogCustom)
                                                .setTitle(R.string.dialog_password_over_six_title)
                                                .setMessage(R.string.dialog_password_over_six)
                                                .setPositiveButton(R.string.call, (dialog, which) -> {
                                                    callAdmin();
                                                    dialog.dismiss();
                                                })
                                                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                                                .show();
                                    } else if (errorCount > 4) {
                                        new AlertDialog
                                                .Builder(getActivity(), R.style.AlertDialogCustom)
                                                .setTitle(R.string.dialog_password_over_five_title)
                                                .setMessage(R.string.dialog_password_over_five)
                                                .setPositiveButton(R.string.call, (dialog, which) -> {
                                                    callAdmin();
                                                    dialog.dismiss();
                                                })
                                                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                                                .show();
                                    }
                                    showHUD(new HUDMessage(R.string.login_password_wrong, true));
                                } else {
                                    showHUD(new HUDMessage(R.string.hud_api_unknown_error, true));
                                }
                            }
                        },
                        e -> {
                            // Request errors end progress through doOnError and show the generic
                            // API error.
                            Timber.e(e, "login error");
                            showHUD(new HUDMessage(R.string.hud_api_unknown_error, true));
                        }
                );
    }

    @Override
    public void onProgressing() {
        super.onProgressing();
        // Inputs stay disabled until onProgressComplete, blocking a second login while one is
        // pending.
        binding.textviewConfirm.setEnabled(false);
        binding.editTextPassword.setEnabled(false);
    }

    @Override
    public void onProgressComplete() {
        super.onProgressComplete();
        binding.textviewConfirm.setEnabled(true);
        binding.editTextPassword.setEnabled(true);
    }

    @Override
    public void onDestroyView() {
        // Released with the view, since onResume and the progress hooks use binding only while it
        // exists.
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public AccountViewModel.AccountPresent getCurrentPresent() {
        // Tells the router base class this page is MAIN_PASSWORD.
        return AccountViewModel.AccountPresent.MAIN_PASSWORD;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_login_password;
    }

    /**
     * Joined with CMC_PHONE to build the ACTION_CALL URI in callAdmin.
     */
    private static final String PHONE_PREFIX = "tel:";

    /**
     * Number callAdmin dials once CALL_PHONE is granted.
     */
    private static final String CMC_PHONE = "0800-000-000";
}
