/*
 * Lists car wash payment methods in a RecyclerView and keeps one of them marked through the items'
 * isSelected flags. Each row shows the method's name for the app's current language, its icon
 * loaded by the image helper, and a check mark that follows isSelected. Tapping a row clears the
 * flag on the previously tapped item, sets it on the tapped one, asks the list to redraw both rows
 * and reports the choice through the callback.
 */
package com.dorverex.user.ui.sheets.paymentmethod

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.dorverex.user.app.helper.ImageHelper
import com.dorverex.user.app.helper.ktx.getLanguageSafety
import com.dorverex.user.app.helper.ktx.invisible
import com.dorverex.user.app.helper.ktx.visible
import com.dorverex.user.data.models.carwashpaymentmethod.CarWashPaymentMethod
import com.dorverex.user.databinding.ItemPaymentMethodBinding

class PaymentMethodAdapter(
    private val paymentMethods: List<CarWashPaymentMethod>,
    private val onPaymentSelected: (CarWashPaymentMethod) -> Unit
) : RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder>() {

    /**
     * Index of the last tapped row, where -1 means nothing has been tapped yet, even if an item
     * arrived with isSelected already true.
     */
    private var previousSelection = -1

    class PaymentMethodViewHolder(val binding: ItemPaymentMethodBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val binding = ItemPaymentMethodBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PaymentMethodViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        val context: Context = holder.itemView.context
        holder.binding.apply {
            val method = paymentMethods[position]

            // The name is looked up by the language code that LanguageSetting reports for this
            // context.
            val name = method.name[LanguageSetting.getLanguageSafety(context)]

            txtPaymentMethodName.text = name
            // A method without an icon is passed to the image helper as an empty string.
            ImageHelper.setGlideImage(
                context,
                method.icon ?: "",
                imgIcon
            )

            if (method.isSelected) imgCheck.visible() else imgCheck.invisible()

            itemPaymentMethod.setOnClickListener {

                if (previousSelection >= 0) {
                    paymentMethods[previousSelection].isSelected = false
                }
                method.isSelected = true

                notifyItemChanged(previousSelection)
                notifyItemChanged(position)

                // The holder's position is read at tap time, so it reflects where the row sits
                // when clicked rather than when it was bound.
                previousSelection = holder.adapterPosition
                onPaymentSelected(method)
            }
        }
    }

    override fun getItemCount(): Int = paymentMethods.size
}
