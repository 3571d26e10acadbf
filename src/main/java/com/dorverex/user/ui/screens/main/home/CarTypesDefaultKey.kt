/*
 * Key function that ignores its argument, nullable too, and returns null.
 */
package com.dorverex.user.ui.screens.main.home

internal object CarTypesDefaultKey : Function1<Any?, Any?> {
    override operator fun invoke(it: Any?): Any? = null
}
