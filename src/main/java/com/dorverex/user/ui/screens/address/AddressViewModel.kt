/*
 * Wraps address, area, geocoding and address-type repository calls in the BaseViewModel emit
 * helpers, which hand the results back to the screen as LiveData. Building the ViewModel starts
 * loading areas at once, and each successful answer is cached in areas for later lookups. Add and
 * update turn form fields into request objects. The default address kept in shared preferences is
 * saved on demand and cleared when a deleted id matches it.
 */
package com.dorverex.user.ui.screens.address

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.data.models.address.AddressType
import com.dorverex.user.data.models.area.Area
import com.dorverex.user.data.models.user.AddAddressRequest
import com.dorverex.user.data.models.user.UpdateAddressRequest
import com.dorverex.user.data.models.user.UserAddress
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.AddressRepository
import com.dorverex.user.data.remote.repositories.AreaRepository
import com.dorverex.user.ui.screens.base.BaseViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AddressViewModel(
    private val addressRepository: AddressRepository,
    private val areaRepository: AreaRepository
) : BaseViewModel() {

    /**
     * Kotlin runs initializers in declaration order: declared before the init block, so an answer
     * that arrives while init runs is not replaced by the empty list.
     */
    var areas: List<Area> =
        listOf()

    init {
        loadAreas()
    }

    fun getAddresses(latitude: Double?, longitude: Double?) = emit {
        addressRepository.getAddresses(latitude, longitude)
    }

    fun getAddressByLatLng(latitude: Double, longitude: Double, language: String) = emitGeocode {
        addressRepository.getAddressByLatLng(latitude, longitude, language)
    }

    // Keeps the loaded areas once the request succeeds
    private fun loadAreas(): Job {
        // asFlow turns the emitted LiveData into a flow, and launchIn collects it in
        // viewModelScope, so collection stops when the ViewModel is cleared.
        return emit { areaRepository.getAreas() }.asFlow()
            .onEach {
                // Resources that are not Success leave the previous list in place, so a failed
                // reload does not wipe areas already loaded.
                if (it is Resource.Success) {
                    areas = it.result
                }
            }.launchIn(viewModelScope)
    }

    fun addAddress(
        apartment: String?, floor: String?, specialDirection: String?,
        nickName: String,
        areaName: String, street: String,
        typeId: Int,
        avenue: String?,
        blockNo: String,
        building: String?,
        countryId: Int,
        latitude: Double,
        longitude: Double,
        areaId: Int?
    ): LiveData<Resource<UserAddress>> {
        // The contact phone is taken from the stored user details rather than from the form, so
        // every new address carries the account's phone and extension.
        val phone = userDetails.phone
        val phoneExt = userDetails.phoneExt

        // Arguments are positional, so their order must match the AddAddressRequest constructor
        // exactly; swapping two String fields would still compile.
        val addAddressRequest = AddAddressRequest(
            apartment, areaName, avenue, blockNo, building, countryId, null, floor,
            latitude, longitude, nickName, phone, phoneExt, specialDirection, street, typeId,
            areaId
        )

        return emit {
            addressRepository.addAddress(addAddressRequest)
        }
    }

    fun updateAddress(
        areaId: Int?, apartment: String?, floor: String?, specialDirection: String?,
        addressId: Int, nickName: String?,
        areaName: String?, street: String?, typeId: Int?, blockNo: String?,
        avenue: String?, building: String?, latitude: Double?, longitude: Double?
    ): LiveData<Resource<UserAddress>> {
        val request = UpdateAddressRequest().apply {
            this.apartment = apartment
            this.floor = floor
            this.nickName = nickName
            this.areaName = areaName
            this.street = street
            this.typeId = typeId
            this.avenue = avenue
            this.blockNo = blockNo
            this.building = building
            this.latitude = latitude
            this.longitude = longitude
            this.specialDirection = specialDirection
            // Only areaId is guarded: a null areaId leaves the request's default in place, while
            // every other field is assigned even when null.
            areaId?.let {
                this.areaId = it
            }
        }
        return emit {
            addressRepository.updateAddress(addressId, request)
        }
    }

    fun deleteAddress(addressId: Int) = emit { addressRepository.deleteAddress(addressId) }

    /**
     * This does nothing when no default is saved, and it only clears the default when its id
     * equals the given one.
     */
    fun checkIfDeleteDefaultUserAddress(addressId: Int) {
        sharedPreferenceManagerRepo.getDefaultUserAddress()?.let {
            if (it.id == addressId) {
                sharedPreferenceManagerRepo.removeDefaultUserAddress()
            }
        }
    }

    fun saveDefaultAddress(result: UserAddress?) {
        result?.let {
            sharedPreferenceManagerRepo.saveDefaultUserAddress(it)
        }
    }

    fun fetchAddressTypes(): LiveData<Resource<List<AddressType>>> {
        // The onComplete callback copies the returned list into the global AppHelper.addressTypes,
        // so other screens can read the types without fetching them again.
        return emit({ addressRepository.getAddressTypes() }, onComplete = {
            AppHelper.addressTypes = it.data
        })
    }
}
