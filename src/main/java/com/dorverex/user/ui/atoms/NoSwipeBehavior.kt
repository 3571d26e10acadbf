/*
 * Snackbar behavior that answers false to every swipe-dismiss check, so attached bars cannot be
 * swiped away.
 */
package com.dorverex.user.ui.atoms

import android.view.View

import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * Prevents Swipe to Dismiss
 */
class NoSwipeBehavior : BaseTransientBottomBar.Behavior() {
    override fun canSwipeDismissView(child: View): Boolean {
        return false
    }
}
