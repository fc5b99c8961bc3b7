/*
 * Hosts a three-page ViewPager2 of overview pages (check, mileage, eco), each created with the
 * meter type stored in this fragment's arguments. TabLayoutMediator builds a custom tab view for
 * each page from the adapter's title and icon. The fragment listens to its own tabs, setting the
 * selected tab to full alpha and others to 0.6, and remembers the last selected position so
 * onResume can restore that look. Build it through newInstance so METER_TYPE is present; without
 * it every page gets meter type 0.
 */
package com.dordefen.kg.ui.detail.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dordefen.kg.R
import com.dordefen.kg.databinding.FragmentKgLogMainBinding
import com.dordefen.kg.ui.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class OverviewMainFragment : BaseFragment(), TabLayout.OnTabSelectedListener {
  private lateinit var binding: FragmentKgLogMainBinding
  private var contentPagerAdapter: TitlePagerAdapter? = null
  private var lastPosition: Int = 0

  override fun getLayoutId() = R.layout.fragment_kg_log_main

  override fun initModelBinding(dataBinding: ViewDataBinding) {
    binding = dataBinding as FragmentKgLogMainBinding
    contentPagerAdapter = TitlePagerAdapter(this)
    binding.viewPager.adapter = contentPagerAdapter
    // Runs once per tab, reusing an existing custom view, and asks the adapter for title and icon
    // at the same position, so the adapter's three when blocks must keep matching positions.
    TabLayoutMediator(binding.tabs, binding.viewPager, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
      if (tab.customView == null) {
        tab.customView = LayoutInflater.from(context).inflate(R.layout.view_info_tab, null)
      }
      val customView = tab.customView!!
      customView.findViewById<TextView>(R.id.text_view_title).text = contentPagerAdapter!!.getPageTitle(position)
      customView.findViewById<ImageView>(R.id.image_view_logo).setImageResource(contentPagerAdapter!!.getPageIcon(position))
    }).attach()
    // Registered after attach, so the listener only sees selection changes made after the tabs
    // exist.
    binding.tabs.addOnTabSelectedListener(this)
  }

  override fun onResume() {
    super.onResume()
    // Calls onTabSelected directly, not through the TabLayout, so the remembered tab gets full
    // alpha again on every resume.
    binding.tabs.getTabAt(lastPosition)?.let { onTabSelected(it) }
  }

  override fun onDestroyView() {
    binding.unbind()
    super.onDestroyView()
  }

  override fun onTabSelected(tab: TabLayout.Tab) {
    // The !! relies on the mediator having set a custom view on every tab; a tab without one would
    // throw here and in onTabUnselected.
    tab.customView!!.findViewById<View>(R.id.root).alpha = 1f
    lastPosition = tab.position
  }

  override fun onTabReselected(tab: TabLayout.Tab) {}
  override fun onTabUnselected(tab: TabLayout.Tab) {
    tab.customView!!.findViewById<View>(R.id.root).alpha = 0.6f
  }

  class TitlePagerAdapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Fixed at three pages; in all three when blocks any position other than 1 or 2 falls to the
     * check page, so position 0 is check.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
      // A missing arguments bundle or missing key both give meter type 0.
      val meterType = fragment.arguments?.getInt("METER_TYPE") ?: 0
      return when (position) {
        1 -> OverviewMileageFragment.newInstance(meterType)
        2 -> OverviewGreenFragment.newInstance(meterType)
        else -> OverviewCheckFragment.newInstance(meterType)
      }
    }

    fun getPageTitle(position: Int): String {
      return when (position) {
        1 -> fragment.getString(R.string.detail_tab_mileage)
        2 -> fragment.getString(R.string.detail_tab_eco)
        else -> fragment.getString(R.string.detail_tab_check)
      }
    }

    fun getPageIcon(position: Int): Int {
      return when (position) {
        1 -> R.drawable.ic_tab_mileage
        2 -> R.drawable.ic_tab_green
        else -> R.drawable.ic_tab_check
      }
    }
  }

  companion object {
    /**
     * @param meterType 仪表类型
     */
    fun newInstance(meterType: Int): OverviewMainFragment {
      val fragment = OverviewMainFragment()
      val bundle = Bundle()
      bundle.putInt("METER_TYPE", meterType)
      fragment.arguments = bundle
      return fragment
    }
  }
}
