/*
 * Turns one StorePayHistoryResponse into observable text, flag and color fields for a pay-history
 * row. Every field is filled once in init, so later changes to source are not shown.
 */
package com.dordefen.kg.ui.other.emu

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.dordefen.kg.KGApplication
import com.dordefen.kg.R
import com.dordefen.kg.network.entity.store.StorePayHistoryResponse
import com.dordefen.kg.util.TimeUtil

class EmuEz2HistoryItemModel(val source: StorePayHistoryResponse) {

	val titleText = ObservableField<String>("")
	val nameText = ObservableField<String>("")
	val feeText = ObservableField<String>("")
	val payText = ObservableField<String>("")
	val isPaied = ObservableBoolean(false)
	val payTextColor = ObservableInt(R.color.textHeader)
	val payDescText = ObservableField<String>("")

	init {
		titleText.set(TimeUtil.replaceDateFormat(source.purchaseDate))
		nameText.set(source.itemName)
		feeText.set(source.fee)
		// Only paid == 1 counts as paid; any other value, such as 0 or 2, gives the unpaid label
		// and orange text.
		isPaied.set(source.paid == 1)
		payText.set(if (isPaied.get()) "已繳付" else "未繳付")
		// Replaces the starting resource id with a resolved color value, so after init the field
		// holds a color int.
		payTextColor.set(ResourcesCompat.getColor(KGApplication.getAppContext().resources, if (!isPaied.get()) R.color.orange else R.color.textHeader, null))
		payDescText.set(source.paidDesc)
	}
}
