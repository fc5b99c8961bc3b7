/*
 * Binds each DeleteRuleItem to one inflated row that shows an icon, a title and linkable content.
 * The adapter only reads its list: rows come from the holder's create factory and are filled by
 * bind, which uses the position as the list index.
 */
package com.dordefen.kg.ui.other.delete

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dordefen.kg.R
import com.dordefen.kg.databinding.ItemAccountDeleteRuleBinding

class DeleteRuleAdapter(
  val data: List<DeleteRuleItem>
): RecyclerView.Adapter<DeleteRuleAdapter.DeleteItemRuleViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeleteItemRuleViewHolder {
    return DeleteItemRuleViewHolder.create(parent)
  }

  override fun onBindViewHolder(holder: DeleteItemRuleViewHolder, position: Int) {
    // A position past the end of the list gives null, and bind then leaves the recycled row as it
    // was.
    holder.bind(data.getOrNull(position))
  }

  override fun getItemCount(): Int = data.size

  class DeleteItemRuleViewHolder private constructor(
    private val binding: ItemAccountDeleteRuleBinding
  ): RecyclerView.ViewHolder(binding.root) {

    fun bind(data: DeleteRuleItem?) {
      data?.let {
        binding.apply {
          iv.setImageResource(it.icon)
          tvTitle.text = it.title
          tvContent.apply {
            text = it.content
            isClickable = true
            // Makes link spans in the HTML-built content open when tapped. A plain string has no
            // spans, so nothing in it becomes tappable.
            movementMethod = LinkMovementMethod.getInstance()
          }
        }
      }
    }

    companion object {
      fun create(parent: ViewGroup): DeleteItemRuleViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding: ItemAccountDeleteRuleBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_account_delete_rule, parent, false)
        return DeleteItemRuleViewHolder(binding)
      }
    }
  }
}
