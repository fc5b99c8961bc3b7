/*
 * Holds the observable display state and click handling for one store plan row built from a
 * StoreItemResponse. Ownership (allow == "1"), plan type, link state, Bluetooth state and the buy
 * check together choose the status icon, text and color and the action button. Setting isLink or
 * isBleEnable, or calling checkCanBuy, recomputes the status fields. init fills only the title,
 * icon, end hint and action, so the status fields stay empty until one of those runs. Clicks go to
 * listener, which the adapter sets on bind.
 */
package com.dordefen.kg.ui.other.emu

import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.dordefen.kg.KGApplication
import com.dordefen.kg.R
import com.dordefen.kg.network.entity.store.StoreItemResponse

class EmuEz2ItemModel(val source: StoreItemResponse) {

	var listener: EmuEz2ItemClickListener? = null

	val iconDrawable = ObservableInt()
	val titleText = ObservableField<String>("")
	val priceText = ObservableField<String>("")
	val endText = ObservableField<String>("")
	val contentText = ObservableField<String>("")

	val stateDrawable = ObservableInt()
	val stateText = ObservableField<String>("")
	val stateTextColor = ObservableInt()

	val isReadMoreInit = ObservableBoolean(false)
	val isReadMore = ObservableBoolean(false)
	val onReadMoreClick = View.OnClickListener { isReadMore.set(true) }

	val actionVisibility = ObservableInt(View.GONE)
	val actionText = ObservableField<String>("")
	/**
	 * An owned, cancellable plan sends an unsubscribe. An unowned plan behaves like a row click.
	 * Any other owned plan does nothing.
	 */
	val onActionClick = View.OnClickListener {
		if (isCanCancel()) {
			listener?.onUnsubscribeClick(this)
		} else if (!isHave()) {
			onRootClick.onClick(it)
		}
	}

	/**
	 * Stays false until checkCanBuy runs, so an unowned row clicked before then goes to
	 * onAlertClick.
	 */
	var isCanBuy: Boolean = false

	val backgroundRes = ObservableInt(R.drawable.shape_white_board_blue)
	val onRootClick = View.OnClickListener {
		if (isHave()) {
			return@OnClickListener
		}
		if (!isCanBuy) {
			listener?.onAlertClick(this)
		} else {
			listener?.onBuyClick(this)
		}
	}

	val onIconClick = View.OnClickListener {
		// Only an explicit false fires the link callback; null and true do nothing.
		if (isLink == false) {
			listener?.onLinkClick(this)
		}
	}


	var isLink: Boolean? = null
		set(value) {
			field = value
			stateText.set(findStatusText())
			stateTextColor.set(findStatusTextColor())
			stateDrawable.set(findStatusDrawable())
		}

	var isBleEnable: Boolean = false
		set(value) {
			field = value
			stateText.set(findStatusText())
			stateTextColor.set(findStatusTextColor())
			stateDrawable.set(findStatusDrawable())
			setAction()
		}

	init {
		iconDrawable.set(findIconDrawable())
		titleText.set(source.itemName)
		priceText.set(source.feeDesc)
		contentText.set(source.notes)
		endText.set(getEndHint())
		setAction()
	}

	/**
	 * An unowned plan shows the buy label. An owned type "B" plan shows the cancel label only
	 * while Bluetooth is enabled. Otherwise the button is hidden.
	 */
	private fun setAction() {
		if (!isHave()) {
			actionVisibility.set(View.VISIBLE)
			actionText.set("我要購買")
		} else if (isCanCancel() && isBleEnable) {
			actionVisibility.set(View.VISIBLE)
			actionText.set("取消方案")
		} else {
			actionVisibility.set(View.GONE)
		}
	}

	fun isCanCancel(): Boolean {
		return source.type == "B" && isHave()
	}

	fun checkCanBuy(version: String): Boolean {
		// An owned plan always counts as buyable. Otherwise the version strings are compared as
		// strings, not numbers; for example, "2.1" >= "2.0" is true.
		isCanBuy = isHave() || version >= source.dcU_Ver
		backgroundRes.set(if (isCanBuy) R.drawable.shape_white_board_blue else R.drawable.shape_white_board_gray)
		stateText.set(findStatusText())
		stateTextColor.set(findStatusTextColor())
		stateDrawable.set(findStatusDrawable())
		return isCanBuy
	}

	private fun getEndHint(): String {
		return if (!isHave()) source.cancelDueDate.orEmpty() else ""
	}


	private fun findIconDrawable(): Int {
		// iconNo values 0 to 2 map to their own icons; any other value, negatives included, uses
		// icon 3.
		return when (source.iconNo) {
			0 -> R.drawable.svg_icon_emu_0
			1 -> R.drawable.svg_icon_emu_1
			2 -> R.drawable.svg_icon_emu_2
			else -> R.drawable.svg_icon_emu_3
		}
	}

	private fun findStatusDrawable(): Int {
		// For an owned plan: the link icon when linked, the not-link icon when unlinked with
		// Bluetooth on, and no icon otherwise. For an unowned plan: no icon when buyable, the info
		// icon when not.
		return if (isHave()) when (isLink) {
			true -> R.drawable.svg_icon_emu_link
			false -> when (isBleEnable) {
				true -> R.drawable.svg_icon_emu_not_link
				false -> 0
			}
			else -> 0
		} else {
			if (isCanBuy) {
				0
			} else {
				R.drawable.ic_info_orange
			}
		}
	}

	private fun findStatusText(): String {
		return if (isHave()) when (isLink) {
			true -> "已開通"
			false -> "未開通"
			else -> ""
		} else {
			""
		}
	}

	private fun findStatusTextColor(): Int {
		// Orange only for an owned, unlinked plan with Bluetooth on, the same case that shows the
		// not-link icon.
		return if (isHave() && isLink == false && isBleEnable) {
			ResourcesCompat.getColor(KGApplication.getAppContext().resources, R.color.orange, null)
		} else {
			ResourcesCompat.getColor(KGApplication.getAppContext().resources, R.color.textAction, null)
		}
	}

	fun isHave(): Boolean {
		return source.allow == "1"
	}

	fun isCreditBind(): Boolean {
		return source.applyCredit == "1"
	}

	fun initReadMore(isLongText: Boolean) {
		isReadMoreInit.set(true)
		// Short text starts expanded; long text stays collapsed until onReadMoreClick.
		if (!isLongText) {
			isReadMore.set(true)
		}
	}
}
