/*
 * Shows six fixed color swatches in a RecyclerView and tracks which one is chosen. setChoose marks
 * a color from outside by matching its value. A tap is accepted only while enable is true; it
 * moves the choice to the tapped row, redraws the old and new rows and passes the chosen item to
 * listener. Each bind compares the row's item with currentChoose to show or hide the selection
 * frame, and dims every row to 0.4 alpha with a gray frame while disabled.
 */
package com.dordefen.kg.ui.setting.color

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dordefen.kg.R
import com.dordefen.kg.databinding.ViewColorSettingRowBinding
import com.dordefen.kg.entity.setting.COLOR_BLUE
import com.dordefen.kg.entity.setting.COLOR_GREEN
import com.dordefen.kg.entity.setting.COLOR_ORANGE
import com.dordefen.kg.entity.setting.COLOR_PURPLE
import com.dordefen.kg.entity.setting.COLOR_RED
import com.dordefen.kg.entity.setting.COLOR_YELLOW

class ColorAdapter(val listener: ((ColorRowItem?) -> Unit)? = null) :
    RecyclerView.Adapter<ColorAdapter.ViewHolder>() {
    /**
     * Changing this redraws every row, because bind uses it for the alpha and the frame image, and
     * the click handler reads it at tap time.
     */
    var enable = false
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    /**
     * Being a data class, equality compares color and drawable, so the it == currentChoose test in
     * onBindViewHolder matches by value, not by instance.
     */
    data class ColorRowItem(@ColorInt val color: Int, @DrawableRes val drawable: Int)

    var data = listOf(
        ColorRowItem(COLOR_RED, R.drawable.color_red),
        ColorRowItem(COLOR_ORANGE, R.drawable.color_orange),
        ColorRowItem(COLOR_YELLOW, R.drawable.color_yellow),
        ColorRowItem(COLOR_BLUE, R.drawable.color_blue),
        ColorRowItem(COLOR_GREEN, R.drawable.color_green),
        ColorRowItem(COLOR_PURPLE, R.drawable.color_perpol)
    )
    /**
     * Starts at 0 while currentChoose is null, so no row shows as chosen until setChoose or a tap
     * sets both.
     */
    var currentIndex: Int = 0
    var currentChoose: ColorRowItem? = null

    /**
     * If no item has this color, currentIndex and currentChoose keep their old values; if several
     * match, the last one wins.
     */
    fun setChoose(color: Int) {
        data.forEachIndexed { index, colorRowItem ->
            if (colorRowItem.color == color) {
                currentIndex = index
                currentChoose = colorRowItem
            }
        }
        // Every row is refreshed because currentIndex has already been overwritten, so the
        // previously chosen row can only be cleared this way.
        notifyItemRangeChanged(0, itemCount)

    }

    class ViewHolder private constructor(private val binding: ViewColorSettingRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ColorRowItem, isChosen: Boolean, enable: Boolean) {
            binding.imageView.setImageResource(item.drawable)
            // The frame and its shadow always share one visibility.
            val visibility = if (isChosen) View.VISIBLE else View.GONE
            binding.imageViewSelected.visibility = visibility
            binding.shadowViewSelected.visibility = visibility
            val alpha = if (!enable) {
                binding.imageViewSelected.setImageResource(R.drawable.shape_white_board_gray)
                0.4f
            } else {
                binding.imageViewSelected.setImageResource(R.drawable.shape_white_board_blue)
                1f
            }
            binding.imageViewSelected.alpha = alpha
            binding.shadowViewSelected.alpha = alpha
            binding.imageView.alpha = alpha
            binding.executePendingBindings()

        }

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding: ViewColorSettingRowBinding = DataBindingUtil.inflate(
                    layoutInflater,
                    R.layout.view_color_setting_row,
                    parent,
                    false
                )
                return ViewHolder(binding)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The listener is set again on each bind, capturing the position the row had at that bind.
        holder.itemView.setOnClickListener {
            if (!enable) return@setOnClickListener
            // The old row is notified before currentIndex moves so it loses its frame; for
            // example, with row 2 chosen, a tap on row 4 redraws rows 2 and 4.
            notifyItemChanged(currentIndex)
            currentIndex = position
            currentChoose = data.getOrNull(position)
            notifyItemChanged(currentIndex)
            listener?.invoke(currentChoose)
        }
        // Positions outside data are skipped and left as they were.
        data.getOrNull(position)?.let {
            holder.bind(it, it == currentChoose, enable)
        }
    }
}
