package com.dordefen.kg.network.entity

/** Meter-kind checks called on the meter type itself (`meterType.isEz2Meter()`). */
fun Int.isEz2Meter() = Scooter.isEz2Meter(this)

fun Int.isKgMeter() = Scooter.isKgMeter(this)
