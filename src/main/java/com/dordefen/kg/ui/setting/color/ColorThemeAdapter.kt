/*
 * Pages a ViewPager through an array of ColorTheme values, one inflated gallery page per theme,
 * with a meter image on each page that follows that theme's color setting. syncUI picks the image
 * from one of three color-to-drawable tables: THEME_3 uses the boost table, THEME_4 the eco table
 * and any other theme the normal table. The key is the sub setting's color, or 0 when that sub
 * setting is off. Each page is tagged with its theme name when created, so notifyUpdate can find
 * and redraw a single page. Assigning colorSetting asks the pager to refresh.
 */
package com.dordefen.kg.ui.setting.color

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.dordefen.kg.R
import com.dordefen.kg.entity.setting.COLOR_BLUE
import com.dordefen.kg.entity.setting.COLOR_GREEN
import com.dordefen.kg.entity.setting.COLOR_ORANGE
import com.dordefen.kg.entity.setting.COLOR_PURPLE
import com.dordefen.kg.entity.setting.COLOR_RED
import com.dordefen.kg.entity.setting.COLOR_YELLOW
import com.dordefen.kg.entity.setting.ColorTheme
import com.dordefen.kg.entity.setting.EZ2ColorSetting

class ColorThemeAdapter(context: Context, private val data: Array<ColorTheme>) :
    androidx.viewpager.widget.PagerAdapter() {

    companion object {
        /**
         * Each table maps a color constant to its meter drawable. In syncUI, a color missing from
         * a table falls back through getOrDefault to the same image as key 0.
         */
        private val THEME_WITH_NORMAL_COLOR: HashMap<Int, Int> = hashMapOf<Int, Int>(
            COLOR_RED to R.drawable.color_meter_red,
            COLOR_ORANGE to R.drawable.color_meter_orange,
            COLOR_YELLOW to R.drawable.color_meter_yellow,
            COLOR_GREEN to R.drawable.color_meter_green,
            COLOR_BLUE to R.drawable.color_meter_blue,
            COLOR_PURPLE to R.drawable.color_meter_purple,
            0 to R.drawable.color_meter_default
        )

        private val THEME_WITH_BOOST_COLOR: HashMap<Int, Int> = hashMapOf<Int, Int>(
            COLOR_RED to R.drawable.color_meter_boost_red,
            COLOR_ORANGE to R.drawable.color_meter_boost_orange,
            COLOR_YELLOW to R.drawable.color_meter_boost_yellow,
            COLOR_GREEN to R.drawable.color_meter_boost_green,
            COLOR_BLUE to R.drawable.color_meter_boost_blue,
            COLOR_PURPLE to R.drawable.color_meter_boost_purple,
            0 to R.drawable.color_meter_boost_default
        )

        private val THEME_WITH_ECO_COLOR: HashMap<Int, Int> = hashMapOf<Int, Int>(
            COLOR_RED to R.drawable.color_meter_eco_red,
            COLOR_ORANGE to R.drawable.color_meter_eco_orange,
            COLOR_YELLOW to R.drawable.color_meter_eco_yellow,
            COLOR_GREEN to R.drawable.color_meter_eco_green,
            COLOR_BLUE to R.drawable.color_meter_eco_blue,
            COLOR_PURPLE to R.drawable.color_meter_eco_purple,
            0 to R.drawable.color_meter_eco_default
        )
    }

    /**
     * Pages read this only inside syncUI, so while it is null instantiateItem leaves the meter
     * image as inflated.
     */
    var colorSetting: EZ2ColorSetting? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val mLayoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount() = data.size

    /**
     * instantiateItem returns the page view itself as its key, so an identity check is enough.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The page is inflated detached and then added explicitly below, because the pager expects
        // instantiateItem to add its page to the container.
        val itemView = mLayoutInflater.inflate(R.layout.view_gallery, container, false)
        val item = data.getOrNull(position)
        if (null != item) {
            // A position outside the array yields a page with no tag and no image update, which
            // notifyUpdate can never find.
            itemView.tag = item.name
            syncUI(item,itemView)
        }
        container.addView(itemView)
        return itemView
    }


    /**
     * The cast holds only while the gallery layout's root is a LinearLayout; any other root type
     * would throw here.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
        container.removeView(obj as LinearLayout)

    fun notifyUpdate(theme: ColorTheme, root: ViewPager) {
        // findViewWithTag returns null when that theme's page is not currently attached to the
        // pager; syncUI then changes nothing because its view is null.
        syncUI(theme,root.findViewWithTag(theme.name))
    }

    /**
     * Does nothing if colorSetting is null or has no sub setting for this theme.
     */
    fun syncUI(theme: ColorTheme, view:View?) {
        this.colorSetting?.let { setting ->
            setting.getSubSetting(theme)?.let { subSetting ->
                // key 0 selects the default image when the sub setting is off
                val index: Int =
                    if (!subSetting.isOn()) 0
                    else subSetting.color
                // For example, THEME_3 with its sub setting on and COLOR_RED gives
                // color_meter_boost_red, and the same theme switched off gives key 0 and
                // color_meter_boost_default.
                val res = when (theme) {
                    ColorTheme.THEME_3 -> THEME_WITH_BOOST_COLOR.getOrDefault(
                        index,
                        R.drawable.color_meter_boost_default
                    )
                    ColorTheme.THEME_4 -> THEME_WITH_ECO_COLOR.getOrDefault(
                        index,
                        R.drawable.color_meter_eco_default
                    )
                    else -> THEME_WITH_NORMAL_COLOR.getOrDefault(
                        index,
                        R.drawable.color_meter_default
                    )
                }
                // If the page has no image_view, the lookup yields null and nothing is drawn.
                view?.findViewById<ImageView>(R.id.image_view)?.setImageResource(res)
            }
        }
    }
}
