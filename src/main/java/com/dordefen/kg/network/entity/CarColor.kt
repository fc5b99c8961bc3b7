/*
 * Maps each scooter model and color label to a set of three drawable ids. The companion's find
 * first resolves the model string through CarType.find, then matches the color label against that
 * model's own list of label strings, so the same label can give different entries for different
 * models. Every branch ends in a fallback, so find returns an entry even for an unknown label.
 * Callers then read res, helfRes or smallRes from the returned entry to get the drawable they
 * need.
 */
package com.dordefen.kg.network.entity

import com.dordefen.kg.R

/**
 * Each constant passes its three drawable ids in the order res, helfRes, smallRes. Adding a color
 * therefore means supplying all three ids and also adding its label to the matching branch of
 * find, or find will never return it.
 */
enum class CarColor(var res: Int, var helfRes:Int, var smallRes: Int) {
    /**
     * The KG_ group is also the table that find uses for any model it does not list by name.
     */
    KG_WHITE(R.drawable.kg_white, R.drawable.kg_white_main, R.drawable.kg_white_s),
    KG_GRAY(R.drawable.kg_gray, R.drawable.kg_gray_main, R.drawable.kg_gray_s),
    KG_ORANGE(R.drawable.kg_orange, R.drawable.kg_orange_main, R.drawable.kg_orange_s),
    KG_PINK(R.drawable.kg_pink, R.drawable.kg_pink_main, R.drawable.kg_pink_s),
    KG_BLUE(R.drawable.kg_blue, R.drawable.kg_blue_main, R.drawable.kg_blue_s),
    KG_NAVY(R.drawable.kg_navy, R.drawable.kg_navy_main, R.drawable.kg_navy_s),
    KG_DARK(R.drawable.kg_dark, R.drawable.kg_dark_main, R.drawable.kg_dark_s),

    //KG_TECH
    KG_TECH_WHITE(R.drawable.kgtech_white, R.drawable.kgtech_white_main, R.drawable.kgtech_white_s),
    KG_TECH_GRAY(R.drawable.kgtech_gray, R.drawable.kgtech_gray_main, R.drawable.kgtech_gray_s),
    KG_TECH_NAVY(R.drawable.kgtech_navy, R.drawable.kgtech_navy_main, R.drawable.kgtech_navy_s),

    //KG_SUPER
    KG_SUPER_WHITE(R.drawable.kgsuper_white, R.drawable.kgsuper_white_main, R.drawable.kg_white_s),
    KG_SUPER_GRAY(R.drawable.kgsuper_gray, R.drawable.kgsuper_gray_main, R.drawable.kg_gray_s),
    KG_SUPER_PINK(R.drawable.kgsuper_pink, R.drawable.kgsuper_pink_main, R.drawable.kg_pink_s),
    KG_SUPER_BLUE(R.drawable.kgsuper_blue, R.drawable.kgsuper_blue_main, R.drawable.kg_blue_s),
    KG_SUPER_NAVY(R.drawable.kgsuper_navy, R.drawable.kgsuper_navy_main, R.drawable.kg_navy_s),
    KG_SUPER_ORANGE(R.drawable.kgsuper_orange, R.drawable.kgsuper_orange_main, R.drawable.kg_orange_s),

    //KG_TINY
    KG_TINY_WHITE(R.drawable.kgtiny_white, R.drawable.kgtiny_white_main, R.drawable.kg_white_s),
    KG_TINY_GRAY(R.drawable.kgtiny_gray, R.drawable.kgtiny_gray_main, R.drawable.kg_gray_s),
    KG_TINY_PINK(R.drawable.kgtiny_pink, R.drawable.kgtiny_pink_main, R.drawable.kg_pink_s),
    KG_TINY_BLUE(R.drawable.kgtiny_blue, R.drawable.kgtiny_blue_main, R.drawable.kg_blue_s),
    KG_TINY_NAVY(R.drawable.kgtiny_navy, R.drawable.kgtiny_navy_main, R.drawable.kg_navy_s),
    KG_TINY_ORANGE(R.drawable.kgtiny_orange, R.drawable.kgtiny_orange_main, R.drawable.kg_orange_s),

    //KG_CHEEP
    KG_CHEEP_WHITE(R.drawable.kgcheep_white, R.drawable.kgcheep_white_main, R.drawable.kg_white_s),
    KG_CHEEP_GRAY(R.drawable.kgcheep_gray, R.drawable.kgcheep_gray_main, R.drawable.kg_gray_s),
    KG_CHEEP_PINK(R.drawable.kgcheep_pink, R.drawable.kgcheep_pink_main, R.drawable.kg_pink_s),
    KG_CHEEP_BLUE(R.drawable.kgcheep_blue, R.drawable.kgcheep_blue_main, R.drawable.kg_blue_s),
    KG_CHEEP_NAVY(R.drawable.kgcheep_navy, R.drawable.kgcheep_navy_main, R.drawable.kg_navy_s),
    KG_CHEEP_ORANGE(R.drawable.kgcheep_orange, R.drawable.kgcheep_orange_main, R.drawable.kg_orange_s),

    //KG_COOL
    KG_COOL_BLUE(R.drawable.kgcooltech_navy, R.drawable.kgcooltech_navy_main, R.drawable.kgcooltech_navy_s),
    KG_COOL_GRAY(R.drawable.kgcooltech_gray, R.drawable.kgcooltech_gray_main, R.drawable.kgcooltech_gray_s),
    KG_COOL_WHITE(R.drawable.kgcooltech_white, R.drawable.kgcooltech_white_main, R.drawable.kgcooltech_white_s),

    //EZ
    EZ_GRAY(R.drawable.ez_scooter_gray, R.drawable.ez_half_gray, R.drawable.ez_small_gray),
    EZ_GREEN(R.drawable.ez_scooter_green, R.drawable.ez_half_green, R.drawable.ez_small_green),
    EZ_WHITE(R.drawable.ez_scooter_white, R.drawable.ez_half_white, R.drawable.ez_small_white),
    EZ_MANGO(R.drawable.ez_scooter_mango, R.drawable.ez_half_mango, R.drawable.ez_small_mango),
    EZ_BLUE(R.drawable.ez_scooter_blue, R.drawable.ez_half_blue, R.drawable.ez_small_blue),

    //EZ2
    EZ2_GREEN(R.drawable.ez2_green, R.drawable.ez2_green_main, R.drawable.ez2_green_s),
    EZ2_WHITE(R.drawable.ez2_white, R.drawable.ez2_white_main, R.drawable.ez2_white_s),
    EZ2_BLACK(R.drawable.ez2_black, R.drawable.ez2_black_main, R.drawable.ez2_black_s),
    EZ2_BLUE(R.drawable.ez2_blue, R.drawable.ez2_blue_main, R.drawable.ez2_blue_s),

    //bobe
    BOBE_BLUE1(R.drawable.bobe_ckblue, R.drawable.bobe_ckblue_main, R.drawable.bobe_ckblue_s),
    BOBE_BLUE2(R.drawable.bobe_dhblue, R.drawable.bobe_dhblue_main, R.drawable.bobe_dhblue_s),
    BOBE_GREEN(R.drawable.bobe_green, R.drawable.bobe_green_main, R.drawable.bobe_green_s),
    BOBE_PINK(R.drawable.bobe_pink, R.drawable.bobe_pink_main, R.drawable.bobe_pink_s),
    BOBE_WHITE(R.drawable.bobe_white, R.drawable.bobe_white_main, R.drawable.bobe_white_s),

    //shine
    SHINE_GRAY(R.drawable.shine_gray, R.drawable.shine_gray_main, R.drawable.shine_gray_s),
    SHINE_ANGEL(R.drawable.shine_angel, R.drawable.shine_angel_main, R.drawable.shine_angel_s),
    SHINE_PINK(R.drawable.shine_pink, R.drawable.shine_pink_main, R.drawable.shine_pink_s),
    SHINE_GREEN(R.drawable.shine_green, R.drawable.shine_green_main, R.drawable.shine_green_s),
    SHINE_SKY(R.drawable.shine_sky, R.drawable.shine_sky_main, R.drawable.shine_sky_s),
    SHINE_GOLD(R.drawable.shine_gold, R.drawable.shine_gold_main, R.drawable.shine_gold_s),
    SHINE_WHITE(R.drawable.shine_white, R.drawable.shine_white_main, R.drawable.shine_white_s),
    SHINE_RED(R.drawable.shine_red, R.drawable.shine_red_main, R.drawable.shine_red_s),

    //te1
    TE1_WHITE(R.drawable.te1_white, R.drawable.te1_white_main, R.drawable.te1_white_s),
    TE1_GRAY(R.drawable.te1_gray, R.drawable.te1_gray_main, R.drawable.te1_gray_s),
    TE1_GREEN(R.drawable.te1_green, R.drawable.te1_green_main, R.drawable.te1_green_s),

    TE2_WHITE(R.drawable.te2_white, R.drawable.te2_white_main, R.drawable.te2_white_s),
    TE2_GRAY(R.drawable.te2_gray, R.drawable.te2_gray_main, R.drawable.te2_gray_s),


    /**
     * The semicolon ends the constant list and is required because a companion object follows.
     */
    ;
    companion object {
        /**
         * colorID defaults to the empty string. Both that default and a null colorID match none of
         * the labels, so they land in the branch's else. For example, a carType that resolves to
         * CarType.KG_TINY with an unknown label returns KG_TINY_WHITE, not an entry from the KG_
         * group.
         */
        fun find(carType:String, colorID:String? = ""): CarColor = when(CarType.find(carType)){
            // KG_TINY, KG_CHEEP and KG_SUPER accept the same six labels and differ only in which
            // group they return.
            CarType.KG_TINY -> when(colorID){
                "電光白" -> KG_TINY_WHITE
                "風馳灰" -> KG_TINY_GRAY
                "珊瑚粉" -> KG_TINY_PINK
                "極光藍" -> KG_TINY_BLUE
                "勁電藍" -> KG_TINY_NAVY
                "閃電橘" -> KG_TINY_ORANGE
                else -> KG_TINY_WHITE
            }
            // KG_COOL and KG_TECH accept only three labels. The labels that other KG models map to
            // PINK, BLUE and ORANGE fall through to the white entry here.
            CarType.KG_COOL -> when(colorID){
                "電光白" -> KG_COOL_WHITE
                "風馳灰" -> KG_COOL_GRAY
                "勁電藍" -> KG_COOL_BLUE
                else -> KG_COOL_WHITE
            }
            CarType.KG_CHEEP -> when(colorID){
                "電光白" -> KG_CHEEP_WHITE
                "風馳灰" -> KG_CHEEP_GRAY
                "珊瑚粉" -> KG_CHEEP_PINK
                "極光藍" -> KG_CHEEP_BLUE
                "勁電藍" -> KG_CHEEP_NAVY
                "閃電橘" -> KG_CHEEP_ORANGE
                else -> KG_CHEEP_WHITE
            }
            CarType.KG_TECH -> when(colorID){
                "電光白" -> KG_TECH_WHITE
                "風馳灰" -> KG_TECH_GRAY
                "勁電藍" -> KG_TECH_NAVY
                else -> KG_TECH_WHITE
            }
            CarType.KG_SUPER -> when(colorID){
                "電光白" -> KG_SUPER_WHITE
                "風馳灰" -> KG_SUPER_GRAY
                "珊瑚粉" -> KG_SUPER_PINK
                "極光藍" -> KG_SUPER_BLUE
                "勁電藍" -> KG_SUPER_NAVY
                "閃電橘" -> KG_SUPER_ORANGE
                else -> KG_SUPER_WHITE
            }
            // KG_MAIN and the final else are the only branches that accept a seventh label, which
            // maps to KG_DARK. Their tables are identical, so an unlisted model behaves exactly
            // like KG_MAIN.
            CarType.KG_MAIN ->  when(colorID){
                "電光白" -> KG_WHITE
                "風馳灰" -> KG_GRAY
                "閃電橘" -> KG_ORANGE
                "珊瑚粉" -> KG_PINK
                "極光藍" -> KG_BLUE
                "勁電藍" -> KG_NAVY
                "暴風灰" -> KG_DARK
                else -> KG_WHITE
            }
            // Unlike most branches, the EZ, EZ2 and bobe branches fall back to their GREEN entry
            // rather than a white one.
            CarType.EZ -> when(colorID){
                "優雅裸杏" -> EZ_WHITE
                "復古燻綠" -> EZ_GREEN
                "知性冷灰" -> EZ_GRAY
                "神秘霧藍" -> EZ_BLUE
                "芒果雪酪" -> EZ_MANGO
                else -> EZ_GREEN
            }
            // EZ2_ABS and EZ2_CBS share one color table, so both models resolve to the same EZ2_
            // entries.
            CarType.EZ2_ABS, CarType.EZ2_CBS -> when(colorID){
                "翡翠綠" -> EZ2_GREEN
                "鈦金白" -> EZ2_WHITE
                "曜石黑" -> EZ2_BLACK
                "青釉藍" -> EZ2_BLUE
                else -> EZ2_GREEN
            }
            // bobe has two blue entries, BOBE_BLUE1 and BOBE_BLUE2, and each is reached by its own
            // label.
            CarType.bobe-> when(colorID){
                "晴空藍" -> BOBE_BLUE1
                "都會藍" -> BOBE_BLUE2
                "薄荷糖" -> BOBE_GREEN
                "桃喜紅" -> BOBE_PINK
                "簡約白" -> BOBE_WHITE
                else -> BOBE_GREEN
            }
            // shine has eight labels, the most of any branch, and falls back to SHINE_WHITE.
            CarType.shine -> when(colorID){
                "天空藍" -> SHINE_SKY
                "天使藍" -> SHINE_ANGEL
                "精靈白" -> SHINE_WHITE
                "魅力紅" -> SHINE_RED
                "櫻花粉" -> SHINE_PINK
                "湖水綠" -> SHINE_GREEN
                "騎士銀" -> SHINE_GRAY
                "太妃金" -> SHINE_GOLD
                else -> SHINE_WHITE
            }
            // TE1 reuses the KG white and gray labels and adds a third label of its own for
            // TE1_GREEN.
            CarType.TE1 ->  when(colorID){
                "電光白" -> TE1_WHITE
                "風馳灰" -> TE1_GRAY
                "郵局綠" -> TE1_GREEN
                else -> TE1_WHITE
            }
            // TE2 has only white and gray entries, so find maps every other label for this model
            // to TE2_WHITE.
            CarType.TE2 ->  when(colorID){
                "電光白" -> TE2_WHITE
                "風馳灰" -> TE2_GRAY
                else -> TE2_WHITE
            }
            else ->  when(colorID){
                "電光白" -> KG_WHITE
                "風馳灰" -> KG_GRAY
                "閃電橘" -> KG_ORANGE
                "珊瑚粉" -> KG_PINK
                "極光藍" -> KG_BLUE
                "勁電藍" -> KG_NAVY
                "暴風灰" -> KG_DARK
                else -> KG_WHITE
            }
        }

    }
}
