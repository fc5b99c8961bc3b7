/*
 * Shows a store item's purchase text with up to five agreement rows and passes the confirm action
 * to a listener supplied by the caller. showDialog builds the fragment with the item serialized in
 * its arguments under "DATA", attaches the listener, and shows it under a fixed tag that isShown
 * and hideDialog look up. onCreateView reads the item back, and initBinding fills in the text,
 * link tags and click and check listeners. onResume sizes the window. The listener lives only in
 * an instance field, so it is never part of the saved arguments.
 */
package com.dordefen.kg.view.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dordefen.kg.R
import com.dordefen.kg.databinding.DialogBuyConfirmBinding
import com.dordefen.kg.network.entity.store.StoreItemResponse
import com.dordefen.kg.util.DisplayUtil

class EmuBuyConfirmDialog : DialogFragment() {

    /**
     * Assigned in onCreateView and unbound in onDestroyView, so views are only reachable between
     * those two calls.
     */
    private lateinit var binding: DialogBuyConfirmBinding

    private val layoutId = R.layout.dialog_buy_confirm
    /**
     * Filled from the "DATA" argument in onCreateView; while it is null, initBinding skips all
     * per-item setup.
     */
    private var item: StoreItemResponse? = null

    private var listener: OnConfirmListener? = null

    /**
     * Each agreement text view carries its statement URL in its tag, so one listener serves all
     * five rows.
     */
    private val onLinkClick =
        View.OnClickListener {
            // A missing or blank tag returns without starting anything; for example, a tag of "  "
            // becomes null through ifBlank and hits the return.
            val uri =
                Uri.parse(it.tag?.toString()?.ifBlank { null } ?: return@OnClickListener)
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    uri
                )
            )
        }

    // The confirm button is enabled only once every visible agreement box is checked
    private val onAgreeClick =
        CompoundButton.OnCheckedChangeListener { _, _ ->
            val enabled =
                (binding.cb1.isChecked || binding.llCb1.visibility == View.GONE) &&
                        (binding.cb2.isChecked || binding.llCb2.visibility == View.GONE) &&
                        (binding.cb3.isChecked || binding.llCb3.visibility == View.GONE) &&
                        (binding.cb4.isChecked || binding.llCb4.visibility == View.GONE) &&
                        (binding.cb5.isChecked || binding.llCb5.visibility == View.GONE)

            // The callback's arguments are ignored and the state is recomputed from all five rows.
            // For example, with rows 1 and 2 visible, rows 3 to 5 gone, cb1 checked and cb2
            // unchecked, the result is false.
            binding.textViewAction.isEnabled = enabled
        }

    companion object {

        /**
         * The listener is not stored in the bundle; callers attach it with setListener, as
         * showDialog does.
         */
        fun newInstance(item: StoreItemResponse): EmuBuyConfirmDialog {
            val dialog = EmuBuyConfirmDialog()
            val bundle =
                Bundle()
            bundle.putSerializable(
                "DATA",
                item
            )
            dialog.arguments = bundle
            return dialog
        }

        fun showDialog(fm: FragmentManager, item: StoreItemResponse, listener: OnConfirmListener) {
            // A second call while a dialog with this tag is attached does nothing, and its
            // listener is not passed on to the existing dialog.
            if (!isShown(fm)) {
                newInstance(item)
                    .setListener(listener)
                    .show(
                        fm, "EmuBuyConfirmDialog"
                    )
            }
        }

        fun hideDialog(fm: FragmentManager) {
            // The removal is committed allowing state loss so it still applies after the host has
            // saved its state; other failures are swallowed here.
            try {
                val fragment =
                    fm.findFragmentByTag("EmuBuyConfirmDialog")
                if (fragment is EmuBuyConfirmDialog) {
                    fragment.setListener(null)
                }

                if (fragment != null) {
                    fm.beginTransaction().remove(fragment).commitAllowingStateLoss()
                }

            } catch (ignore: Exception) {
            }
        }

        /**
         * Only checks that a fragment with this tag exists in this manager, not whether it is
         * visible.
         */
        fun isShown(fm: FragmentManager): Boolean {
            return fm.findFragmentByTag(
                "EmuBuyConfirmDialog"
            ) != null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog restored by the system has no listener, so it closes and Buy can show a new one.
        if (listener == null) dismissAllowingStateLoss()
    }

    @Suppress("DEPRECATION")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                layoutId,
                container,
                false
            )

        // API 33 and later use the typed getSerializable; older versions need the deprecated
        // untyped call and a cast, which is why the method carries the Suppress annotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            item =
                arguments?.getSerializable(
                    "DATA",
                    StoreItemResponse::class.java
                )
        } else {
            item =
                arguments?.getSerializable("DATA") as StoreItemResponse
        }

        initBinding(binding)
        return binding.root
    }

    private fun initBinding(b: ViewDataBinding) {
        binding = b as DialogBuyConfirmBinding
        // Confirming does not dismiss the dialog; it stays open until the cancel action or
        // hideDialog removes it.
        binding.textViewAction.setOnClickListener {
            listener?.onConfirm()
        }
        binding.textViewCancel.setOnClickListener { dismiss() }

        item?.let { item ->

            binding.message.text = item.buyDesc

            fun showIfNotEmpty(v: View, text: String?) {
                // A null or blank description hides its row, and onAgreeClick then counts that row
                // as satisfied; for example, agreeDesc3 = " " gives llCb3 GONE.
                v.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
            }

            showIfNotEmpty(binding.llCb1, item.agreeDesc1)
            showIfNotEmpty(binding.llCb2, item.agreeDesc2)
            showIfNotEmpty(binding.llCb3, item.agreeDesc3)
            showIfNotEmpty(binding.llCb4, item.agreeDesc4)
            showIfNotEmpty(binding.llCb5, item.agreeDesc5)

            binding.tv1.text = item.agreeDesc1
            binding.tv2.text = item.agreeDesc2
            binding.tv3.text = item.agreeDesc3
            binding.tv4.text = item.agreeDesc4
            binding.tv5.text = item.agreeDesc5

            binding.tv1.tag = item.statement_URL1
            binding.tv2.tag = item.statement_URL2
            binding.tv3.tag = item.statement_URL3
            binding.tv4.tag = item.statement_URL4
            binding.tv5.tag = item.statement_URL5

            binding.tv1.setOnClickListener(onLinkClick)
            binding.tv2.setOnClickListener(onLinkClick)
            binding.tv3.setOnClickListener(onLinkClick)
            binding.tv4.setOnClickListener(onLinkClick)
            binding.tv5.setOnClickListener(onLinkClick)

            binding.cb1.setOnCheckedChangeListener(onAgreeClick)
            binding.cb2.setOnCheckedChangeListener(onAgreeClick)
            binding.cb3.setOnCheckedChangeListener(onAgreeClick)
            binding.cb4.setOnCheckedChangeListener(onAgreeClick)
            binding.cb5.setOnCheckedChangeListener(onAgreeClick)

            // The action starts disabled, and only onAgreeClick can enable it once a box changes.
            binding.textViewAction.isEnabled = false
        }

    }

    override fun onResume() {
        super.onResume()

        // The transparent background lets the layout draw its own shape, and this runs again on
        // every resume.
        dialog?.window?.apply { setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
        dialog?.window?.attributes?.let { lp ->
            lp.width = (DisplayUtil.SCREEN_WIDTH * 0.9f).toInt()
            lp.height = (DisplayUtil.SCREEN_HEIGHT * 0.95f).toInt()
            // The changed attributes are assigned back so the window applies them.
            dialog?.window?.attributes = lp
        }
    }

    /**
     * Returns this so showDialog can chain the call; passing null clears the listener, as
     * hideDialog does.
     */
    fun setListener(listener: OnConfirmListener?) : EmuBuyConfirmDialog {
        this.listener = listener
        return this
    }

    override fun onDestroyView() {
        // Unbinding before super.onDestroyView releases the binding's hold on the views that are
        // being destroyed.
        binding.unbind()
        super.onDestroyView()
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
