/*
 * Looks up an address for a latitude and longitude through the address repository and wraps the
 * result as observable LiveData. It also stores chosen pickup and return dates, and holds the
 * address text as Compose state that starts empty.
 */
package com.dorverex.user.ui.screens.map

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import com.dorverex.user.app.helper.ktx.toCalendarDate
import com.dorverex.user.data.models.base.GeocodeModel
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.AddressRepository
import com.dorverex.user.ui.screens.base.BaseViewModel
import org.joda.time.DateTime

class MapViewModel(private val addressRepository: AddressRepository) : BaseViewModel() {
    fun savePickupAndReturnDate(pickupDate: DateTime, returnDate: DateTime) {
        // Both dates are converted with toCalendarDate and saved in one call.
        sharedPreferenceManagerRepo.savePickupAndReturnDate(pickupDate.toCalendarDate(), returnDate.toCalendarDate())
    }

    fun getAddressByLatLng(
        latitude: Double,
        longitude: Double,
        language: String
    ): LiveData<Resource<GeocodeModel>> {
        // The lookup is passed as a lambda, so the request runs only when emitGeocode invokes it.
        return emitGeocode({
            addressRepository.getAddressByLatLng(latitude, longitude, language)
        })
    }

    /**
     * Compose readers of this value recompose when it changes; the private setter leaves
     * updateAddressText as the only way to change it.
     */
    var addressText by mutableStateOf<String>("")
        private set

    fun updateAddressText(address: String) {
        addressText = address
    }
}
