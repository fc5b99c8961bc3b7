/*
 * Lets an implementing type notice a changed data layout. needReset compares lastStructUpdateTime
 * with the value stored under structSafeKey in KGPreference, and saveKey stores the current value
 * so that later checks match.
 */
package com.dordefen.kg.entity

import android.content.Context
import com.dordefen.kg.config.KGPreference

// 實作這個interface，存下來的struct更新時間跟目前不同時就需要重置
interface IStructReloadSafer {
    val lastStructUpdateTime: String

    val structSafeKey: String

    fun needReset(context: Context): Boolean {
        return lastStructUpdateTime != getKey(context, structSafeKey)
    }

    fun saveKey(context: Context) {
        KGPreference.put(context, structSafeKey, lastStructUpdateTime)
    }

    companion object {

        fun getKey(context: Context, structSafeKey: String): String {
            return KGPreference.getString(context, structSafeKey, "")
        }
    }
}
