/*
 * Custom card that inflates view_info_card through data binding and fills it from XML attributes
 * (icon, label, unit, value text size) at construction. After that, the info_model binding adapter
 * copies a DetailCardItemObservable into the views, choosing the border, the warning icon, the
 * unit and the value text. The value_size adapter resizes the value text. The unit set in XML is
 * kept, so a model without units falls back to it.
 */
package com.dordefen.kg.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import com.dordefen.kg.R
import com.dordefen.kg.databinding.ViewInfoCardBinding
import com.dordefen.kg.util.DisplayUtil

class DetailCardView : FrameLayout {

    private val binding: ViewInfoCardBinding

    private var unitText: String = ""

    constructor(context: Context) : super(context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_info_card, this, true)
        unitText = ""
        previewView()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_info_card, this, true)
        unitText = ""
        previewView()
        // Attributes are read by index into R.styleable.DetailCardView: 0 is the icon, 1 the
        // label, 2 the unit and 3 the value size in pixels, which defaults to 30dp when unset. The
        // array is recycled only after all of them are read.
        context.obtainStyledAttributes(attrs, R.styleable.DetailCardView).run {
            val label = getString(1) ?: ""
            unitText = getString(2) ?: ""
            val iconRes = getDrawable(0)
            val textSize = getDimensionPixelSize(3, DisplayUtil.dpToPixel(30))
            recycle()
            binding.label.text = label
            binding.icon.setImageDrawable(iconRes)
            binding.unit.text = unitText
            binding.value.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
    }

    private fun previewView() {
        // Only in the layout editor, where an extra copy of the layout is added for preview.
        if (isInEditMode) {
            addView(inflate(context, R.layout.view_info_card, null))
        }
    }

    private fun updateModel(model: DetailCardItemObservable) {
        if (model.hasWarn) {
            binding.bg.setImageResource(R.drawable.shape_border_orange)
            binding.warnIcon.visibility = View.VISIBLE
        } else {
            binding.bg.setImageResource(R.drawable.shape_white_board_blue)
            binding.warnIcon.visibility = View.GONE
        }
        // An empty units string still overrides the XML unit; only null falls back.
        binding.unit.text = model.units ?: unitText
        // NONE keeps the unit beside the dash, while NG and NO_VALID hide it because no number is
        // shown.
        when (model.status) {
            DetailValueStatus.NONE -> {
                binding.value.text = "-"
                binding.unit.visibility = View.VISIBLE
            }
            DetailValueStatus.NORMAL -> {
                binding.value.text = model.value
                binding.unit.visibility = View.VISIBLE
            }
            DetailValueStatus.NG -> {
                binding.value.text = "NG"
                binding.unit.visibility = View.GONE
            }
            DetailValueStatus.NO_VALID -> {
                binding.value.text = "---"
                binding.unit.visibility = View.GONE
            }
        }
    }

    private fun updateTextSize(size: Int) {
        binding.value.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    companion object {

        @BindingAdapter("info_model")
        @JvmStatic
        fun setModel(view: DetailCardView, model: DetailCardItemObservable) {
            view.updateModel(model)
        }

        @BindingAdapter("value_size")
        @JvmStatic
        fun setTextSize(view: DetailCardView, size: Int) {
            view.updateTextSize(size)
        }

    }

}
