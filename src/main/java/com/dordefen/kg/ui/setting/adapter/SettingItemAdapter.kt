/*
 * Renders SettingItem rows in a RecyclerView, choosing one of three view holders from each row's
 * type code. setItems replaces the list. Callers then change values in place, set hasChange, and
 * call notifyItemDataChange to redraw only those rows, which also clears the flags. Each holder
 * implements SettingItemBinder, and onBindViewHolder wires a click on the whole row to the
 * listener from setListener, passing it the row's SettingItem.
 */
package com.dordefen.kg.ui.setting.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dordefen.kg.R
import com.dordefen.kg.databinding.ViewSettingItemBinding
import com.dordefen.kg.databinding.ViewSettingSwitchItemBinding
import com.dordefen.kg.databinding.ViewSettingUnitItemBinding
import com.dordefen.kg.ui.setting.adapter.SettingConstants.TYPE_CHOOSE_LABEL
import com.dordefen.kg.ui.setting.adapter.SettingConstants.TYPE_CHOOSE_SWITCH
import com.dordefen.kg.ui.setting.adapter.SettingConstants.TYPE_CHOOSE_VALUE

internal class SettingItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<SettingItem>()
    private var listener: ItemClickListener? = null

    internal interface ItemClickListener {
        fun onClick(item: SettingItem)
    }

    fun interface SettingItemBinder {
        fun bind(item: SettingItem?)
    }

    /**
     * Walks every row and redraws only the flagged ones by index. A value changed without setting
     * hasChange keeps its old drawing until the row is bound again for another reason.
     */
    fun notifyItemDataChange() {
        items.forEachIndexed { index, settingItem ->
            if (settingItem.hasChange) {
                notifyItemChanged(index)
                settingItem.hasChange = false
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns the row's TYPE_CHOOSE code, so RecyclerView reuses a holder only for rows with the
     * same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].typeItem.type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Codes other than the three TYPE_CHOOSE values get the switch holder.
        return when (viewType) {
            TYPE_CHOOSE_SWITCH -> SettingItemSwitchViewHolder.create(parent)
            TYPE_CHOOSE_VALUE -> SettingItemValueViewHolder.create(parent)
            TYPE_CHOOSE_LABEL -> SettingItemLabelViewHolder.create(parent)
            else -> SettingItemSwitchViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder from onCreateViewHolder implements SettingItemBinder, so this check passes
        // for all of them. The click listener is set again on each bind, so a recycled view
        // reports the item it now shows.
        if (holder is SettingItemBinder) {
            val item = items[position]
            holder.bind(item)
            holder.itemView.setOnClickListener {
                // listener is read when the click happens, so a later setListener also applies to
                // rows already bound.
                listener?.onClick(item)
            }
        }
    }

    /**
     * Copies the array's elements into the adapter's own list, so later writes to the array's
     * slots do not change what is shown.
     */
    fun setItems(itemArray: Array<SettingItem>) {
        items.clear()
        items.addAll(itemArray)
        notifyItemRangeChanged(0, items.size)
    }

    /**
     * Row with an on/off switch, two on/off labels, an optional hint and an optional more arrow.
     */
    class SettingItemSwitchViewHolder private constructor(private val binding: ViewSettingSwitchItemBinding) :
        RecyclerView.ViewHolder(binding.root),
        SettingItemBinder {
        override fun bind(item: SettingItem?) {
            item?.let {
                binding.imageViewIcon.setImageResource(item.typeItem.iconRes)
                binding.textViewTitle.setText(item.typeItem.titleRes)
                // A recycled view may still hold a previous row's hint, so the hint text is
                // cleared explicitly when hintRes is 0.
                if (item.typeItem.hintRes != 0) {
                    binding.textViewHint.setText(item.typeItem.hintRes)
                } else {
                    binding.textViewHint.text = ""
                }

                // Only a value equal to Boolean true counts as on; null, false or a value of any
                // other type draws as off.
                val isOn = item.value == true
                // The active label gets textLight and the other gets textLight40, so the labels
                // match the switch state.
                val textLightColor = ResourcesCompat.getColor(binding.textViewOn.resources, R.color.textLight, null)
                val textLight40Color = ResourcesCompat.getColor(binding.textViewOn.resources, R.color.textLight40, null)
                if (isOn) {
                    binding.textViewOn.setTextColor(textLightColor)
                    binding.textViewOff.setTextColor(textLight40Color)
                } else {
                    binding.textViewOn.setTextColor(textLight40Color)
                    binding.textViewOff.setTextColor(textLightColor)
                }
                binding.switchButton.isChecked = isOn
                binding.imageViewMore.visibility = if (item.typeItem.hasMore) View.VISIBLE else View.GONE

                // executePendingBindings applies the binding at once, so the row is correct before
                // it is drawn rather than on the next frame.
                binding.executePendingBindings()
            }
        }

        companion object {
            /**
             * Inflates without attaching to parent, because RecyclerView attaches the holder's
             * view itself.
             */
            fun create(parent: ViewGroup): SettingItemSwitchViewHolder {
                val view = DataBindingUtil.inflate<ViewSettingSwitchItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.view_setting_switch_item, parent, false)
                return SettingItemSwitchViewHolder(view)
            }
        }
    }


    class SettingItemValueViewHolder private constructor(private val binding: ViewSettingUnitItemBinding) :
        RecyclerView.ViewHolder(binding.root), SettingItemBinder {
        override fun bind(item: SettingItem?) {
            item?.let {
                binding.imageViewIcon.setImageResource(item.typeItem.iconRes)
                binding.textViewTitle.setText(item.typeItem.titleRes)

                // A null value shows empty text; otherwise toString() is used, so for example an
                // Int 30 shows as 30.
                binding.textViewValue.text = item.value?.toString() ?: ""
                // A row with a unit shows it next to a 25dip value, while a row without one hides
                // the unit and uses 15dip. LIGHT_DELAY has unitRes set, so it takes the 25dip
                // branch.
                if (item.hasUnit) {
                    binding.textViewUnit.visibility = View.VISIBLE
                    binding.textViewUnit.setText(item.typeItem.unitRes)
                    binding.textViewValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25f)
                } else {
                    binding.textViewUnit.visibility = View.GONE
                    binding.textViewValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                }
                binding.executePendingBindings()
            }
        }

        companion object {
            fun create(parent: ViewGroup): SettingItemValueViewHolder {
                val view = DataBindingUtil.inflate<ViewSettingUnitItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.view_setting_unit_item, parent, false)
                return SettingItemValueViewHolder(view)
            }
        }
    }

    /**
     * Row showing only icon, title and the value as text, with no size or visibility changes.
     */
    class SettingItemLabelViewHolder private constructor(private val binding: ViewSettingItemBinding) :
        RecyclerView.ViewHolder(binding.root), SettingItemBinder {
        override fun bind(item: SettingItem?) {
            item?.let {
                binding.imageViewIcon.setImageResource(item.typeItem.iconRes)
                binding.textViewTitle.setText(item.typeItem.titleRes)
                binding.textViewValue.text = item.value?.toString() ?: ""
                binding.executePendingBindings()
            }
        }

        companion object {
            fun create(parent: ViewGroup): SettingItemLabelViewHolder {
                val view = DataBindingUtil.inflate<ViewSettingItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.view_setting_item, parent, false)
                return SettingItemLabelViewHolder(view)
            }
        }
    }

    /**
     * Passing null removes the callback, and row clicks then do nothing.
     */
    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }
}
