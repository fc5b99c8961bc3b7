package com.dordefen.kg.view.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dordefen.kg.R
import io.reactivex.Single

/**
 * Yes/no dialogs as a Single: true on the positive button, false on the negative one. Disposing
 * the subscription dismisses the dialog.
 */
object CommonDialogUtils {

    /**
     * An empty title shows none; a null cancel text shows no negative button (then a cancel by
     * back or outside touch never emits).
     */
    @JvmStatic
    fun yesNoDialogChooseSource(
        activity: Context,
        title: CharSequence?,
        message: CharSequence?,
        ok: CharSequence?,
        cancel: CharSequence?,
        cancelable: Boolean
    ): Single<Boolean> {
        return Single.create { emitter ->
            val builder = AlertDialog.Builder(activity, R.style.AlertDialogCustom)
                .setMessage(message)
                .setPositiveButton(ok) { _, _ -> emitter.onSuccess(true) }
            if (!title.isNullOrEmpty()) builder.setTitle(title)
            if (cancel != null) builder.setNegativeButton(cancel) { _, _ -> emitter.onSuccess(false) }.setOnCancelListener { emitter.onSuccess(false) }
            val dialog = builder.create()
            dialog.setCancelable(cancelable)
            dialog.show()
            emitter.setCancellable { if (dialog.isShowing) dialog.dismiss() }
        }
    }

    /** String resource form; 0 means no title, and a cancel of 0 no negative button. */
    @JvmStatic
    fun yesNoDialogChooseSource(
        activity: Context,
        title: Int,
        message: Int,
        ok: Int,
        cancel: Int,
        cancelable: Boolean
    ): Single<Boolean> {
        fun text(res: Int): CharSequence? = if (res == 0) null else activity.getText(res)
        return yesNoDialogChooseSource(activity, text(title), text(message), text(ok), text(cancel), cancelable)
    }

    /** The login has expired; OK only. */
    @JvmStatic
    fun getTokenAvailableDialog(activity: Context): Single<Boolean> =
        yesNoDialogChooseSource(activity, 0, R.string.dialog_token_expired, android.R.string.ok, 0, false)

    /** The phone number has no registered scooter; OK only. */
    @JvmStatic
    fun getNoScooterDialog(activity: Context): Single<Boolean> =
        yesNoDialogChooseSource(activity, 0, R.string.dialog_no_scooter, android.R.string.ok, 0, false)
}
