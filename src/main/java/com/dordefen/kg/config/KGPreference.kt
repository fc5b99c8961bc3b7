package com.dordefen.kg.config

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import androidx.annotation.StringDef
import com.dordefen.kg.KGApplication
import com.dordefen.kg.network.entity.Scooter
import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.jvm.JvmStatic

object KGPreference {
	
	/**
	 * StringDef is checked only by lint at the call site and is not kept at runtime. Any String
	 * still compiles.
	 */
	@StringDef(USER, SCOOTERS, CHOOSE_SCOOTER, GESTURE_LOCK_PASSWORD, LAST_TOKEN, FIND_CAR_INFO, PERSONAL_SETTING, EMU_STORE)
	@Retention(SOURCE)
	annotation class GlobalSharedPreferencesKey
	
	/**
	 * These keys are always combined with a VIN through toScooterKey before they are stored.
	 */
	@StringDef(EZ_KEY_DEVICE, MY_LOCATION, DVR, KG_SETTING, KG_INFO, EZ_SETTING, EZ_INFO, EZ2_SETTING, EZ2_INFO, LIGHT,
			EMU_VERSION)
	@Retention(SOURCE)
	annotation class ScooterSharedPreferencesKey
	
	@JvmStatic
	fun clearAllPreference(scooters: List<Scooter>) {
		val applicationContext = KGApplication.getAppContext()
		val editor = getEditor(applicationContext)
		// Every write below goes through this one editor and is only published by the apply() at
		// the end, so the per-scooter and global resets land together.
		scooters.map { it.vin }
				.forEach { clearAllScooterPreference(it, editor) }
		// clear global preference
		editor.putString(USER, "")
		editor.putString(SCOOTERS, "")
		editor.putString(CHOOSE_SCOOTER, "")
		editor.putString(GESTURE_LOCK_PASSWORD, "")
		editor.putString(LAST_TOKEN, "")
		editor.putString(FIND_CAR_INFO, "")
		editor.putString(PERSONAL_SETTING, "")
		editor.putString(KGPreference.EMU_STORE, "")
		
		// apply() writes to disk asynchronously and does not report failure.
		editor.apply()
	}
	
	/**
	 * Resets the same scooter keys that ScooterSharedPreferencesKey lists. It only queues the
	 * writes, so nothing is saved unless the caller applies or commits the editor.
	 */
	private fun clearAllScooterPreference(
			vin: String,
			editor: Editor = getEditor(KGApplication.getAppContext())) {
		
		editor.putString(toScooterKey(EZ_KEY_DEVICE, vin), "")
		editor.putString(toScooterKey(MY_LOCATION, vin), "")
		editor.putString(toScooterKey(DVR, vin), "")
		editor.putString(toScooterKey(KG_SETTING, vin), "")
		editor.putString(toScooterKey(KG_INFO, vin), "")
		editor.putString(toScooterKey(EZ_SETTING, vin), "")
		editor.putString(toScooterKey(EZ_INFO, vin), "")
		editor.putString(toScooterKey(EZ2_SETTING, vin), "")
		editor.putString(toScooterKey(EZ2_INFO, vin), "")
		editor.putString(toScooterKey(LIGHT, vin), "")
		editor.putString(toScooterKey(EMU_VERSION, vin), "")
	}
	
	@JvmStatic
	fun put(context: Context, @GlobalSharedPreferencesKey key: String, value: Any?) {
		context.putAny(key, value)
	}
	
	@JvmStatic
	fun put(context: Context, @ScooterSharedPreferencesKey key: String, vin: String, value: Any?) {
		context.putAny(toScooterKey(key, vin), value)
	}
	
	/**
	 * Per-scooter keys are the base key, an underscore and the VIN. For example, LIGHT with vin
	 * "A1" gives "Light_A1".
	 */
	private fun toScooterKey(key: String, vin: String) = "${key}_$vin"
	/**
	 * Int, Long, Float and Boolean keep their stored type. Any other value, including Double, is
	 * stored as its toString(), so it must be read back with getString.
	 */
	private fun Context.putAny(key: String, value: Any?) {
		val editor = getEditor(this)
		when (value) {
			is Int ->
				editor.putInt(key, value as Int)
			is Long ->
				editor.putLong(key, value as Long)
			is Float ->
				editor.putFloat(key, value as Float)
			is Boolean ->
				editor.putBoolean(key, value as Boolean)
			// In SharedPreferences, putString with null removes the key.
			null ->
				editor.putString(key, null).apply()
			else ->
				editor.putString(key, value.toString())
		}
		editor.apply()
	}
	
	
	/**
	 * use this method to write a boolean
	 *
	 * @param context context
	 * @param key     what key to write
	 * @param value   what value to write
	 */
	@JvmStatic
	fun writeBoolean(context: Context, @GlobalSharedPreferencesKey key: String, value: Boolean) {
		// commit() writes synchronously on the calling thread, unlike put(), which uses apply().
		getEditor(context)
				.putBoolean(key, value)
				.commit()
	}
	
	
	/**
	 * use this method to get a boolean.
	 *
	 * @param context      context
	 * @param key          key
	 * @param defaultValue default boolean value.<br></br>
	 * @return a boolean value,or default value.<br></br>
	 */
	@JvmStatic
	fun getBoolean(context: Context, @GlobalSharedPreferencesKey key: String, defaultValue: Boolean): Boolean {
		return readBoolean(context, key, defaultValue)
	}
	
	/**
	 * use this method to get a boolean.
	 *
	 * @param context      context
	 * @param key          key
	 * @param defaultValue default boolean value.<br></br>
	 * @return a boolean value,or default value.<br></br>
	 */
	@JvmStatic
	fun getBoolean(context: Context, @ScooterSharedPreferencesKey key: String, vin: String,
			defaultValue: Boolean): Boolean {
		return readBoolean(context, toScooterKey(key, vin), defaultValue)
	}
	
	/**
	 * use this method to read a boolean ,return defValue if catch a exception
	 *
	 * @param context  context
	 * @param key      what key want to read
	 * @param defValue default value
	 * @return a boolean value
	 */
	@JvmStatic
	fun readBoolean(context: Context, @GlobalSharedPreferencesKey key: String, defValue: Boolean): Boolean {
		var result = defValue
		try {
			// getBoolean throws ClassCastException if the key holds another type. The catch then
			// overwrites the key with defValue, so later reads succeed, and this call returns
			// defValue.
			result = getPreferences(context).getBoolean(key, defValue)
		} catch (e: Exception) {
			writeBoolean(context, key, defValue)
		}
		
		return result
	}
	
	/**
	 * use this method to write an integer
	 *
	 * @param context context
	 * @param key     what key to write
	 * @param value   what value to write
	 */
	@JvmStatic
	fun writeInteger(context: Context, @GlobalSharedPreferencesKey key: String, value: Int) {
		getEditor(context)
				.putInt(key, value)
				.commit()
	}
	
	/**
	 * use this method to get an integer.
	 *
	 * @param context      context
	 * @param key          key
	 * @param defaultValue default int value.<br></br>
	 * @return a int value,or default value.<br></br>
	 */
	@JvmStatic
	fun getInteger(context: Context, @GlobalSharedPreferencesKey key: String, defaultValue: Int): Int {
		return readInteger(context, key, defaultValue)
	}
	
	/**
	 * use this method to get an integer.
	 *
	 * @param context      context
	 * @param key          key
	 * @param defaultValue default int value.<br></br>
	 * @return a int value,or default value.<br></br>
	 */
	@JvmStatic
	fun getInteger(context: Context, @ScooterSharedPreferencesKey key: String, vin: String,
			defaultValue: Int): Int {
		return readInteger(context, toScooterKey(key, vin), defaultValue)
	}
	
	/**
	 * use this method to read an integer ,return defValue if catch a  exception
	 *
	 * @param context  context
	 * @param key      what key want to read
	 * @param defValue default value
	 * @return an integer value
	 */
	@JvmStatic
	fun readInteger(context: Context, @GlobalSharedPreferencesKey key: String, defValue: Int): Int {
		var result = defValue
		try {
			// If the key holds a non-int value, the catch replaces it with defValue and this call
			// returns defValue.
			result = getPreferences(context).getInt(key, defValue)
		} catch (e: Exception) {
			writeInteger(context, key, defValue)
		}
		
		return result
	}
	
	/**
	 * use this method to write a string.
	 *
	 * @param context context
	 * @param key     key
	 * @param value   value
	 */
	@JvmStatic
	fun writeString(context: Context, @GlobalSharedPreferencesKey key: String, value: String) {
		getEditor(context)
				.putString(key, value)
				.commit()
	}
	
	/**
	 * use this method to read a string.
	 *
	 * @param context      context
	 * @param key          key
	 * @param defaultValue default string value.<br></br>
	 * @return a string it wrote before,or default value.
	 */
	@JvmStatic
	fun getString(context: Context, @GlobalSharedPreferencesKey key: String, defaultValue: String): String {
		return readString(context, key, defaultValue)
	}
	
	/**
	 * use this method to read a string.
	 *
	 * @param context      context
	 * @param key          key
	 * @param defaultValue default string value.<br></br>
	 * @return a string it wrote before,or default value.
	 */
	@JvmStatic
	fun getString(context: Context, @ScooterSharedPreferencesKey key: String, vin: String,
			defaultValue: String): String {
		return readString(context, toScooterKey(key, vin), defaultValue)
	}
	
	/**
	 * use this method to read a string.<br></br>
	 * if the stored value is null,return an empty string.
	 *
	 * @param context  context
	 * @param key      what key want to read
	 * @param defValue default value
	 * @return a string it wrote before,or default value
	 */
	@JvmStatic
	fun readString(context: Context, @GlobalSharedPreferencesKey key: String, defValue: String): String {
		var result = ""
		// Unlike the other readers, this has no catch, so a non-string value under the key throws
		// ClassCastException to the caller.
		result = getPreferences(context).getString(key, defValue) ?: ""
		
		return result
	}
	
	/**
	 * use this method to write a long.
	 *
	 * @param context context
	 * @param key     key
	 * @param value   value
	 */
	@JvmStatic
	fun writeLong(context: Context, @GlobalSharedPreferencesKey key: String, value: Long) {
		getEditor(context)
				.putLong(key, value)
				.commit()
	}
	
	/**
	 * use this method to read a long.<br></br>
	 *
	 * @param context      context
	 * @param key          key
	 * @param defaultValue default value
	 * @return a long it wrote before,or default value.
	 */
	@JvmStatic
	fun getLong(context: Context, @GlobalSharedPreferencesKey key: String, defaultValue: Long): Long {
		return readLong(context, key, defaultValue)
	}
	
	/**
	 * use this method to read a long.<br></br>
	 * if catch a exception,return defValue.<br></br>
	 *
	 * @param context  context
	 * @param key      key
	 * @param defValue default value
	 * @return a long it wrote before,or default value.
	 */
	@JvmStatic
	fun readLong(context: Context, @GlobalSharedPreferencesKey key: String, defValue: Long): Long {
		var result = defValue
		try {
			// If the key holds a non-long value, the catch replaces it with defValue and this call
			// returns defValue.
			result = getPreferences(context).getLong(key, defValue)
		} catch (e: Exception) {
			writeLong(context, key, defValue)
		}
		
		return result
	}
	
	@JvmStatic
	fun getPreferences(context: Context): SharedPreferences {
		return getPreferences(context, PREF_NAME)
	}
	
	@JvmStatic
	fun getPreferences(context: Context, name: String): SharedPreferences {
		// MODE_PRIVATE keeps the file readable only by this app.
		return context.getSharedPreferences(name, MODE)
	}
	
	@JvmStatic
	fun getEditor(context: Context): Editor {
		return getPreferences(context).edit()
	}
	
	@JvmStatic
	fun clear(context: Context) {
		// Removes every key in the PREF_NAME file, including the ones clearAllPreference keeps.
		getEditor(context)
				.clear()
				.commit()
	}
	
	private const val MODE = MODE_PRIVATE
	private const val PREF_NAME = "KGPreference"
	const val USER = "user"
	const val SCOOTERS = "Scooters"
	const val CHOOSE_SCOOTER = "ChooseScooter"
	const val GESTURE_LOCK_PASSWORD = "gesture_lock_password"
	const val FIRST_GESTURE_LOCK_INTRO = "gesture_lock_intro"
	const val FIRST_TIME_APP_USE = "first_time_app_use"
	const val LAST_TOKEN = "last_token"
	const val IGNORE_UPDATE = "ignore_update"
	const val LIGHT = "Light"
	const val DVR = "DVRs"
	const val EZ_KEY_DEVICE = "KeyDevice"
	const val EZ_KEY_BOUND = "KeyDeviceBoundCode"
	const val MY_LOCATION = "MyLocation"
	const val MANUAL_PATH = "Manual.FILE_PATH"
	const val FIND_CAR_INFO = "FindCar.ShowInfoDialogAtFirst"
	const val KG_SETTING = "KG_Scooter_setting"
	const val KG_INFO = "KG_Scooter_info"
	const val EZ_SETTING = "EZ_Scooter_setting"
	const val EZ_INFO = "EZ_Scooter_info"
	const val EZ2_SETTING = "EZ2_Scooter_setting"
	const val EZ2_INFO = "EZ2_Scooter_info"
	const val PERSONAL_SETTING = "PSERONAL_Setting"
	const val EMU_VERSION = "EMU_Version"
	const val EMU_STORE = "EMU_STORE"
	
}
