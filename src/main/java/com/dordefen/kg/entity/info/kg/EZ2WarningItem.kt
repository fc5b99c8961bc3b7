/*
 * Defines the fixed set of warnings shown for the EZ2 vehicle. Each constant bundles an Android
 * drawable, a title string, a hint string and whether the warning asks the rider to return. The
 * IWarningItem getters hand back these stored values. The timestamp comes from the shared EZ2 info
 * in KGUtils, so every item reports the same time, and a companion comparator sorts items by
 * declaration position.
 */
package com.dordefen.kg.entity.info.kg

import com.dordefen.kg.R
import com.dordefen.kg.entity.info.IWarningItem
import com.dordefen.kg.util.KGUtils

import java.io.Serializable
import java.util.Comparator

/**
 * needReturn is set per constant and read back through isNeedReturn; the first nine constants,
 * BATTERY through LIGHT, all pass true.
 */
enum class EZ2WarningItem(private val iconRes: Int,
                          private val titleMainRes: Int,
                          private val subTitleMinRes: Int,
                          private var needReturn: Boolean
) : IWarningItem, Serializable {
    BATTERY(R.drawable.ic_error_7, R.string.error_ez2_battery, R.string.error_ez2_battery_hint, true),
    BATTERY_VOL_WARN(R.drawable.ic_error_7, R.string.error_battery_vol_warn, R.string.error_battery_hint, true),
    POWER(R.drawable.ic_error_6, R.string.error_power, R.string.error_power_hint, true),
    ENGINE_HOT(R.drawable.ic_error_6, R.string.error_power_hot, R.string.error_power_hint, true),
    BODY(R.drawable.ic_error_2, R.string.error_body, R.string.error_body_hint, true),
    HEAD(R.drawable.ic_error_2, R.string.error_head, R.string.error_head_hint, true),
    BATTERY_ADAPTER(R.drawable.ic_error_10, R.string.error_battery_adapter, R.string.error_battery_hint, true),
    BATTERY_VOL_LOW(R.drawable.ic_error_10, R.string.error_ez2_battery_vol_low, R.string.error_ez2_battery_vol_low_hint, true),
    LIGHT(R.drawable.ic_error_4, R.string.error_light, R.string.error_light_hint, true),

    POWER_OFF(R.drawable.ic_no_power, R.string.error_ez2_power_off, R.string.error_ez2_power_off_hint, false),
    BOX(R.drawable.ic_error_3, R.string.error_box, R.string.error_box_hint, false),
    BATTERY_HOT(R.drawable.ic_error_9, R.string.error_battery_hot, R.string.error_battery_hot_hint, false),
    ENGINE_OVER(R.drawable.ic_error_6, R.string.error_power_over, R.string.error_ez2_engine_over, false),
    BATTERY_POWER_LOW(R.drawable.ic_error_8, R.string.error_ez2_battery_low, R.string.error_ez2_battery_low_hint, false),

    /**
     * MENTINE passes true although it follows five false entries, and sorting does not regroup it:
     * with ordinal 14 it lands after BATTERY_POWER_LOW at 13.
     */
    MENTINE(R.drawable.ic_error_11, R.string.error_mentian, R.string.error_mentain_hint, true),
    BATTERY_SYSTEM_ERROR(R.drawable.ic_error_7, R.string.error_ez2_battery_system, R.string.error_ez2_battery_hint, false),

    /**
     * ENGINE_HOT2 reuses ENGINE_HOT's icon and title with a different hint and false for
     * needReturn; as the last constant its ordinal is 16, so it sorts last.
     */
    ENGINE_HOT2(R.drawable.ic_error_6, R.string.error_power_hot, R.string.error_ez2_engine_hot2_hint, false),
    ;

    /**
     * comparator is a mutable field, so reassigning it changes the order for every caller that
     * reads it afterwards.
     */
    companion object {
        // Orders items by declaration order
        @JvmField
        var comparator: Comparator<EZ2WarningItem> = Comparator { item1, item2 ->
            item1.ordinal.compareTo(item2.ordinal)
        }
    }

    override fun getIcon(): Int = iconRes

    override fun getTitle(): Int = titleMainRes

    override fun getContent(): Int = subTitleMinRes

    /**
     * Not stored per item: each call reads the warn timestamp from KGUtils.getEZ2Info(), so all
     * constants share it and it moves whenever that info is updated.
     */
    override fun getTimestamp(): Long = KGUtils.getEZ2Info().warn.timestamp

    override fun isNeedReturn(): Boolean = needReturn
}
