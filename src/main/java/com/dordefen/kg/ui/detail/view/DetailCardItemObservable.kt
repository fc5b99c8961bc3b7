/*
 * Bindable state for one detail card. Every setter ignores an equal value and otherwise calls
 * notifyChange, which refreshes all of the card's bindings.
 */
package com.dordefen.kg.ui.detail.view

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class DetailCardItemObservable : BaseObservable() {

    @get:Bindable
    var units: String? = null
        set(value) {
            if (field != value) {
                field = value
                notifyChange()
            }
        }

    @get:Bindable
    var value:String = ""
        set(value) {
            if (field != value) {
                field = value
                // Empty, "-1" and "-1.0" count as no value. A status assigned after value
                // overrides this, as syncUI does for the speed cards.
                status = if (value.isNotEmpty() && value != "-1" && value != "-1.0") DetailValueStatus.NORMAL else DetailValueStatus.NONE
                notifyChange()
            }
        }

    @get:Bindable
    var status: DetailValueStatus = DetailValueStatus.NONE
        set(value) {
            if (field != value) {
                field = value
                notifyChange()
            }
        }

    @get:Bindable
    var hasWarn: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                notifyChange()
            }
        }
}
