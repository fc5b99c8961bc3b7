/*
 * Shows an array of VersionData as a RecyclerView list. setupDatas swaps in the whole array and
 * redraws every row, and onBindViewHolder copies one entry's icon, title, version text and flags
 * into a recycled row. A tap hands that entry to the single listener set by setListener. Hidden
 * entries are not removed from the array: they keep their position and collapse instead.
 */
package com.dordefen.kg.ui.other.update

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dordefen.kg.R
import com.dordefen.kg.databinding.ViewOthersVersionItemBinding

/** The version rows: icon, title, version, a warning when an update is offered; hidden rows take no room. */
class VersionAdapter : RecyclerView.Adapter<VersionAdapter.VersionViewHolder>() {

    private var datas = arrayOf<VersionData>()
    /**
     * Null until setListener is called, so taps before that do nothing.
     */
    private var listener: ((VersionData) -> Unit)? = null

    fun setupDatas(datas: Array<VersionData>) {
        this.datas = datas
        notifyDataSetChanged()
    }

    fun setListener(l: (VersionData) -> Unit) {
        listener = l
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VersionViewHolder {
        val binding: ViewOthersVersionItemBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.view_others_version_item, parent, false)
        return VersionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VersionViewHolder, position: Int) {
        val data = datas[position]
        holder.binding.imageViewIcon.setImageResource(data.constant.iconRes)
        holder.binding.textViewTitle.setText(data.constant.textRes)
        holder.binding.textViewValue.text = data.version
        holder.binding.imageViewWarning.visibility = if (data.hasPromp) View.VISIBLE else View.GONE
        // Visibility and height are both reset on every bind because rows are recycled. Without
        // this, a row collapsed to height 0 for a hidden entry would stay collapsed when reused
        // for a visible one.
        holder.binding.root.visibility = if (data.visiable) View.VISIBLE else View.GONE
        holder.binding.root.layoutParams.height = if (data.visiable) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        holder.binding.root.setOnClickListener { listener?.invoke(data) }
    }

    override fun getItemCount(): Int = datas.size

    class VersionViewHolder(val binding: ViewOthersVersionItemBinding) : RecyclerView.ViewHolder(binding.root)
}
