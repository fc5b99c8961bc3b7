/*
 * Defines the pickable device settings shown by the choose screens. Each constant is an anonymous
 * implementation bundling a title and hint string, a banner drawable, the command to read or
 * write, the array of selectable items, an optional unit string and a meter type number.
 * SettingChooseKnobActivity and SettingChooseLinearActivity receive a constant as a Serializable
 * Intent extra, which is why the interface extends Serializable. They then use isInKG to pick
 * KGMeter or EZMeter and cast getCommand to the matching command type before writing the chosen
 * item.
 */
package com.dordefen.kg.ui.setting.choose;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.ICommand;
import com.dordefen.kg.ble.ez.ezcmd.EZSettingCmd;
import com.dordefen.kg.ble.ez2.EZ2CmdTable;
import com.dordefen.kg.ble.kg.kgcmd.IKGReadWritableCommand;
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable;

import java.io.Serializable;

public interface SettingChoosableSubject<T extends ICommand<?>> extends Serializable {

  /**
   * EZ recharge setting: isInKG is false, so the activities build an EZMeter and cast getCommand
   * to EZSettingCmd; getUnit returns 0, so the knob screen sets no unit label.
   */
  SettingChoosableSubject<EZSettingCmd> RECHARGE = new SettingChoosableSubject<EZSettingCmd>() {
    @Override public int getTitle() {
      return R.string.setting_charge;
    }

    @Override public int getMessage() {
      return R.string.setting_charge_hint;
    }

    @Deprecated
    @Override public EZSettingCmd getCommand() {
      return EZSettingCmd.SETTING_RECHARGE;
    }

    @Override public SettingItemInstances.RechargeItem[] getChooseItems() {
      return SettingItemInstances.RechargeItemEZ.values();
    }

    @Override public int getUnit() {
      return 0;
    }

    @Override public int getBanner() {
      return R.drawable.banner_setting_recharge;
    }

    @Override public int getMeterType() {
      return 3;
    }

    @Override public boolean isInKG() {
      return false;
    }
  };
  /**
   * Same title, hint and command as RECHARGE; only the item array (RechargeItemEZ2), the banner
   * and the meter type number differ.
   */
  SettingChoosableSubject<EZSettingCmd> RECHARGE_EZ2 = new SettingChoosableSubject<EZSettingCmd>() {
    @Override public int getTitle() {
      return R.string.setting_charge;
    }

    @Override public int getMessage() {
      return R.string.setting_charge_hint;
    }

    @Deprecated
    @Override public EZSettingCmd getCommand() {
      return EZSettingCmd.SETTING_RECHARGE;
    }

    @Override public SettingItemInstances.RechargeItem[] getChooseItems() {
      return RechargeItemEZ2.values();
    }

    @Override public int getUnit() {
      return 0;
    }

    @Override public int getBanner() {
      return R.drawable.banner_setting_recharge_ez2;
    }

    @Override public int getMeterType() {
      return 4;
    }

    @Override public boolean isInKG() {
      return false;
    }
  };
  /**
   * KG box delay: isInKG is true, so the activities use KGMeter and cast getCommand to
   * IKGReadWritableCommand; options are in seconds, shown with the setting_util_sec unit.
   */
  SettingChoosableSubject<IKGReadWritableCommand> BOX_DELAY = new SettingChoosableSubject<IKGReadWritableCommand>() {
    @Override public int getTitle() {
      return R.string.setting_box_title;
    }

    @Override public int getMessage() {
      return R.string.setting_box_hint;
    }

    @Override public IKGReadWritableCommand getCommand() {
      return KGCmdTable.BOX_DELAY;
    }

    @Override public SettingItemInstances.BoxDelayCloseSecKG[] getChooseItems() {
      return SettingItemInstances.BoxDelayCloseSecKG.values();
    }

    @Override public int getUnit() {
      return R.string.setting_util_sec;
    }

    @Override public int getBanner() {
      return R.drawable.banner_setting_box_delay;
    }

    @Override public int getMeterType() {
      return 2;
    }

    @Override public boolean isInKG() {
      return true;
    }
  };
  // Raw type: the command is a KG-style command although the constant is typed for EZ settings
  SettingChoosableSubject<EZSettingCmd> BOX_DELAY_EZ2 = new SettingChoosableSubject() {
    @Override public int getTitle() {
      return R.string.setting_box_title;
    }

    @Override public int getMessage() {
      return R.string.setting_box_hint;
    }

    // Returns an IKGReadWritableCommand, which matches isInKG being true: the activities cast it
    // to that type and send it through KGMeter.
    @Override public IKGReadWritableCommand getCommand() {
      return EZ2CmdTable.BOX_DELAY;
    }

    @Override public BoxDelayCloseSecEZ2[] getChooseItems() {
      return BoxDelayCloseSecEZ2.values();
    }

    @Override public int getUnit() {
      return R.string.setting_util_sec;
    }

    @Override public int getBanner() {
      return R.drawable.banner_setting_box_delay_ez2;
    }

    @Override public int getMeterType() {
      return 4;
    }

    @Override public boolean isInKG() {
      return true;
    }
  };
  SettingChoosableSubject<IKGReadWritableCommand> LIGHT_DELAY = new SettingChoosableSubject<IKGReadWritableCommand>() {
    @Override public int getTitle() {
      return R.string.setting_light_delay;
    }

    @Override public int getMessage() {
      return R.string.setting_light_delay_hint;
    }

    @Override public IKGReadWritableCommand getCommand() {
      return KGCmdTable.LIGHT_DELAY;
    }

    @Override public SettingItemInstances.LightDelayOffSec[] getChooseItems() {
      return SettingItemInstances.LightDelayOffSecKG.values();
    }

    @Override public int getUnit() {
      return R.string.setting_util_sec;
    }

    @Override public int getBanner() {
      return R.drawable.banner_setting_light_delay;
    }

    @Override public int getMeterType() {
      return 2;
    }

    @Override public boolean isInKG() {
      return true;
    }
  };
  /**
   * Shares KGCmdTable.LIGHT_DELAY with LIGHT_DELAY; only the LightDelayOffSecEZ2 items, the banner
   * and the meter type number differ.
   */
  SettingChoosableSubject<IKGReadWritableCommand> LIGHT_DELAY_EZ2 = new SettingChoosableSubject<IKGReadWritableCommand>() {
    @Override public int getTitle() {
      return R.string.setting_light_delay;
    }

    @Override public int getMessage() {
      return R.string.setting_light_delay_hint;
    }

    @Override public IKGReadWritableCommand getCommand() {
      return KGCmdTable.LIGHT_DELAY;
    }

    @Override public SettingItemInstances.LightDelayOffSec[] getChooseItems() {
      return LightDelayOffSecEZ2.values();
    }

    @Override public int getUnit() {
      return R.string.setting_util_sec;
    }

    @Override public int getBanner() {
      return R.drawable.banner_setting_light_delay_ez2;
    }

    @Override public int getMeterType() {
      return 4;
    }

    @Override public boolean isInKG() {
      return true;
    }
  };
  /**
   * EZ auto-lock setting with no unit; the command is SETTING_AUTO_LOCK and the distance options
   * come from AutoLockDistance.
   */
  SettingChoosableSubject<EZSettingCmd> AUTO_LOCK = new SettingChoosableSubject<EZSettingCmd>() {
    @Override public int getTitle() {
      return R.string.setting_auto_lock;
    }

    @Override public int getMessage() {
      return R.string.setting_auto_lock_hint;
    }

    @Override public EZSettingCmd getCommand() {
      return EZSettingCmd.SETTING_AUTO_LOCK;
    }

    @Deprecated
    @Override public SettingItemInstances.AutoLockDistance[] getChooseItems() {
      return SettingItemInstances.AutoLockDistance.values();
    }

    @Override public int getUnit() {
      return 0;
    }

    @Override public int getBanner() {
      return R.drawable.banner_setting_lock;
    }

    @Override public int getMeterType() {
      return 3;
    }

    @Override public boolean isInKG() {
      return false;
    }
  };

  /**
   * String resource used for both the toolbar title and the subtitle.
   */
  int getTitle();

  int getMessage();

  /**
   * Still read by both activities: it matches incoming responses by control ID and is cast to
   * build the write command.
   */
  @Deprecated T getCommand();

  /**
   * Array position is the knob or seek-bar position: the activities label each slot from
   * getLabelDisplayText and index into this array with the widget's progress, while the value
   * handed back on exit is matched by getIndex.
   */
  SettingChoosableItem[] getChooseItems();

  /**
   * String resource for the unit label, or 0 when the setting has none; the knob screen tests for
   * 0 before setting or showing the unit.
   */
  int getUnit();

  int getBanner();

  int getMeterType();

  /**
   * True selects KGMeter and IKGReadWritableCommand in the activities, false selects EZMeter and
   * EZSettingCmd; if getCommand returns the other type, the cast throws ClassCastException.
   */
  @Deprecated boolean isInKG();
}
