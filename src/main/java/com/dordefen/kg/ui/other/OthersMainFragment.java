/*
 * Shows the "others" tab: two button lists whose entries depend on an integer meter type, plus
 * fixed rows for logout, calling a service number, the policy pages and account deletion. The
 * meter type arrives as a fragment argument at binding time and can later be pushed in through
 * onMeterTypeChange, which rebuilds both lists. Button taps return through onButtonClick and open
 * the matching activity. Row click handlers are subscribed in onResume, and the binding and
 * adapters are released in onDestroyView.
 */
package com.dordefen.kg.ui.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.ViewModelProviderFactory;
import com.dordefen.kg.databinding.FragmentMainOthersBinding;
import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.network.client.SSOApiClient;
import com.dordefen.kg.ui.MainActivity;
import com.dordefen.kg.ui.MeterChangeListener;
import com.dordefen.kg.ui.account.policy.PolicyActivity;
import com.dordefen.kg.ui.base.BaseFragment;
import com.dordefen.kg.ui.other.contract.ContractActivity;
import com.dordefen.kg.ui.other.delete.DeleteAccountRuleActivity;
import com.dordefen.kg.ui.other.emu.EmuStoreActivity;
import com.dordefen.kg.ui.other.emu.EmuStoreEz2ListActivity;
import com.dordefen.kg.ui.other.update.VersionActivity;
import com.dordefen.kg.util.SSOUtils;
import com.dordefen.kg.view.dialog.CommonDialogUtils;
import com.dordefen.kg.view.dialog.KGProgressDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class OthersMainFragment
    extends BaseFragment
    implements MeterChangeListener, ButtonAdapter.ButtonClickListener {

  /**
   * Bundle key shared by newInstance and initModelBinding; both must use the same key for the
   * meter type to reach the lists.
   */
  private static final String EXTRA_METER_TYPE = "METER_TYPE";
  private static final String PHONE_PREFIX = "tel:";
  private static final String CMC_PHONE = "0800000000";
  private FragmentMainOthersBinding binding;
  private ButtonAdapter mainButtonAdapter, othersButtonAdapter;
  /**
   * Current meter type, read by both button builders and by onButtonClick, so it must be set
   * before the lists are filled.
   */
  private int meterType;
  private OthersViewModel viewModel;
  private RxPermissions rxPermissions;

  /**
   * Puts the meter type in the fragment arguments rather than a field, so it is still present when
   * the system recreates the fragment.
   */
  public static OthersMainFragment newInstance(int meterType) {
    Bundle bundle = new Bundle();
    bundle.putInt(EXTRA_METER_TYPE, meterType);
    OthersMainFragment fragment = new OthersMainFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Used only by doLogout.
   */
  private final SSOApiClient kgSsoClient = new SSOApiClient(KGClientCreator.getNormalClient());

  /**
   * Creates the view model and both adapters, then applies the argument meter type. The adapters
   * must exist before onMeterTypeChange runs, because it calls setupDatas on them. With no
   * arguments, both lists stay empty until a meter type is pushed in.
   */
  @Override protected void initModelBinding(ViewDataBinding viewBinding) {
    rxPermissions = new RxPermissions(this);
    binding = (FragmentMainOthersBinding) viewBinding;
    ViewModelProviderFactory viewModelProviderFactory = new ViewModelProviderFactory<>(new OthersViewModel());
    viewModel = new ViewModelProvider(this, viewModelProviderFactory).get(OthersViewModel.class);
    mainButtonAdapter = new ButtonAdapter(this);
    binding.mainButtonList.setHasFixedSize(true);
    binding.mainButtonList.setAdapter(mainButtonAdapter);
    othersButtonAdapter = new ButtonAdapter(this);
    binding.othersButtonList.setHasFixedSize(true);
    binding.othersButtonList.setAdapter(othersButtonAdapter);
    if (getArguments() != null) {
      // A missing key falls back to 0, which gives account and scooter in the main list and
      // version alone in the others list.
      int meterType = getArguments().getInt(EXTRA_METER_TYPE, 0);
      onMeterTypeChange(meterType);
    }
  }

  @Override public void onResume() {
    super.onResume();
    clicks(binding.buttonLogout).subscribe(v -> doLogout());
    clicks(binding.mask).subscribe(v -> {
    });

    // Requests CALL_PHONE. When it is granted, the call starts and Single.never() ends that branch
    // without emitting. The settings screen is therefore reached only when the permission is
    // refused and the dialog's result is true.
    clicks(binding.viewCallService).subscribe(unit -> {

      if (rxPermissions == null) {
        rxPermissions = new RxPermissions(this);
      }

      rxPermissions.request(android.Manifest.permission.CALL_PHONE)
          .flatMapSingle(granted -> {
            if (granted) {
              startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(PHONE_PREFIX + CMC_PHONE)));
              return Single.never();
            } else {
              return CommonDialogUtils.yesNoDialogChooseSource(requireContext(), 0, R.string.permission_phone, R.string.permission_setup, R.string.cancel, false);
            }
          })
          .filter(granted -> granted)
          .subscribe(aBoolean -> {
            // Any exception from opening the app details screen is logged, not thrown.
            try {
              Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
              intent.setData(Uri.fromParts("package", requireContext().getPackageName(), null));
              startActivity(intent);
            } catch (Exception e) {
              Timber.e(e);
            }
          });
    });

    clicks(binding.viewMemberPolicy).subscribe(unit -> PolicyActivity.start(getActivity(), PolicyActivity.Mode.MEMBER_USE));
    clicks(binding.viewPrivacyPolicy).subscribe(unit -> PolicyActivity.start(getActivity(), PolicyActivity.Mode.MEMBER_PRIVACY));
    clicks(binding.viewDeleteAccount).subscribe(unit -> DeleteAccountRuleActivity.start(requireActivity()));
  }

  /**
   * Detaches the adapters and unbinds, so the fragment holds no views after they are destroyed.
   * The adapters are nulled too, so onMeterTypeChange must not run until initModelBinding has run
   * again.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    if (binding != null) {
      binding.mainButtonList.setAdapter(null);
      binding.othersButtonList.setAdapter(null);
      binding.unbind();
      binding = null;
    }
    mainButtonAdapter = null;
    othersButtonAdapter = null;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_main_others;
  }

  /**
   * 主要功能列表 ITEM
   */
  private ButtonContent[] getMainButtons() {
    // Types 1 and 2 add a contract button. Types 0, 3 and 4 show account and scooter only. Any
    // other value gives an empty list.
    switch (meterType) {
      case 0: case 3: case 4:
        return new ButtonContent[]{ButtonContent.BUTTON_ACCOUNT, ButtonContent.BUTTON_SCOOTER};
      case 1: case 2:
        return new ButtonContent[]{ButtonContent.BUTTON_ACCOUNT, ButtonContent.BUTTON_SCOOTER, ButtonContent.BUTTON_CONTRACT};
      default:
        return new ButtonContent[]{};
    }
  }

  /**
   * 其它列表 ITEM
   */
  private ButtonContent[] getOthersButtons() {
    // Types 2 and 4 add the emu store after version, and 0, 1 and 3 show version alone. Any other
    // value gives an empty list.
    switch (meterType) {
      case 0: case 1: case 3:
        return new ButtonContent[]{ButtonContent.BUTTON_VERSION};
      case 2:
        return new ButtonContent[]{ButtonContent.BUTTON_VERSION, ButtonContent.BUTTON_EMU_STORE};
      case 4:
        return new ButtonContent[]{ButtonContent.BUTTON_VERSION, ButtonContent.BUTTON_EMU_STORE};
      default:
        return new ButtonContent[]{};
    }
  }

  /**
   * On confirm, the logout request is sent and both its result and its error are ignored. One
   * second later, if the host is MainActivity, the progress dialog is hidden and the member state
   * is rechecked. The success message is shown at once, before the request finishes.
   */
  private void doLogout() {
    new AlertDialog.Builder(requireContext(), R.style.AlertDialogCustom)
        .setMessage(R.string.dialog_logout)
        .setPositiveButton(R.string.confirm, (dialogInterface, i) -> {
          KGProgressDialog.showDialog(getChildFragmentManager(), getString(R.string.loading));
          dialogInterface.dismiss();

          SSOUtils.logout(kgSsoClient)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(r -> { }, e -> { });

          new Handler().postDelayed(() -> {
            if (getActivity() instanceof MainActivity) {
              KGProgressDialog.hideDialog(getChildFragmentManager());
              ((MainActivity) getActivity()).checkMemberState();
            }
          }, 1000);

          binding.hud.showMessage(R.string.dialog_logout_success);
        })
        .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
        .show();
  }

  /**
   * Example: meterType 2 fills the main list with account, scooter and contract, and the others
   * list with version and emu store.
   */
  @Override public void onMeterTypeChange(int meterType) {
    this.meterType = meterType;
    othersButtonAdapter.setupDatas(getOthersButtons());
    mainButtonAdapter.setupDatas(getMainButtons());
  }

  @Override public void onButtonClick(ButtonContent button) {
    switch (button) {
      case BUTTON_ACCOUNT:
        UserInfoActivity.start(getContext());
        break;
      case BUTTON_SCOOTER:
        ScooterDetailActivity.start(getContext());
        break;
      case BUTTON_CONTRACT:
        ContractActivity.start(getContext());
        break;
      case BUTTON_VERSION:
        VersionActivity.start(getContext(), meterType);
        break;
      case BUTTON_EMU_STORE:
        // Type 4 opens the Ez2 list; any other type with this button (here type 2) opens the
        // general store.
        if (meterType == 4) {
          EmuStoreEz2ListActivity.start(getContext());
        } else {
          EmuStoreActivity.start(getContext());
        }
        break;
    }
  }
}
