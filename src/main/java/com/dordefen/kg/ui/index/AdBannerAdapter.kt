/*
 * Supplies the pages of a ViewPager banner that mixes warning cards with image notifications.
 * setData builds the page list in a fixed order: the return item, then the warning item, then the
 * notifications. It refreshes the pager only when the size or an element differs. instantiateItem
 * chooses a layout by element type: an IWarningItem gets a data-binding card, and anything else is
 * treated as a Notification and loaded through Glide. Since getItemPosition returns POSITION_NONE,
 * every notifyDataSetChanged makes the pager destroy and rebuild all pages.
 */
package com.dordefen.kg.ui.index

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dordefen.kg.R
import com.dordefen.kg.databinding.ViewWarningBannerBinding
import com.dordefen.kg.entity.info.IWarningItem
import com.dordefen.kg.network.entity.notification.Notification
import com.dordefen.kg.util.DisplayUtil

/**
 * warnClickListener takes no argument, so every warning card triggers the same action, while
 * bannerClickListener receives the tapped notification.
 */
class AdBannerAdapter(
    context: Context,
    private val warnClickListener : () -> Unit,
    private val bannerClickListener : (adNotification : Notification) -> Unit
) : PagerAdapter() {

    companion object {
        /**
         * Corner radius in pixels, computed once from 15 dp and shared by every adapter instance.
         */
        private val roundPixel = DisplayUtil.dpToPixel(15)
    }

    private val mLayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var data : MutableList<Any?> = mutableListOf()

    /**
     * Placeholder shown while a banner image loads; setting it rebuilds the existing pages so they
     * use the new drawable.
     */
    var emptyDrawableRes = R.drawable.banner_ad_empty
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int {
        return data.size
    }

    fun setData(notificationList : List<Notification>?, newWarningItem: IWarningItem?, newReturnItem : IWarningItem?){
        val list = mutableListOf<Any?>()
        newReturnItem?.let {
            list.add(newReturnItem)
        }
        newWarningItem?.let {
            list.add(newWarningItem)
        }
        notificationList?.let {
            list.addAll(notificationList)
        }
        // Elements are compared by equals at each index. For example, old [warning, n1] and new
        // [warning, n2] have the same size but differ at index 1, so the list is replaced.
        var isChanged = data.size != list.size
        if (!isChanged){
            for (k in 0 until data.size){
                if (list[k] != data[k]){
                    isChanged = true
                }
            }
        }
        if (!isChanged) return
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = data[position]
        val result = when (item){
            is IWarningItem -> {
                createWarningView(container, item)
            }
            else -> {
                // Only IWarningItem and Notification values are added by setData, so this cast
                // covers every other element.
                createADView(container, item as Notification)
            }
        }
        container.addView(result)
        return result
    }

    private fun createWarningView(container: ViewGroup, item: IWarningItem): View{
        val binding: ViewWarningBannerBinding = DataBindingUtil.inflate(
            mLayoutInflater,
            R.layout.view_warning_banner,
            container,
            false
        )
        val context = binding.root.context

        binding.tvTime.visibility = View.GONE

        // Elapsed whole minutes plus one, so 90 seconds gives 2. With 150 minutes, the hour text
        // shows 2; with 1441, the day text shows 1; with exactly 60, the minute text shows 60,
        // because the comparisons are strict.
        val timeMinutes = ((System.currentTimeMillis() - item.timestamp)/(60*1000)).toInt() + 1

        val timeString = when {
            timeMinutes > 24*60 -> context.getString(R.string.warning_time_day_ago, (timeMinutes / (24*60)))
            timeMinutes > 60 -> context.getString(R.string.warning_time_hour_ago, (timeMinutes / 60))
            else -> context.getString(R.string.warning_time_minute_ago, timeMinutes)
        }
        binding.tvTime.text = timeString
        binding.tvTime.visibility = View.VISIBLE

        // Title and content are string resource ids, and 0 means absent; the newline is added only
        // when a title exists.
        val title = if (item.title != 0) context.getString(item.title) + "\n" else ""
        val content = if (item.content != 0) context.getString(item.content) else ""
        binding.tvContent.text =  title + content

        binding.root.setOnClickListener {
            warnClickListener()
        }

        binding.ivBg.setImageResource(
            if (item.isNeedReturn) R.drawable.shape_orange
            else R.drawable.shape_green
        )

        val color = context.getColor(if (item.isNeedReturn) R.color.orange
        else R.color.green)
        ImageViewCompat.setImageTintList(binding.ivIcon, ColorStateList.valueOf(color))
        binding.tvTitle.text = context.getString(if (item.isNeedReturn) R.string.warning_return_title
        else R.string.warning_title)

        return binding.root
    }

    private fun createADView(container: ViewGroup, notification: Notification): View{
        val view = mLayoutInflater.inflate(R.layout.view_ad_banner, container, false)
        val imageView = view.findViewById<ImageView>(R.id.image_view)
        Glide.with(imageView.context)
            .applyDefaultRequestOptions(
                RequestOptions().transform(CenterCrop(), RoundedCorners(roundPixel))
            )
            .load(notification.bannerImageLink)
            .placeholder(emptyDrawableRes)
            .into(imageView)
        view.setOnClickListener {
            bannerClickListener(notification)
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // instantiateItem returns the page view itself as the key, so that same view is removed
        // here.
        if (item !is View) return
        container.removeView(item)
    }

    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Matches because the key object is the page view itself.
        return view == obj
    }

}
