/*
 * Lets the user set, for each sound type of a connected meter, a style, a volume from 0 to 5, and
 * optionally a custom date or custom sound file. Edits go into the working value `setting`, while
 * `savedSetting` keeps the last confirmed value. Picking a style plays a preview: for EZ2 meters
 * and KG meters that pass the `NEW_VERSION_50` check, the preview is played by the meter through
 * BLE write commands; otherwise a local raw resource is played. Confirming builds a queue of write
 * commands in `submitCommand` and sends the first one. Each response passed to `isSaveSuccess`
 * then sends the next command, and for EZ2 meters the sound group is read back at the end and
 * compared with `setting`. The `state` field connects the preview, save, reset and back-navigation
 * paths.
 */
package com.dordefen.kg.ui.setting.sound

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar

import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.dordefen.kg.R
import com.dordefen.kg.ble.IMeter
import com.dordefen.kg.ble.IResponseCommand
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGCommand
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.databinding.ActivitySettingSoundBinding
import com.dordefen.kg.entity.setting.ISoundType
import com.dordefen.kg.entity.setting.KGSetting
import com.dordefen.kg.entity.setting.KGSoundSetting
import com.dordefen.kg.entity.setting.SoundStyle
import com.dordefen.kg.entity.setting.SoundTypeEZ2
import com.dordefen.kg.entity.setting.SoundTypeKG
import com.dordefen.kg.entity.setting.State
import com.dordefen.kg.network.entity.isEz2Meter
import com.dordefen.kg.network.entity.isKgMeter
import com.dordefen.kg.ui.setting.BaseSettingActivity
import com.dordefen.kg.ui.setting.getMeterType
import com.dordefen.kg.ui.setting.getSetting
import com.dordefen.kg.ui.setting.saveSetting
import com.dordefen.kg.util.ByteUtils
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.view.dialog.CustomDatePickerDialog
import com.dordefen.kg.view.dialog.KGProgressDialog
import com.dordefen.kg.view.hud.HUDContainer
import com.dordefen.kg.view.hud.HUDMessage
import com.trello.rxlifecycle3.android.ActivityEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Registers itself with `styleAdapter` as the style listener, so `onStyleSelect` runs whenever the
 * user taps a style.
 */
class SettingSoundActivity : BaseSettingActivity<IMeter>(), SoundStyleAdapter.OnStyleSelectListener {
    /**
     * Set to NEED_RESET after a meter preview, to SAVING on confirm, and to RESETTING when the
     * user chooses reset. It goes back to NONE after every save success or error.
     */
    private var state = State.NONE

    private lateinit var binding: ActivitySettingSoundBinding
    /**
     * Working value that all UI edits write into; it is only sent to the meter by `submitCommand`.
     */
    private lateinit var setting: KGSoundSetting
    /**
     * Baseline that is written back to the meter on reset and persisted on exit; it is replaced
     * only after a successful SAVING round.
     */
    private lateinit var savedSetting: KGSoundSetting
    private lateinit var styleAdapter: SoundStyleAdapter
    /**
     * Page that is currently shown; volume, style, date and file edits all apply to this type's
     * sub-setting.
     */
    private lateinit var currentType: ISoundType
    /**
     * Page order of the ViewPager, so a page position is used directly as an index into this
     * array.
     */
    private lateinit var usingTypes: Array<ISoundType>

    /**
     * Used only by `playAudioOld`; the previous player is released before it is replaced and again
     * in `onDestroy`.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Always true for EZ2 meters; for KG meters it comes from the `NEW_VERSION_50` check.
     */
    private var isNewMeter = false
    /**
     * Parallel to `viewSoundVolumeRes`: bar i uses drawable i when it is lit.
     */
    private val viewSoundVolumes by lazy { arrayOf(binding.imageViewVolume1, binding.imageViewVolume2, binding.imageViewVolume3, binding.imageViewVolume4, binding.imageViewVolume5) }
    private val viewSoundVolumeRes by lazy { intArrayOf(R.drawable.shape_volume_1, R.drawable.shape_volume_2, R.drawable.shape_volume_3, R.drawable.shape_volume_4, R.drawable.shape_volume_5) }
    /**
     * FIFO of pending writes. `submitCommand` fills it and sends the head, and each accepted
     * response removes and sends the next head.
     */
    private val commandList = ArrayList<KGCommand>()
    override fun getLayoutId() = R.layout.activity_setting_sound
    /**
     * The save timeout handed to the base class is 15 seconds.
     */
    override fun getTimeoutSec() = 15L
    /**
     * Every lateinit field that `initBinding` reads (`usingTypes`, `currentType`, `styleAdapter`,
     * `setting`) is assigned here before `super.onCreate` is called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val meterType = getMeterType()
        if (isKgMeter(meterType)) {
            // KG meters that pass the version check get the nine-page list; the others get only
            // power on, power off and direction.
            isNewMeter = KGUtils.getKgSetting().isNewMeter(KGSetting.NEW_VERSION_50)
            usingTypes = (if (isNewMeter) SOUND_TYPE_PAGES_50 else SOUND_TYPE_PAGES_OLD) as Array<ISoundType>
        } else {
            isNewMeter = true
            usingTypes = SOUND_TYPE_EZ2 as Array<ISoundType>
        }
        // Starts on the first page, which matches the ViewPager's initial position.
        currentType = usingTypes[0]

        styleAdapter = SoundStyleAdapter(isNewMeter)
        styleAdapter.setListener(this)
        // Takes the sound setting from the EZ2 or the KG store, depending on the meter type.
        setting = if (isEz2Meter(meterType)) KGUtils.getEz2Setting().soundSetting.clone() else KGUtils.getKgSetting().soundSetting.clone()
        // The baseline starts out equal to the loaded value, so nothing counts as changed yet.
        savedSetting = setting.clone()
        super.onCreate(savedInstanceState)
    }

    override fun initBinding(viewDataBinding: ViewDataBinding) {
        binding = viewDataBinding as ActivitySettingSoundBinding

        val adapter = SoundTypeAdapter(getContext(), usingTypes)
        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // A position outside the array falls back to page 0 instead of throwing.
                val type = if (position in usingTypes.indices) position else 0
                onTypeSelected(usingTypes[type])
            }
        })
        binding.indicatorDots.setupWithViewPager(binding.viewPager)
        binding.colorList.adapter = styleAdapter
        binding.colorList.setHasFixedSize(false)

        // Six steps, 0 to 5, one for each of the five volume bars plus mute.
        binding.seekBar.max = 5
        // A date picked in the dialog is stored on the current type's sub-setting and shown at
        // once. The subscription ends when the activity is destroyed.
        CustomDatePickerDialog.dateSetSubject.compose(bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe { pair ->
            val customDate = KGSoundSetting.DateMonthPair(pair.first, pair.second)
            setting.getSubSetting(currentType).customDate = customDate
            updateDateView(customDate)
        }

        // Tapping a volume bar sets the volume to that bar's level
        binding.seekBar.setOnTouchListener { _, event ->
            when (event.action) {
                // Only the finger-up event is inspected; every other action falls through to the
                // SeekBar's normal handling.
                MotionEvent.ACTION_UP -> {
                    val x = event.x
                    var value = -1
                    // Finds the bar whose horizontal span contains the touch. For example, a tap
                    // inside the third bar gives level 3.
                    viewSoundVolumes.forEachIndexed { index, view ->
                        if (x > view.x && x < view.x + view.width) {
                            value = index + 1
                        }
                    }
                    // Consuming the event stops the SeekBar from also moving its thumb to the raw
                    // touch position; a tap between or outside the bars returns false.
                    if (value != -1) {
                        setSoundVolume(value)
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // `setSoundVolume` sets the progress itself, so programmatic changes are ignored
                // here to avoid handling them twice.
                if (!fromUser) return
                setSoundVolume(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })


        onTypeSelected(currentType)
        super.initBinding(viewDataBinding)
    }

    override fun initClickEvent() {
        super.initClickEvent()
        // Requests level 0, which `setSoundVolume` raises to 1 for types that do not allow mute.
        clicks(binding.imageViewVolumeOff).subscribe { setSoundVolume(0) }
        clicks(binding.imageViewVolumeMax).subscribe { setSoundVolume(binding.seekBar.max) }
        clicks(binding.close).subscribe { onBackPressed() }
        // The base class's `submitSettingSave` starts the save; the responses are then judged in
        // `isSaveSuccess` while the state is SAVING.
        clicks(binding.textViewConfirm).subscribe {
            state = State.SAVING
            submitSettingSave()
        }
        clicks(binding.imageViewEdit).subscribe {
            // Opens the sound editor for the current type; `onActivityResult` reacts only to
            // request code 63 and reads the returned length.
            SoundCutActivity.start(this, currentType)
        }
        clicks(binding.buttonUpload).subscribe {
            SoundCutActivity.start(this, currentType)
        }
        clicks(binding.textViewDate).subscribe {
            // The dialog is opened with 0/0 when the type has no date or its date is empty.
            var month = 0
            var day = 0
            setting.getSubSetting(currentType).customDate?.let {
                if (!it.isEmpty) {
                    month = it.month
                    day = it.day
                }
            }
            CustomDatePickerDialog.showDialog(supportFragmentManager, month, day)
        }
    }

    override fun onBackPressed() {
        // Asks before leaving only when a preview has changed the meter (NEED_RESET) and it is
        // still connected. Reset writes `savedSetting` back, and the success path in
        // `onSettingSaveSuccess` calls this method again with state RESETTING, which then takes
        // the else branch and finishes.
        if (meter.isConnectOn() && state == State.NEED_RESET) {
            AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setMessage(R.string.setting_edit_cancel_dialog)
                .setCancelable(false)
                .setNegativeButton(R.string.setting_edit_continue) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(R.string.setting_edit_reset) { _, _ ->
                    state = State.RESETTING
                    setting = savedSetting.clone()
                    submitSettingSave()
                }
                .show()
        } else {
            // Persists `savedSetting`, not `setting`, so edits that were never confirmed are
            // dropped on exit.
            val meterSetting = getSetting() as KGSetting
            meterSetting.soundSetting = savedSetting
            saveSetting(meterSetting)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 63 && resultCode == RESULT_OK && data != null && data.extras != null) {
            // A missing "FileLength" gives -1, which `updateCustomFileView` treats as having no
            // time to show.
            val length = data.getIntExtra("FileLength", -1)
            onCustomFileUpdate(currentType, length)
        }
    }

    override fun onDestroy() {
        // Closes the meter link and frees any local preview player before the base class tears
        // down.
        meter.close()
        mediaPlayer?.release()
        super.onDestroy()
    }

    /**
     * Records the chosen style index, refreshes the custom and date views, then previews the
     * style. EZ2 meters always use the meter-side preview.
     */
    override fun onStyleSelect(position: Int, style: SoundStyle) {
        setting.setChoiceStyle(currentType, position)
        updateViewWithStyleChange(style)

        if (isNewMeter || isEz2Meter(getMeterType())) {
            playAudioNew()
        } else {
            playAudioOld()
        }
    }

    private fun playAudioNew() {
        // No preview when the meter is disconnected or the selected style is not enabled for this
        // type.
        if (!meter.isConnectOn()) return
        if (!canPlaySound(currentType)) return

        // Blocks further style taps until the delay timer below re-enables the list.
        styleAdapter.setEnable(false)
        // The type byte comes from the command ID as unsigned. The style uses the type's static
        // style ID unless that ID is -1, in which case the user's choice is used.
        val type = ByteUtils.toUnsigned(currentType.getCommandID())
        val style = (if (currentType.getStaticStyleID() == -1) setting.getSubSetting(currentType).choiceStyle else currentType.getStaticStyleID()).toByte()
        val volume = setting.getVolume(currentType).toByte()
        // A preview writes to the meter, so the meter may now differ from `savedSetting`;
        // `onBackPressed` will offer a reset.
        state = State.NEED_RESET
        if (meter is EZ2Meter) {
            (meter as? EZ2Meter)?.writeSubject()?.onNext(KGCmdTable.SOUND_PLAY.asWrite(type, style, volume))
        } else if (meter is KGMeter) {
            (meter as? KGMeter)?.let { meter ->
                meter.writeSubject()?.let {
                    // KG meters first receive the whole sub-setting and then the play command, so
                    // the preview uses the current edits. EZ2 gets a single play command that
                    // carries the volume.
                    it.onNext(KGCmdTable.NEW_SOUND.asWrite(*setting.getSubSetting(currentType).toBytes()))
                    it.onNext(KGCmdTable.SOUND_PLAY.asWrite(type, style))
                }
            }
        }

        // Keep the style list disabled while the meter plays the sample
        val delay = when {
            // EZ2: power on and power off wait 5500 ms and all other types 2500 ms. KG: direction
            // and both memorial types wait 2500 ms, power on and off 5500 ms, and the rest 3500
            // ms.
            isEz2Meter(getMeterType()) -> when (currentType) {
                SoundTypeEZ2.EZ2_POWER_ON, SoundTypeEZ2.EZ2_POWER_OFF -> 5500
                else -> 2500
            }
            else -> when (currentType) {
                SoundTypeKG.KG_DIRECTION,
                SoundTypeKG.KG_MEMORIAL_BIRTHDAY,
                SoundTypeKG.KG_MEMORIAL_SPECIAL -> 2500
                SoundTypeKG.KG_POWER_ON,
                SoundTypeKG.KG_POWER_OFF -> 5500
                else -> 3500
            }
        }.toLong()
        // The timer is bound to DESTROY, so the list is never re-enabled on a destroyed activity;
        // errors are only logged.
        Observable.timer(delay, TimeUnit.MILLISECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe({ styleAdapter.setEnable(true) }, { Timber.e(it) })
    }

    private fun playAudioOld() {
        val subSetting = setting.getSubSetting(currentType)
        // `audioRes` is indexed first by style and then by type ordinal; any index out of range
        // throws, which is caught and turned into 0.
        val resId = try {
            audioRes[subSetting.choiceStyle][currentType.ordinal]
        } catch (e: Exception) {
            Timber.d(e)
            0
        }
        // Resource 0 means there is no sample to play, so the existing player is left untouched.
        if (resId == 0) return
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer.create(this, resId).apply {
            // Plays at half volume on both channels.
            setVolume(0.5f, 0.5f)
            // The style list stays disabled from the start of playback until the completion
            // callback re-enables it.
            setOnPreparedListener {
                it.start()
                styleAdapter.setEnable(false)
            }
            setOnCompletionListener {
                styleAdapter.setEnable(true)
            }
        }
    }

    private fun updateViewWithStyleChange(style: SoundStyle) {
        // The custom section title shows if the style supports either a custom file or a date. The
        // file group and the date views follow their own flags.
        binding.textViewTitleCustom.visibility = if (style.hasCustom || style.hasDate) View.VISIBLE else View.GONE
        binding.groupCustom.visibility = if (style.hasCustom) View.VISIBLE else View.GONE
        binding.textViewDate.visibility = if (style.hasDate) View.VISIBLE else View.GONE
        binding.viewShadowDate.visibility = if (style.hasDate) View.VISIBLE else View.GONE

        // Only the parts that are visible are refreshed from the current type's sub-setting.
        val subSetting = setting.getSubSetting(currentType)
        if (style.hasDate) {
            updateDateView(subSetting.customDate)
        }
        if (style.hasCustom) {
            updateCustomFileView(currentType, subSetting.customFileLength)
        }
    }

    private fun onTypeSelected(type: ISoundType) {
        // Must be assigned first, because every later update and edit reads `currentType`.
        currentType = type
        binding.textViewTypeTitle.setText(type.titleRes)

        // The style hint shows only when the type defines a hint resource; otherwise it is hidden.
        type.styleHintRes?.let {
            binding.textViewTitleStyleHint.visibility = View.VISIBLE
            binding.textViewTitleStyleHint.text = getString(it)
        } ?: apply {
            binding.textViewTitleStyleHint.visibility = View.GONE
        }

        // Same rule as the style hint, applied to the volume hint.
        type.volumeHintRes?.let {
            binding.textViewTitleVolumeHint.visibility = View.VISIBLE
            binding.textViewTitleVolumeHint.text = getString(it)
        } ?: apply {
            binding.textViewTitleVolumeHint.visibility = View.GONE
        }

        // Types that allow mute show the off icon. The others show the low icon and have a stored
        // volume of 0 raised to 1 before the bars are drawn.
        binding.imageViewVolumeOff.setImageResource(
            if (type.isAllowMute()) {
                R.drawable.ic_volume_off
            } else {
                if (setting.getVolume(type) == 0) {
                    setting.setVolume(type, 1)
                }
                R.drawable.ic_volume_low
            }
        )

        // Loads the type's styles with its saved choice selected, scrolls to that choice and shows
        // its custom options.
        styleAdapter.swapData(type.styles, setting.getChoiceStyle(type))
        binding.colorList.smoothScrollToPosition(styleAdapter.currentIndex)
        updateViewWithStyleChange(styleAdapter.getCurrent())
        updateSoundVolumeView(setting.getVolume(type))
    }

    override fun filterCommand(command: IResponseCommand<*, *>): Boolean {
        // Returns true only while saving or resetting, and only for sound-related control IDs. KG
        // matches only writes, while EZ2 matches any direction, including the `GROUP_SOUND`
        // read-back.
        val filterSaveCommands = state == State.SAVING || state == State.RESETTING
        val filterKGCommands = isKgMeter(getMeterType()) && command.isControlIDEqual(KGCmdTable.NEW_SOUND, KGCmdTable.CUSTOM_MEMORIAL_DATE, KGCmdTable.CUSTOM_SOUND_APPLY) && command.isWrite()
        val filterEZ2Commands = isEz2Meter(getMeterType()) && command.isControlIDEqual(EZ2CmdTable.SOUND_MUTE, KGCmdTable.NEW_SOUND, KGCmdTable.CUSTOM_MEMORIAL_DATE, EZ2CmdTable.GROUP_SOUND)
        return filterSaveCommands && (filterKGCommands || filterEZ2Commands)
    }

    private fun canPlaySound(type: ISoundType): Boolean {
        // Disconnected gives false and EZ2 always gives true. KG types with a static style check
        // that style ID in the `KG_MEMORIAL_SPECIAL` sub-setting; other types check their own
        // chosen style.
        if (!meter.isConnectOn()) return false
        if (isEz2Meter(getMeterType())) return true
        return if (type.getStaticStyleID() != -1) {
            setting.getSubSetting(SoundTypeKG.KG_MEMORIAL_SPECIAL).isStyleEnable(type.getStaticStyleID())
        } else {
            val subSetting = setting.getSubSetting(type)
            subSetting.isStyleEnable(subSetting.choiceStyle)
        }
    }

    private fun setSoundVolume(volume: Int) {
        var soundLevel = volume
        // For example, a request of 0 on a type that does not allow mute is stored and shown as 1.
        if (!currentType.isAllowMute() && soundLevel == 0) {
            soundLevel = 1
        }
        // Setting progress in code reaches the change listener with `fromUser` false, so it is not
        // handled twice.
        binding.seekBar.progress = soundLevel
        setting.setVolume(currentType, soundLevel)
        updateSoundVolumeView(soundLevel)
    }

    private fun updateSoundVolumeView(soundLevel: Int) {
        for (i in viewSoundVolumes.indices)
            // Level n lights bars 0 to n-1 with their own drawables and greys the rest. For
            // example, level 3 lights three bars and leaves two grey.
            viewSoundVolumes[i].setImageResource(if (i < soundLevel) viewSoundVolumeRes[i] else R.drawable.shape_volume_0)
    }

    private fun updateDateView(date: KGSoundSetting.DateMonthPair?) {
        if (date == null || date.isEmpty) {
            binding.textViewDate.setText(R.string.setting_sound_custom_date)
        } else {
            // Formats month then day with two digits each; for example, month 3 and day 7 show as
            // "03.07".
            binding.textViewDate.text = String.format(Locale.getDefault(), "%02d.%02d", date.month, date.day)
        }
    }

    private fun onCustomFileUpdate(type: ISoundType, length: Int) {
        val subSetting = setting.getSubSetting(type)
        // Marks the sub-setting as changed and stores the new length before the view is refreshed.
        subSetting.hasChange = true
        subSetting.customFileLength = length
        updateCustomFileView(type, length)
    }

    private fun updateCustomFileView(type: ISoundType, length: Int) {
        // A file is shown as present if it has a positive length or the current style is playable.
        val canUpload = length > 0 || canPlaySound(type)
        // When a file is present, the upload button is hidden and the edit, wave and time views
        // are shown.
        binding.buttonUpload.visibility = if (canUpload) View.INVISIBLE else View.VISIBLE
        binding.viewShadowUpload.visibility = if (canUpload) View.INVISIBLE else View.VISIBLE
        binding.imageViewEdit.visibility = if (canUpload) View.VISIBLE else View.GONE
        binding.imageViewWave.visibility = if (canUpload) View.VISIBLE else View.GONE
        binding.textViewCustomTime.visibility = if (canUpload) View.VISIBLE else View.GONE
        // A negative length hides the time even when the other file views are visible.
        if (length < 0) {
            binding.textViewCustomTime.visibility = View.GONE
        } else {
            // The length divided by 1000 is shown as seconds; for example, 12345 shows as "0:12".
            val time = String.format(Locale.getDefault(), "0:%02d", length / 1000)
            binding.textViewCustomTime.text = time
        }
    }

    override fun syncUI() {
        // A null or false BLE flag both disable the confirm button.
        binding.textViewConfirm.isEnabled = this.bleEnable.value == true
    }

    override val hud: HUDContainer get() = binding.hud
    /**
     * Picks the meter implementation from the same meter-type check that is used throughout the
     * activity.
     */
    override fun buildMeter(): IMeter = if (isEz2Meter(getMeterType())) EZ2Meter() else KGMeter()
    override fun onSettingSaveError(e: Throwable?, cmd: IResponseCommand<*, *>?) {
        super.onSettingSaveError(e, cmd)
        // On a failed reset, an error is shown and after 3 seconds the success path is forced with
        // RESETTING, which leaves the screen through `onBackPressed`.
        KGProgressDialog.hideDialog(supportFragmentManager)
        if (state == State.RESETTING) {
            binding.hud.showError(R.string.setting_reset_failed)
            Observable.timer(3, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                state = State.RESETTING
                onSettingSaveSuccess(null)
            }
        } else if (cmd is KGResponseCommand) {
            binding.hud.show(HUDMessage(cmd.error.messageRes, true))
        }
        // Runs before the 3-second timer fires, which is why the timer sets RESETTING again.
        state = State.NONE
    }

    override fun onSettingSaveSuccess(cmd: IResponseCommand<*, *>?) {
        super.onSettingSaveSuccess(cmd)
        // Drops any commands still queued so a later round starts empty.
        commandList.clear()
        // A finished reset leaves the screen; a finished save makes the current edits the new
        // baseline.
        if (state == State.RESETTING) {
            onBackPressed()
        } else if (state == State.SAVING) {
            savedSetting = setting.clone()
        }
        state = State.NONE
    }

    override fun isSaveSuccess(command: IResponseCommand<*, *>): Boolean? {
        // Responses that are not KG responses return null, the same value the helpers return while
        // the round is still going.
        val cmd = command as? KGResponseCommand ?: return null
        if (isEz2Meter(getMeterType())) {
            return isEZ2SaveSuccess(cmd)
        } else {
            return isKGSaveSuccess(cmd)
        }
    }

    private fun isEZ2SaveSuccess(command: KGResponseCommand): Boolean? {
        return when {
            // The read-back is judged only after the queue is empty. Each EZ2 type's sub-setting
            // from the meter must equal the local one, except that a birthday with no date set on
            // the meter always counts as matching.
            command.isControlIDEqual(EZ2CmdTable.GROUP_SOUND) -> {
                if (commandList.isNotEmpty()) null
                else {
                    // Also refreshes the stored EZ2 setting from the response before the
                    // comparison.
                    val ez2Setting = KGUtils.getEz2Setting().updateFromCommand(command)
                    var isAllSame = true
                    for (type in SoundTypeEZ2.values()) {
                        val isSame = if (type == SoundTypeEZ2.EZ2_MEMORIAL_BIRTHDAY) {
                            val customDate = ez2Setting.soundSetting.getSubSetting(type).customDate
                            if (customDate == null || customDate.isEmpty) true else ez2Setting.soundSetting.getSubSetting(type) == setting.getSubSetting(type)
                        } else {
                            ez2Setting.soundSetting.getSubSetting(type) == setting.getSubSetting(type)
                        }
                        isAllSame = isAllSame && isSame
                    }
                    isAllSame
                }
            }
            // Write acknowledgements: an error fails the save, an empty queue triggers the
            // `GROUP_SOUND` read, and otherwise the next queued write is sent.
            command.isControlIDEqual(KGCmdTable.NEW_SOUND, KGCmdTable.CUSTOM_MEMORIAL_DATE, EZ2CmdTable.SOUND_MUTE, KGCmdTable.CUSTOM_SOUND_APPLY) -> {
                when {
                    command.isError -> false
                    commandList.isEmpty() -> {
                        // all writes sent, read the sound group back to verify
                        (meter as? KGMeter)?.writeSubject()?.onNext(EZ2CmdTable.GROUP_SOUND.asRead())
                        null
                    }
                    else -> {
                        (meter as? KGMeter)?.writeSubject()?.onNext(commandList.removeAt(0))
                        null
                    }
                }
            }
            else -> null
        }
    }

    private fun isKGSaveSuccess(command: KGResponseCommand): Boolean? {
        // A KG save succeeds when the last queued write is acknowledged without error. For
        // example, with three commands the first is sent by `submitCommand` and the third response
        // returns true.
        return when {
            command.isError -> false
            commandList.isEmpty() -> true
            else -> {
                (meter as? KGMeter)?.writeSubject()?.onNext(commandList.removeAt(0))
                null
            }
        }
    }

    override fun submitCommand() {
        // Clears leftovers, then queues all sound writes in a fixed order.
        commandList.clear()
        if (isEz2Meter(getMeterType())) {
            commandList.add(KGCmdTable.NEW_SOUND.asWrite(*setting.getSubSetting(SoundTypeEZ2.EZ2_POWER_ON).toBytes()))
            commandList.add(KGCmdTable.NEW_SOUND.asWrite(*setting.getSubSetting(SoundTypeEZ2.EZ2_POWER_OFF).toBytes()))
            commandList.add(KGCmdTable.NEW_SOUND.asWrite(*setting.getSubSetting(SoundTypeEZ2.EZ2_DIRECTION).toBytes()))
            commandList.add(KGCmdTable.NEW_SOUND.asWrite(*setting.getSubSetting(SoundTypeEZ2.EZ2_POST).toBytes()))
            commandList.add(KGCmdTable.NEW_SOUND.asWrite(*setting.getSubSetting(SoundTypeEZ2.EZ2_LEAD_BACK).toBytes()))
            commandList.add(KGCmdTable.NEW_SOUND.asWrite(*setting.getSubSetting(SoundTypeEZ2.EZ2_ENGINE_START).toBytes()))
            commandList.add(KGCmdTable.NEW_SOUND.asWrite(*setting.getSubSetting(SoundTypeEZ2.EZ2_LOW_SPEED).toBytes()))
            // The birthday entry is sent as a custom date write of style, month, day and volume;
            // with no date, month and day are sent as 0.
            setting.getSubSetting(SoundTypeEZ2.EZ2_MEMORIAL_BIRTHDAY).apply {
                val style = type.getStaticStyleID().toByte()
                val volume = this.volume.toByte()
                val data = customDate?.let {
                    byteArrayOf(style, it.month.toByte(), it.day.toByte(), volume)
                } ?: byteArrayOf(style, 0, 0, volume)
                commandList.add(KGCmdTable.CUSTOM_MEMORIAL_DATE.asWrite(*data))
            }
            // Queued as the last EZ2 write.
            commandList.add(EZ2CmdTable.SOUND_MUTE.asWrite(0))
        } else {
            commandList.add(KGCmdTable.NEW_SOUND.asWrite(*setting.getSubSetting(SoundTypeKG.KG_POWER_ON).toBytes()))
            commandList.add(KGCmdTable.NEW_SOUND.asWrite(*setting.getSubSetting(SoundTypeKG.KG_POWER_OFF).toBytes()))
            commandList.add(KGCmdTable.NEW_SOUND.asWrite(*setting.getSubSetting(SoundTypeKG.KG_DIRECTION).toBytes()))
            // Each of these four types gets its sub-setting write, followed by a custom sound
            // apply only when one exists.
            listOf(SoundTypeKG.KG_LEAD, SoundTypeKG.KG_LEAD_BACK, SoundTypeKG.KG_POST_UP, SoundTypeKG.KG_POST_OFF).forEach {
                val subSetting = setting.getSubSetting(it)
                commandList.add(KGCmdTable.NEW_SOUND.asWrite(*subSetting.toBytes()))
                subSetting.toCustomSoundBytes()?.let { customSound -> commandList.add(KGCmdTable.CUSTOM_SOUND_APPLY.asWrite(*customSound)) }
            }
            // The memorial date and sound writes are queued only when their byte helpers return a
            // value.
            setting.getSubSetting(SoundTypeKG.KG_MEMORIAL_BIRTHDAY).toCustomDateBytes()?.let { date -> commandList.add(KGCmdTable.CUSTOM_MEMORIAL_DATE.asWrite(*date)) }
            setting.getSubSetting(SoundTypeKG.KG_MEMORIAL_SPECIAL).apply {
                toCustomDateBytes()?.let { date -> commandList.add(KGCmdTable.CUSTOM_MEMORIAL_DATE.asWrite(*date)) }
                toCustomSoundBytes()?.let { sound -> commandList.add(KGCmdTable.CUSTOM_SOUND_APPLY.asWrite(*sound)) }
            }

        }
        // With an empty queue nothing is sent.
        if (commandList.isEmpty()) return
        // Sends only the head; the rest follow one per response in `isSaveSuccess`. When
        // disconnected, the error path runs at once.
        if (meter.isConnectOn()) {
            (meter as? KGMeter)?.writeSubject()?.onNext(commandList.removeAt(0))
        } else {
            onSettingSaveError(null)
        }
    }

    companion object {
        /**
         * Nine pages, used for KG meters that pass the `NEW_VERSION_50` check.
         */
        private val SOUND_TYPE_PAGES_50 = arrayOf(
            SoundTypeKG.KG_POWER_ON,
            SoundTypeKG.KG_POWER_OFF,
            SoundTypeKG.KG_MEMORIAL_BIRTHDAY,
            SoundTypeKG.KG_MEMORIAL_SPECIAL,
            SoundTypeKG.KG_DIRECTION,
            SoundTypeKG.KG_LEAD,
            SoundTypeKG.KG_LEAD_BACK,
            SoundTypeKG.KG_POST_UP,
            SoundTypeKG.KG_POST_OFF
        )

        /**
         * Three pages, used for the other KG meters.
         */
        private val SOUND_TYPE_PAGES_OLD = arrayOf(
            SoundTypeKG.KG_POWER_ON,
            SoundTypeKG.KG_POWER_OFF,
            SoundTypeKG.KG_DIRECTION
        )

        /**
         * EZ2 meters show every `SoundTypeEZ2` value, in declaration order.
         */
        private val SOUND_TYPE_EZ2 = SoundTypeEZ2.values()

        /**
         * Five rows by three columns: the row is the style index and the column is the type
         * ordinal in `playAudioOld`.
         */
        private val audioRes = arrayOf(
            intArrayOf(R.raw.m_01, R.raw.m_02, R.raw.m_03),
            intArrayOf(R.raw.m_11, R.raw.m_12, R.raw.m_13),
            intArrayOf(R.raw.m_21, R.raw.m_22, R.raw.m_23),
            intArrayOf(R.raw.m_31, R.raw.m_32, R.raw.m_33),
            intArrayOf(R.raw.m_41, R.raw.m_42, R.raw.m_43)
        )

        /**
         * Starts the screen from an activity, passing the meter type under the "METER_TYPE" extra.
         */
        @JvmStatic
        fun start(activity: Activity, meterType: Int) {
            activity.startActivity(Intent(activity, SettingSoundActivity::class.java).also { it.putExtra("METER_TYPE", meterType) })
        }

        /**
         * Same as the activity overload, but uses the fragment's context and starts the activity
         * through the fragment.
         */
        @JvmStatic
        fun start(fragment: Fragment, meterType: Int) {
            fragment.startActivity(Intent(fragment.context, SettingSoundActivity::class.java).also { it.putExtra("METER_TYPE", meterType) })
        }
    }
}
