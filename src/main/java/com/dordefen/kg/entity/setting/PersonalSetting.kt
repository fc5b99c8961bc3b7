package com.dordefen.kg.entity.setting

/** The member's own app settings, kept across scooters (KGPreference.PERSONAL_SETTING). */
class PersonalSetting {
    /** The gesture lock is asked for when the app starts. */
    var toggleGestureLockFlag = false
}
