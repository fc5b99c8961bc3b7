/*
 * Shows pay-history rows in a RecyclerView, binding each row to one EmuEz2HistoryItemModel through
 * data binding. setupData replaces the whole list: clear reports the old rows as removed, then the
 * new rows are added and reported as inserted, so the counts the adapter reports match its list at
 * each step.
 */
package com.dordefen.kg.ui.other.emu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.dordefen.kg.R
import com.dordefen.kg.databinding.ListEmuStorePayHistoryItemBinding

class EmuEz2HistoryAdapter : RecyclerView.Adapter<EmuEz2HistoryAdapter.ViewHolder>() {

	private val data = mutableListOf<EmuEz2HistoryItemModel>()

	fun setupData(newData: List<EmuEz2HistoryItemModel>) {
		clear()
		data.addAll(newData)
		notifyItemRangeInserted(0, itemCount)
	}

	fun clear() {
		// itemCount is read before the list is emptied, so the removed range covers the old rows.
		// For example, 5 rows report range 0 to 4; clearing first would report an empty range.
		notifyItemRangeRemoved(0, itemCount)
		data.clear()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return ViewHolder.create(parent)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		// A position outside the list binds nothing, and the holder keeps showing its previous
		// row.
		data.getOrNull(position)?.apply {
			holder.bind(this)
		}
	}

	override fun getItemCount(): Int {
		return data.size
	}

	class ViewHolder private constructor(private val binding: ListEmuStorePayHistoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
		var rootView: View? = null

		fun bind(data: EmuEz2HistoryItemModel) {
			rootView = binding.root

			binding.viewModel = data
			binding.executePendingBindings()
		}

		companion object {

			fun create(parent: ViewGroup): ViewHolder {
				val binding = DataBindingUtil.inflate<ListEmuStorePayHistoryItemBinding>(LayoutInflater.from(parent.context), R.layout.list_emu_store_pay_history_item, parent, false)
				return ViewHolder(binding)
			}
		}
	}
}
