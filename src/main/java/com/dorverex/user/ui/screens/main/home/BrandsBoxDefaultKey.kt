/*
 * Key function that ignores its argument and always returns null.
 */
package com.dorverex.user.ui.screens.main.home

internal object BrandsBoxDefaultKey : Function1<Any, Any?> {
    override operator fun invoke(it: Any): Any? = null
}
