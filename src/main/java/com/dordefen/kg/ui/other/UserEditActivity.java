/*
 * Edits the signed-in user's display name, sends it to the account service, and links to password
 * change. onResume closes the screen unless the member is a User, fills the fields and records the
 * name from the first resume in oldName. Confirm checks the network, copies the edited name into
 * userInfo, calls updateAccountInfo and handles success, 401 or other codes. onDestroy writes
 * oldName back into the saved user. Only a successful update moves oldName forward, so only then
 * does the new name stay stored.
 */
package com.dordefen.kg.ui.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivityAccountEditBinding;
import com.dordefen.kg.entity.member.User;
import com.dordefen.kg.network.entity.FakeResponse;
import com.dordefen.kg.network.entity.UserInfo;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.SSOUtils;
import com.dordefen.kg.view.dialog.KGProgressDialog;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import timber.log.Timber;

public class UserEditActivity extends BaseActivity {
  private ActivityAccountEditBinding binding;

  public static void start(Context context) {
    Intent intent = new Intent(context, UserEditActivity.class);
    context.startActivity(intent);
  }

  private UserInfo userInfo;
  private String oldName;

  @Override
  public int getLayoutId() {
    return R.layout.activity_account_edit;
  }

  @Override
  public void onResume() {
    super.onResume();
    // A null member also fails instanceof, so it finishes the screen as well.
    if (!(SSOUtils.getMember(this) instanceof User)) {
      finish();
      return;
    }
    User u = (User) SSOUtils.getMember(this);
    if (u.userInfo != null) {
      updateUI(u.userInfo);
      // oldName is captured on the first resume only. It is the value onDestroy writes back.
      if (oldName == null) {
        oldName = u.userInfo.name;
      }
    }
  }

  @Override
  protected void initBinding(ViewDataBinding binding) {
    this.binding = (ActivityAccountEditBinding) binding;
    clicks(this.binding.close).subscribe(unit -> finish());
    clicks(this.binding.buttonChangePassword).subscribe(unit -> {
        // Password change needs loaded user info and a network, and otherwise shows the network
        // error.
        if (userInfo != null && KGUtils.isNetworkAvailable(this))
        PasswordChangeActivity.start(this, userInfo.phone);
      else {
        this.binding.hud.showError(R.string.hud_network_error);
      }
    });
    clicks(this.binding.buttonConfirm)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(unit -> {
              if (userInfo == null || !KGUtils.isNetworkAvailable(this)) {
                this.binding.hud.showError(R.string.hud_network_error);
                return Observable.empty();
              }
              return Observable.just(true);
            })
            .flatMapSingle(aBoolean -> {
              KGProgressDialog.showDialog(getSupportFragmentManager(), getString(R.string.loading));
              String token = SSOUtils.getToken(getContext());
              // The edited name is written into userInfo before the call, so a failed attempt
              // leaves it there until onDestroy restores oldName.
              userInfo.name = this.binding.textViewName.getText().toString();
              // Errors become a FakeResponse with code 999, so the inner Single never fails and
              // the click stream keeps handling later taps.
              return kgSsoClient.updateAccountInfo(userInfo, token).onErrorResumeNext(throwable -> {
                return Single.just(new FakeResponse(999, getString(R.string.hud_network_error)));
              });
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
              if (response.isSuccess()){
                // Advancing oldName lets onDestroy keep the new name instead of reverting it.
                oldName = userInfo.name;
                this.binding.hud.showMessage(R.string.hud_api_success);
                // The dialog stays open here; finish runs after two seconds and onDestroy hides
                // it.
                Observable.timer(2, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(t -> {
                  finish();
                });
              }else if (response.Syscode == 401){
                KGProgressDialog.hideDialog(getSupportFragmentManager());
                new AlertDialog.Builder(this, R.style.AlertDialogCustom).setMessage(R.string.login_duplicate)
                        .setPositiveButton(R.string.confirm, (dialog, which) -> {
                          SSOUtils.logout(kgSsoClient).subscribe();
                          dialog.dismiss();
                          finish();
                        })
                        .show();
              }else {
                KGProgressDialog.hideDialog(getSupportFragmentManager());
                this.binding.hud.showError(response.Sysmsg);
              }
            }, throwable -> {
              KGProgressDialog.hideDialog(getSupportFragmentManager());
              this.binding.hud.showError(R.string.hud_network_error);
              Timber.e(throwable);
            });
  }

  public static boolean isValidEmailAddress(String email) {
    boolean result = true;
    String[] parts = email.split("@");
    if (parts.length != 2 || !parts[1].contains(".")) {
      result = false;
    } else {
      try {
        InternetAddress emailAddr = new InternetAddress(email);
        emailAddr.validate();
      } catch (AddressException ex) {
        result = false;
      }
    }
    return result;
  }

  private void updateUI(UserInfo userInfo) {
    if (userInfo == null){
      return;
    }
    this.userInfo = userInfo;
    // Null fields leave the matching view as it was.
    if (userInfo.name != null) {
      binding.textViewName.setText(userInfo.name);
    }
    if (userInfo.phone != null) {
      binding.textViewPhone.setText(userInfo.phone);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    KGProgressDialog.hideDialog(getSupportFragmentManager());
    // The saved user is reloaded and its name reset to oldName, undoing any unsaved edit copied
    // into userInfo by a failed confirm.
    User u = SSOUtils.getUser(getContext());
    if (u != null && u.userInfo != null){
      u.userInfo.name = oldName;
      SSOUtils.saveUser(u, getContext());
    }
  }
}
