package com.dordefen.kg.ui.index

/** Boolean filter — pass through. */
private object BooleanIdentity : (Boolean?) -> Boolean {
    /**
     * A null value throws NullPointerException here instead of being filtered out.
     */
    override fun invoke(it: Boolean?): Boolean = it!!
}
