package com.dordefen.kg.ui.setting.choose;

import java.io.Serializable;

/** One choice of a meter setting shown on a chooser: its texts, index and meter value. */
public interface SettingChoosableItem extends Serializable {
    String getBigDisplayText();

    String getLabelDisplayText();

    String getMainDisplayText();

    boolean withUnit();

    int getIndex();

    /** The value written to the meter for this choice. */
    int toCmdData();

    /** The choice of the same setting that the meter value stands for. */
    SettingChoosableItem fromCmdData(int value);
}
