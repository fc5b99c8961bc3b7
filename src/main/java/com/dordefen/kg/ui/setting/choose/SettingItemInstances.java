/*
 * Holds the option sets for the setting choosers as enums whose text is read from string resources
 * through the application context. The SettingChoosableItem enums supply big, label and main text,
 * a unit flag, and their ordinal as index. Most also convert between a constant and an integer
 * command value: toCmdData encodes, and the instance fromCmdData forwards to a static
 * globalFromCmdData, so any constant can decode any value. Language and RecordMin only supply
 * display text.
 */
package com.dordefen.kg.ui.setting.choose;

import com.dordefen.kg.KGApplication;
import com.dordefen.kg.R;

public interface SettingItemInstances {
    /**
     * Five charge levels whose command values are unevenly spaced. The three middle levels have no
     * label resource (0), and neighbouring levels share a big-display string, so LOW and LOW_MID
     * show the same big text.
     */
    enum RechargeItemEZ implements RechargeItem {
        LOW(R.string.setting_charge_low, R.string.setting_charge_low_display), LOW_MID(0, R.string.setting_charge_low_display),
        MID(0, R.string.setting_charge_mid_display),
        HIGH_MID(0, R.string.setting_charge_high_display), HIGH(R.string.setting_charge_high, R.string.setting_charge_high_display);

        private final int nameRes, bigNameRes;

        RechargeItemEZ(int nameRes, int bigNameRes) {
            this.nameRes = nameRes;
            this.bigNameRes = bigNameRes;
        }

        @Override
        public String getBigDisplayText() {
            return KGApplication.getAppContext().getString(bigNameRes);
        }

        @Override
        public String getLabelDisplayText() {
            // Resource id 0 marks a level with no label, so an empty string is returned instead of
            // looking up resource 0.
            if (nameRes == 0) {
                return "";
            }
            return KGApplication.getAppContext().getString(nameRes);
        }

        @Override
        public String getMainDisplayText() {
            return getLabelDisplayText();
        }

        @Override
        public boolean withUnit() {
            return false;
        }

        @Override
        public int getIndex() {
            return ordinal();
        }

        /**
         * Maps 15, 12, 10 and 7 to ordinals 4 down to 1, and anything else to LOW, including the 1
         * that LOW's toCmdData writes. Example: 10 gives index 2, which is MID.
         */
        public static RechargeItem globalFromCmdData(int cmdData) {
            int index = 0;
            switch (cmdData) {
                case 15:
                    index = 4;
                    break;
                case 12:
                    index = 3;
                    break;
                case 10:
                    index = 2;
                    break;
                case 7:
                    index = 1;
                    break;
                default:
                    index = 0;
                    break;
            }
            return values()[index];
        }

        @Override
        public RechargeItem fromCmdData(int cmdData) {
            return globalFromCmdData(cmdData);
        }

        @Override
        public int toCmdData() {
            // Starts at 1 because LOW (ordinal 0) matches no case and so encodes as 1. The other
            // cases mirror globalFromCmdData, so encoding and then decoding returns the same
            // constant.
            int cmdData = 1;
            switch (ordinal()) {
                case 4:
                    cmdData = 15;
                    break;
                case 3:
                    cmdData = 12;
                    break;
                case 2:
                    cmdData = 10;
                    break;
                case 1:
                    cmdData = 7;
                    break;
            }
            return cmdData;
        }
    }
    interface RechargeItem extends SettingChoosableItem {
    }

    /**
     * S_OFF holds 0 and the isClose flag, which replaces its label with the localized close text
     * while its big text stays "0".
     */
    enum BoxDelayCloseSecKG implements BoxDelayCloseSec {
        S_OFF(0, true), S_15(15), S_30(30), S_60(60);
        private final boolean isClose;
        private final int value;

        BoxDelayCloseSecKG(int sec) {
            this(sec, false);
        }

        BoxDelayCloseSecKG(int sec, boolean isClose) {
            this.isClose = isClose;
            this.value = sec;
        }

        public boolean isClose() {
            return isClose;
        }

        @Override
        public String getBigDisplayText() {
            return String.valueOf(value);
        }

        @Override
        public String getLabelDisplayText() {
            if (isClose) {
                return KGApplication.getAppContext().getString(R.string.close);
            }
            return String.valueOf(value);
        }

        @Override
        public String getMainDisplayText() {
            return getLabelDisplayText();
        }

        @Override
        public boolean withUnit() {
            return true;
        }

        @Override
        public int getIndex() {
            return ordinal();
        }

        public int getValue() {
            return value;
        }

        /**
         * The command value is the ordinal itself, so 2 decodes to S_30. Values outside 0 to 3
         * give null, and fromCmdData passes that null on unchanged.
         */
        public static BoxDelayCloseSec globalFromCmdData(int cmdData) {
            if (cmdData < 0 || cmdData >= values().length) {
                return null;
            }
            return values()[cmdData];
        }

        @Override
        public int toCmdData() {
            return getIndex();
        }

        @Override
        public BoxDelayCloseSec fromCmdData(int cmdData) {
            return globalFromCmdData(cmdData);
        }
    }
    interface BoxDelayCloseSec extends SettingChoosableItem {
    }

    //灯光延时关闭
    enum LightDelayOffSecKG implements LightDelayOffSec {
        S_OFF(0, true), S_10(10), S_20(20), S_30(30);
        public final boolean isClose;
        private final int value;

        LightDelayOffSecKG(int sec) {
            this(sec, false);
        }

        LightDelayOffSecKG(int sec, boolean isClose) {
            this.isClose = isClose;
            this.value = sec;
        }

        @Override
        public String getBigDisplayText() {
            return String.valueOf(value);
        }

        @Override
        public String getLabelDisplayText() {
            if (isClose) {
                return KGApplication.getAppContext().getString(R.string.close);
            }
            return String.valueOf(value);
        }

        @Override
        public String getMainDisplayText() {
            return getLabelDisplayText();
        }

        @Override
        public boolean withUnit() {
            return true;
        }

        @Override
        public int getIndex() {
            return ordinal();
        }

        @Override
        public LightDelayOffSecKG fromCmdData(int cmdData) {
            return globalFromCmdData(cmdData);
        }

        @Override
        public int toCmdData() {
            // Off encodes as 0. Every other constant shifts its ordinal left by one and sets the
            // low bit, so S_20 (ordinal 2) becomes 2 << 1 | 1 = 5.
            return getIndex() == 0 ? 0 : (getIndex() << 1 | 1);
        }

        public static LightDelayOffSecKG globalFromCmdData(int cmdData) {
            // An input of 0 still shifts to 0 and maps straight to S_OFF.
            boolean isClose = ((cmdData << 3) == 0);
            if (isClose) {
                return LightDelayOffSecKG.S_OFF;
            } else {
                // Dropping the low flag bit recovers the ordinal, so 5 >> 1 = 2 gives S_20. An
                // index past the last constant returns null.
                int index = cmdData >> 1;
                if (index < 0 || index >= values().length) {
                    return null;
                }
                return values()[index];
            }
        }
    }
    interface LightDelayOffSec extends SettingChoosableItem {
    }

    //语言
    enum Language {
        CHINESE(R.string.setting_language_chinese), ENGLISH(R.string.setting_language_english);
        private final int value;

        Language(int titleRes) {
            this.value = titleRes;
        }

        public String getDisplayText() {
            return KGApplication.getAppContext().getString(value);
        }
    }

    /**
     * These options only supply label text. Big text is null, toCmdData always returns 0, and
     * fromCmdData always returns null, so the values are never encoded or decoded.
     */
    enum AutoLockDistance implements SettingChoosableItem {
        CLOSE(R.string.setting_close), NORMAL(R.string.setting_auto_lcok_normal), FAR(R.string.setting_auto_lcok_far);
        private final int nameRes;

        AutoLockDistance(int nameRes) {
            this.nameRes = nameRes;
        }

        @Override
        public String getLabelDisplayText() {
            return KGApplication.getAppContext().getString(nameRes);
        }

        @Override
        public String getBigDisplayText() {
            return null;
        }

        @Override
        public String getMainDisplayText() {
            return getLabelDisplayText();
        }

        @Override
        public boolean withUnit() {
            return false;
        }

        @Override
        public int getIndex() {
            return ordinal();
        }

        @Override
        public int toCmdData() {
            return 0;
        }

        @Override
        public SettingChoosableItem fromCmdData(int cmdData) {
            return null;
        }
    }

    //行车记录间隔（分钟）
    enum RecordMin {
        R1(1),
        R2(2),
        R3(3),
        R5(5),
        ;
        private final int value;

        RecordMin(int mins) {
            this.value = mins;
        }

        public String getDisplayText() {
            // Passes value as the argument of the minute format string, so R5 formats 5.
            return KGApplication.getAppContext().getString(R.string.setting_with_unit_minute, value);
        }
    }
}
