package com.dordefen.kg.entity.info.ez

import com.dordefen.kg.R
import com.dordefen.kg.entity.info.IWarningItem
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

/**
 * One error of the EZ scooter: its type byte (the high four bits name the part) and code byte.
 * Motor and controller errors need a return to the shop; the others are hints.
 */
class WarningItem(val type: Int, val code: Int, private val time: Long) : IWarningItem, Serializable {
    enum class Part(val icon: Int, val title: Int, val content: Int, val needReturn: Boolean) {
        BATTERY(R.drawable.ic_error_3, R.string.ez_warn_battery, R.string.ez_warn_battery_hint, false),
        MOTOR(R.drawable.ic_error_6, R.string.ez_warn_motor, R.string.ez_warn_motor_hint, true),
        CONTROLLER(R.drawable.ic_error_8, R.string.ez_warn_controller, R.string.ez_warn_controller_hint, true),
        LIGHT(R.drawable.ic_error_10, R.string.ez_warn_light, R.string.ez_warn_light_hint, false),
        OTHER(R.drawable.ic_error_1, R.string.ez_warn_other, R.string.ez_warn_other_hint, false);
    }

    val part: Part = when (type shr 4 and 0x0F) {
        1 -> Part.BATTERY
        2 -> Part.MOTOR
        3 -> Part.CONTROLLER
        4 -> Part.LIGHT
        else -> Part.OTHER
    }

    override fun getIcon() = part.icon
    override fun getTitle() = part.title
    override fun getContent() = part.content
    override fun getTimestamp() = time
    override fun isNeedReturn() = part.needReturn

    companion object {
        /** Reads {Type, Code, Timestamp}; the type and code may be stored as signed bytes. */
        fun fromJson(json: String): WarningItem? = try {
            JSONObject(json).let { WarningItem(it.getInt("Type") and 0xFF, it.getInt("Code") and 0xFF, it.getLong("Timestamp")) }
        } catch (e: JSONException) {
            null
        }
    }
}
