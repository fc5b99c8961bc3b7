/*
 * Lets the user pick a dashboard style from a pager and a colour from a list, both kept in
 * styleIndex and colorIndex, which start from the DashboardStyle passed to start. Page swipes,
 * colour taps, reset and a returning upload all go through select or the page listener, which keep
 * the indexes, the list marks and the custom file name in step. Confirm sends the write command
 * and starts a three-second timeout. The meter's reply to that write, watched from initBinding,
 * cancels the timeout and then either shows the error or saves the indexes and closes.
 */
package com.dordefen.kg.ui.setting.table

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dordefen.kg.R
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.databinding.ActivitySettingTableStyleBinding
import com.dordefen.kg.databinding.ViewTableStyleRowBinding
import com.dordefen.kg.entity.setting.DashboardStyle
import com.dordefen.kg.ui.base.BaseActivity
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.view.hud.HUDMessage
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * KG dashboard style and colour: a pager of the styles, a list of the colours; the last style
 * shows a custom picture (cropped and uploaded by SettingTableCutActivity). Confirm writes METER_STYLE (style in
 * the low nibble, colour in the high nibble, as GROUP_CMD byte 0x2A reads back) and, on the
 * meter's ack, stores the style in the KG setting and returns RESULT_OK.
 */
class SettingTableStyleActivity : BaseActivity() {
    companion object {
        /**
         * Callers match this code in onActivityResult; RESULT_OK means the style was stored.
         */
        const val REQUEST_CODE = 11
        private const val EXTRA_STYLE = "STYLE"
        /** The last style of setting_table_style_array: the uploaded background picture. */
        const val CUSTOM_STYLE = 3
        const val CUSTOM_FILE_NAME = "bg_custom.png"

        @JvmStatic
        fun start(fragment: Fragment, style: DashboardStyle?) {
            val intent = Intent(fragment.requireContext(), SettingTableStyleActivity::class.java)
            intent.putExtra(EXTRA_STYLE, style)
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    private lateinit var binding: ActivitySettingTableStyleBinding
    /**
     * Owned by this screen and closed in onDestroy.
     */
    private val meter = KGMeter()
    private var styleIndex = 0
    private var colorIndex = 0
    /**
     * The pending no-reply timer for the last write; null until the first confirm.
     */
    private var timeout: Disposable? = null

    override fun getLayoutId() = R.layout.activity_setting_table_style

    override fun initBinding(b: ViewDataBinding) {
        binding = b as ActivitySettingTableStyleBinding
        (intent.getSerializableExtra(EXTRA_STYLE) as? DashboardStyle)?.let {
            styleIndex = it.styleIndex
            colorIndex = it.colorIndex
        }
        val styles = resources.getStringArray(R.array.setting_table_style_array)
        binding.viewPager.adapter = StylePagerAdapter(styles)
        binding.indicatorDots.setupWithViewPager(binding.viewPager)
        // Clamped into the page range, so index 7 with 4 styles opens page 3.
        binding.viewPager.currentItem = styleIndex.coerceIn(0, styles.size - 1)
        // Swiping updates styleIndex, which confirm later writes.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                styleIndex = position
                showCustomName()
            }
        })
        binding.colorList.adapter = ColorAdapter(resources.getIntArray(R.array.setting_table_color_array))
        showCustomName()

        binding.close.setOnClickListener { onBackPressed() }
        // Reset chooses style 0 and colour 0 on screen only; nothing is sent until confirm.
        clicks(binding.textViewReset).subscribe { select(0, 0) }
        clicks(binding.textViewConfirm).subscribe { writeStyle() }
        // Both the upload text and the edit icon open the cropper for the current style, and its
        // result comes back to onActivityResult.
        clicks(binding.textViewUpload).subscribe { SettingTableCutActivity.start(this, styleIndex) }
        clicks(binding.imageViewEdit).subscribe { SettingTableCutActivity.start(this, styleIndex) }

        meter.readObservable()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .filter { it.isControlIDEqual(KGCmdTable.METER_STYLE) && it.isWrite }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { cmd ->
                timeout?.dispose()
                // An error reply keeps the screen open and leaves the indexes unsaved.
                if (cmd.isError) {
                    binding.hud.show(HUDMessage(cmd.error.messageRes))
                    return@subscribe
                }
                // Saved only after the meter acknowledges, so the stored setting matches what was
                // written.
                val setting = KGUtils.getKgSetting()
                setting.dashboardStyle.styleIndex = styleIndex
                setting.dashboardStyle.colorIndex = colorIndex
                KGUtils.saveKGSettingData(setting)
                setResult(Activity.RESULT_OK)
                finish()
            }
    }

    /** An uploaded picture selects the custom style. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SettingTableCutActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            select(CUSTOM_STYLE, colorIndex)
        }
    }

    private fun select(style: Int, color: Int) {
        styleIndex = style
        colorIndex = color
        // Moving the pager also fires onPageSelected, which sets the same styleIndex again.
        binding.viewPager.currentItem = style
        // Rebinding every colour row moves the selection mark to the new colorIndex.
        binding.colorList.adapter?.notifyDataSetChanged()
        showCustomName()
    }

    private fun showCustomName() {
        binding.textViewCustomName.text = if (styleIndex == CUSTOM_STYLE) CUSTOM_FILE_NAME else ""
    }

    private fun writeStyle() {
        // Without a connection, nothing is sent and no timer starts.
        if (!meter.isConnectOn()) {
            binding.hud.showError(R.string.hud_ble_failed)
            return
        }
        // Style goes in bits 0-3 and colour in bits 4-7, so style 3 and colour 2 give 0x23 (35).
        meter.writeSubject().onNext(KGCmdTable.METER_STYLE.asWrite(styleIndex or (colorIndex shl 4)))
        // A new confirm cancels the previous timer, so only the latest write can time out; the
        // reply handler also cancels it.
        timeout?.dispose()
        timeout = Observable.timer(3, TimeUnit.SECONDS)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { binding.hud.showError(R.string.hud_ble_failed) }
    }

    override fun onDestroy() {
        // The meter is closed before the base class tears down the activity.
        meter.close()
        super.onDestroy()
    }

    /**
     * Each style page is a plain centred TextView showing the style name.
     */
    private inner class StylePagerAdapter(private val names: Array<String>) : PagerAdapter() {
        override fun getCount() = names.size

        override fun getPageTitle(position: Int): CharSequence = names[position]

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = TextView(container.context)
            page.text = names[position]
            page.textAlignment = View.TEXT_ALIGNMENT_CENTER
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    private inner class ColorAdapter(private val colors: IntArray) : RecyclerView.Adapter<ColorAdapter.Holder>() {
        inner class Holder(val row: ViewTableStyleRowBinding) : RecyclerView.ViewHolder(row.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ViewTableStyleRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = colors.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.row.imageView.setImageDrawable(ColorDrawable(colors[position]))
            // INVISIBLE rather than GONE keeps every row the same size.
            holder.row.imageViewSelected.visibility = if (position == colorIndex) View.VISIBLE else View.INVISIBLE
            // A tap keeps the style and changes only the colour.
            holder.row.root.setOnClickListener { select(styleIndex, position) }
        }
    }
}
