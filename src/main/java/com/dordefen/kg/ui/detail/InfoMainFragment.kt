/*
 * Hosts the detail screen for one meter type. The argument type goes through onMeterTypeChange,
 * which closes any previous meter and opens the IMeter matching the type. It then subscribes to
 * that meter's connection state to show or hide a disconnection HUD, and rebuilds the ViewPager2
 * pages and tabs. onResume re-checks the connection, and onDestroyView closes the meter and drops
 * the adapter and binding. A static subject lets other code push HUD messages into whichever view
 * is currently subscribed.
 */
package com.dordefen.kg.ui.detail

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dordefen.kg.KGApplication
import com.dordefen.kg.R
import com.dordefen.kg.ble.IMeter
import com.dordefen.kg.ble.ez.EZMeter
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.databinding.FragmentMainInfoBinding
import com.dordefen.kg.network.entity.Scooter
import com.dordefen.kg.network.entity.isEz2Meter
import com.dordefen.kg.network.entity.isEzMeter
import com.dordefen.kg.network.entity.isKgMeter
import com.dordefen.kg.ui.MeterChangeListener
import com.dordefen.kg.ui.base.BaseFragment
import com.dordefen.kg.ui.detail.log.EZLogFragment
import com.dordefen.kg.ui.detail.log.LogMainFragment
import com.dordefen.kg.ui.detail.manu.DetailManualFragment
import com.dordefen.kg.ui.detail.overview.EZOverviewFragment
import com.dordefen.kg.ui.detail.overview.OverviewMainFragment
import com.dordefen.kg.ui.detail.warning.EZWarningFragment
import com.dordefen.kg.ui.detail.warning.WarningFragment
import com.dordefen.kg.view.hud.HUDMessage
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class InfoMainFragment : BaseFragment(), MeterChangeListener, TabLayout.OnTabSelectedListener {

    companion object {
        /**
         * The same literal is read by BaseKGInfoFragment from its own arguments.
         */
        private const val KEY_METER_TYPE = "METER_TYPE"

        @JvmStatic
        fun newInstance(meterType: Int): InfoMainFragment {
            val args = Bundle()
            args.putInt(KEY_METER_TYPE, meterType)
            val fragment = InfoMainFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmField
        var hudMessageSubject: PublishSubject<HUDMessage> = PublishSubject.create<HUDMessage>()
    }

    private lateinit var binding: FragmentMainInfoBinding
    private var contentPagerAdapter: TitlePagerAdapter? = null
    private var tabMediator: TabLayoutMediator? = null
    private var meter: IMeter? = null
    /**
     * Holds only the current meter's connection subscription and is cleared whenever the meter is
     * replaced.
     */
    private var meterDisposable = CompositeDisposable()

    /**
     * Derives page count, titles and page fragments from meterType alone. The three branches must
     * agree on positions so each title matches the fragment shown under it.
     */
    class TitlePagerAdapter(fragment: Fragment, var meterType: Int) :
        FragmentStateAdapter(fragment) {

        // KG, EZ2 and EZ meters share the same four titles by position. For example, position 2
        // gives the warning title, and any position past 3 falls back to the overview title. Every
        // other type gets the manual title, matching its single manual page.
        fun getPageTitle(position: Int): String {
            return when {
                Scooter.isEz2Meter(meterType) ||
                        Scooter.isKgMeter(meterType) -> {
                    when (position) {
                        0 -> KGApplication.getAppContext()
                            .getString(R.string.detail_tab_overview)
                        1 -> KGApplication.getAppContext().getString(R.string.detail_tab_log)
                        2 -> KGApplication.getAppContext().getString(R.string.detail_tab_warn)
                        3 -> KGApplication.getAppContext().getString(R.string.detail_tab_manual)
                        else -> KGApplication.getAppContext()
                            .getString(R.string.detail_tab_overview)
                    }
                }
                Scooter.isEzMeter(meterType) -> {
                    when (position) {
                        0 -> KGApplication.getAppContext()
                            .getString(R.string.detail_tab_overview)
                        1 -> KGApplication.getAppContext().getString(R.string.detail_tab_log)
                        2 -> KGApplication.getAppContext().getString(R.string.detail_tab_warn)
                        3 -> KGApplication.getAppContext().getString(R.string.detail_tab_manual)
                        else -> KGApplication.getAppContext()
                            .getString(R.string.detail_tab_overview)
                    }
                }
                else -> {
                    KGApplication.getAppContext().getString(R.string.detail_tab_manual)
                }
            }
        }

        // KG and EZ2 pages receive meterType, while EZ pages are built without it. Position 0 and
        // any unknown position give the overview page, and other meter types always get the manual
        // page.
        override fun createFragment(position: Int): Fragment {
            return when {
                Scooter.isEz2Meter(meterType) ||
                        Scooter.isKgMeter(meterType) -> {
                    // index 0, 1, 2 bluetooth
                    when (position) {
                        1 -> LogMainFragment.newInstance(meterType)
                        2 -> WarningFragment.newInstance(meterType)
                        3 -> DetailManualFragment.newInstance()
                        else -> OverviewMainFragment.newInstance(meterType)
                    }
                }
                Scooter.isEzMeter(meterType) -> {
                    // EZ_METER
                    when (position) {
                        1 -> EZLogFragment.newInstance()
                        2 -> EZWarningFragment.newInstance()
                        3 -> DetailManualFragment.newInstance()
                        else -> EZOverviewFragment.newInstance()
                    }
                }
                else -> {
                    // index 0, OTHER METER, no bluetooth
                    DetailManualFragment.newInstance()
                }
            }
        }

        // Four pages for the three Bluetooth meter kinds, one page otherwise; refreshTabs hides
        // the tab strip in the one-page case.
        override fun getItemCount(): Int {
            return when {
                isEz2Meter(meterType) ||
                        isKgMeter(meterType) ||
                        isEzMeter(meterType) -> 4
                else -> 1
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_main_info

    override fun initModelBinding(b: ViewDataBinding) {
        // Returns before binding is assigned when there are no arguments. A missing key reads as
        // 0, which goes to the other-meter branch.
        val meterType = arguments?.getInt(KEY_METER_TYPE, 0) ?: return
        binding = b as FragmentMainInfoBinding
        // The HUD is a view, so messages are moved to the main thread, and the subscription ends
        // with the view.
        hudMessageSubject
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.hud.show(it)
            }
        // Must run after binding is assigned, because onMeterTypeChange and refreshTabs use
        // binding.
        onMeterTypeChange(meterType)
    }

    private fun refreshTabs(meterType: Int) {
        // The old mediator is detached before a new adapter is set, and the listener is removed so
        // repeated refreshes do not register it twice.
        tabMediator?.detach()
        tabMediator = null
        binding.tabs.removeOnTabSelectedListener(this)
        contentPagerAdapter = TitlePagerAdapter(this, meterType)
        binding.viewPager.adapter = contentPagerAdapter

        // Example: a KG meter gives 4 pages and shows tabs; any other type gives 1 page and hides
        // them.
        if (contentPagerAdapter!!.itemCount > 1) {
            binding.tabs.visibility = View.VISIBLE
            TabLayoutMediator(binding.tabs, binding.viewPager,
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    if (tab.customView == null) {
                        tab.customView =
                            LayoutInflater.from(context).inflate(R.layout.view_setting_tab, null)
                    }
                    val v = tab.customView!!.findViewById<TextView>(R.id.text_view_title)
                    v.text = contentPagerAdapter!!.getPageTitle(position)
                }).also { tabMediator = it }.attach()

            binding.tabs.addOnTabSelectedListener(this)
            // The listener is added after attach, so the initial selection made during attach
            // never reached onTabSelected; calling it here gives tab 0 its selected style.
            onTabSelected(binding.tabs.getTabAt(0)!!)
        } else {
            binding.tabs.visibility = View.GONE
        }
    }

    /**
     * Indexes outside the current page range are ignored; with a one-page adapter, index 2 does
     * nothing. The adapter must exist, which holds from refreshTabs until onDestroyView.
     */
    fun changePage(pageIndex: Int) {
        if (pageIndex in 0 until contentPagerAdapter!!.itemCount) {
            binding.viewPager.setCurrentItem(pageIndex, true)
        }
    }

    override fun onResume() {
        super.onResume()

        // show BLE state
        // send source of app info to meter
        if (meter == null) {
            // No Bluetooth meter for this type, so there is no connection state to show.
            binding.hud.hide()
        } else {
            meter!!.checkServiceSource()
            // The connection may have changed while the fragment was paused. The distinct-filtered
            // subscription will not repeat an unchanged value, so the state is read directly here.
            checkConnectionState(meter!!.isConnectOn())
        }
        checkPhoneState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentPagerAdapter = null
        // The meter is closed and forgotten with the view, so a recreated view starts with no
        // meter until onMeterTypeChange runs again.
        meter?.close()
        meter = null
        // clear, not dispose: this composite takes new subscriptions if the view is recreated.
        meterDisposable.clear()
        // The adapter is detached before unbinding so the pager drops its hold on this fragment's
        // page state.
        binding.viewPager.adapter = null
        binding.unbind()
    }

    /**
     * When disconnected, the HUD shows a Bluetooth notice whose callback registers phone-state
     * updates for the meter held at the time the callback runs.
     */
    private fun checkConnectionState(isConnectOn: Boolean) {
        if (isConnectOn.not()) {
            binding.hud.showBleDisconnection {
                registerPhoneStateUpdate(meter)
            }
        } else {
            binding.hud.hide()
        }
    }

    override fun onMeterTypeChange(meterType: Int) {
        // The old meter is closed and its subscription cleared first, so only the new meter's
        // connection events can drive the HUD.
        meter?.close()
        meterDisposable.clear()
        binding.hud.hide()

        // new meter for the meter type
        val newMeter: IMeter? = when {
            Scooter.isEz2Meter(meterType) -> {
                EZ2Meter()
            }
            Scooter.isEzMeter(meterType) -> {
                EZMeter()
            }
            Scooter.isKgMeter(meterType) -> {
                KGMeter()
            }
            else -> {
                null
            }
        }

        if (newMeter != null) {
            meter = newMeter

            // distinctUntilChanged makes the HUD react only to real connection changes, and the
            // check runs on the main thread because it touches views.
            meterDisposable.add(
                newMeter.connectionObservable()
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        checkConnectionState(it)
                    }
            )
        }

        // tab layout
        refreshTabs(meterType)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Relies on the custom tab view set by the mediator's strategy; selected tabs get 22dp
        // text and a visible dot.
        val v = tab.customView!!.findViewById<TextView>(R.id.text_view_title)
        v.setTextColor(getColor(R.color.textHeader))
        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
        tab.customView!!.findViewById<View>(R.id.image_view_dot).visibility = View.VISIBLE
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Unselected tabs go back to the lighter color, 18dp text and no dot.
        val v = tab.customView!!.findViewById<TextView>(R.id.text_view_title)
        v.setTextColor(getColor(R.color.textHeader60))
        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        tab.customView!!.findViewById<View>(R.id.image_view_dot).visibility = View.GONE
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }


}
