/*
 * Holds one row's changeable state around its fixed SettingTypeItem definition.
 */
package com.dordefen.kg.ui.setting.adapter

internal class SettingItem(val typeItem: SettingTypeItem) {
    @JvmField
    var value: Any? = null
    var hasChange = false
    @JvmField
    var hasUnit = typeItem.unitRes != 0
}
