/*
 * Lists store plans as bound rows and gives each model the adapter's click listener when it is
 * bound. setupData swaps in the new list, then schedules one full rebind 50 ms later on the main
 * thread. A newer call disposes the pending timer, so only the latest rebind fires. Each bind also
 * checks once whether the short content text was cut, to set up the read-more state.
 */
package com.dordefen.kg.ui.other.emu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.dordefen.kg.R
import com.dordefen.kg.databinding.ListEmuStoreEz2ItemBinding

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class EmuEz2ItemAdapter : RecyclerView.Adapter<EmuEz2ItemAdapter.ViewHolder>() {

	var listener: EmuEz2ItemClickListener? = null
	val data = mutableListOf<EmuEz2ItemModel>()
	/**
	 * Holds the pending delayed rebind so the next setupData call can cancel it.
	 */
	private var dispose: Disposable? = null

	fun setupData(newData: List<EmuEz2ItemModel>) {
		clear()
		data.addAll(newData)
		notifyItemRangeInserted(0, itemCount)
		dispose?.dispose()
		Single.timer(50L, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe {
					notifyItemRangeChanged(0, itemCount)
				}.apply {
					dispose = this
				}
	}

	fun clear() {
		// Reported before clearing, so the removed range is the old row count.
		notifyItemRangeRemoved(0, itemCount)
		data.clear()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return ViewHolder.create(parent)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		data.getOrNull(position)?.apply {
			holder.bind(this, this@EmuEz2ItemAdapter.listener)
		}
	}

	override fun getItemCount(): Int {
		return data.size
	}

	class ViewHolder private constructor(private val binding: ListEmuStoreEz2ItemBinding) : RecyclerView.ViewHolder(binding.root) {
		var rootView: View? = null

		fun bind(data: EmuEz2ItemModel, listener: EmuEz2ItemClickListener?) {
			rootView = binding.root

			binding.viewModel = data
			// The model reads listener only when clicked, so each bind points it at this adapter's
			// current listener.
			data.listener = listener
			binding.executePendingBindings()
			if (!data.isReadMoreInit.get()) {
				binding.textViewContentShort.apply {
					// Runs after the view has been laid out. If layout is still null, nothing is
					// set and isReadMoreInit stays false, so a later bind, such as the delayed
					// rebind, tries again.
					post {
						layout?.also {
							// If the laid-out text differs from the full text, the text was
							// shortened to fit, so the item counts as long.
							val isLongText = it.text.toString() != text
							data.initReadMore(isLongText)
						}
					}
				}
			}
		}

		companion object {

			fun create(parent: ViewGroup): ViewHolder {
				val binding = DataBindingUtil.inflate<ListEmuStoreEz2ItemBinding>(LayoutInflater.from(parent.context), R.layout.list_emu_store_ez2_item, parent, false)
				return ViewHolder(binding)
			}
		}
	}
}
