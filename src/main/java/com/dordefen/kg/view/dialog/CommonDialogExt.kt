/*
 * Passes its arguments unchanged to CommonDialogUtils.yesNoDialogChooseSource and returns its
 * Single<Boolean>, adding the defaults of no noText and cancelable true.
 */
package com.dordefen.kg.view.dialog

import android.content.Context

import io.reactivex.Single

object CommonDialogExt {
    fun createDialogSource(
        context: Context, title: String?, message: String, yesText: String, noText: String? = null, cancelable:Boolean = true
    ) : Single<Boolean>{
        return CommonDialogUtils.yesNoDialogChooseSource(context, title, message, yesText, noText, cancelable)
    }
}
