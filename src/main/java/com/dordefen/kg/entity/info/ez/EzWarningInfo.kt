package com.dordefen.kg.entity.info.ez

import com.dordefen.kg.entity.info.IWarningItem
import java.io.Serializable

/** The EZ scooter's current errors, split into those that need a return to the shop and hints. */
class EzWarningInfo : Serializable {
    private var items: List<WarningItem> = emptyList()

    /** Replaces the errors with the scooter's list; entries that are not error JSON are skipped. */
    fun updateFromJson(errors: Array<String>) {
        items = errors.mapNotNull { WarningItem.fromJson(it) }.sortedByDescending { it.timestamp }
    }

    fun getReturnWarning(): List<WarningItem> = items.filter { it.isNeedReturn }

    fun getHintWarning(): List<WarningItem> = items.filterNot { it.isNeedReturn }

    fun hasReturnWarning(): Boolean = items.any { it.isNeedReturn }

    /** The latest hint. */
    val firstWarning: IWarningItem?
        get() = getHintWarning().firstOrNull()

    /** The latest error that needs a return. */
    val firstReturn: IWarningItem?
        get() = getReturnWarning().firstOrNull()
}
