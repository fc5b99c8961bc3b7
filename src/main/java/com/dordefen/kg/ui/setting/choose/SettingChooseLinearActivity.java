/*
 * Lets the user pick a setting value on a linear seek bar, writes the chosen position to the meter
 * over BLE and then reads it back to confirm. onCreate creates KGMeter or EZMeter from the
 * subject's isInKG and subscribes to responses and connection state before calling super;
 * initBinding fills the seek bar with item labels. A write acknowledgement triggers a read of the
 * same command. The read reply, if in range, moves the seek bar and sets lastChooseIndex, which
 * back or close returns as the matching item.
 */
package com.dordefen.kg.ui.setting.choose;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.CommandErrorException;
import com.dordefen.kg.ble.IMeter;
import com.dordefen.kg.ble.IResponseCommand;
import com.dordefen.kg.ble.ez.EZMeter;
import com.dordefen.kg.ble.ez.ezcmd.EZResponseCmd;
import com.dordefen.kg.ble.ez.ezcmd.EZSettingCmd;
import com.dordefen.kg.ble.kg.KGMeter;
import com.dordefen.kg.ble.kg.kgcmd.IKGReadWritableCommand;
import com.dordefen.kg.ble.kg.kgcmd.KGCommand;
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand;
import com.dordefen.kg.databinding.ActivitySettingLinearChooseBinding;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.ByteUtils;
import com.dordefen.kg.view.dialog.KGProgressDialog;
import com.dordefen.kg.view.hud.HUDMessage;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SettingChooseLinearActivity extends BaseActivity {

  /**
   * Differs from the knob screen's code 1, letting the caller's onActivityResult tell the two
   * screens apart.
   */
  public static final int REQUEST_CODE = 2;

  private static final String ARG_DATA = "DATA";


  private static final String ARG_SUBJECT = "SUBJECT";
  private static final String ARG_CHOOSE_ID = "CHOOSE_ID";

  private SettingChoosableSubject subject;

  private int chooseIndex;
  /**
   * Position last reported by the meter (initially the one passed to start); onBackPressed returns
   * the item whose getIndex equals it.
   */
  private int lastChooseIndex;
  private IMeter meter;

  private ActivitySettingLinearChooseBinding binding;

  public static void start(Fragment fragment, SettingChoosableSubject subject, int chooseId) {
    Intent intent = new Intent(fragment.getContext(), SettingChooseLinearActivity.class);
    intent.putExtra(ARG_SUBJECT, subject);
    intent.putExtra(ARG_CHOOSE_ID, chooseId);
    fragment.startActivityForResult(intent, REQUEST_CODE);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    changeStatusBarColor(R.color.white);
    subject = (SettingChoosableSubject) getIntent().getSerializableExtra(ARG_SUBJECT);
    chooseIndex = getIntent().getIntExtra(ARG_CHOOSE_ID, 0);
    lastChooseIndex = chooseIndex;

    if (subject.isInKG()) {
      meter = new KGMeter();
    } else {
      meter = new EZMeter();
    }
    // Unlike the knob screen, read replies also pass, because onChooseResult uses them to confirm;
    // only responses for this subject's control ID while the progress dialog is up get through.
    meter.readObservable()
        .filter(command -> command.isControlIDEqual(subject.getCommand()))
        .filter(command -> KGProgressDialog.isShown(getSupportFragmentManager()))
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onChooseResult, this::onChooseError);
    meter.connectionObservable().compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(b -> {
          // Disconnection shows a reconnect HUD and disables confirm until connected again.
          if (!b) {
            binding.hud.showBleDisconnection(v -> registerPhoneStateUpdate(meter));
          } else {
            binding.hud.hide();
          }
          binding.textViewConfirm.setEnabled(b);
        });
    super.onCreate(savedInstanceState);
  }

  @Override public void onDestroy() {
    if (meter != null) meter.close();
    super.onDestroy();
  }

  /**
   * finish happens only inside the loop, when an item's getIndex matches lastChooseIndex; the
   * result goes back under EXTRA_DATA with RESULT_OK.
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
    binding = (ActivitySettingLinearChooseBinding) viewDataBinding;
    if (subject == null) return;
    binding.kgTitle.setText(subject.getTitle());

    binding.textViewSubTitile.setText(subject.getTitle());
    binding.textViewMessage.setText(subject.getMessage());
    binding.imageViewBanner.setImageResource(subject.getBanner());

    // Seek-bar position i is labelled from getChooseItems()[i], so position and array order must
    // agree.
    String[] labels = new String[subject.getChooseItems().length];
    for (int i = 0; i < subject.getChooseItems().length; i++) {
      labels[i] = subject.getChooseItems()[i].getLabelDisplayText();
    }
    binding.seekLine.setLabels(labels);
    binding.seekLine.setProgress(chooseIndex);
    binding.seekLine.setListener(this::onChooseUpdate);

    clicks(binding.kgClose).subscribe(unit -> onBackPressed());
    clicks(binding.textViewConfirm).subscribe(unit -> onChooseConfirm(binding.seekLine.getProgress()));

    onChooseUpdate(chooseIndex);
  }

  private void onChooseUpdate(int chooseItemIndex) {
    // Positions outside the item array are ignored.
    if (chooseItemIndex < 0 || chooseItemIndex >= subject.getChooseItems().length) return;
    SettingChoosableItem choosableItem = subject.getChooseItems()[chooseItemIndex];
    onChooseUpdate(choosableItem);
  }

  private void onChooseUpdate(SettingChoosableItem choosableItem) {
  }

  /**
   * Unlike the knob screen, the payload is the seek-bar position itself, not the item's toCmdData,
   * and no timeout is armed, so the dialog closes only on a reply or a stream error.
   */
  private void onChooseConfirm(int chooseIndex) {
    KGProgressDialog.showDialog(getSupportFragmentManager(), getString(R.string.ble_progressing));
    // Stored before the write; the read-back sets lastChooseIndex to the position the meter reports.
    this.chooseIndex = chooseIndex;
    // Narrows the position to a single byte for both command families.
    byte index = ByteUtils.toUnsigned(chooseIndex);
    if (subject.isInKG()) {
      IKGReadWritableCommand cmd = (IKGReadWritableCommand) subject.getCommand();
      ((KGMeter) meter).writeSubject().onNext(cmd.asWrite(index));
    } else {
      EZSettingCmd cmd = (EZSettingCmd) subject.getCommand();
      ((EZMeter) meter).writeSubject().onNext(cmd.asWrite(index));
    }
  }

  private void onChooseResult(IResponseCommand responseCommand) {
    // The dialog stays up until the read-back (or an error), which it lets through.
    if (responseCommand.isWrite()) {
      // A write error becomes a CommandErrorException so onChooseError hides the dialog and shows
      // its message.
      if (responseCommand.isError()) {
        onChooseError(new CommandErrorException(responseCommand));
        return;
      }
      // After a successful write, read the value back from the meter
      if (responseCommand instanceof KGResponseCommand) {
        ((KGMeter) meter).writeSubject().onNext((KGCommand) responseCommand.asRead());
      } else if (responseCommand instanceof EZResponseCmd) {
        ((EZMeter) meter).writeSubject().onNext((EZResponseCmd) responseCommand.asRead());
      }
    } else {
      // Read reply: the dialog is hidden first, so the early returns below leave no dialog but
      // also show no HUD.
      KGProgressDialog.hideDialog(getSupportFragmentManager());
      int index = -1;
      if (responseCommand instanceof KGResponseCommand) {
        byte[] data = ((KGResponseCommand) responseCommand).getData();
        // A KG reply must carry exactly one byte, the item position; e.g. data {2} gives index 2.
        if (data == null || data.length != 1) return;
        index = ByteUtils.toInt(data[0]);
      } else if (responseCommand instanceof EZResponseCmd) {
        index = ((EZResponseCmd) responseCommand).getData().intValue();
      }
      // An index at or past the item count, e.g. 6 with six items, is dropped without updating the
      // bar or lastChooseIndex.
      if (index >= subject.getChooseItems().length) return;
      binding.seekLine.setProgress(index);
      lastChooseIndex = index;
      binding.hud.show(new HUDMessage(R.string.ble_success, false));
    }
  }

  private void onChooseError(Throwable throwable) {
    KGProgressDialog.hideDialog(getSupportFragmentManager());
    // Only CommandErrorException, as built for write errors, supplies its own message; anything
    // else shows the generic BLE failure text.
    int error = R.string.hud_ble_failed;
    if (throwable instanceof CommandErrorException) {
      error = ((CommandErrorException) throwable).getError().getMessageRes();
    }
    binding.hud.show(new HUDMessage(error));
  }

  @Override public int getLayoutId() {
    return R.layout.activity_setting_linear_choose;
  }
}
