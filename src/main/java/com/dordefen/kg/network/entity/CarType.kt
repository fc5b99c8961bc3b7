/*
 * Maps a raw car type ID string to one CarType constant, with OTHER as the fallback. The input is
 * lowercased, then checked against prefix and substring rules first and exact model names last.
 */
package com.dordefen.kg.network.entity

import android.text.TextUtils

enum class CarType {
    KG_CHEEP,  KG_TINY, KG_MAIN, KG_SUPER, KG_TECH, KG_COOL,
    TE1, TE2,
    EZ, EZ2_ABS, EZ2_CBS,
    em50, em100,
    bobe, shine,
    OTHER;

    companion object {
        fun find(originCarTypeID: String) : CarType {
            // Because of lowercasing, "EM50" matches "em50" and "EZ-R" takes the "ez" prefix
            // branch; the Chinese names are unaffected.
            val carTypeID = originCarTypeID.lowercase()
            var type = OTHER
            // Empty input skips every rule and returns OTHER.
            if (!TextUtils.isEmpty(carTypeID)) {
                // The order of branches decides overlaps: "ezbobe" becomes EZ, not bobe, because
                // the prefix check runs first.
                if (carTypeID.startsWith("ez")) {
                    type = EZ
                } else if (carTypeID.contains("bobe")) {
                    type = bobe
                } else if (carTypeID.startsWith("abs")) {
                    type = EZ2_ABS
                } else if (carTypeID.startsWith("cbs")) {
                    type = EZ2_CBS
                } else if (carTypeID.contains("shine")) {
                    type = shine
                } else {
                    // 其餘車型須完全符合型號名稱
                    type = when (carTypeID) {
                        "emoving", "em50" -> em50
                        "ie125旗艦型" -> KG_MAIN
                        "ie125精緻型" -> KG_TINY
                        "ie125超值型" -> KG_CHEEP
                        "ie125豪華型" -> KG_SUPER
                        "te專用貨架型" -> TE1
                        "em100" -> em100
                        "勁炫125 超值型" -> KG_COOL
                        "ie125旗艦科技型" -> KG_TECH
                        "te雙用載台型" -> TE2
                        "勁炫125 旗艦科技型" -> KG_COOL
                        else -> OTHER
                    }
                }
            }
            return type
        }
    }
}
