/*
 * Hosts a tab bar over a swipe-disabled pager whose pages depend on a meter type read from the
 * fragment arguments, and keeps a GPS overlay in step with permissions and location settings.
 * onMeterTypeChange rebuilds the adapter and tab mediator, then styles tab 0 through
 * onTabSelected. Tab styling is shared state: lastTabIndex keeps a tab from being styled twice in
 * a row. On each resume the fragment checks permissions and GPS state and registers a
 * location-provider receiver, which onPause unregisters.
 */
package com.dordefen.kg.ui.map

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dordefen.kg.KGApplication
import com.dordefen.kg.R
import com.dordefen.kg.config.KGPreference
import com.dordefen.kg.databinding.FragmentMainMapBinding
import com.dordefen.kg.network.entity.Scooter
import com.dordefen.kg.ui.MeterChangeListener
import com.dordefen.kg.ui.base.BaseFragment
import com.dordefen.kg.util.Locator
import com.dordefen.kg.view.dialog.FindInfoDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import timber.log.Timber

class MapMainFragment : BaseFragment(), MeterChangeListener, TabLayout.OnTabSelectedListener {

    private lateinit var binding: FragmentMainMapBinding

    private var contentPagerAdapter: TitlePagerAdapter? = null
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Set once a permission request has been made; onStart clears it, so at most one system prompt
     * appears per start.
     */
    private var permissionDeny = false
    private val mPermissionList: MutableList<String> = ArrayList()
    /**
     * Position of the tab last handled by onTabSelected; -1 means none, so the next selection is
     * always handled.
     */
    private var lastTabIndex = -1

    override fun getLayoutId() = R.layout.fragment_main_map

    override fun initModelBinding(b: ViewDataBinding) {
        binding = b as FragmentMainMapBinding
        // With no arguments the meter type falls back to 0.
        onMeterTypeChange(arguments?.getInt(KEY_METER_TYPE) ?: 0)
    }

    override fun initClickEvent() {
        super.initClickEvent()
        clicks(binding.imageViewInfo).subscribe {
            FindInfoDialog.showDialog(parentFragmentManager)
        }
    }

    private val gpsSwitchStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Any provider change re-runs the same check used on resume, so toggling location in
            // settings updates the overlay without leaving the screen.
            if (action!!.contains(LOCALE_STATUS_CHANGED_KEY)) {
                checkGpsPermission()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        permissionDeny = false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the overlay reflects changes made in the settings screen opened
        // from it.
        checkGpsPermission()
        // From API 33 the export flag is passed explicitly; older versions use the two-argument
        // overload.
        if (Build.VERSION.SDK_INT >= 33) {
            activity?.registerReceiver(
                gpsSwitchStateReceiver,
                IntentFilter(LOCALE_STATUS_CHANGED_KEY),
                Context.RECEIVER_EXPORTED
            )
        } else activity?.registerReceiver(
            gpsSwitchStateReceiver,
            IntentFilter(LOCALE_STATUS_CHANGED_KEY)
        )
    }

    fun changePage(pageIndex: Int) {
        // Out-of-range indices are ignored, e.g. changePage(1) does nothing when the meter type
        // gives a single page.
        if (pageIndex >= 0 && pageIndex < contentPagerAdapter!!.itemCount) {
            binding.viewPager.setCurrentItem(pageIndex, true)
            // Styles the tab directly; if the pager change also notifies the listener, the
            // lastTabIndex check turns the second call into a no-op.
            onTabSelected(binding.tabs.getTabAt(pageIndex)!!)
        }
    }

    private fun checkGpsPermission() {
        Timber.w("checkGpsPermission")
        // The overlay is hidden only when every listed permission is granted and GPS is on; any
        // other case shows it with a link to the location settings screen.
        if (checkPermissions()) {
            if (Locator.isGpsOpen(context)) {
                binding.hud.hide()
            } else {
                binding.hud.showGPSNeed { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
            }
        } else {
            binding.hud.showGPSNeed { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (contentPagerAdapter != null) {
            contentPagerAdapter = null
        }
    }

    override fun onPause() {
        super.onPause()
        if (activity != null) {
            // Pairs with the registration in onResume so the receiver is registered only while the
            // fragment is resumed.
            requireActivity().unregisterReceiver(gpsSwitchStateReceiver)
        }
    }

    /**
     * Returns true only when no listed permission is missing, and requests only the missing ones.
     */
    fun checkPermissions(): Boolean {
        if (activity == null) {
            return false
        }
        // Rebuilt on each call so the request carries just the permissions missing now.
        mPermissionList.clear()
        for (i in permissions.indices) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    permissions[i]
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                mPermissionList.add(permissions[i])
            }
        }
        return if (mPermissionList.isEmpty()) {
            true
        } else {
            // Ask only once until the fragment is started again
            if (!permissionDeny) {
                val ss = mPermissionList.toTypedArray()
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    ss,
                    REQUEST_PERMISSION_LIST
                )
            }
            // Also set when the request was skipped, so later calls in the same start return false
            // silently.
            permissionDeny = true
            false
        }
    }

    override fun onMeterTypeChange(meterType: Int) {
        // The listener is removed before re-adding it below so the tab bar never holds it twice.
        if (contentPagerAdapter != null) {
            contentPagerAdapter = null
            binding.tabs.removeOnTabSelectedListener(this)
        }
        // The old mediator is detached before a new one attaches to the same tabs and pager.
        tabMediator?.detach()
        contentPagerAdapter = TitlePagerAdapter(this, meterType)
        binding.viewPager.adapter = contentPagerAdapter
        // Swiping is off; pages change only through tab taps or changePage.
        binding.viewPager.isUserInputEnabled = false

        TabLayoutMediator(
            binding.tabs,
            binding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            if (tab.customView == null) {
                tab.customView =
                    LayoutInflater.from(context).inflate(R.layout.view_setting_tab, null)
            }
            val txtTitle: TextView = tab.customView!!.findViewById(R.id.text_view_title)
            txtTitle.text = contentPagerAdapter!!.getPageTitle(position)
        }.also { tabMediator = it }.attach()
        binding.tabs.addOnTabSelectedListener(this)
        // Resetting lastTabIndex forces tab 0 to be styled even if position 0 was handled before
        // the rebuild.
        if (binding.tabs.tabCount > 0) {
            lastTabIndex = -1
            onTabSelected(binding.tabs.getTabAt(0)!!)
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) return

        // Repeated selection of the same position is skipped, so the info dialog is not reopened.
        if (tab.position == lastTabIndex) return

        when (tab.position) {
            // The find page shows the info button and opens the dialog whenever the preference is
            // absent or true.
            1 -> {
                binding.imageViewInfo.visibility = View.VISIBLE

                context?.let {
                    if (KGPreference.getBoolean(
                            it,
                            "FindCar.ShowInfoDialogAtFirst",
                            true
                        )
                    ) {
                        FindInfoDialog.showDialog(parentFragmentManager)
                    }
                }
            }
            else -> {
                binding.imageViewInfo.visibility = View.INVISIBLE
            }
        }
        lastTabIndex = tab.position

        // Relies on the custom view set by the mediator; selected tabs use 22dp text and a visible
        // dot.
        val txtTitle: TextView = tab.customView!!.findViewById(R.id.text_view_title)
        txtTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.textHeader))
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)

        tab.customView!!.findViewById<View>(R.id.image_view_dot).visibility = View.VISIBLE
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val txtTitle: TextView = tab.customView!!.findViewById(R.id.text_view_title)
        // Unselected tabs revert to the dimmed color, 18dp text and a hidden dot, undoing
        // onTabSelected.
        txtTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.textHeader60))
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)

        tab.customView!!.findViewById<View>(R.id.image_view_dot).visibility = View.GONE
    }

    class TitlePagerAdapter(fragment: Fragment, var meterType: Int) :
        FragmentStateAdapter(fragment) {

        /**
         * Positions other than 1 use the nodes title, matching createFragment's fallback.
         */
        fun getPageTitle(position: Int): String {
            return when (position) {
                0 -> KGApplication.getAppContext().getString(R.string.map_tab_nodes)
                1 -> KGApplication.getAppContext().getString(R.string.map_tab_find)
                else -> KGApplication.getAppContext().getString(R.string.map_tab_nodes)
            }
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> NodeListFragment.newInstance(meterType)
                1 -> FindCarFragment.newInstance(meterType)
                else -> NodeListFragment.newInstance(meterType)
            }
        }

        override fun getItemCount(): Int {
            // Those three meter types get both pages; any other type gets only the node list, so
            // tab 1 never exists.
            return if (Scooter.isEzMeter(meterType) || Scooter.isKgMeter(meterType) || Scooter.isEz2Meter(
                    meterType
                )
            ) 2 else 1
        }
    }

    companion object {

        private const val LOCALE_STATUS_CHANGED_KEY = "android.location.PROVIDERS_CHANGED"
        /**
         * Request code passed to requestPermissions.
         */
        private const val REQUEST_PERMISSION_LIST = 2
        /**
         * Each entry is checked on every checkPermissions call; any missing one shows the overlay.
         */
        private val permissions = arrayOf(
            "android.permission.INTERNET",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
        )

        private const val KEY_METER_TYPE = "MeterType"

        @JvmStatic
        fun newInstance(meterType: Int): MapMainFragment {
            val args = Bundle()
            args.putInt(KEY_METER_TYPE, meterType)

            val fragment = MapMainFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
