/*
 * Builds a BLE meter object that matches meterType, subscribes to its data and state streams, and
 * pushes the current time into viewModelUpdate whenever a relevant response or state change
 * arrives, so observers know to refresh. Setting meterType runs a fixed sequence: close the old
 * meter, build and wire a new one through initMeter, then call the onMeterTypeSet hook. Incoming
 * commands from onCommandGet update the KGInfo returned by KGUtils.getKGInfo(). Raw integer and
 * float readings are turned into display strings, with -1, a not-valid sentinel (default 0xFF) and
 * an optional NG value each mapped to its own status text.
 */
package com.dordefen.kg.ui.base

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.dordefen.kg.R
import com.dordefen.kg.ble.IMeter
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.KGBleConstants
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.MeterNotResponse
import com.dordefen.kg.ble.kg.kgcmd.CommandParseException
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGCommand
import com.dordefen.kg.ble.kg.kgcmd.KGFakeResponseCommand
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.entity.info.kg.IKGInfo
import com.dordefen.kg.entity.info.kg.KGInfo
import com.dordefen.kg.network.entity.isEz2Meter
import com.dordefen.kg.network.entity.isKgMeter
import com.dordefen.kg.ui.detail.view.DetailValueStatus
import com.dordefen.kg.util.KGUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

abstract class BaseKGInfoViewModel<T : IKGInfo>(
) : BaseViewModel() {

    val viewModelUpdate: PublishSubject<Long> = PublishSubject.create<Long>()

    var meterType: Int = -1
        set(value) {
            field = value
            // The old meter is closed and cleared first, so if the new type matches neither meter
            // kind, buildMeter returns null and meter stays null.
            meter?.close()
            meter = null
            initMeter(buildMeter())
            onMeterTypeSet()
        }

    protected var meter: IMeter? = null

    val powerUseUtil = MutableLiveData<String>()
    val mileageUtil = MutableLiveData<String>()
    val mileageUtilRes:Int = R.string.util_mileage_km
    val powerUseUtilRes:Int = R.string.util_power_use_km
    val speedUtilRes:Int = R.string.util_speed_km

    /**
     * Each read calls initModel again, so repeated reads get the same object only if the subclass
     * caches it.
     */
    protected val model: T
        get() = initModel()

    protected abstract fun initModel(): T

    open fun onMeterTypeSet() {

    }

    /**
     * meter is assigned only when the type check and the runtime class agree; otherwise it keeps
     * the null set by the meterType setter.
     */
    protected open fun initMeter(meter: IMeter?) {
        if (isEz2Meter(meterType) && meter is EZ2Meter) {
            initEZ2Meter(meter)
        }
        else if(isKgMeter(meterType) && meter is KGMeter){
            initKGMeter(meter)
        }

    }

    protected open fun initKGMeter(kgMeter: KGMeter) {
        Timber.d("initKGMeter")
        meter = kgMeter

        //----recv command
        val commandRecv = kgMeter.readObservable()
            .filter { it.isControlIDEqual(KGCmdTable.GROUP_CMD) }
            .filter { !it.isError() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only GROUP_CMD responses that are not errors get here; the payload is the
                // wall-clock time in milliseconds, so each emission differs.
                viewModelUpdate.onNext(System.currentTimeMillis())
            }
        addTask(commandRecv)
    }

    /**
     * Two streams feed viewModelUpdate: responses in group ALL or INFO, and state changes that are
     * sleeping or not ready; distinctUntilChanged stops a repeated identical state from emitting
     * twice.
     */
    protected open fun initEZ2Meter(ez2Meter: EZ2Meter) {
        meter = ez2Meter
        //----recv command
        val subCommand = ez2Meter.readObservable()
            .filter { it.isControlIDEqual(arrayOf(EZ2CmdTable.GROUP_ALL, EZ2CmdTable.GROUP_INFO)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModelUpdate.onNext(System.currentTimeMillis())
            }
        //----disconnect or sleep or not ready
        val subState = ez2Meter.stateObservable()
            .distinctUntilChanged()
            .filter { it == KGBleConstants.KGBLEState.IN_SLEEPING || !it.isReady() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModelUpdate.onNext(System.currentTimeMillis())
            }
        addTask(subCommand, subState)
    }

    protected fun onModelUpdate(cmd: KGResponseCommand?) {

    }

    /**
     * The EZ2 check comes first, so a type that satisfies both checks gets an EZ2Meter.
     */
    private fun buildMeter(): IMeter? {
        return when {
            isEz2Meter(meterType) -> EZ2Meter()
            isKgMeter(meterType) -> KGMeter()
            else -> null
        }
    }

    override fun syncUI() {

    }

    override fun onCleared() {
        Timber.e("view model on cleared")
        // The meter is closed before super.onCleared runs.
        meter?.close()
        super.onCleared()
    }

    /**
     * A fake response is reported as a MeterNotResponse error and never reaches KGInfo. Only
     * CommandParseException is caught, so a null cmd throws NullPointerException out of this
     * method. onCommandError only logs.
     */
    protected fun onCommandGet(cmd: KGResponseCommand?) {
        if (cmd is KGFakeResponseCommand<*, *>) {
            onCommandError(MeterNotResponse(cmd as KGCommand))
            return
        }
        try {
            val kgInfo: KGInfo = KGUtils.getKGInfo()
            kgInfo.updateFromCommand(cmd!!)
            onModelUpdate(cmd)
        } catch (e: CommandParseException) {
            onCommandError(e)
        }
    }

    protected fun onCommandError(e: Throwable) {
        Timber.w(e.message)
    }

    fun setValidValue(value: Int, stringField: ObservableField<String>) {
        stringField.set(toValidValue(value))
    }

    fun setValidValue(value: Float, stringField: ObservableField<String>) {
        stringField.set(toValidValue(value))
    }

    /**
     * The status is judged on the value truncated to Int: 255.4f becomes 255 and gives NO_VALID,
     * -1.5f becomes -1 and gives NONE, and -0.5f becomes 0 and is formatted with accurate_01.
     */
    private fun toValidValue(value: Float): String {
        return when (value.validStatus()) {
            DetailValueStatus.NONE -> getString(R.string.empty_value)
            DetailValueStatus.NO_VALID -> getString(R.string.no_valid_value)
            DetailValueStatus.NG -> getString(R.string.ng_value)
            else ->getString(R.string.accurate_01,value)
        }
    }

    private fun toValidValue(value: Int): String {
        return when (value.validStatus()) {
            DetailValueStatus.NONE -> getString(R.string.empty_value)
            DetailValueStatus.NO_VALID -> getString(R.string.no_valid_value)
            DetailValueStatus.NG -> getString(R.string.ng_value)
            else ->value.toString()
        }
    }

    /**
     * Each overload gets its own JVM name, and each one delegates to the matching member extension
     * below.
     */
    @JvmName("formatIntValue")
    fun formatValue(value: Int): String = value.formatValue()

    @JvmName("formatFloatValue")
    fun formatValue(value: Float): String = value.formatValue()

    /**
     * Inside this class, value.validStatus resolves to the member extension, which applies the
     * same defaults.
     */
    @JvmName("validIntStatus")
    fun validStatus(value: Int, notValidValue: Int = 0xFF, ngValue: Int? = null): DetailValueStatus =
        value.validStatus(notValidValue, ngValue)

    @JvmName("validFloatStatus")
    fun validStatus(value: Float, notValidValue: Int = 0xFF, ngValue: Int? = null): DetailValueStatus =
        value.validStatus(notValidValue, ngValue)

    fun Float.formatValue():String{
        return getString(R.string.accurate_01,this)
    }

    fun Int.formatValue():String{
        return this.toString()
    }

    /**
     * 检查数值状态
     * @param ngValue  null 代表这个值不用分析NG
     * @param notValidValue  默认是255， 代表不可用
     */
    fun Int.validStatus(
        notValidValue: Int = 0xFF,
        ngValue: Int? = null,
    ): DetailValueStatus {
        val value = this
        // The order of the branches decides overlaps: -1 always gives NONE, even when
        // notValidValue is -1, and NO_VALID beats NG when the two sentinels are equal. For
        // example, 255 gives NO_VALID; 3 with ngValue 3 gives NG; 3 with no ngValue gives NORMAL.
        return when {
            value == -1 -> DetailValueStatus.NONE
            value == notValidValue -> DetailValueStatus.NO_VALID
            ngValue == null -> DetailValueStatus.NORMAL
            value == ngValue -> DetailValueStatus.NG
            else -> DetailValueStatus.NORMAL
        }
    }

    /**
     * 检查数值状态
     * @param ngValue  null 代表这个值不用分析NG
     * @param notValidValue  默认是0xFF， 代表不可用
     */
    fun Float.validStatus(
        notValidValue: Int = 0xFF,
        ngValue: Int? = null,
    ): DetailValueStatus {
        // toInt truncates toward zero, so fractions never match a sentinel exactly; 255.9f still
        // counts as 255.
        val value = this.toInt()
        return value.validStatus(notValidValue, ngValue)
    }

}
