/*
 * Feeds a ViewPager one page per drawable resource id, each page an inflated gallery layout
 * showing that image. The page view itself is the key object, which is why isViewFromObject
 * compares by identity and destroyItem removes that same view.
 */
package com.dordefen.kg.ui.setting.bright

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.dordefen.kg.R

/** The day and night banners of the brightness screen, one page per image. */
class MeterBrightThemeAdapter(private val context: Context, private val images: IntArray) : PagerAdapter() {

    override fun getCount() = images.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(context).inflate(R.layout.view_gallery, container, false)
        page.findViewById<ImageView>(R.id.image_view).setImageResource(images[position])
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}
