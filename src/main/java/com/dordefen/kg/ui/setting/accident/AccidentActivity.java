/*
 * Shows and edits the emergency contact for accident reporting, together with a list of past
 * accident reports. The working AccidentReportInfo copy is the shared state. The toggle,
 * syncUserInfo and updateUserInfo change its enable, isEditing, name and phone, and syncUI redraws
 * the fields from it. Each resume reloads the contact from the account service and the report list
 * from the API. Confirm acts in two steps: in view mode it only switches to editing, and in edit
 * mode it validates and sends.
 */
package com.dordefen.kg.ui.setting.accident;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivityAccidentBinding;
import com.dordefen.kg.entity.member.User;
import com.dordefen.kg.entity.setting.AccidentReportInfo;
import com.dordefen.kg.entity.setting.KGSetting;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.ProgressUtil;
import com.dordefen.kg.util.SSOUtils;
import com.dordefen.kg.view.hud.HUDMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class AccidentActivity extends BaseActivity implements ProgressUtil.Page {

  public static final int REQUEST_CODE = 15;

  public static void start(Fragment activity) {
    activity.startActivityForResult(new Intent(activity.getContext(), AccidentActivity.class),
        REQUEST_CODE);
  }

  private ActivityAccidentBinding binding;

  private AccidentAdapter adapter = new AccidentAdapter();
  /**
   * Working copy taken from KGSetting at creation; it reaches storage only through onBackPressed.
   */
  private AccidentReportInfo accident;

  @Override protected void onCreate(Bundle savedInstanceState) {
    accident = KGUtils.getKgSetting().accident;
    changeStatusBarColor(R.color.white);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if(adapter != null){
      adapter = null;
    }
  }

  /**
   * Refreshes on every resume, including when returning from another screen.
   */
  @Override public void onResume() {
    super.onResume();
    syncUserInfo();
    fetchReport();
  }

  @Override protected void initBinding(ViewDataBinding binding) {
    this.binding = (ActivityAccidentBinding) binding;
    // Without a logged-in member the screen closes before any listeners are wired.
    if (!SSOUtils.getMember(this)
        .isLogin()) {
      finish();
      return;
    }

    clicks(this.binding.kgBack).subscribe(it -> onBackPressed());
    // filterInput both validates and performs the view-to-edit switch; only a true result sends
    // the update.
    clicks(this.binding.textViewConfirm).filter(it -> filterInput())
        .subscribe(it -> updateUserInfo());
    this.binding.listView.setLayoutManager(new LinearLayoutManager(this));
    this.binding.listView.setHasFixedSize(false);
    this.binding.listView.setAdapter(adapter);

    // CompoundButton notifies only on a real state change, so the explicit syncUI below covers an
    // initially disabled toggle.
    this.binding.accidentToggle.setOnCheckedChangeListener((button, enable) -> {
      accident.enable = enable;
      syncUI();
    });
    this.binding.accidentToggle.setChecked(accident.enable);
    syncUI();
  }

  /**
   * Text typed but never confirmed is not in accident, so it is not saved; only confirmed or
   * server-loaded values persist.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    KGSetting kgSetting = KGUtils.getKgSetting();
    kgSetting.accident = accident;
    KGUtils.saveKGSettingData(kgSetting);
  }

  private void syncUserInfo() {
    kgSsoClient.getAccountInfo(SSOUtils.getToken(this))
        .compose(bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response == null) {
            return;
          }

          // An empty server contact starts edit mode and keeps the local values; otherwise the
          // server values replace them and view mode is used.
          if (response.data.urgentName.isEmpty()) {
            accident.isEditing = true;
          } else {
            accident.isEditing = false;
            accident.phone = response.data.urgentPhone;
            accident.name = response.data.urgentName;
          }
          syncUI();
        }, e -> Timber.e(e, "get user info error"));
  }

  private void updateUserInfo() {
    String name = binding.editTextName.getText()
        .toString();
    String phone = binding.editTextPhone.getText()
        .toString();
    // Only a User carries userInfo and a token to send, so other member types silently do nothing.
    if (!(SSOUtils.getMember(this) instanceof User)) {
      return;
    }
    User member = (User) SSOUtils.getMember(this);
    member.userInfo.urgentName = name;
    member.userInfo.urgentPhone = phone;
    kgSsoClient.updateAccountInfo(member.userInfo, member.token)
        .compose(bindToLifecycle())
        .compose(ProgressUtil.bindProgressing(this))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response.isSuccess()) {
            binding.hud.show(new HUDMessage(R.string.hud_change_success, false));
            // On success, the sent values become the local copy and the screen returns to view
            // mode.
            accident.isEditing = false;
            accident.name = member.userInfo.urgentName;
            accident.phone = member.userInfo.urgentPhone;
            syncUI();
          } else {
            binding.hud.show(new HUDMessage(R.string.hud_api_update_error));
          }
        }, e -> {
          Timber.e(e);
          binding.hud.show(new HUDMessage(R.string.hud_api_update_error));
        });
  }

  /**
   * Checks run in order and stop at the first failure. For example, phone "12345" with a name
   * filled in reaches the length check and shows the format error, since 5 is not 10.
   */
  private boolean filterInput() {
    if (!accident.isEditing) {
      accident.isEditing = true;
      syncUI();
      return false;
    }

    if (!KGUtils.isNetworkAvailable(this)) {
      binding.hud.show(new HUDMessage(R.string.hud_network_error));
      return false;
    }

    if (binding.editTextName.getText()
        .toString()
        .isEmpty()) {
      binding.hud.show(new HUDMessage(R.string.accident_report_name_hint));
      return false;
    }

    if (binding.editTextPhone.getText()
        .toString()
        .isEmpty()) {
      binding.hud.show(new HUDMessage(R.string.accident_report_phone_hint));
      return false;
    }

    // Requires exactly 10 characters, of any kind.
    if (binding.editTextPhone.getText()
        .toString()
        .length() != 10) {
      binding.hud.show(new HUDMessage(R.string.login_error_phone_format));
      return false;
    }

    return true;
  }

  private void fetchReport() {
    apiClient.fetchAccidentReports(SSOUtils.getToken(getContext()))
        .compose(bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          // A null or empty list shows the empty view and leaves the adapter's current rows in
          // place.
          if (response.data == null || response.data.isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);
          } else {
            binding.emptyView.setVisibility(View.GONE);
            adapter.swapData(response.data);
          }
        }, e -> {
          Timber.e(e, "fetch report error");
          // On error the empty view appears only if nothing was loaded before, so earlier results
          // stay visible.
          if (adapter.getItemCount() == 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
          }
        });
  }

  private void syncUI() {
    // Guards against a call that arrives before initBinding has set binding.
    if (null == binding) {
      return;
    }

    // Fields are editable only when reporting is enabled and in edit mode. Confirm needs only
    // enable, so it can switch into editing.
    binding.editTextName.setEnabled(accident.enable & accident.isEditing);
    binding.editTextPhone.setEnabled(accident.enable & accident.isEditing);
    binding.textViewConfirm.setEnabled(accident.enable);

    // Each sync overwrites whatever is typed with the stored values.
    binding.editTextName.setText(accident.name);
    binding.editTextPhone.setText(accident.phone);

    if (accident.isEditing) {
      binding.textViewConfirm.setText(getString(R.string.confirm));
    } else {
      binding.textViewConfirm.setText(getString(R.string.edit));
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_accident;
  }

  @Override public void onProgressing() {
    // Locks input while the update request is in flight.
    binding.editTextPhone.setEnabled(false);
    binding.editTextName.setEnabled(false);
    binding.textViewConfirm.setEnabled(false);
  }

  /**
   * Confirm is re-enabled and the fields follow the current enabled and edit state.
   */
  @Override public void onProgressComplete() {
    binding.editTextName.setEnabled(accident.enable & accident.isEditing);
    binding.editTextPhone.setEnabled(accident.enable & accident.isEditing);
    binding.textViewConfirm.setEnabled(true);
  }
}
