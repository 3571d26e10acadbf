/*
 * Lets the user pick a point on a map, shows the address for that point in a Compose search bar,
 * and returns the choice to the caller or passes it on to AddEditAddressActivity. onCreate creates
 * a MapHelper with this activity as its GlobalLocationCallback, asks for the current location
 * (requesting permission first if needed) and builds the header. Coordinates the helper reports
 * through getAddressText are reverse-geocoded by getAddress. The results are written into
 * AppHelper's selected fields and pushed into viewModel.addressText, which the search row
 * displays. Results for request 1995 are forwarded back to the caller, and results for 1006 go to
 * MapHelper.
 */
package com.dorverex.user.ui.screens.map

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.getLanguageSafety
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.app.utils.AppUtils
import com.dorverex.user.data.models.address.LatAndLng
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.databinding.ActivityMapBinding
import com.dorverex.user.map.MapHelper
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.address.AddEditAddressActivity
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TCTopBar
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel

class MapActivity : FragmentActivity(), MapHelper.GlobalLocationCallback {
    private lateinit var binding        : ActivityMapBinding
    private lateinit var mapHelper      : MapHelper
    private val viewModel               : MapViewModel by viewModel()
    /**
     * These flags are read from the launching intent in initSheetComponents and decide where the
     * Choose button sends the user.
     */
    private var isComingFromAddButton   = false
    private var isComingFromCheckout    = false
    private var isNotComingFromMap      = false
    private var pickupDate              : DateTime = DateTime.now()
    private var returnDate              : DateTime = DateTime.now().plusDays(3)
    /**
     * Request code for the location permission prompt; onRequestPermissionsResult only reacts to
     * this code.
     */
    private val LOCATION_REQUEST = 100
    // Localization Activity Delegate
    private val localizationDelegate: LocalizationActivityDelegate by lazy { LocalizationActivityDelegate(this) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores this activity in NavigationRoute before any other setup runs.
        NavigationRoute.activity = this
        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This activity is passed as both arguments; the callback overrides at the end of the
        // class receive the helper's location, address text and failures.
        mapHelper = MapHelper(this, this)
        // Must run after mapHelper is assigned, because getCurrentLocation uses it when permission
        // is already held.
        getCurrentLocation()
        initSheetComponents()
    }

    private fun initSheetComponents() {
        isComingFromAddButton   = intent.getBooleanExtra("isComingFromAddButton", false)
        isComingFromCheckout    = intent.getBooleanExtra("isComingFromCheckout", false)
        isNotComingFromMap      = intent.getBooleanExtra("isNotComingFromMap", false)

        // The search row reads viewModel.addressText, so every updateAddressText call redraws it
        // with the new address.
        binding.composeRoot.setContent {
            Column (
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val title = stringResource(id = R.string.add_new_location)
                TCTopBar(
                    onNavigationBackClicked = {
                        onBackPressed()
                    },
                    title = title
                )

                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    modifier = Modifier
                        .padding(start = 24.dp, end = 24.dp, bottom = 20.dp)
                        .clickable {
                            // Tapping anywhere in the row opens MapHelper's search.
                            mapHelper.launchSearch()
                        }
                        .border(1.dp, Color(0x3362718D), RoundedCornerShape(8.dp))
                        .fillMaxWidth()
                        .background(Color(0xFFFFFFFF), RoundedCornerShape(8.dp))
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(painter = painterResource(id = R.drawable.search_location_icon), contentDescription = "Search Icon", tint = Color(0xFF62718D))
                    Spacer(modifier = Modifier.width(12.dp))
                    // Current address text, or a search hint while it is blank
                    val addressText = viewModel.addressText.ifBlank { stringResource(id = R.string.search_for_your_area) }
                    // Kept to one line and ellipsized, so long formatted addresses never grow the
                    // header.
                    Text(
                        text = addressText,
                        style = TextStyle(
                            color = Color(0xFF62718D),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = appFontFamily,
                            textAlign = TextAlign.Center,
                            lineHeight = 21.sp
                        ),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                }
            }
        }

        // Every path first copies the clicked point and the address text into AppHelper;
        // clickedLocation being null stores a null location.
        binding.btnChoose.setOnClickListener {
            AppHelper.location      = mapHelper.clickedLocation?.run { LatAndLng(latitude, longitude) }
            AppHelper.addressText   = viewModel.addressText
            // From the add button, the user moves on to AddEditAddressActivity instead of
            // returning. Its OK result comes back through request 1995 in onActivityResult.
            if (isComingFromAddButton) {
                // The button is reset because this activity stays open behind the address screen.
                binding.btnChoose.reset()
                // The checkout path clears selectedAddress and hands the point over through
                // AppHelper's selected fields instead of a locationDetails extra.
                if (isComingFromCheckout) {
                    AppHelper.selectedAddress = null
                    AppHelper.selectedLocation = mapHelper.clickedLocation?.run { LatAndLng(latitude, longitude) }
                    AppHelper.selectedAddressText = viewModel.addressText
                    val intent = Intent(this, AddEditAddressActivity::class.java)
                        .putExtra("isComingFromMap", true)
                        .putExtra("isComingFromCheckout", isComingFromCheckout)
                    startActivityForResult(intent, 1995)
                    return@setOnClickListener
                }
                val intent = Intent(this, AddEditAddressActivity::class.java)
                    .putExtra("isComingFromMap", true)
                    .putExtra("locationDetails", viewModel.addressText)
                    .putExtra("isComingFromAddButton", isComingFromAddButton)
                startActivityForResult(intent, 1995)
                return@setOnClickListener
            }
            // The result reuses this activity's own launching intent, so the caller gets its
            // original extras back along with locationDetails.
            setResult(Activity.RESULT_OK, intent.putExtra("locationDetails", viewModel.addressText))
            finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode == LOCATION_REQUEST) {
            // Only the first grant result is checked. With an empty array or a denial, the else
            // branch runs.
            if (grantResults.isNotEmpty() && grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
                getCurrentLocation()
            } else {
                // On denial the map is still shown. It is centered on a location AppHelper already
                // holds, or on null when it holds none.
                showToast(R.string.should_access_location)
                AppHelper.location?.let {
                    mapHelper.moveCameraToLocationAndCreateMarker(it)
                } ?: kotlin.run {
                    mapHelper.moveCameraToLocationAndCreateMarker(null)
                }
            }
        }
    }

    /**
     * Resources are wrapped by the localization delegate, so strings and layouts resolve in the
     * app's chosen language.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        return localizationDelegate.getResources(resources)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 1006 is handed entirely to MapHelper and returns before super is called.
        if (requestCode == 1006) return mapHelper.whenResultOk(resultCode, data)
        // For 1995, only RESULT_OK closes this screen and forwards LocationCreated; any other
        // result leaves the user on the map. If data is null, the forwarded extra is a null
        // Boolean.
        if (requestCode == 1995) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, Intent().putExtra("LocationCreated", data?.getBooleanExtra("LocationCreated", false)))
                finish()
            }
        }
        else super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * If permission is needed, both fine and coarse location are requested, and the location is
     * fetched again from onRequestPermissionsResult once it is granted.
     */
    private fun getCurrentLocation() =
        if (AppUtils.needLocationPermission(this)) requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), LOCATION_REQUEST)
        else
            mapHelper.getCurrentLocation(false)

    /**
     * Each call adds a new observer to the LiveData returned by the view model, with the language
     * taken from the localization setting.
     */
    private fun getAddress(currentLat: Double, currentLng: Double) {
        viewModel.getAddressByLatLng(
            latitude = currentLat,
            longitude = currentLng,
            language = LanguageSetting.getLanguageSafety(this)
        ).observe(this) { result ->
            when (result) {
                is Resource.Success -> {
                    // The first result tagged "route" supplies the address text, street and area.
                    // With no such result, all three are cleared so values from an earlier point
                    // don't linger.
                    result.result.results.firstOrNull { "route" in it.types }?.let { addressDetails ->
                        AppHelper.selectedAddressText = addressDetails.formatted_address
                        AppHelper.selectedStreet = addressDetails.address_components.firstOrNull { "route" in it.types }?.long_name
                        AppHelper.selectedArea = addressDetails.address_components.firstOrNull { "sublocality" in it.types }?.long_name
                    } ?: kotlin.run {
                        AppHelper.selectedAddressText = null
                        AppHelper.selectedStreet = null
                        AppHelper.selectedArea = null
                    }

                    // The first "neighborhood" result supplies the block. It also fills the area
                    // only when the route step left it null, trying sublocality and then locality.
                    // In that case the address text is replaced as well. Example: with only a
                    // neighborhood result whose components include sublocality S, text, street and
                    // area are first nulled, then area becomes S and the text becomes that
                    // result's formatted address.
                    result.result.results.firstOrNull { "neighborhood" in it.types }?.let { addressDetails ->
                        AppHelper.selectedBlock = addressDetails.address_components.firstOrNull { "neighborhood" in it.types }?.long_name
                        if (AppHelper.selectedArea == null) {
                            AppHelper.selectedArea = addressDetails.address_components.firstOrNull { "sublocality" in it.types }?.long_name ?: addressDetails.address_components.firstOrNull { "locality" in it.types }?.long_name
                            AppHelper.selectedAddressText = addressDetails.formatted_address
                        }
                    } ?: kotlin.run { AppHelper.selectedBlock = null }
                }

                is Resource.Finished -> {
                    // Pushes whatever the success step stored into the view model; null becomes an
                    // empty string, which makes the search row fall back to its hint.
                    viewModel.updateAddressText(AppHelper.selectedAddressText ?: "")
                }

                else -> {

                }
            }
        }
    }

    /**
     * The helper can also set the search text directly, bypassing reverse geocoding.
     */
    override fun fillAddressInSearchField(address: String) {
        viewModel.updateAddressText(address)
    }

    /**
     * A null message from the helper falls back to the generic location error string.
     */
    override fun onFailureListener(message: String?) {
        showToast(message ?: getString(R.string.error_retrieve_location))
    }

    /**
     * The helper reports new coordinates here, and they are resolved to an address through
     * getAddress.
     */
    override fun getAddressText(latitude: Double, longitude: Double) {
        getAddress(latitude, longitude)
    }
}
