/*
 * Declares an empty class with no fields or behavior.
 */
package com.dordefen.kg.entity.setting

class SettingUnit
