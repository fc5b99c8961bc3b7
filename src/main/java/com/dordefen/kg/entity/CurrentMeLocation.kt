package com.dordefen.kg.entity

/** The phone's position, where the way to the parked car starts. */
class CurrentMeLocation(@JvmField val latitude: Double, @JvmField val longitude: Double)
