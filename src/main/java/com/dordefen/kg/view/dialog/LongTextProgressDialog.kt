/*
 * A progress dialog fragment that shows caller-supplied text with an animated indicator, driven
 * through static helpers that work on a FragmentManager under one fixed tag. showDialog stores the
 * text and a cancel flag in the arguments, then shows the dialog only if no fragment with that tag
 * is present. onCreateView reads both values back from the arguments, onResume sizes the window
 * and starts the animation, and hideDialog removes the fragment by the same tag.
 */
package com.dordefen.kg.view.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.dordefen.kg.R
import com.dordefen.kg.databinding.DialogLongTextProgressBinding
import com.dordefen.kg.util.DisplayUtil

/**
 * 긴 텍스트를 표시하는 [KGProgressDialog].
 */
class LongTextProgressDialog : KGProgressDialog() {

  companion object {
    private const val ARG_TEXT = "ARG_TEXT"
    private const val ARG_CANCELABLE = "ARG_CANCELABLE"
    private const val TAG = "LongProgressDialog"

    private fun newInstance(text: String, cancelable: Boolean = false): LongTextProgressDialog {
      val result = LongTextProgressDialog()

      val args = Bundle()
      args.putString(ARG_TEXT, text)
      args.putBoolean(ARG_CANCELABLE, cancelable)
      result.arguments = args

      return result
    }

    fun showDialog(fm: FragmentManager, text: String, onCancelListener: DialogInterface.OnCancelListener? = null) {
      // Cancelable only when a listener is given: showDialog(fm, "text") yields a dialog that a
      // back press or an outside touch cannot dismiss.
      val dialog = newInstance(text, onCancelListener != null)

      if (onCancelListener != null) {
        dialog.onCancelListener = onCancelListener
      }

      // If a dialog with the tag is already shown, the new instance is dropped and the visible one
      // keeps its old text.
      if (!isShown(fm)) {
        dialog.show(fm, TAG)
      }
    }

    fun hideDialog(fm: FragmentManager) {
      val fragment = fm.findFragmentByTag(TAG) ?: return
      // The removal is committed even after the manager has saved its state, so the dialog does
      // not stay.
      try {
        fm.beginTransaction().run {
          remove(fragment)
          commitAllowingStateLoss()
        }
      } catch (ignored: IllegalStateException) { }
    }

    fun isShown(fm: FragmentManager): Boolean {
      return fm.findFragmentByTag(TAG) != null
    }
  }

  private lateinit var binding: DialogLongTextProgressBinding

  override fun getLayoutId() = R.layout.dialog_long_text_progress

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View {
    binding = DataBindingUtil.inflate(inflater, layoutId, container, false)

    // Values come from the arguments rather than fields, so they are still there when the fragment
    // is recreated.
    val args = arguments
    val text = args?.getString(ARG_TEXT)
    binding.text.text = text

    val cancelable = args?.getBoolean(ARG_CANCELABLE, false) ?: false
    isCancelable = cancelable

    return binding.root
  }

  override fun onResume() {
    super.onResume()
    try {
      dialog!!.window!!.setBackgroundDrawable(
              ColorDrawable(Color.TRANSPARENT))
      val params : WindowManager.LayoutParams = dialog!!.window!!.attributes
      // Fixed window size of 166 by 178 dp, converted to pixels for the layout params.
      params.width = DisplayUtil.dpToPixel(166)
      params.height = DisplayUtil.dpToPixel(178)
      dialog!!.window!!.attributes = params
    } catch (_:Exception) {}

    // Runs on every resume, so the indicator animates again after the dialog returns to the
    // foreground.
    binding.avi.smoothToShow()
  }
}
