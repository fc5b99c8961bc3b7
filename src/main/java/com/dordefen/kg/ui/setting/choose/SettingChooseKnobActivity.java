/*
 * Lets the user pick a setting value on a knob dial and writes it to the meter over BLE, returning
 * the last confirmed item to the calling fragment. start passes a SettingChoosableSubject and the
 * current index. initBinding picks KGMeter or EZMeter from isInKG, fills the knob with item labels
 * and subscribes to responses and connection state. Confirming sends the write, shows a progress
 * dialog and arms a three-second timeout; a successful write acknowledgement while the dialog is
 * up hides it and records the index, which back or close then returns.
 */
package com.dordefen.kg.ui.setting.choose;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.CommandErrorException;
import com.dordefen.kg.ble.ICommandException;
import com.dordefen.kg.ble.IMeter;
import com.dordefen.kg.ble.IResponseCommand;
import com.dordefen.kg.ble.ez.EZMeter;
import com.dordefen.kg.ble.ez.ezcmd.EZSettingCmd;
import com.dordefen.kg.ble.kg.KGMeter;
import com.dordefen.kg.ble.kg.kgcmd.IKGReadWritableCommand;
import com.dordefen.kg.databinding.ActivitySettingKnobChooseBinding;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.ByteUtils;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.view.dialog.KGProgressDialog;
import com.dordefen.kg.view.hud.HUDMessage;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@Deprecated
public class SettingChooseKnobActivity extends BaseActivity {

  private static final String ARG_SUBJECT = "SUBJECT";

  private static final String ARG_CHOOSE_INDEX = "CHOOSE_ID";
  /**
   * Request code for startActivityForResult; the result arrives in the launching fragment's
   * onActivityResult.
   */
  public static final int REQUEST_CODE = 1;

  private ActivitySettingKnobChooseBinding binding;
  private SettingChoosableSubject subject;

  /**
   * Index sent in the pending write; copied to lastChooseIndex only once the meter acknowledges
   * it.
   */
  private int chooseIndex;
  /**
   * Last value the meter accepted (initially the one passed to start); back navigation returns the
   * item matching it, so after a failed write the previous value is returned.
   */
  private int lastChooseIndex;

  private IMeter meter;

  /**
   * Pending response-timeout timer; replaced on each confirm and disposed in onDestroy.
   */
  private Disposable disposable;


  public static void start(Fragment fragment, SettingChoosableSubject subject, int chooseId) {
    Intent intent = new Intent(fragment.getContext(), SettingChooseKnobActivity.class);
    intent.putExtra(ARG_SUBJECT, subject);
    intent.putExtra(ARG_CHOOSE_INDEX, chooseId);
    fragment.startActivityForResult(intent, REQUEST_CODE);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    changeStatusBarColor(R.color.white);
    super.onCreate(savedInstanceState);
  }

  @Override public void onDestroy() {
    if (meter != null) meter.close();
    if (disposable != null) disposable.dispose();
    super.onDestroy();
  }

  /**
   * Returns the item with getIndex() equal to lastChooseIndex under EXTRA_DATA; e.g. after a
   * confirmed write at position 3 it returns the item whose index is 3. finish runs only inside
   * the match.
   */
  @Override public void onBackPressed() {
    if (subject == null) {
      finish();
      return;
    }
    for (SettingChoosableItem item : subject.getChooseItems()) {
      if (item.getIndex() == lastChooseIndex) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DATA", item);
        setResult(RESULT_OK, intent);
        finish();
        break;
      }
    }
  }

  @Override protected void initBinding(ViewDataBinding viewDataBinding) {
    binding = (ActivitySettingKnobChooseBinding) viewDataBinding;
    subject = (SettingChoosableSubject) getIntent().getSerializableExtra(ARG_SUBJECT);
    if (subject == null) {
      return;
    }
    if (subject.isInKG()) {
      meter = new KGMeter();
    } else {
      meter = new EZMeter();
    }
    chooseIndex = getIntent().getIntExtra(ARG_CHOOSE_INDEX, 0);
    lastChooseIndex = chooseIndex;

    binding.kgTitle.setText(subject.getTitle());

    binding.textViewSubTitile.setText(subject.getTitle());
    binding.textViewMessage.setText(subject.getMessage());
    binding.imageViewBanner.setImageResource(subject.getBanner());

    // Labels are read in array order, so knob position i corresponds to getChooseItems()[i].
    String[] labels = new String[subject.getChooseItems().length];
    for (int i = 0; i < subject.getChooseItems().length; i++) {
      labels[i] = subject.getChooseItems()[i].getLabelDisplayText();
    }
    binding.knobView.setScaleWithLabels(labels);
    binding.knobView.setProgress(chooseIndex);
    binding.knobView.setListener(this::onChooseUpdate);

    if (subject.getUnit() != 0) {
      binding.textViewUnit.setText(subject.getUnit());
    }

    clicks(binding.kgClose).subscribe(unit -> onBackPressed());
    clicks(binding.textViewConfirm).subscribe(unit -> {
      onChooseConfirm(binding.knobView.getProgress(), subject.getChooseItems()[binding.knobView
          .getProgress()]);
    });

    // Only write acknowledgements for this subject's control ID get through, and only while the
    // progress dialog is showing, so replies after the timeout or unrelated traffic are dropped;
    // stream errors go to onChooseError.
    meter.readObservable()
        .filter(command -> command.isControlIDEqual(subject.getCommand()))
        .filter(command -> KGProgressDialog.isShown(getSupportFragmentManager()))
        .filter(IResponseCommand::isWrite)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onChooseResult, this::onChooseError);

    meter.connectionObservable().compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(b -> {
          // Disconnection shows a reconnect HUD and disables confirm until the link is back.
          if (!b) {
            binding.hud.showBleDisconnection(v -> registerPhoneStateUpdate(meter));
          } else {
            binding.hud.hide();
          }
          binding.textViewConfirm.setEnabled(b);
        });

    onChooseUpdate(chooseIndex);
  }

  private void onChooseUpdate(int chooseItemIndex) {
    // Ignores positions outside the item array, e.g. 5 with five items.
    if (chooseItemIndex < 0 || chooseItemIndex >= subject.getChooseItems().length) return;
    SettingChoosableItem choosableItem = subject.getChooseItems()[chooseItemIndex];
    onChooseUpdate(choosableItem);
  }

  private void onChooseUpdate(SettingChoosableItem choosableItem) {
    // Values that carry a unit are drawn larger (80dp) in the action colour beside the unit;
    // others are 60dp in the header colour with the unit hidden.
    if (choosableItem.withUnit() && subject.getUnit() != 0) {
      binding.textViewUnit.setVisibility(View.VISIBLE);
      binding.textViewValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
      binding.textViewValue.setTextColor(getResources().getColor(R.color.textAction));
    } else {
      binding.textViewUnit.setVisibility(View.GONE);
      binding.textViewValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
      binding.textViewValue.setTextColor(getResources().getColor(R.color.textHeader));
    }
    binding.textViewValue.setText(choosableItem.getBigDisplayText());
  }

  private void onChooseConfirm(int chooseIndex, SettingChoosableItem settingChoosableItem) {
    // Refuses to write while disconnected, without touching chooseIndex or showing the dialog.
    if (!meter.isConnectOn()) {
      binding.hud.showError(R.string.hud_ble_failed);
      return;
    }
    this.chooseIndex = chooseIndex;
    // KG commands take the item's toCmdData bytes as they are; EZ commands take them through
    // ByteUtils.toUnsigned.
    if (subject.isInKG()) {
      IKGReadWritableCommand cmd = (IKGReadWritableCommand) subject.getCommand();
      ((KGMeter) meter).writeSubject().onNext(cmd.asWrite(settingChoosableItem.toCmdData()));
    } else {
      // A locked EZ device stops the change before anything is sent.
      if (KGUtils.getEZInfo().isLock()) {
        binding.hud.showError(R.string.hud_ez_power_off);
        return;
      }
      EZSettingCmd cmd = (EZSettingCmd) subject.getCommand();
      ((EZMeter) meter).writeSubject().onNext(cmd.asWrite(ByteUtils
          .toUnsigned(settingChoosableItem.toCmdData())));
    }
    KGProgressDialog.showDialog(getSupportFragmentManager(), getString(R.string.ble_progressing));
    // Disposes any earlier timer so only the latest write can time out; the timer passes null,
    // which onChooseError shows as the generic BLE failure.
    if (disposable != null) disposable.dispose();
    // Report a failure if no response arrived within the timeout
    disposable = Single.timer(3, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .filter(aLong -> KGProgressDialog.isShown(getSupportFragmentManager()))
        .subscribe(aLong -> onChooseError(null));
  }

  /**
   * A write error becomes a CommandErrorException for onChooseError; success hides the dialog and
   * promotes chooseIndex to lastChooseIndex, e.g. confirming position 2 makes back return the item
   * with index 2.
   */
  private void onChooseResult(IResponseCommand IResponseCommand) {
    if (IResponseCommand.isWrite()) {
      if (IResponseCommand.isError()) {
        onChooseError(new CommandErrorException(IResponseCommand));
        return;
      }
      KGProgressDialog.hideDialog(getSupportFragmentManager());
      binding.hud.show(new HUDMessage(R.string.ble_success, false));
      lastChooseIndex = chooseIndex;
    }
  }

  private void onChooseError(Throwable throwable) {
    KGProgressDialog.hideDialog(getSupportFragmentManager());
    // Null or non-command throwables show the generic BLE failure text; an ICommandException
    // supplies its own message resource.
    int error = R.string.hud_ble_failed;
    if (throwable instanceof ICommandException) {
      error = ((ICommandException) throwable).getError().getMessageRes();
    }
    binding.hud.show(new HUDMessage(error));
  }

  @Override public int getLayoutId() {
    return R.layout.activity_setting_knob_choose;
  }
}
