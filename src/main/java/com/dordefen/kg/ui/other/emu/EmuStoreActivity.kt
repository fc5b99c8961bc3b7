/*
 * Shows one card with meter update information and opens MeterUpdateActivity when that card is
 * tapped. At start it reads the last response cached as JSON under "EMU_STORE" in KGPreference. On
 * every resume it fetches a fresh response from the API, shows it and caches it again.
 * syncUpdateInfo draws the card from meterUpdateResponse and the meter version held in settings.
 * It runs after the cache load, after each fetch, after the first successful group read from the
 * meter and when request code 2 returns. onDestroy clears the meter read subscription before
 * closing the meter.
 */
package com.dordefen.kg.ui.other.emu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.dordefen.kg.R
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.config.KGPreference
import com.dordefen.kg.databinding.ActivityEmuStoreBinding
import com.dordefen.kg.entity.setting.version.MeterUpdateInfo
import com.dordefen.kg.entity.setting.version.MeterUpdateResponse
import com.dordefen.kg.ui.base.BaseVMActivity
import com.dordefen.kg.ui.other.update.MeterUpdateActivity
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils
import com.google.gson.Gson
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import timber.log.Timber
import java.util.concurrent.TimeUnit

class EmuStoreActivity : BaseVMActivity<EmuStoreViewModel>() {

    companion object {

        @JvmStatic
        fun start(context: Context?) {
            // A null context does nothing.
            context ?: return
            val intent = Intent(context, EmuStoreActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityEmuStoreBinding

    /**
     * Null means no update info is known, so syncUpdateInfo hides the card and pay taps are
     * ignored.
     */
    private var meterUpdateResponse: MeterUpdateResponse? = null

    /**
     * Holds only the meter read subscription from setupMeterType; the connection subscription is
     * bound to the activity lifecycle instead.
     */
    private val meterDisposables = CompositeDisposable()
    private val gson = Gson()
    private val meter = KGMeter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        changeStatusBarColor(R.color.white)
    }

    override fun initBinding(b: ViewDataBinding) {
        this.binding = b as ActivityEmuStoreBinding

        // If parsing fails or syncUpdateInfo throws, the error is only logged, and setupMeterType
        // still runs afterwards.
        try {
            val storeJson = KGPreference.getString(getContext(), "EMU_STORE", "")
            meterUpdateResponse = gson.fromJson(storeJson, MeterUpdateResponse::class.java)
            syncUpdateInfo()
        } catch (e: Exception) {
            Timber.e(e)
        }
        setupMeterType()

        // Show an error whenever the meter connection drops
        meter.connectionObservable()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .skip(1)
            .filter { !it }
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                // The first emitted value is skipped, and disconnects that come within one second
                // of a shown error are dropped, so a burst of drops shows a single error.
                this.binding.hud.showError(R.string.hud_network_and_ble_error)
            }
    }

    override fun initClickEvent() {
        super.initClickEvent()

        clicks(binding.close)
            .subscribe {
                finish()
            }

        clicks(binding.pay.root)
            .subscribe {
                if (meterUpdateResponse == null) {
                    return@subscribe
                }
                // Opening the update screen needs the network and a connected meter.
                if (isUpdateNotAllow()){
                    binding.hud.showError(R.string.hud_network_and_ble_error)
                    return@subscribe
                }

                MeterUpdateActivity.start(this, meterUpdateResponse!!.payInfo)
            }

    }

    /**
     * An empty meter version in settings hides the warning icon, and syncUpdateInfo then treats no
     * update as needed.
     */
    private fun isVersionEmpty(): Boolean {
        val meterVersion = KGUtils.getKgSetting().meterVersion
        return meterVersion!!.isEmpty()
    }

    private fun isUpdateNotAllow(): Boolean {
        return !KGUtils.isNetworkAvailable(getContext()) || !meter.isConnectOn
    }

    /**
     * Worked case: with a known version and needUpdate true, the card shows the orange info icon,
     * is enabled, has full-alpha next arrow and a blue background. Any other case gives the check
     * icon, a disabled card, alpha 0.4 and a gray background.
     */
    private fun syncUpdateInfo(){
        if(meterUpdateResponse == null){
            binding.pay.root.visibility = View.GONE
            return
        }

        binding.pay.root.visibility = View.VISIBLE
        var isNeedUpdate = isNeedUpdate(meterUpdateResponse!!.payInfo)
        if(isVersionEmpty()){
            binding.pay.imageViewWarning.visibility = View.GONE
            isNeedUpdate = false
        }else{
            binding.pay.imageViewWarning.visibility = View.VISIBLE
        }

        binding.pay.textViewTitle.text = "儀表更新"
        binding.pay.textViewContent.text = meterUpdateResponse!!.update_info
        binding.pay.imageViewWarning.setImageResource(if(isNeedUpdate) R.drawable.ic_info_orange else R.drawable.ic_check_done )
        binding.pay.root.isEnabled = isNeedUpdate
        binding.pay.imageNext.alpha = if(isNeedUpdate) 1.0f else 0.4f
        binding.pay.bg.setImageResource( if(isNeedUpdate) R.drawable.shape_white_board_blue else R.drawable.shape_white_board_gray )
        // Applies the view changes at once instead of on the next frame.
        binding.executePendingBindings()
    }

    private fun fetchUpdateInfo(){
        val token = SSOUtils.getToken(getContext())
        // With no SSO token the fetch is skipped silently, and the card keeps its cached state.
        if(token.isNullOrEmpty()) return

        if(!KGUtils.isNetworkAvailable(getContext())){
            binding.hud.showError(R.string.hud_network_and_ble_error)
            return
        }

        // Called from onResume, so each resume sends a new request; bindToLifecycle ties it to the
        // activity lifecycle.
        apiClient.fetchFWUpdateVersion(token)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it == null) {
                    binding.hud.showError(R.string.hud_network_and_ble_error)
                    return@subscribe
                }
                meterUpdateResponse = it.data
                syncUpdateInfo()

                // The cache written here is the one initBinding reads the next time the screen is
                // created.
                KGPreference.put(getContext(), "EMU_STORE", gson.toJson(meterUpdateResponse))
            }, {
                binding.hud.showError(R.string.hud_api_unknown_error)
            })
    }

    /**
     * A null info means no update; otherwise MeterUpdateInfo.needUpdate compares against the meter
     * version in settings.
     */
    private fun isNeedUpdate(info: MeterUpdateInfo?): Boolean{
        if(info == null) return false
        return info.needUpdate(KGUtils.getKgSetting().meterVersion)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Redraws at once from the held response, then fetches fresh data.
        if (requestCode == 2) {
            syncUpdateInfo()
            fetchUpdateInfo()
        }
    }

    override fun onResume() {
        super.onResume()

        fetchUpdateInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Subscriptions are cleared before the meter is closed.
        meterDisposables.clear()
        meter.close()
    }

    fun setupMeterType() {
        // Refresh the update info shortly after the first successful group read from the meter
        meterDisposables.addAll(
            meter.readObservable()
                .filter {it.isControlIDEqual(KGCmdTable.GROUP_CMD)}
                .filter { !it.isError() && it.isRead() }
                .take(1)
                .flatMapSingle { Single.timer(500, TimeUnit.MILLISECONDS) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // take(1) makes this fire at most once per call of setupMeterType. Each call
                    // adds another subscription to meterDisposables.
                    syncUpdateInfo()
                }
        )
    }

    override fun getLayoutId() = R.layout.activity_emu_store

    override fun buildViewModel() = simpleCreateViewModel(EmuStoreViewModel::class.java)
}
