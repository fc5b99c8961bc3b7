/*
 * Builds styled text for views: a hanging indent over a whole message, Bluetooth icons in place of
 * {BLE} placeholders, and bold spans over a whole string, an appended tail or the first match of a
 * substring. The functions share no state and can be called in any order. Only getBleFormatText
 * reads outside state, loading its drawable through KGApplication's application context.
 */
package com.dordefen.kg.view

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan

import androidx.core.content.ContextCompat

import com.dordefen.kg.KGApplication
import com.dordefen.kg.R
import com.dordefen.kg.util.DisplayUtil

object CharStyleUtil {
    @JvmStatic
    fun getListFormatText(message: String):CharSequence{
        val indent = 0 // Indent of the first line, in pixels
        val margin = DisplayUtil.dpToPixel(18) // Indent of the following lines, in pixels
        val marginSpan = LeadingMarginSpan.Standard(indent, margin)
        val spannableString = SpannableString(message)
        // The span covers the whole message, so each wrapped line after the first is pushed in by
        // 18dp while the first stays at the edge.
        spannableString.setSpan(marginSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    @JvmStatic
    fun getBleFormatText(message: String):CharSequence{
        val sp = message as CharSequence
        val ss = SpannableString(sp)

        val d = ContextCompat.getDrawable(KGApplication.getAppContext(), R.drawable.ic_bluetooth)
        val span: ImageSpan? = d?.let {
            // The icon is drawn as an 18dp square; if the drawable cannot be loaded, span stays
            // null.
            it.setBounds(0, 0, DisplayUtil.dpToPixel(18), DisplayUtil.dpToPixel(18))
            ImageSpan(it, ImageSpan.ALIGN_BASELINE)
        }

        var i = 0
        val pattern = "{BLE}"
        // Put the Bluetooth icon over every {BLE} placeholder
        while (i < sp.length) {
            // The search is case-sensitive and resumes just past the previous match.
            val i1 = sp.indexOf(pattern, i, false)
            if (i1 < 0) break
            i = i1 + pattern.length
            // A new ImageSpan is made for each match because setting the same span object again on
            // a Spannable moves it rather than adding it; for "a{BLE}b", i1 is 1 and i becomes 6,
            // so the icon covers indices 1 to 6.
            ss.setSpan(span?.let { ImageSpan(it.drawable, ImageSpan.ALIGN_BASELINE) }, i1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return ss
    }

    fun toBold(text: String): CharSequence{
        val boldStyle = StyleSpan(Typeface.BOLD)
        val sb = SpannableStringBuilder(text)
        sb.setSpan(
            boldStyle,
            0,
            text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return sb
    }

    fun plusBold(text: String, boldText: String):CharSequence {
        val sb = SpannableStringBuilder(text)
        // Only boldText is bolded; text keeps no style.
        sb.append(toBold(boldText))

        return sb
    }

    fun setPartOfBold(text: String, boldString: String):CharSequence {
        // boldString must occur in text; only its first occurrence is bolded.
        val start = text.indexOf(boldString)
        // For text "Hello world" and boldString "world", start is 6 and end is 11.
        val end = start + boldString.length

        val str = SpannableStringBuilder(text)
        str.setSpan(
            StyleSpan(Typeface.BOLD),
            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return str
    }
}
