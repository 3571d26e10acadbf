/*
 * Builds and shows a Snackbar whose body is a custom inflated layout, with the title, description,
 * style colours and either an action label or a close icon bound into it. showSnack creates an
 * empty Snackbar, inflates the layout, fills it through bindText and handleStyle, then wires
 * either handleAction or the close icon. Only then does it insert the layout into the Snackbar's
 * own view and show it, so every binding happens before display.
 */
package com.dorverex.user.ui.atoms

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.gone

const val EMPTY = ""
const val PURPLE_COLOR = "#553192"
const val PURPLE_TINT_COLOR = "#7a5bce"
const val GREY_LIGHT = "#ebebea"
const val RED_COLOR = "#ff144c"

/**
 * The default length is LENGTH_INDEFINITE, so without an action the close icon is the only
 * built-in way to dismiss the bar.
 */
fun View.showSnack(title: String, description: String, style: SnackStyle = SnackStyle.NONE, length: Int = Snackbar.LENGTH_INDEFINITE, actionText: String? = null, action: ((Snackbar) -> Unit)? = null) {
    val snack = Snackbar.make(this, EMPTY, length)
    val snackView = LayoutInflater.from(this.context).inflate(R.layout.custom_snack, null)
    bindText(snackView, title, description)
    handleStyle(snackView, style)

    if (actionText != null)
        handleAction(snack, snackView, style, length, actionText, action)
    else {
        snackView.findViewById<AppCompatImageView>(R.id.closeIcon)!!.setOnClickListener {
            snack.dismiss()
        }
        snackView.findViewById<View>(R.id.textAction)!!.gone()
    }

    // The platform padding is zeroed and the custom layout is added at index 0, so the inflated
    // view fills the bar ahead of the stock text views.
    val layout = snack.view as Snackbar.SnackbarLayout
    layout.setPadding(0, 0, 0, 0)
    layout.addView(snackView, 0)
    snack.setBehavior(NoSwipeBehavior())
    snack.show()

}

/**
 * When the action is clicked, the callback runs before any dismiss. The bar is dismissed only when
 * the length is not LENGTH_INDEFINITE; with the default length, the callback must call dismiss on
 * the Snackbar it receives.
 */
private fun handleAction(snack: Snackbar, snackView: View, style: SnackStyle, duration: Int, textAction: String, action: ((Snackbar) -> Unit)?) {
    snackView.findViewById<View>(R.id.closeIcon)!!.gone()
    snackView.findViewById<MaterialTextView>(R.id.textAction)!!.text = textAction
    snackView.findViewById<MaterialTextView>(R.id.textAction)!!.setTextColor(Color.parseColor(style.color ?: PURPLE_COLOR))
    snackView.findViewById<MaterialTextView>(R.id.textAction)!!.setOnClickListener {
        action?.invoke(snack)
        if (duration != Snackbar.LENGTH_INDEFINITE) {
            snack.dismiss()
        }
    }
}

private fun handleStyle(snackView: View, style: SnackStyle) {
    // A null style colour hides the status strip entirely. The background is always parsed, so
    // Color.parseColor throws IllegalArgumentException if the string is unparseable.
    if (style.color == null) {
        snackView.findViewById<View>(R.id.statusIndicator)!!.gone()
    } else {
        snackView.findViewById<View>(R.id.statusIndicator)!!.setBackgroundColor(Color.parseColor(style.color))
    }
    snackView.findViewById<ConstraintLayout>(R.id.container)!!.setBackgroundColor(Color.parseColor(style.background))
}

private fun bindText(snackView: View, title: String, desc: String) {
    snackView.findViewById<MaterialTextView>(R.id.title)!!.text = title
    snackView.findViewById<MaterialTextView>(R.id.description)!!.text = desc
}
