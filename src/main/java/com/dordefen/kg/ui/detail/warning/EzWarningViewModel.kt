package com.dordefen.kg.ui.detail.warning

import com.dordefen.kg.entity.info.ez.EzWarningInfo
import com.dordefen.kg.ui.base.BaseViewModel
import com.dordefen.kg.util.KGUtils

/** The EZ scooter's current errors, as its INFO_ERROR reply and error notifications left them. */
class EzWarningViewModel : BaseViewModel() {

    fun getModel(): EzWarningInfo = KGUtils.getEZInfo().warns
}
