package com.dorverex.user.ui.screens.spot_rental.filter

/** Default lazy-list item key and content type: none. */
object NullItemKey : Function1<Any?, Nothing?> {
    /**
     * A null key makes the lazy list fall back to position-based keys.
     */
    override fun invoke(it: Any?): Nothing? = null
}
