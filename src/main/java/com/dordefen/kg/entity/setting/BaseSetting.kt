/*
 * Abstract base that gives every subclass a read-only vin string.
 */
package com.dordefen.kg.entity.setting

abstract class BaseSetting(val vin: String)
