package com.dordefen.kg.ui.other.delete

/**
 * content is a CharSequence so spanned text with links is kept; icon is a drawable resource id.
 */
data class DeleteRuleItem(
  val icon: Int,
  val title: String,
  val content: CharSequence
)
