/*
 * Feeds a ViewPager one page per ISoundType. Every page shows the same sound-style icon, so only
 * the page title, taken from the type's titleRes, tells them apart.
 */
package com.dordefen.kg.ui.setting.sound

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.dordefen.kg.R
import com.dordefen.kg.entity.setting.ISoundType

/** One page per sound type of the sound screen, named by the type's title. */
class SoundTypeAdapter(private val context: Context, private val types: Array<ISoundType>) : PagerAdapter() {

    override fun getCount() = types.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    /**
     * Resolved from resources on each call, not cached.
     */
    override fun getPageTitle(position: Int): CharSequence = context.getString(types[position].titleRes)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(context).inflate(R.layout.view_gallery, container, false)
        page.findViewById<ImageView>(R.id.image_view).apply {
            setImageResource(R.drawable.ic_setting_sound_style)
            // The title also becomes the image's content description, so accessibility services
            // can tell the otherwise identical pages apart.
            contentDescription = getPageTitle(position)
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}
