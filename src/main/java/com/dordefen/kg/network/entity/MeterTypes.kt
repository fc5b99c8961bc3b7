package com.dordefen.kg.network.entity

/** Meter-kind checks by meter type, for callers that import them from the package. */
fun isKgMeter(meterType: Int) = Scooter.isKgMeter(meterType)

fun isLowKgMeter(meterType: Int) = Scooter.isLowKgMeter(meterType)

fun isEzMeter(meterType: Int) = Scooter.isEzMeter(meterType)

fun isEz2Meter(meterType: Int) = Scooter.isEz2Meter(meterType)

@JvmName("isKgMeterType")
fun Int.isKgMeter() = Scooter.isKgMeter(this)

@JvmName("isEz2MeterType")
fun Int.isEz2Meter() = Scooter.isEz2Meter(this)

val Int.isEz2Meter: Boolean
    @JvmName("isEz2MeterTypeProperty") get() = Scooter.isEz2Meter(this)
