/*
 * Binds a paginated list of favorite cars into rows showing the car's picture, store name, car
 * name, model year, daily price and an offers marker. Both names are looked up by the language
 * from LanguageSetting. The price uses the currency passed to the constructor. Taps on a row and
 * on its heart button go back to the caller through the two constructor callbacks, so the screen
 * decides what selecting or removing a car does.
 */
package com.dorverex.user.ui.screens.favorite

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.dispose
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.softrunapps.paginatedrecyclerview.PaginatedAdapter
import com.dorverex.user.R
import com.dorverex.user.app.helper.ImageHelper
import com.dorverex.user.app.helper.ktx.formatPriceWithoutCurrency
import com.dorverex.user.app.helper.ktx.getLanguageSafety
import com.dorverex.user.app.helper.ktx.gone
import com.dorverex.user.app.helper.ktx.visible
import com.dorverex.user.data.models.car.Car
import com.dorverex.user.databinding.ItemCarForListBinding

class FavoriteAdapter(
    private val currency: String,
    private val onCarSelected: (Car) -> Unit,
    private val onRemoveFavoriteClicked: (Car) -> Unit,
) : PaginatedAdapter<Car, FavoriteAdapter.FavoriteViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder = FavoriteViewHolder(
        ItemCarForListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )

    /**
     * Every view in the row is set on each bind, in both branches of each check, because a
     * recycled row would otherwise keep what it showed for its previous car.
     */
    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        val item = getItem(position)
        if (item.carImage != null) {
            ImageHelper.setGlideImage(
                holder.itemView.context, item.carImage, holder.binding.imgCar
            )
        } else {
            // A recycled row drops the picture of the car it showed before.
            holder.binding.imgCar.dispose()
            holder.binding.imgCar.setImageDrawable(null)
        }
        holder.binding.txtAddress.text =
            item.store.name[LanguageSetting.getLanguageSafety(holder.itemView.context)]
        // Only the first pricing entry is shown; an empty list shows the not-available text
        // instead of reading index 0, which would throw.
        if (item.pricingList.isNotEmpty()) {
            holder.binding.txtPricePerDay.text = holder.itemView.context.getString(
                R.string.value_with_unit,
                item.pricingList[0].pricePerDay.formatPriceWithoutCurrency(),
                currency
            )
        } else {
            holder.binding.txtPricePerDay.text =
                holder.itemView.context.getString(R.string.not_available)
        }
        // The offers layout is removed with gone rather than hidden, so rows without a package
        // take no space for it.
        if (item.hasPackage) {
            holder.binding.layoutOffers.visible()
        } else {
            holder.binding.layoutOffers.gone()
        }
        holder.binding.txtYear.text = item.modelYear.toString()
        holder.binding.txtCarName.text =
            item.name[LanguageSetting.getLanguageSafety(holder.itemView.context)]
        // The heart icon follows the car's isFavorite flag.
        if (item.isFavorite) {
            holder.binding.btnFavorite.setImageResource(R.drawable.ic_red_heart)
        } else {
            holder.binding.btnFavorite.setImageResource(R.drawable.ic_grey_heart)
        }
        // The click listeners capture this item and are replaced on every bind, so a recycled row
        // always reports the car it currently shows.
        holder.binding.root.setOnClickListener {
            onCarSelected(item)
        }
        // The heart tap always reports a removal, whatever icon is shown.
        holder.binding.btnFavorite.setOnClickListener {
            onRemoveFavoriteClicked(item)
        }
    }

    class FavoriteViewHolder(val binding: ItemCarForListBinding) :
        RecyclerView.ViewHolder(binding.root)
}
