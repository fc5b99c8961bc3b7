package com.dordefen.kg.view.hud

import androidx.annotation.StringRes
import com.dordefen.kg.KGApplication

/**
 * One HUD text for [HUDContainer.show]; an error unless told otherwise. The resource form reads
 * its text at once through the application context.
 */
class HUDMessage @JvmOverloads constructor(val message: String?, val isError: Boolean = true) {

    @JvmOverloads
    constructor(@StringRes res: Int, isError: Boolean = true) :
            this(KGApplication.getAppContext().getString(res), isError)
}
