/*
 * Shows a meter's detail pages as tabs and marks each tab whose category currently has warnings.
 * When the view is bound, the meter type from the arguments picks an EZ2 or KG meter, subscribes
 * to its read stream, and builds a TitlePagerAdapter whose tab list depends on the meter type and
 * the TPMS setting. Each rebuild swaps in a new adapter, reattaches a TabLayoutMediator that
 * inflates the tab views, and restores the selection from lastPosition. Matching meter reads call
 * syncWarnTabs, which asks the adapter's hasWarn about each tab to toggle its status icon. Tab
 * selection is shown by changing the opacity of the tab's custom view.
 */
package com.dordefen.kg.ui.detail.log

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dordefen.kg.KGApplication
import com.dordefen.kg.R
import com.dordefen.kg.ble.IMeter
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.databinding.FragmentKgLogMainBinding
import com.dordefen.kg.entity.info.kg.EZ2WarningInfo
import com.dordefen.kg.entity.info.kg.KgWarningInfo
import com.dordefen.kg.network.entity.isEz2Meter
import com.dordefen.kg.network.entity.isKgMeter
import com.dordefen.kg.ui.base.BaseFragment
import com.dordefen.kg.ui.detail.log.LogMainFragment.TitlePagerItem.*
import com.dordefen.kg.ui.detail.warning.EZ2ErrorParser
import com.dordefen.kg.ui.detail.warning.KgErrorParser
import com.dordefen.kg.util.KGUtils
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers

class LogMainFragment : BaseFragment(), OnTabSelectedListener {

    companion object {
        /**
         * The meter type is stored under "METER_TYPE", which initModelBinding reads back; if the
         * argument is missing, the type becomes 0.
         */
        fun newInstance(meterType: Int): LogMainFragment {
            return LogMainFragment().apply {
                arguments = Bundle().apply {
                    putInt("METER_TYPE", meterType)
                }
            }
        }
    }

    enum class TitlePagerItem(val titleRes: Int, val iconRes: Int) {
        TIRE(R.string.detail_tab_tire, R.drawable.ic_tab_tire),
        BATTERY(R.string.detail_tab_battery, R.drawable.ic_tab_battery),
        ENGINE(R.string.detail_tab_engine, R.drawable.ic_tab_engine),
        OTHER(R.string.detail_tab_other, R.drawable.ic_tab_other)
    }

    class TitlePagerAdapter(
        fragment: Fragment,
        private val meterType: Int,
        private val useTpms: Boolean
    ) : FragmentStateAdapter(fragment) {

        /**
         * The list is computed once per adapter, so a change to useTpms needs a new adapter. For
         * example, a KG meter with TPMS off gets BATTERY, ENGINE, OTHER, so position 0 is the
         * battery page. EZ2 meters ignore useTpms.
         */
        val tabs: List<TitlePagerItem> by lazy {
            if (meterType.isEz2Meter()) {
                listOf(ENGINE, OTHER)
            } else if (useTpms) {
                listOf(TIRE, BATTERY, ENGINE, OTHER)
            } else {
                listOf(BATTERY, ENGINE, OTHER)
            }
        }

        fun getPageTitle(position: Int): String {
            // A position outside the tab list gives an empty title, and getPageIcon falls back to
            // the tire icon.
            return tabs.getOrNull(position)?.let { KGApplication.getAppContext().getString(it.titleRes) }
                ?: ""
        }

        fun getPageIcon(position: Int): Int {
            return tabs.getOrNull(position)?.iconRes ?: R.drawable.ic_tab_tire
        }

        // A tab shows a warning only when its error filter yields at least one error
        fun hasWarn(position: Int): Boolean {
            // The warning source is picked by meter type, and then the runtime type of the warning
            // object picks the parser. OTHER, and every EZ2 tab except ENGINE, maps to null, and a
            // null result counts as no warning.
            return when (val warn = if (meterType.isEz2Meter()) {
                val warn = KGUtils.getEZ2Info().warn
                warn
            } else {
                val warn = KGUtils.getKGInfo().warn
                warn
            }) {
                is KgWarningInfo -> when (tabs.getOrNull(position)) {
                    TIRE -> KgErrorParser.fromWarn(warn, DetailTireViewModel.getTireErrorFilter())
                    BATTERY -> KgErrorParser.fromWarn(warn, DetailBatteryViewModel.getBatteryErrorFilter())
                    ENGINE -> KgErrorParser.fromWarn(warn, DetailEngineViewModel.getEngineErrorFilterKG())
                    else -> null
                }
                is EZ2WarningInfo -> when (tabs.getOrNull(position)) {
                    ENGINE -> EZ2ErrorParser.fromWarn(warn, DetailEngineViewModel.getEngineErrorFilterEZ2())
                    else -> null
                }
                else -> null
            }?.isNotEmpty() == true
        }


        /**
         * Follows the order of tabs; a position with no tab falls back to the tire page.
         */
        override fun createFragment(position: Int): Fragment {
            return when (tabs.getOrNull(position)) {
                TIRE -> DetailTireFragment.newInstance(meterType)
                BATTERY -> DetailBatteryFragment.newInstance(meterType)
                ENGINE -> DetailEngineFragment.newInstance(meterType)
                OTHER -> DetailLogFragment.newInstance(meterType)
                else -> DetailTireFragment.newInstance(meterType)
            }
        }

        override fun getItemCount(): Int = tabs.size

    }

    private lateinit var binding: FragmentKgLogMainBinding
    /**
     * Stays 0 until initModelBinding reads the fragment arguments.
     */
    private var meterType = 0

    private var meter: IMeter? = null

    private var contentPagerAdapter: TitlePagerAdapter? = null

    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Index of the most recently selected tab, written by onTabSelected and read by
     * syncTabSelectStatus to restore the selection after the adapter is rebuilt.
     */
    private var lastPosition: Int = 0

    override fun initModelBinding(b: ViewDataBinding) {
        binding = b as FragmentKgLogMainBinding

        meterType = arguments?.getInt("METER_TYPE") ?: 0
        // A type that is neither EZ2 nor KG gets no meter and no adapter, so the pager stays
        // empty.
        if (meterType.isEz2Meter()) {
            meter = EZ2Meter().apply {
                initWithEZ2Meter(this)
            }
            onVariantChange(useTpms = false)
        } else if (meterType.isKgMeter()) {
            meter = KGMeter().apply {
                initWithKGMeter(this)
            }
            onVariantChange(useTpms = KGUtils.getKgSetting().useTpms)
        }
        // The listener is added after the first adapter is built, which is why syncTabSelectStatus
        // sets the first selected and dimmed states directly.
        binding.tabs.addOnTabSelectedListener(this)
    }

    private fun initWithEZ2Meter(meter: EZ2Meter) {
        // The subscription ends when the view is destroyed, and results are delivered on the main
        // thread because the handler touches tab views.
        meter.readObservable()
            .filter { it.isControlIDEqual(
                EZ2CmdTable.GROUP_ALL,
                EZ2CmdTable.GROUP_BASE,
                EZ2CmdTable.GROUP_INFO
            ) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                syncWarnTabs()
            }
    }

    private fun initWithKGMeter(meter: KGMeter) {
        meter.readObservable()
            .filter { it.isControlIDEqual(KGCmdTable.GROUP_CMD) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                syncWarnTabs()
            }

        // Only successful read replies to VARIANT_SET rebuild the tabs, taking useTpms from the
        // stored KG setting at that moment.
        meter.readObservable()
            .filter { it.isControlIDEqual(KGCmdTable.VARIANT_SET) }
            .filter { !it.isError() && it.isRead }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onVariantChange(KGUtils.getKgSetting().useTpms)
            }
    }

    private fun onVariantChange(useTpms: Boolean) {
        TitlePagerAdapter(this, meterType, useTpms).let {
            contentPagerAdapter = it
            // The old mediator is detached before the adapter is swapped, so that only the new
            // mediator builds tabs for the new adapter.
            tabLayoutMediator?.detach()
            binding.viewPager.adapter = it
            tabLayoutMediator = TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
                if (tab.customView == null) {
                    tab.customView = LayoutInflater.from(context).inflate(R.layout.view_info_tab, null)
                }
                // Reads the contentPagerAdapter field, which was set just above, so titles and
                // icons come from the new adapter.
                tab.customView!!.findViewById<TextView>(R.id.text_view_title).text = contentPagerAdapter!!.getPageTitle(position)
                tab.customView!!.findViewById<ImageView>(R.id.image_view_logo).setImageResource(contentPagerAdapter!!.getPageIcon(position))
            }.apply { attach() }
            syncTabSelectStatus()
        }
    }

    private fun syncWarnTabs() {
        // Expects an adapter to exist and every tab to have the custom view set by the mediator.
        repeat(binding.tabs.tabCount) {
            val tab = binding.tabs.getTabAt(it)!!
            val hasWarn = contentPagerAdapter!!.hasWarn(tab.position)
            tab.customView!!.findViewById<ImageView>(R.id.ivStatus).isVisible = hasWarn
        }
    }

    private fun syncTabSelectStatus() {
        val tabSize = contentPagerAdapter?.tabs?.size ?: 0
        // If the old index is missing from the new tab list, the pager goes back to the first
        // page. For example, index 3 (OTHER with TPMS) does not exist in the three-tab layout
        // without TPMS.
        if (lastPosition >= tabSize) {
            binding.viewPager.currentItem = 0
            lastPosition = 0
        }

        // Only the tab at lastPosition is marked selected and the others are dimmed; getTabAt
        // returns null for indices with no tab, and let skips them.
        repeat(tabSize + 1) { i ->
            binding.tabs.getTabAt(i)?.let {
                if (i == lastPosition) {
                    onTabSelected(it)
                } else {
                    onTabUnselected(it)
                }
            }
        }
    }

    override fun onDestroyView() {
        // The data binding is released before the base class finishes tearing down the view.
        binding.unbind()
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_kg_log_main

    override fun onTabReselected(tab: Tab) {
    }

    override fun onTabSelected(tab: Tab) {
        // Selected tabs are fully opaque and unselected ones are drawn at 0.6; selecting a tab
        // also records its index for later rebuilds.
        tab.customView!!.findViewById<View>(R.id.root).alpha = 1f
        lastPosition = tab.position
    }

    override fun onTabUnselected(tab: Tab) {
        tab.customView!!.findViewById<View>(R.id.root).alpha = 0.6f
    }

}
