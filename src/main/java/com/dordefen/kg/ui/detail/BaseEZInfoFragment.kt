package com.dordefen.kg.ui.detail

import com.dordefen.kg.ui.base.BaseVMFragment
import com.dordefen.kg.ui.base.BaseViewModel

/**
 * Base of the EZ scooter's detail pages: a view model over the EZ info (T is the part a page
 * shows) and the page's title.
 */
abstract class BaseEZInfoFragment<T, VM : BaseViewModel> : BaseVMFragment<VM>() {

    abstract fun getTitleRes(): Int
}
