/*
 * Lets the user change the password. It closes at once when no token is stored, checks the three
 * fields on each confirm tap, then sends the old and new passwords together with the phone number
 * passed to start. A successful reply saves the new password into the cached user and closes the
 * screen after two seconds. A failed reply hides the progress dialog and shows the server message.
 */
package com.dordefen.kg.ui.other;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.KGApplication;
import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivitySettingPasswordChangeBinding;
import com.dordefen.kg.entity.member.User;
import com.dordefen.kg.network.entity.FakeResponse;
import com.dordefen.kg.ui.account.LoginParameter;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.SSOUtils;
import com.dordefen.kg.view.dialog.KGProgressDialog;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

public class PasswordChangeActivity extends BaseActivity {

  private ActivitySettingPasswordChangeBinding binding;

  @Override protected void initBinding(ViewDataBinding viewBinding) {
    String token = SSOUtils.getToken(getContext());
    // An empty token ends the activity before any view is bound or any click is subscribed.
    if (token.isEmpty()) {
      finish(); return;
    }

    String mobileStr = getIntent().getStringExtra("phone");

    binding = (ActivitySettingPasswordChangeBinding) viewBinding;

    clicks(binding.close).subscribe(unit -> finish());

    clicks(binding.buttonConfirm)
        .flatMap(unit -> {
          if (!KGUtils.isNetworkAvailable(PasswordChangeActivity.this)) {
            binding.hud.showError(R.string.hud_network_error);
            return Observable.empty();
          }

          String passwordOld = binding.editViewPasswordOld.getText().toString();
          String passwordNew = binding.editViewPasswordNew.getText().toString();
          String passwordAgain = binding.editViewPasswordAgain.getText().toString();

          // 確認有無空白
          if (passwordOld.isEmpty() || passwordNew.isEmpty() || passwordAgain.isEmpty()) {
            binding.hud.showError(R.string.login_password_empty); return Observable.empty();
          }

          // 二次確認新密碼
          if (!passwordNew.equals(passwordAgain)) {
            binding.hud.showError(R.string.login_password_not_same); return Observable.empty();
          }

          // 確認密碼格式
          if (!(passwordOld.toLowerCase().matches("^(?=.*[0-9])(?=.*[a-z|A-Z])(?!.[^a-z0-9A-Z])[a-z0-9A-Z]{6,30}$") &&
              passwordNew.toLowerCase().matches("^(?=.*[0-9])(?=.*[a-z|A-Z])(?!.[^a-z0-9A-Z])[a-z0-9A-Z]{8,30}$"))) {
            binding.hud.showError(R.string.login_password_format);
            return Observable.empty();
          }

          KGProgressDialog.showDialog(getSupportFragmentManager(), getString(R.string.loading));

          LoginParameter parameter = new LoginParameter();
          parameter.phone = mobileStr;
          parameter.oldPassword = passwordOld;
          parameter.newPassword = passwordNew;
          return Observable.just(parameter);
        })
        .flatMapSingle(parameter -> kgSsoClient.changePassword(parameter, token).onErrorResumeNext(
            Single.just(new FakeResponse(999, getString(R.string.hud_api_update_error)))))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          User user = SSOUtils.getUser(getContext());
          if (response.isSuccess() && user != null) {
            // Reads the field again at reply time, so it stores whatever text the box holds then.
            user.passwordSH1 = binding.editViewPasswordNew.getText().toString();
            SSOUtils.saveUser(user, KGApplication.getAppContext());
            binding.hud.showMessage(R.string.hud_api_success);
            // The progress dialog is left showing on success; onDestroy hides it when the delayed
            // finish runs.
            Observable.timer(2, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(aLong -> finish());
          } else {
            KGProgressDialog.hideDialog(getSupportFragmentManager());
            binding.hud.showError(response.Sysmsg);
          }
        }, throwable -> {
          // Only unknown-host errors show a message; any other error just hides the dialog.
          if (throwable instanceof UnknownHostException) {
            binding.hud.showError(R.string.hud_api_update_error);
          }
          KGProgressDialog.hideDialog(getSupportFragmentManager());
        });
  }

  @Override public void onDestroy() {
    super.onDestroy();
    KGProgressDialog.hideDialog(getSupportFragmentManager());
  }

  @Override public int getLayoutId() { return R.layout.activity_setting_password_change; }

  public static void start(Context context, String mobileStr) {
    Intent intent = new Intent(context, PasswordChangeActivity.class);
    intent.putExtra("phone", mobileStr);
    context.startActivity(intent);
  }
}
