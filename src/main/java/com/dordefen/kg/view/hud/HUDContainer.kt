/*
 * Shows at most one HUBar notice at a time inside this layout and records its kind in showType, so
 * the same notice is not stacked twice. Every show method first calls checkAndHideOther, which
 * refuses when the current bar of the same type is still shown or queued. For NORMAL it refuses
 * only when the text also matches; in every other case it hides the old bar. The show method then
 * sets showType, builds a new bar, styles it and stores it in bar. The data-binding adapters pass
 * error strings and HUDMessage values into the same path. hide resets the type and schedules a
 * delayed second dismiss.
 */
package com.dordefen.kg.view.hud

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import com.dordefen.kg.R
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * HUD 노티를 위한 메인 컨테이너 레이아웃 클래스
 */
class HUDContainer @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context!!, attrs, defStyleAttr) {

  /**
   * Type of the bar currently shown, or HIDE; checkAndHideOther compares against it to detect
   * duplicates.
   */
  var showType = HudType.HIDE
  private var bar: HUBar? = null
  private var timerDisposable: Disposable? = null

  var showMessage = ""

  init {
    if (isInEditMode) {
      // no-op
    }
  }

  companion object {
    @BindingAdapter("errorMessage")
    @JvmStatic
    fun errorMessageObserver(view: HUDContainer, value: String?) {
      // A null bound value leaves the current bar as it is.
      if (value != null) {
        view.showError(value)
      }
    }

    @BindingAdapter("hudMessage")
    @JvmStatic
    fun hudMessageObserver(view: HUDContainer, value: HUDMessage?) {
      if (value != null) {
        view.show(value)
      }
    }
  }

  fun showError(@StringRes stringRes: Int) {
    show(HUDMessage(stringRes, true))
  }

  fun showError(messageStr: String?) {
    show(HUDMessage(messageStr, true))
  }

  fun showMessage(@StringRes stringRes: Int) {
    show(HUDMessage(stringRes, false))
  }

  fun show(state: HUDMessage?) {
    if (state == null) {
      return
    }
    if (!checkAndHideOther(HudType.NORMAL, state.message)) {
      return
    }
    showType = HudType.NORMAL

    // Every NORMAL message, error or not, replaces the earlier bar and is kept in bar for later
    // duplicate checks and hiding.
    val hub = HUBar.make(this, 0)

    if (state.isError) {
      hub.setBackgroundColor(R.color.hud_error)
    } else {
      hub.setBackgroundColor(R.color.hud_normal)
    }

    hub.setText(state.message)
    hub.setNoAction()
    hub.show()
    this.bar = hub
  }

  fun showBleDisconnection(listener: View.OnClickListener?) {
    // No message text is passed, so a BLE bar that is still shown or queued blocks another BLE
    // request, whatever listener it carries.
    if (!checkAndHideOther(HudType.BLE)) {
      return
    }
    showType = HudType.BLE

    val hub = HUBar.make(this, -2)

    hub.setBackgroundColor(R.color.hud_ble)
    hub.setText(R.string.hud_no_connection)
    hub.setAction(R.drawable.ic_bluetooth, R.string.hud_no_connection_action, listener)
    hub.show()
    this.bar = hub
  }

  fun showEZ2SafeMode() {
    if (!checkAndHideOther(HudType.EZ2_SAFE)) {
      return
    }
    showType = HudType.EZ2_SAFE

    val hub = HUBar.make(this, -2)

    hub.setBackgroundColor(R.color.hud_ble)
    hub.setText(R.string.hud_ez2_safe_mode)
    hub.show()
    this.bar = hub
  }

  fun showEZ2SleepMode() {
    if (!checkAndHideOther(HudType.EZ2_SLEEP)) {
      return
    }
    showType = HudType.EZ2_SLEEP

    val hub = HUBar.make(this, -2)

    hub.setBackgroundColor(R.color.hud_ble)
    hub.setText(R.string.hud_ez2_sleep_mode)
    hub.show()
    this.bar = hub
  }

  fun showEZ2OtaMode() {
    if (!checkAndHideOther(HudType.EZ2_OTA)) {
      return
    }
    showType = HudType.EZ2_OTA

    val hub = HUBar.make(this, -2)

    hub.setBackgroundColor(R.color.hud_ble)
    hub.setText(R.string.bud_ble_in_ota)
    hub.show()
    this.bar = hub
  }

  fun showNetworkNeed() {
    if (!checkAndHideOther(HudType.NET)) {
      return
    }
    showType = HudType.NET

    val hub = HUBar.make(this, -2)

    hub.setBackgroundColor(R.color.hud_error)
    hub.setText(R.string.hud_network_error)
    hub.show()
    this.bar = hub
  }

  fun showGPSNeed(listener: View.OnClickListener?) {
    if (!checkAndHideOther(HudType.GPS)) {
      return
    }
    showType = HudType.GPS

    val hub = HUBar.make(this, -2)

    hub.setBackgroundColor(R.color.hud_ble)
    hub.setText(R.string.search_no_gps)
    hub.setAction(R.drawable.ic_gps, R.string.search_open_gps, listener)
    hub.show()
    this.bar = hub
  }

  private fun checkAndHideOther(type: HudType, newMessage: String? = null): Boolean {
    // With no bar created yet, there is nothing to hide and showing goes ahead.
    val hu = this.bar ?: return true

    // For example, with NORMAL "A" showing, show for "A" returns false, "B" hides "A" and returns
    // true, and any non-NORMAL type also hides it.
    if (hu.isShownOrQueued && showType == type) {
      if (newMessage == null || newMessage == hu.text) {
        return false
      }
    }

    hide()
    return true
  }

  fun hide() {
    showType = HudType.HIDE

    val bar = this.bar ?: return
    if (bar.isShownOrQueued) {
      // Clearing the action before dismissing keeps the old listener from firing on the bar that
      // is going away.
      bar.setNoAction()
      bar.dismiss()
    }

    timerDisposable?.dispose()
    // After 50 ms the stored bar is dismissed again, but only if no show call has set a new type
    // in the meantime. Disposing the earlier timer leaves only the latest hide's check pending.
    timerDisposable = Single.timer(50, TimeUnit.MILLISECONDS).subscribe {
      if (showType == HudType.HIDE) {
        this@HUDContainer.bar?.dismiss()
      }
    }
  }

  /**
   * Hud 타입.
   * 동일한 수준의 Hud가 중복으로 나타나지 않도록 구분
   * NORMAL 타입은 HudType 이외에 Message 텍스트로도 구분한다.
   */
  enum class HudType {
    HIDE, NORMAL, // 기본
    BLE, // Ble 관련
    GPS, // GPS 관련
    NET, // 네트워크 관련
    EZ2_SAFE, // SAFE MODE
    EZ2_SLEEP, // SLEEP MODE
    EZ2_OTA // OTA 모드
  }
}
