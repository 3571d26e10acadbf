/*
 * Add-or-edit screen for one user address, whose form is filled from shared state in AppHelper and
 * saved through AddressViewModel. onCreate calls permissionCheck. Once location permission is
 * available, that path or onRequestPermissionsResult creates the MapHelper and runs
 * onActivityCreated. onActivityCreated reads the intent flags, prefills the form, wires the click
 * listeners and reverse-geocodes AppHelper.location. The save button validates the form, then
 * either sends an update with only the changed fields or adds a new address, closing the screen
 * when the observed Resource reaches Finished. Picks from the map screen and the bottom sheets
 * land in AppHelper or local fields, and onDestroy clears the shared AppHelper selections.
 */
package com.dorverex.user.ui.screens.address

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.findSimilarWords
import com.dorverex.user.app.helper.ktx.getLanguageSafety
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.app.utils.AppUtils
import com.dorverex.user.data.models.address.AddressType
import com.dorverex.user.data.models.address.LatAndLng
import com.dorverex.user.data.models.area.Area
import com.dorverex.user.data.models.base.GeocodeModel
import com.dorverex.user.data.models.user.UserAddress
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.databinding.ActivityAddEditAddressBinding
import com.dorverex.user.databinding.CustomDeleteConfirmationDialogBinding
import com.dorverex.user.map.MapHelper
import com.dorverex.user.ui.screens.carwashhome.area.AreaBottomSheetDialogFragment
import com.dorverex.user.ui.screens.map.MapActivity
import com.dorverex.user.ui.sheets.addressTypeSelection.AddressTypesSelectionBottomSheet
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements GlobalLocationCallback so the MapHelper built with this activity as both context and
 * callback can report onMapReady back here.
 */
class AddEditAddressActivity : FragmentActivity(), MapHelper.GlobalLocationCallback {
    private lateinit var binding: ActivityAddEditAddressBinding
    private val viewModel: AddressViewModel by viewModel()
    /**
     * Set only by the area bottom sheet; while null, the save path falls back to fetchAreaId to
     * work out an area id.
     */
    private var selectedArea: Area? = null
    private lateinit var mapHelper: MapHelper
    /**
     * Read from the intent in onActivityCreated; true switches the save button from addAddress to
     * updateAddress and prefills the form from AppHelper.address.
     */
    private var isComingFromEditButton = false
    /**
     * When true, a newly added address also becomes AppHelper.selectedAddress and
     * selectedAddressText.
     */
    private var isComingFromCheckout = false
    /**
     * When true, the change button is shown and the form fields are copied from the AppHelper map
     * selections.
     */
    private var isComingFromMap = false
    /**
     * Sent unchanged with both add and update; replaced when the map screen returns RESULT_OK.
     */
    private var locationDetails: String = ""
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private val LOCATION_REQUEST = 100
    /**
     * Stays null until reverse geocoding succeeds; fetchAreaId returns null while it is null.
     */
    private var geoCodeModel: GeocodeModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NavigationRoute.activity = this
        binding = ActivityAddEditAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The rest of setup runs only once location permission is available, so mapHelper, a
        // lateinit, is unset until then.
        permissionCheck()
    }

    /**
     * Runs once per screen, after permission is settled; it needs AppHelper.location to be
     * non-null by the time of the geocode call below.
     */
    private fun onActivityCreated() {
        isComingFromMap = intent.getBooleanExtra("isComingFromMap", false)
        isComingFromEditButton = intent.getBooleanExtra("isComingFromEditButton", false)
        isComingFromCheckout = intent.getBooleanExtra("isComingFromCheckout", false)
        // Precedence: the intent extra, then AppHelper.address.specialDirection, then the full
        // address text when that is null or empty, then "". For example, with no extra and an
        // empty specialDirection, the full address text is shown.
        locationDetails = intent.getStringExtra("locationDetails")
                ?: (AppHelper.address?.specialDirection
                    ?: "").ifEmpty { AppHelper.address?.getFullAddress(this) ?: "" }
        binding.locationDetails.text = locationDetails
        if (isComingFromEditButton) {
            // In edit mode this also sets AppHelper.location from the stored address, which the
            // geocode call below relies on.
            handleEditAddressDetails()
            // handleEditAddressDetails calls finish() when there is no stored address; returning
            // here skips the remaining setup.
            if (isFinishing) return
        }
        if (isComingFromMap) {
            binding.change.visibility = View.VISIBLE
            getAddress()
        } else {
            binding.change.visibility = View.GONE
        }
        // Only installs the click listener; the saving itself happens when the button is tapped.
        handleSaveAndUpdateButton()
        binding.txtArea.setOnClickListener {
            handleBottomSheetAreas()
        }
        binding.txtAddressType.setOnClickListener {
            handleBottomSheetAddressTypes()
        }
        binding.change.setOnClickListener {
            openMapsScreen()
        }
        // Reverse-geocodes the current location in the current app language; the result is used
        // only by fetchAreaId.
        val getAddressByLatAndLngResponse =
            viewModel.getAddressByLatLng(
                AppHelper.location!!.latitude,
                AppHelper.location!!.longitude,
                LanguageSetting.getLanguageSafety(this)
            )
        // Only Success is acted on, so after an error geoCodeModel stays null and the area id can
        // only come from the bottom sheet.
        getAddressByLatAndLngResponse.observe(this) {
            when (it) {
                is Resource.Success -> {
                    this.geoCodeModel = it.result
                }

                is Resource.Error -> {
                }

                is Resource.Finished -> {
                }
                else -> {}
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes only reach the super call above.
        if (requestCode == LOCATION_REQUEST) {
            // Only the first entry is checked, which is ACCESS_FINE_LOCATION in the order
            // requested. An empty result array counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, proceed with the location-related operations
                mapHelper = MapHelper(this, this)
                // The same two steps as the already-granted branch of permissionCheck, so setup is
                // identical whichever way permission arrives.
                onActivityCreated()
            } else {
                showToast(R.string.should_access_location)
                // On denial the screen is left for the main route and no form setup is run.
                NavigationRoute.addNewPageFlagsAndGo(NavigationRoute.openMain())
            }
        }
    }


    /**
     * Does nothing when viewModel.areas is empty. A pick is stored in selectedArea and shown by
     * its name in the current language.
     */
    private fun handleBottomSheetAreas() {
        val areas = viewModel.areas
        if (areas.isNotEmpty()) {
            AreaBottomSheetDialogFragment(areas) {
                selectedArea = it
                binding.txtArea.setText(it.name[LanguageSetting.getLanguageSafety(this)])
            }.show(supportFragmentManager, "Select Area")
        }
    }


    /**
     * Uses the AppHelper.addressTypes cache when it has entries; otherwise each tap starts a new
     * fetch with a new observer.
     */
    private fun handleBottomSheetAddressTypes() {
        if (AppHelper.addressTypes.isEmpty()) {
            val addressTypesResponse = viewModel.fetchAddressTypes()
            addressTypesResponse.observe(this) {
                // The response is checked before the error; if both are null, nothing is shown.
                if (it.response != null) {
                    showAddressTypesSelectionBottomSheet(it.response)
                } else if (it.error != null) {
                    showToast(it.error)
                }
            }
        } else {
            showAddressTypesSelectionBottomSheet(AppHelper.addressTypes)
        }
    }

    /**
     * The pick is written to the global AppHelper.selectedAddressType, which validation and both
     * save paths read.
     */
    private fun showAddressTypesSelectionBottomSheet(addressTypes: List<AddressType>) {
        AddressTypesSelectionBottomSheet(addressTypes) {
            AppHelper.selectedAddressType = it
            binding.txtAddressType.setText(it.name[LanguageSetting.getLanguageSafety(this)])
        }.show(supportFragmentManager, "Select Address Type")
    }


    /**
     * Copies the map-selected area, street and block from AppHelper into the form, clearing any
     * field whose value is null. Floor and apartment come from AppHelper.address instead.
     * Nickname, avenue and building are left untouched.
     */
    private fun getAddress() {
        if (AppHelper.selectedArea != null) {
            binding.txtArea.setText(AppHelper.selectedArea)
        } else {
            binding.txtArea.text?.clear()
        }
        if (AppHelper.selectedStreet != null) {
            binding.edtStreet.setText(AppHelper.selectedStreet)
        } else {
            binding.edtStreet.text?.clear()
        }
        if (AppHelper.selectedBlock != null) {
            binding.edtBlock.setText(AppHelper.selectedBlock)
        } else {
            binding.edtBlock.text?.clear()
        }
        if (AppHelper.address != null) {
            binding.edtFloor.setText(AppHelper.address?.floor)
            binding.edtApartment.setText(AppHelper.address?.apartment)
        } else {
            binding.edtFloor.text?.clear()
            binding.edtApartment.text?.clear()
        }
    }

    /**
     * Clears the shared selection state so the next screen that uses AppHelper starts without this
     * screen's address, location or picks.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppHelper.address = null
        AppHelper.location = null
        AppHelper.selectedArea = null
        AppHelper.selectedStreet = null
        AppHelper.selectedBlock = null
        AppHelper.selectedAddressType = null
    }

    /**
     * Map taps are disabled, so the location changes only through MapActivity. The marker goes to
     * AppHelper.location, or MapHelper is given null when there is none.
     */
    override fun onMapReady() {
        super.onMapReady()
        mapHelper.mMap.setOnMapClickListener(null)
        if (AppHelper.location != null) mapHelper.moveCameraToLocationAndCreateMarker(
            AppHelper.location!!
        )
        else mapHelper.moveCameraToLocationAndCreateMarker(null)
    }

    private fun openMapsScreen() {
        val intent = Intent(this, MapActivity::class.java)
        // 1990 is matched in onActivityResult to pick up the map result.
        startActivityForResult(intent, 1990)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1990) {
            // On RESULT_OK the new locationDetails (or "" if missing) is shown, the fields are
            // refreshed from AppHelper, and the marker is moved. This needs AppHelper.location to
            // be non-null.
            if (resultCode == RESULT_OK) {
                locationDetails = data?.getStringExtra("locationDetails") ?: ""
                binding.locationDetails.text = locationDetails
                getAddress()
                mapHelper.moveCameraToLocationAndCreateMarker(AppHelper.location!!)
            }
        } else if (requestCode == 1999) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    val area =
                        data.getSerializableExtra("selectedAddress") as com.dorverex.user.data.models.country.Area
                    binding.txtArea.setText(area.name[LanguageSetting.getLanguageSafety(this)])
                }
            }
        } else {
            // Unmatched request codes go to the default handling.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Checks run in this order: nickname, area text, address type text, then the selected type
     * object. The first failure shows its toast and returns false.
     */
    private fun validateRequiredFields(): Boolean {
        if (binding.edtNickname.text.toString().trim().isBlank()) {
            val message = getString(R.string.fill_nickname)
            showToast(message)
            return false
        } else if (binding.txtArea.text.toString().trim().isBlank()) {
            val message = getString(R.string.fill_area)
            showToast(message)
            return false
        } else if (binding.txtAddressType.text.toString().trim().isBlank()) {
            val message = getString(R.string.fill_address_type)
            showToast(message)
            return false
        } else if (AppHelper.selectedAddressType == null) {
            val message = getString(R.string.fill_address_type)
            showToast(message)
            return false
        }
        return true
    }

    /**
     * Fills every form field from AppHelper.address and switches the toolbar and button text to
     * edit wording.
     */
    private fun handleEditAddressDetails() {
        val address = AppHelper.address
        if (address != null) {
            binding.edtNickname.setText(address.nickName)
            binding.txtArea.setText(address.area?.name?.getTextSafety(this) ?: "")
            binding.txtAddressType.setText(address.type.name[LanguageSetting.getLanguageSafety(this)])
            // Looked up in the cached AppHelper.addressTypes by id, so this is null when the cache
            // is empty or lacks that id.
            AppHelper.selectedAddressType =
                AppHelper.addressTypes.find { it.id == address.type.id }
            binding.edtBlock.setText(address.blockNo)
            binding.edtFloor.setText(address.floor)
            binding.edtApartment.setText(address.apartment)
            binding.edtStreet.setText(address.street)
            binding.edtAvenue.setText(address.avenue)
            binding.edtBuilding.setText(address.building)
            // Overwrites the shared location with the stored coordinates; the geocode call and the
            // update's coordinate comparison both use it.
            AppHelper.location = LatAndLng(address.latitude, address.longitude)
            binding.toolbar.setTitleText(getString(R.string.edit_address))
            binding.btnSave.setText(getString(R.string.update))
        } else {
            // The caller tests isFinishing right after this to stop setup.
            showToast(getString(R.string.wrong_address))
            finish()
        }
    }

    /**
     * If permission is needed, the answer arrives later in onRequestPermissionsResult under
     * LOCATION_REQUEST. Otherwise setup runs immediately.
     */
    private fun permissionCheck() {
        if (AppUtils.needLocationPermission(this)) {
            this.requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), LOCATION_REQUEST
            )
        } else {
            mapHelper = MapHelper(this, this)
            onActivityCreated()
        }
    }

    /**
     * Returns null when the trimmed field equals the stored nickname, so the update omits it.
     * Otherwise it returns the trimmed field when not blank. For a blank field it uses the newly
     * selected type's name if the type changed, else the stored type's name. It needs
     * AppHelper.address and selectedAddressType to be non-null.
     */
    private fun getNickname(): String? {
        return if (binding.edtNickname.text.toString().trim() != AppHelper.address!!.nickName) {
            when {
                binding.edtNickname.text.toString().isNotBlank() -> binding.edtNickname.text.toString().trim()
                AppHelper.selectedAddressType!!.id != AppHelper.address!!.type.id ->
                    AppHelper.selectedAddressType!!.name[LanguageSetting.getLanguageSafety(this)]

                else -> AppHelper.address!!.type.name[LanguageSetting.getLanguageSafety(this)]
            }
        } else null
    }

    /**
     * Each tap validates first; on failure only the button is reset and no request is made.
     */
    private fun handleSaveAndUpdateButton() {
        binding.btnSave.setOnClickListener {
            if (validateRequiredFields()) {
                if (isComingFromEditButton) {
                    // Area id precedence: the bottom sheet pick, then the geocoded name match,
                    // then null.
                    val areaId = selectedArea?.id ?: fetchAreaId()?.id
                    val apartment = binding.edtApartment.text.toString().trim()
                    val floor = binding.edtFloor.text.toString().trim()
                    val id = AppHelper.address!!.id
                    val nickName = getNickname()
                    val area = binding.txtArea.text.toString().trim()
                    val street = binding.edtStreet.text.toString().trim()
                    val typeId = AppHelper.selectedAddressType!!.id
                    // Block, avenue and building are compared using the untrimmed field text but
                    // send the trimmed value. For example, stored "5" against typed "5 " counts as
                    // a change and sends "5".
                    val block = binding.edtBlock.text.toString().trim()
                    val avenue = binding.edtAvenue.text.toString().trim()
                    val building = binding.edtBuilding.text.toString().trim()
                    val latitude = AppHelper.location!!.latitude
                    val longitude = AppHelper.location!!.longitude
                    // Only the fields that differ from the stored address are sent
                    val updateAddressResponse =
                        viewModel.updateAddress(
                            areaId,
                            if (apartment != AppHelper.address!!.apartment) apartment else null,
                            if (floor != AppHelper.address!!.floor) floor else null,
                            locationDetails,
                            id,
                            nickName,
                            if (area != AppHelper.address!!.areaName) area else null,
                            if (street != AppHelper.address!!.street) street else null,
                            if (typeId != (AppHelper.address!!.type.id)) typeId else null,
                            if (binding.edtBlock.text.toString() != AppHelper.address!!.blockNo) block else null,
                            if (binding.edtAvenue.text.toString() != AppHelper.address!!.avenue) avenue else null,
                            if (binding.edtBuilding.text.toString() != AppHelper.address!!.building) building else null,
                            if (latitude != AppHelper.address!!.latitude) latitude else null,
                            if (longitude != AppHelper.address!!.longitude) longitude else null
                        )
                    // Success stores the returned address as the default and toasts. Finished
                    // stores it again, resets the button and closes the screen with RESULT_OK.
                    updateAddressResponse.observe(this) { result ->
                        when (result) {
                            is Resource.Success -> {
                                viewModel.saveDefaultAddress(result.result)
                                val toastMessage =
                                    getString(R.string.address_updated_successfully)
                                showToast(toastMessage)
                            }

                            is Resource.Error -> {
                                showToast(result.message)
                            }

                            is Resource.Finished -> {
                                viewModel.saveDefaultAddress(result.result)
                                binding.btnSave.reset()
                                setResult(RESULT_OK)
                                finish()
                            }
                            else -> {}
                        }
                    }
                } else {
                    // A blank nickname falls back to the address type text shown in the form.
                    val name = binding.edtNickname.text.toString().trim().ifBlank {
                        binding.txtAddressType.text.toString()
                    }
                    val area = binding.txtArea.text.toString().trim()
                    val streetName = binding.edtStreet.text.toString().trim()
                    val addressTypeId = AppHelper.selectedAddressType!!.id
                    // Avenue and building become null when blank, while apartment, floor and block
                    // are sent as trimmed strings even when empty.
                    val avenue =
                        binding.edtAvenue.text.toString().trim().takeIf { it.isNotBlank() }
                    val blockNumber = binding.edtBlock.text.toString().trim()
                    val building =
                        binding.edtBuilding.text.toString().trim().takeIf { it.isNotBlank() }
                    // The country id comes from the view model's country, the same object whose
                    // areas fetchAreaId matches against.
                    val countryId = viewModel.country.id
                    val latitude = AppHelper.location!!.latitude
                    val longitude = AppHelper.location!!.longitude
                    val areaId = selectedArea?.id ?: fetchAreaId()?.id
                    val floor = binding.edtFloor.text.toString().trim()
                    val addAddressResponse =
                        viewModel.addAddress(
                            binding.edtApartment.text.toString().trim(),
                            floor,
                            locationDetails,
                            name,
                            area,
                            streetName,
                            addressTypeId,
                            avenue,
                            blockNumber,
                            building,
                            countryId,
                            latitude,
                            longitude,
                            areaId
                        )
                    addAddressResponse.observe(this) {
                        when (it) {
                            is Resource.Success -> {
                                // Marks a location as chosen and stores the new address as the
                                // default. From checkout it also becomes the checkout's selected
                                // address and text.
                                AppHelper.isLocationSelected = true
                                viewModel.saveDefaultAddress(it.result)
                                if (isComingFromCheckout) {
                                    AppHelper.selectedAddress = it.result
                                    AppHelper.selectedAddressText = it.result.getFullAddress(this)
                                }
                                val toastMessage = getString(R.string.address_added_successfully)
                                showToast(toastMessage)
                            }

                            is Resource.Error -> {
                                showToast(it.message)
                            }

                            is Resource.Finished -> {
                                // Copies the location into selectedLocation before onDestroy nulls
                                // AppHelper.location. The LocationCreated extra tells the caller a
                                // new address was made.
                                AppHelper.selectedLocation = AppHelper.location
                                binding.btnSave.reset()
                                setResult(RESULT_OK, Intent().putExtra("LocationCreated", true))
                                finish()
                            }
                            else -> {}
                        }
                    }
                }
            } else {
                binding.btnSave.reset()
            }
        }
    }

    /**
     * Returns null until geocoding has succeeded. Otherwise the extracted area name is matched by
     * findSimilarWords against the country's areas, which are of the country Area type rather than
     * the area Area used by selectedArea.
     */
    private fun fetchAreaId(): com.dorverex.user.data.models.country.Area? {
        return if (geoCodeModel == null) null
        else {
            val areas = viewModel.country.areas
            extractAreaName(geoCodeModel!!).findSimilarWords(this, areas)
        }
    }


    /**
     * Takes the first geocode result typed "route". From its components the preference is
     * sublocality, then administrative_area_level_1, locality, route, political and country, else
     * "". For example, no sublocality but level 1 "Y" and locality "X" gives "Y".
     */
    private fun extractAreaName(geoCodeModel: GeocodeModel): String {
        var areaName = ""
        val routeResult = geoCodeModel.results.find {
            it.types.contains("route")
        }
        if (routeResult != null) {
            val sublocality =
                routeResult.address_components.find { it.types.contains("sublocality") }?.long_name
            val locality =
                routeResult.address_components.find { it.types.contains("locality") }?.long_name
            val area =
                routeResult.address_components.find { it.types.contains("administrative_area_level_1") }?.long_name
            val street = routeResult.address_components.find { it.types.contains("route") }?.long_name
            // The first component carrying "political" wins here, and many component kinds carry
            // that type.
            val city =
                routeResult.address_components.find { it.types.contains("political") }?.long_name
            val country =
                routeResult.address_components.find { it.types.contains("country") }?.long_name
            areaName = (sublocality ?: area ?: locality ?: street ?: city ?: country ?: "")
        }
        // A neighborhood result is used, with the same preference chain, only when there is no
        // route result; with neither, "" is returned.
        val neighborhoodResult = geoCodeModel.results.find {
            it.types.contains("neighborhood")
        }
        // The routeResult == null check makes a route result always win over a neighborhood result.
        if (neighborhoodResult != null && routeResult == null) {
            val sublocality =
                neighborhoodResult.address_components.find { it.types.contains("sublocality") }?.long_name
            val locality =
                neighborhoodResult.address_components.find { it.types.contains("locality") }?.long_name
            val area =
                neighborhoodResult.address_components.find { it.types.contains("administrative_area_level_1") }?.long_name
            val street = neighborhoodResult.address_components.find { it.types.contains("route") }?.long_name
            val city =
                neighborhoodResult.address_components.find { it.types.contains("political") }?.long_name
            val country =
                neighborhoodResult.address_components.find { it.types.contains("country") }?.long_name
            areaName = (sublocality ?: area ?: locality ?: street ?: city ?: country ?: "")
        }
        return areaName
    }


    private fun handleDeleteConfirmationDialog(userAddress: UserAddress) {
        val dialog = Dialog(this)
        val bindingDialog: CustomDeleteConfirmationDialogBinding =
            CustomDeleteConfirmationDialogBinding.inflate(layoutInflater)
        dialog.setContentView(bindingDialog.root)
        dialog.setCanceledOnTouchOutside(false)
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window?.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = lp
        dialog.show()
        //events
        bindingDialog.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        bindingDialog.btnDelete.setOnClickListener {
            val deleteAddressResponse =
                viewModel.deleteAddress(userAddress.id)
            deleteAddressResponse.observe(this) { result ->
                when (result) {
                    is Resource.Success -> {
                        val toastMessage = getString(R.string.address_deleted_successfully)
                        showToast(toastMessage)
                        viewModel.checkIfDeleteDefaultUserAddress(userAddress.id)
                    }

                    is Resource.Error -> {
                        showToast(result.message)
                    }

                    is Resource.Finished -> {
                        dialog.dismiss()
                        setResult(RESULT_OK)
                        finish()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Every resource lookup goes through the localization delegate, so strings follow the language
     * set through LanguageSetting rather than only the system locale.
     */
    override fun getResources(): Resources {
        val resources: Resources = super.getResources()
        return localizationDelegate.getResources(resources)
    }

    /**
     * Created lazily on first use, which happens on the first getResources call routed through it.
     */
    private val localizationDelegate: LocalizationActivityDelegate by lazy {
        LocalizationActivityDelegate(
            this
        )
    }
}
