package com.dorverex.user.ui.screens.base

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.showToast

/**
 * Provides Base class for [BottomSheetDialogFragment]
 *
 * @param VB the view binding type for [binding]
 * @property binding View binding for displaying and referencing controls in [onCreateView]
 * @property isFullScreen variable for bottom sheet is full screen or not
 * @property isFixed variable for bottom sheet is fixed or not
 * @property bottomSheetLayout [FrameLayout] instance to access the BottomSheet layout
 * @property bottomSheetDialog [BottomSheetDialog] instance created in [onCreateDialog]
 * @property backgroundDrawable [Drawable] to apply the background to [BottomSheetDialog]'s layout
 */
abstract class BaseBottomSheet<VB : ViewBinding>(
    private var isFullScreen: Boolean = false,
    private var isFixed: Boolean = false
) : BottomSheetDialogFragment() {

    /**
     * Invoked with attachToParent false, since the dialog attaches the returned root itself.
     */
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    private var _binding: ViewBinding? = null

    /**
     * Assigned in onCreateDialog. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetDialog: BottomSheetDialog

    /**
     * Stays null until the dialog has been shown.
     */
    var bottomSheetLayout: FrameLayout? = null

    /**
     * Creates the bottom sheet dialog and sets up its layout once it is shown
     *
     * @param savedInstanceState previous state of the dialog
     * @return the bottom sheet dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container can be looked up only once the dialog is showing, so styling and
        // state changes wait for this listener. It runs on every show.
        bottomSheetDialog.setOnShowListener { dialog: DialogInterface? ->
            bottomSheetLayout = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            bottomSheetLayout?.background = backgroundDrawable
            // Opens fully expanded. skipCollapsed makes a downward drag hide the sheet instead of
            // stopping at the collapsed height.
            bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetDialog.behavior.skipCollapsed = true
            if (isFullScreen)
                setupFullHeight()
        }
        return bottomSheetDialog
    }

    /**
     * Sets up full height of the BottomSheet
     */
    private fun setupFullHeight() {
        // Relies on the show listener having found the container. Its height becomes the window
        // height in pixels.
        val layoutParams = bottomSheetLayout!!.layoutParams
        val windowHeight = windowHeight
        if (layoutParams != null) {
            layoutParams.height = windowHeight
        }
        bottomSheetLayout!!.layoutParams = layoutParams
        // Expanded is set again after the height change.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Gets the height of the window
     *
     * @return the window height
     */
    private val windowHeight: Int
        get() {
            // The context must be an Activity, or the cast fails.
            val displayMetrics = DisplayMetrics()
            (requireContext() as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the framework recreates (rotation, process restore) has lost the data and
        // callbacks its opener handed its constructor, so it closes; the screen opens it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = bindingInflater.invoke(inflater, container, false)
        // With isFixed, back presses and outside touches cannot cancel the sheet.
        isCancelable = !isFixed
        return requireNotNull(_binding).root
    }

    @Suppress("UNCHECKED_CAST")
    protected val binding: VB
        get() = _binding as VB

    /**
     * Called when Bottom sheet is created and layout is inflated
     * Perform operations here.
     *
     * @param view view of the Bottom sheet
     * @param savedInstanceState previous state of the layout
     */
    abstract fun onBottomSheetCreated(view: View, savedInstanceState: Bundle?)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is already set by onCreateView when this hook runs.
        onBottomSheetCreated(view, savedInstanceState)
    }

    /**
     * Backdrop drawable for [BottomSheetDialog]'s background
     * Sets to bottom layout [onCreateDialog]
     *
     * @return the drawable for the background
     */
    private val backgroundDrawable: Drawable
        get() {
            // Eight radii are given as x/y pairs for top-left, top-right, bottom-right and
            // bottom-left. So only the top corners round, by 50 px. A null inset draws a solid
            // shape.
            val shapeDrawable = ShapeDrawable(
                RoundRectShape(
                    floatArrayOf(
                        50f,
                        50f,
                        50f,
                        50f,
                        0f,
                        0f,
                        0f,
                        0f
                    ),
                    null,
                    null
                )
            )
            shapeDrawable.paint.color = Color.WHITE
            return shapeDrawable
        }

    /**
     * Message is shown as a [Toast] in the activity in which [BottomSheetDialogFragment] is attached
     *
     * @param message the message
     */
    fun showMessage(message: String) {
        // requireContext throws if the sheet is not attached.
        requireContext().showToast(message)
    }

}
