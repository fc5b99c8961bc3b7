/*
 * Shows a confirmation dialog at most once per FragmentManager and runs a caller-supplied action
 * when the action text is tapped. showDialog checks for an existing fragment under TAG, builds one
 * with newInstance, attaches the callback and shows it under that tag. isShown and hideDialog find
 * the dialog by the same tag. While it is visible, onResume widens the window to 90% of the screen
 * width over a transparent background.
 */
package com.dordefen.kg.ui.other.update

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dordefen.kg.R
import com.dordefen.kg.databinding.DialogOtaUpdateBinding
import com.dordefen.kg.util.DisplayUtil

class OtaUpdateDialog : DialogFragment() {

    private lateinit var binding: DialogOtaUpdateBinding
    /**
     * Set only through showDialog; if it is null, the action button only dismisses the dialog.
     */
    private var callback: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        initBinding()
        return binding.root
    }

    private val layoutId: Int
        get() = R.layout.dialog_ota_update


    /**
     * 初始化Binding
     */
    private fun initBinding() {
        binding.textViewAction.setOnClickListener {
            callback?.invoke()
            dismiss()
        }
        binding.textViewCancel.setOnClickListener {
            dismiss()
        }
    }

    private fun setCallback(callback: () -> Unit): OtaUpdateDialog {
        this.callback = callback
        return this
    }

    override fun onResume() {
        super.onResume()

        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = dialog!!.window!!.attributes
        // E.g. a SCREEN_WIDTH of 1080 px gives a 972 px wide dialog, while the height follows the
        // content.
        params.width = (DisplayUtil.SCREEN_WIDTH * 0.9f).toInt()
        params.height = WindowManager.LayoutParams.WRAP_CONTENT

        dialog!!.window!!.attributes = params
    }

    override fun onDestroyView() {
        // Releases the binding before the view is torn down.
        binding.unbind()
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "OtaDialog"
        fun newInstance(): OtaUpdateDialog {
            val args = Bundle()
            val fragment = OtaUpdateDialog()
            fragment.arguments = args
            return fragment
        }

        fun showDialog(fm: FragmentManager, callback: () -> Unit) {
            // A second call while a dialog is shown does nothing, so its callback is never
            // attached.
            if (!isShown(fm)) {
                newInstance().setCallback(callback)
                    .show(fm, TAG)
            }
        }

        fun hideDialog(fm: FragmentManager) {
            try {
                // Removes whichever fragment holds TAG; any exception during the lookup or the
                // commit is caught and dropped.
                val fragment = fm.findFragmentByTag(TAG)
                fragment?.run {
                    fm.beginTransaction().remove(this).commit()
                }
            } catch (e: Exception) {
            }
        }

        fun isShown(fm: FragmentManager): Boolean {
            return fm.findFragmentByTag(TAG) != null
        }
    }
}
