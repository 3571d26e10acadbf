/*
 * Provides a custom toolbar that inflates its own layout into itself and shows either a title text
 * or a title image, plus a back icon. The constructor reads the XML attributes into fields,
 * inflates the layout, then lets initViewComponent apply those fields to the child views. That
 * order matters, because the setters do nothing until the child views are bound. By default,
 * tapping the back icon triggers the host Activity's back handling, and callers can replace that
 * handler.
 */
package com.dorverex.user.ui.atoms

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.gone
import com.dorverex.user.app.helper.ktx.invisible
import com.dorverex.user.app.helper.ktx.visible

class TCToolbar constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context,attrs), View.OnClickListener {

    private var imgBack            : AppCompatImageView ?  = null
    private var imgTitle           : AppCompatImageView ?  = null
    private var txtTitle           : MaterialTextView?  = null
    private var title    : String = ""
    private var imageBack : Int = R.drawable.ic_back
    private var imageTitle : Int = R.drawable.ic_logo
    private var withBack  : Boolean = true
    private var withTitleImage  : Boolean = false

    private lateinit var view: View

    /**
     * These attributes are read before inflation because initViewComponent depends on the fields.
     * The TypedArray is recycled only after that call has finished.
     */
    init{
        val arr = context.obtainStyledAttributes(attrs,R.styleable.TCToolbar,0,0)
        // Title, back image and the two flags are read by raw index into the styleable array,
        // while the title image uses its generated constant.
        title = arr.getString(1) ?: ""
        imageBack = arr.getResourceId(0, R.drawable.ic_back)
        withBack = arr.getBoolean(3,true)
        withTitleImage = arr.getBoolean(4,false)
        imageTitle = arr.getResourceId(R.styleable.TCToolbar_tcTitleImage, R.drawable.ic_logo)

        // Passing true attaches the inflated layout to this ConstraintLayout, so view is the
        // toolbar itself and findViewById searches its children.
        view = LayoutInflater.from(context).inflate(R.layout.tc_toolbar, this, true)

        initViewComponent()

        arr.recycle()
    }

    private fun initViewComponent() {

        txtTitle = view.findViewById<MaterialTextView>(R.id.txt_title)
        imgBack = view.findViewById<AppCompatImageView>(R.id.img_back)
        imgTitle = view.findViewById<AppCompatImageView>(R.id.img_title)


        setTitleText(title)
        setImageBackResource(imageBack)

        // When hidden, the back icon becomes invisible rather than gone, so it keeps its space and
        // the title does not shift.
        if(withBack){
            imgBack!!.visible()
        } else {
            imgBack!!.invisible()
        }

        imgBack!!.setOnClickListener(this)

        // With a title image, the text view is gone and the image shows the resource read from
        // attributes, which defaults to ic_logo. Otherwise the image is gone and the text is
        // shown.
        if(withTitleImage){
            txtTitle!!.gone()
            imgTitle!!.visible()
            imgTitle?.setImageResource(imageTitle)
            imgTitle!!.setOnClickListener(null)
        } else {
            imgTitle!!.gone()
            txtTitle!!.visible()
        }

    }

    /**
     * Does nothing before txtTitle is bound. Afterwards, it keeps the stored title in step with
     * the displayed text.
     */
    fun setTitleText(title: String){
        txtTitle?.let {
            this.title = title
            it.text = title
        }
    }

    fun showBackButton(show: Boolean){
        this.withBack = show
        val back = imgBack!!
        if (show) back.visible() else back.invisible()
    }

    /**
     * Replaces the default back handler set in initViewComponent, so tapping no longer calls
     * onBackPressed.
     */
    fun setImageClickListener(onClickListener: OnClickListener){
        imgBack?.setOnClickListener(null)
        imgBack?.setOnClickListener(onClickListener)
    }

    private fun setImageBackResource(@DrawableRes imgResource: Int){
        imgBack?.setImageResource(imgResource)
    }

    /**
     * Requires the view's context to be an Activity, or the cast throws ClassCastException.
     */
    override fun onClick(v: View?) {
        (this.context as Activity).onBackPressed()
    }
}
