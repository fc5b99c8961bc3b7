/*
 * Classifies a vehicle by its category-name string into one of five scales, chosen by exact string
 * match in find.
 */
package com.dordefen.kg.network.entity

enum class CarScale{
    BIKE,
    MINI_MOTO,
    LIGHT_MOTO,
    HEAVY_MOTO,
    EXTRA_HEAVY_MOTO,
    ;

    companion object{
        /**
         * A null, empty or unlisted name falls back to HEAVY_MOTO, the same result its own label
         * gives.
         */
        fun find(carTypeName: String?="")=when(carTypeName){
            "電動輕型機車" ->{
                LIGHT_MOTO
            }
            "電動重型機車" ->{
                HEAVY_MOTO
            }
            "電動自行車" ->{
                BIKE
            }
            "電動大型重型機車" ->{
                EXTRA_HEAVY_MOTO
            }
            "電動小型輕型機車" ->{
                MINI_MOTO
            }
            else -> HEAVY_MOTO
        }
    }
}
