/*
 * Builds one settings page as a RecyclerView list of its category's rows, drawn by a
 * SettingItemAdapter, and turns a row tap into a category-level click. The owner sets the listener
 * and calls notifyDataChange when the rows' values change.
 */
package com.dordefen.kg.ui.setting

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordefen.kg.ui.setting.adapter.SettingCategory
import com.dordefen.kg.ui.setting.adapter.SettingEvent
import com.dordefen.kg.ui.setting.adapter.SettingItem
import com.dordefen.kg.ui.setting.adapter.SettingItemAdapter

/**
 * One settings category page of SettingsMainFragment's pager: a list of the category's rows.
 * Despite its name it is a view, added to the pager directly.
 */
internal class SettingListFragment(context: Context, private val category: SettingCategory, items: Array<SettingItem>?) :
    RecyclerView(context) {

    interface OnSettingClickListener {
        fun onSettingItemClick(category: Int, event: SettingEvent)
    }

    private val itemAdapter = SettingItemAdapter()

    val title: CharSequence = context.getString(category.res)

    init {
        layoutManager = LinearLayoutManager(context)
        // A null array gives an empty page.
        itemAdapter.setItems(items ?: arrayOf())
        adapter = itemAdapter
    }

    fun setListener(listener: OnSettingClickListener) {
        itemAdapter.setListener(object : SettingItemAdapter.ItemClickListener {
            // The category goes out as its enum ordinal, together with the tapped row's event.
            override fun onClick(item: SettingItem) = listener.onSettingItemClick(category.ordinal, item.typeItem.event)
        })
    }

    fun notifyDataChange() = itemAdapter.notifyItemDataChange()
}
