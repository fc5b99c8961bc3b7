/*
 * Defines the warnings shown for the KG vehicle as constants, each pairing an Android icon, title
 * and hint resource with a needReturn flag. The getters return those stored values. The timestamp
 * is read live from the warning info of KGUtils.getKGInfo(), and the companion comparator orders
 * items by declaration.
 */
package com.dordefen.kg.entity.info.kg

import com.dordefen.kg.R
import com.dordefen.kg.entity.info.IWarningItem
import com.dordefen.kg.util.KGUtils

import java.io.Serializable
import java.util.Comparator

enum class KGWarningItem(private val iconRes: Int,
                         private val titleMainRes: Int,
                         private val subTitleMinRes: Int,
                         private var needReturn: Boolean
) : IWarningItem, Serializable {

    /**
     * The first thirteen constants, through ENGINE_OVER, pass true for needReturn and the
     * remaining seven pass false.
     */
    BATTERY(R.drawable.ic_error_7, R.string.error_battery, R.string.error_battery_hint, true),
    BATTERY_VOL_WARN(R.drawable.ic_error_7, R.string.error_battery_vol_warn, R.string.error_battery_hint, true),
    POWER(R.drawable.ic_error_6, R.string.error_power, R.string.error_power_hint, true),
    ENGINE_HOT(R.drawable.ic_error_6, R.string.error_power_hot, R.string.error_power_hint, true),
    BODY(R.drawable.ic_error_2, R.string.error_body, R.string.error_body_hint, true),
    HEAD(R.drawable.ic_error_2, R.string.error_head, R.string.error_head_hint, true),
    BATTERY_ADAPTER(R.drawable.ic_error_10, R.string.error_battery_adapter, R.string.error_battery_hint, true),
    TIRE(R.drawable.ic_error_13, R.string.error_tire, R.string.error_tire_hint, true),
    DVR(R.drawable.ic_error_12, R.string.error_dvr, R.string.error_dvr_hint, true),

    BATTERY_VOL_LOW(R.drawable.ic_error_10, R.string.error_battery_vol_low, R.string.error_battery_vol_low_hint, true),
    MENTINE(R.drawable.ic_error_11, R.string.error_mentian, R.string.error_mentain_hint, true),
    LIGHT(R.drawable.ic_error_4, R.string.error_light, R.string.error_light_hint, true),
    /**
     * ENGINE_OVER passes true here, while the EZ2 constant of the same name passes false, so the
     * two enums do not agree by name.
     */
    ENGINE_OVER(R.drawable.ic_error_6, R.string.error_power_over, R.string.error_power_hint, true),

    PILET(R.drawable.ic_error_5, R.string.error_pilet, R.string.error_pilet_hint, false),
    BATTERY_HOT(R.drawable.ic_error_9, R.string.error_battery_hot, R.string.error_battery_hot_hint, false),
    BATTERY_POWER_LOW(R.drawable.ic_error_8, R.string.error_battery_low, R.string.error_battery_low_hint, false),

    BOX(R.drawable.ic_error_3, R.string.error_box, R.string.error_box_hint, false),

    KEY_NOT_FOUND(R.drawable.ic_error_1, R.string.error_key_notfound, R.string.error_key_notfound_hint, false),
    KEY_POWER(R.drawable.ic_error_1, R.string.error_key_power, R.string.error_key_power_hint, false),
    NON_LOCK(R.drawable.ic_error_2, R.string.error_key_nonlock, R.string.error_key_nonlock_hint, false);

    /**
     * Ordinals run from 0 for BATTERY to 19 for NON_LOCK, so a sorted list puts all thirteen
     * needReturn items ahead of the seven that lack it.
     */
    companion object {
        /**
         * 报警项按声明顺序排序
         */
        @JvmField
        var comparator: Comparator<KGWarningItem> = Comparator { item1, item2 ->
            item1.ordinal.compareTo(item2.ordinal)
        }
    }

    override fun getIcon(): Int = iconRes

    override fun getTitle(): Int = titleMainRes

    override fun getContent(): Int = subTitleMinRes

    /**
     * Shared by all constants and read on each call, so it reflects the latest update of the KG
     * warning info rather than when a particular warning appeared.
     */
    override fun getTimestamp(): Long = KGUtils.getKGInfo().warn.timestamp

    override fun isNeedReturn(): Boolean = needReturn
}
