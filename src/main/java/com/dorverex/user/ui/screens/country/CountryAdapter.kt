/*
 * Binds a fixed list of phone countries to rows, each showing dial code, name and a flag image,
 * and reports a tapped row's country through the callback given at construction.
 */
package com.dorverex.user.ui.screens.country

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorverex.user.app.helper.ImageHelper
import com.dorverex.user.data.models.phone.PhoneLibCountry
import com.dorverex.user.databinding.ItemCountryBinding

class CountryAdapter(
    private val countryList: List<PhoneLibCountry>,
    private val onCountrySelected: (PhoneLibCountry) -> Unit
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

    class CountryViewHolder(val binding: ItemCountryBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val binding =
            ItemCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CountryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = countryList[position]

        holder.binding.txtCountryCode.text = country.dialCode
        holder.binding.txtCountryName.text = country.name
        // The flag address uses the code's first character as typed, then the whole code
        // lowercased, so code "FR" loads ".../F/fr.gif"; an empty code makes first() throw.
        ImageHelper.setGlideImageWithGif(
            holder.itemView.context,
            "https://www.crwflags.com/fotw/images/${country.code.first()}/${country.code.lowercase()}.gif",
            holder.binding.imgCountryFlag,
        )

        // The listener captures this row's country, so a recycled holder reports whatever country
        // it was last bound to.
        holder.binding.layoutParent.setOnClickListener {
            onCountrySelected(country)
        }
    }

    override fun getItemCount(): Int = countryList.size
}
