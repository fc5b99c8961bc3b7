/*
 * Collects a phone number and picks the next login page from the server's account check. A confirm
 * tap reads the field, and verityPhone drops bad input after showing a HUD message. confirm then
 * sends the number through kgssoClient.iovCheck while the field and button are disabled.
 * handleIOVResponse stores the returned phone in the shared login parameter and opens the
 * verification or password page, or shows a dialog when neither applies.
 */
package com.dordefen.kg.ui.account.login;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.LayoutLoginPhoneBinding;
import com.dordefen.kg.entity.iovcheck.IOVCheckResponse;
import com.dordefen.kg.ui.account.AccountViewModel;
import com.dordefen.kg.ui.account.LoginParameter;
import com.dordefen.kg.ui.base.router.RouterFragment;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.ProgressUtil;
import com.dordefen.kg.view.dialog.CommonDialogUtils;
import com.dordefen.kg.view.hud.HUDMessage;

import timber.log.Timber;

public class LoginMainFragment extends RouterFragment<LoginParameter, LoginActivity> {

    public static LoginMainFragment newInstance() {
        Bundle args = new Bundle();
        LoginMainFragment fragment = new LoginMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private LayoutLoginPhoneBinding binding;

    @Override
    protected void initModelBinding(ViewDataBinding viewDataBinding) {
        binding = (LayoutLoginPhoneBinding) viewDataBinding;
        // Moves focus to the container so the phone field is not focused when the page opens.
        binding.parent.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached on each resume; errors in the chain are only logged.
        clicks(binding.textViewConfirm)
                .map(unit -> binding.editTextPhone.getText().toString())
                .filter(this::verityPhone)
                .subscribe(this::confirm, e -> Timber.e(e));
    }

    /**
     * Accepts only 10 characters starting with "09", such as "0912345678", and only while the
     * network is up. "912345678" gets the format error, and an empty field gets its own message.
     */
    private boolean verityPhone(String phone) {
        if (phone.isEmpty()) {
            showHUD(new HUDMessage(R.string.login_error_phone, true));
            return false;
        } else {
            if (phone.length() == 10 && phone.charAt(0) == '0' && phone.charAt(1) == '9') {
                if (!KGUtils.isNetworkAvailable(getContext())) {
                    showHUD(new HUDMessage(R.string.hud_network_error_retry, true));
                    return false;
                } else {
                    return true;
                }
            } else {
                showHUD(new HUDMessage(R.string.login_error_phone_format, true));
                return false;
            }
        }
    }

    private void confirm(String phone) {
        // Any request error shows the generic API error message.
        kgssoClient.iovCheck(phone)
                .compose(bindToLifecycle())
                .compose(ProgressUtil.bindProgressing(this))
                .subscribe(
                        this::handleIOVResponse,
                        e -> {
                            showHUD(new HUDMessage(R.string.hud_api_unknown_error, true));
                        }
                );
    }

    @Override
    public void onProgressing() {
        super.onProgressing();
        // Locks input while the check runs, so a second tap cannot send another request.
        binding.textViewConfirm.setEnabled(false);
        binding.editTextPhone.setEnabled(false);
    }

    @Override
    public void onProgressComplete() {
        super.onProgressComplete();
        binding.textViewConfirm.setEnabled(true);
        binding.editTextPhone.setEnabled(true);
    }

    private void handleIOVResponse(IOVCheckResponse response) {
        Timber.d("handleIOVResponse %s %s", response.PasswordSet, response.hasScooterInfo);
        // The unset-password case is tested first, so PasswordSet false with hasScooterInfo true
        // goes to verification whatever IsIOV is. The no-scooter dialog covers hasScooterInfo
        // false, or a set password on a non-IOV account.
        if (!response.PasswordSet && response.hasScooterInfo) { // 還沒設過密碼
            getParameter().phone = response.Phone;
            open(AccountViewModel.AccountPresent.PHONE_VERITY);
        } else if (response.IsIOV && response.hasScooterInfo) { // 此帳號為IOV會員且有上傳車輛資料
            getParameter().phone = response.Phone;
            open(AccountViewModel.AccountPresent.MAIN_PASSWORD);
        } else {
            CommonDialogUtils
                    .getNoScooterDialog(getActivity())
                    .compose(bindToLifecycle())
                    .subscribe();
        }
    }

    @Override
    public void onDestroyView() {
        // Released with the view; onResume and the progress hooks use binding, so they rely on the
        // view existing.
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public AccountViewModel.AccountPresent getCurrentPresent() {
        return AccountViewModel.AccountPresent.MAIN_PHONE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_login_phone;
    }
}
