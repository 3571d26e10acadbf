/*
 * Wraps a Google Map, the Places SDK and the fused location client for a host screen, and reports
 * events back through GlobalLocationCallback. Map setup is asynchronous: initMap or
 * initMapInFragment request the map, and onMapReady stores it in mMap, registers the listeners and
 * notifies the callback, so any method that touches mMap may run only after that. Map taps, the
 * my-location button, last-known location and autocomplete results all end in
 * moveCameraToLocationAndCreateMarker, which keeps a single pick marker and asks the callback for
 * address text. Two marker modes share the markers list: price markers with one highlighted
 * selection, and branch markers grouped per store and highlighted one store at a time by a slider
 * index.
 */
package com.dorverex.user.map

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.location.Address
import android.location.Geocoder
import android.location.Location
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.Constants
import com.dorverex.user.app.helper.ktx.formatPriceWithoutCurrency
import com.dorverex.user.app.helper.ktx.getLanguageSafety
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.data.models.address.LatAndLng
import com.dorverex.user.data.models.car.Store
import com.dorverex.user.data.models.similarcars.SimilarCar
import java.io.IOException

/**
 * With callInit false the constructor skips initMap, so the owner must call initMapInFragment with
 * its own SupportMapFragment. The same instance is registered as the map's click,
 * my-location-button and camera listener.
 */
class MapHelper(
    private var mFragment: FragmentActivity,
    private val globalLocationCallback: GlobalLocationCallback,
    callInit: Boolean = true
) : LocationCallback(),
    OnMapReadyCallback, GoogleMap.OnMapClickListener,
    GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener {

    /**
     * Assigned only in onMapReady; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mMap: GoogleMap
    /**
     * Obtained again on every getCurrentLocation and fetchMyLocation call.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private var mPlacesClient: PlacesClient? = null
    /**
     * The single pick marker; each moveCameraToLocationAndCreateMarker call removes it and adds a
     * new one.
     */
    private var marker: Marker? = null
    /**
     * The highlighted price marker, set by addMarkersOnMap(similarCars) and moved by
     * handleSliderWithMarker.
     */
    private var selectedMarker: Marker? = null
    /**
     * Key into storeMarkers for the store whose branches are currently highlighted.
     */
    private var selectedStoreIndex: Int = 0
    private var selectedBranchMarkers: ArrayList<Marker> = arrayListOf()
    /**
     * Collects the markers from both addMarkersOnMap overloads and from addBranchMarkersOnMap.
     * Nothing in this class removes entries, so a later call's bounds also cover earlier batches.
     */
    var markers: ArrayList<Marker> = arrayListOf()
    /**
     * Maps a store's position in the list given to addBranchMarkersOnMap to the ids of its branch
     * markers; two stores with 2 and 3 branches give {0: [a, b], 1: [c, d, e]}.
     */
    var storeMarkers: HashMap<Int, ArrayList<String>> = hashMapOf()
    /**
     * Resolves the ids held in storeMarkers back to Marker objects.
     */
    private var markersHashMap: HashMap<String, Marker> = hashMapOf()

    /**
     * Last position passed to moveCameraToLocationAndCreateMarker, kept for callers that read the
     * picked point.
     */
    var clickedLocation: LatLng? = null

    init {
        if (callInit)
            initMap()
    }

    /**
     * The host layout must contain a SupportMapFragment with id R.id.map; the cast throws if
     * findFragmentById returns null or another type.
     */
    private fun initMap() {
        val supportMapFragment = mFragment.supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        supportMapFragment.getMapAsync(this)
        Places.initialize(
            mFragment, Constants.places
        )
        mPlacesClient = Places.createClient(mFragment)
    }

    fun initMapInFragment(context: Context, fragment: SupportMapFragment) {
        fragment.getMapAsync(this)
        Places.initialize(
            context, Constants.places
        )
        mPlacesClient = Places.createClient(context)
    }


    /**
     * Listeners are attached before the callback runs, so code in the host's onMapReady can use
     * mMap straight away.
     */
    override fun onMapReady(map: GoogleMap) {
        mMap = map
        mMap.setOnMapClickListener(this)
        mMap.setOnMyLocationButtonClickListener(this)
        mMap.setOnCameraMoveListener(this)
        mMap.setOnCameraIdleListener(this)
        globalLocationCallback.onMapReady()
    }

    override fun onMapClick(location: LatLng) {
        moveCameraToLocationAndCreateMarker(
            LatAndLng(
                location.latitude,
                location.longitude
            )
        )
    }

    /**
     * Returning true marks the click as consumed, so the map skips its own camera move and
     * getCurrentLocation(true) moves the camera instead.
     */
    override fun onMyLocationButtonClick(): Boolean {
        getCurrentLocation(true)
        return true
    }

    override fun onCameraMove() {
    }

    override fun onCameraIdle() {
    }


    /**
     * Opens full-screen Places autocomplete limited to the "KW" country code. The result comes
     * back to the host's activity-result handling under request code 1006, and whenResultOk turns
     * it into a marker.
     */
    fun launchSearch() {
        // Set the fields to specify which types of place data to
        // return after the user has made a selection.
        val fields: List<Place.Field> = listOf(
            Place.Field.ID,
            Place.Field.NAME,
            Place.Field.LAT_LNG,
            Place.Field.ADDRESS
        )

        // Start the autocomplete intent.
        val intent: Intent = Autocomplete.IntentBuilder(
            AutocompleteActivityMode.FULLSCREEN, fields
        ).setCountry("KW")
            .build(mFragment)
        ActivityCompat.startActivityForResult(mFragment, intent, 1006, null)
    }

    /**
     * Pairs the two lists by index, so latitudes must be at least as long as longitudes or
     * latitudes[markerIndex] throws. These markers get no title or custom icon.
     */
    fun addMarkersOnMap(longitudes: ArrayList<Double>, latitudes: ArrayList<Double>) {
        longitudes.forEachIndexed { markerIndex, it ->
            val markerOptions = MarkerOptions()
            val latitude = latitudes[markerIndex]
            markers.add(
                mMap.addMarker(
                    markerOptions.position(
                        LatLng(
                            latitude, it
                        )
                    )
                )!!
            )
        }
    }

    /**
     * Each car becomes a marker at its branch, titled with the branch name in the current
     * language, with the per-day price text as snippet and a callback-drawn icon.
     * customMarkerLayout must return a bitmap or the !! throws.
     */
    fun addMarkersOnMap(similarCars: List<SimilarCar>, currency: String) {
        if (similarCars.isNotEmpty()) {
            similarCars.forEach { similarCars ->
                val price = similarCars.pricePerDay.formatPriceWithoutCurrency()
                val pricePerDay =
                    mFragment.getString(R.string.value_with_unit_per_unit, price, currency)
                markers.add(
                    mMap.addMarker(
                        MarkerOptions().position(
                            LatLng(
                                similarCars.branch.latitude, similarCars.branch.longitude
                            )
                        ).title(similarCars.branch.name.get(LanguageSetting.getLanguageSafety(mFragment)))
                            .snippet(pricePerDay)
                            .icon(
                                BitmapDescriptorFactory.fromBitmap(
                                    globalLocationCallback.customMarkerLayout(
                                        pricePerDay
                                    )!!
                                )
                            )
                    )!!
                )
            }

            // The bounds take in every entry in markers, and 400 is the padding in pixels around
            // them.
            val builder = LatLngBounds.Builder()
            for (marker in markers) {
                builder.include(marker.position)
            }
            val cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 400)
            mMap.moveCamera(cu)
            mMap.animateCamera(cu)

            // Highlights markers[0], which is the first car's marker only when markers was empty
            // before this call; the snippet carries the price text so the icon can be redrawn.
            markers[0].setIcon(
                BitmapDescriptorFactory.fromBitmap(
                    globalLocationCallback.customMarkerLayout(
                        markers[0].snippet.toString(),
                        true
                    )!!
                )
            )
            selectedMarker = markers[0]
        }
    }

    /**
     * positionIndex indexes markers in insertion order; -1 and the already selected marker leave
     * the map unchanged.
     */
    fun handleSliderWithMarker(positionIndex: Int) {
        if (markers.isNotEmpty() && positionIndex != -1) {
            //checking old selected marker and current marker are same or not
            if (selectedMarker != markers[positionIndex]) {
                // The previous selection is redrawn unselected from its own snippet text.
                selectedMarker!!.setIcon(
                    BitmapDescriptorFactory.fromBitmap(
                        globalLocationCallback.customMarkerLayout(
                            selectedMarker!!.snippet.toString()
                        )!!
                    )
                )
                markers[positionIndex].setIcon(
                    BitmapDescriptorFactory.fromBitmap(
                        globalLocationCallback.customMarkerLayout(
                            markers[positionIndex].snippet.toString(),
                            true
                        )!!
                    )
                )

                //updating the selected marker
                selectedMarker = markers[positionIndex]

                //updating the camera
                val projection: Projection = mMap.projection
                // The camera target is moved 50 pixels up on screen: a marker drawn at (200, 600)
                // gives the point (200, 550), converted back to a LatLng, so the marker sits below
                // the screen centre and leaves room for its info window.
                val markerLatLng = LatLng(
                    selectedMarker!!.position.latitude,
                    selectedMarker!!.position.longitude
                )
                val markerScreenPosition: Point = projection.toScreenLocation(markerLatLng)
                val pointHalfScreenAbove = Point(
                    markerScreenPosition.x,
                    markerScreenPosition.y - 50
                )
                // The offset is measured with the current zoom's projection, so after zooming to
                // 11 the gap in pixels changes with the zoom difference.
                val aboveMarkerLatLng = projection
                    .fromScreenLocation(pointHalfScreenAbove)

                //show info window on marker
                selectedMarker!!.showInfoWindow()
                // Zoom 11, animated over 500 ms with no completion callback.
                val update = CameraPosition.Builder().target(aboveMarkerLatLng).zoom(11f)
                    .build()
                mMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(update),
                    500,
                    null
                )
            }
        }
    }

    /**
     * A null argument falls back to the same fixed coordinates that getCurrentLocation uses when
     * no last location exists.
     */
    fun moveCameraToLocationAndCreateMarker(latLog: LatAndLng?) {
        var latLng: LatLng?
        if (latLog == null) {
            latLng = LatLng(29.3759379, 47.9770027)
        } else {
            latLng = LatLng(
                latLog.latitude,
                latLog.longitude
            )

        }
        // Removing the old marker first keeps at most one pick marker on the map.
        if (marker != null) {
            marker!!.remove()
        }

        clickedLocation = latLng
        marker = mMap.addMarker(MarkerOptions().position(latLng))
        val update = CameraPosition.Builder().target(latLng).zoom(15f).build()
        mMap.animateCamera(
            CameraUpdateFactory.newCameraPosition(update)
        )
        // Both branches above assign latLng, so the !! cannot fail; the host turns the coordinates
        // into address text.
        globalLocationCallback.getAddressText(latLng!!.latitude, latLng!!.longitude)

    }

    /**
     * The caller must already hold location permission; enabling the my-location layer without it
     * throws SecurityException. lastLocation may succeed with a null location when the device has
     * no cached fix.
     */
    @SuppressLint("MissingPermission")
    fun getCurrentLocation(isComingFromMyCurrentButton: Boolean) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(mFragment)
        val task: Task<Location> = fusedLocationClient.lastLocation
        task.addOnSuccessListener { location: Location? ->
            if (location != null) {
                mMap.isMyLocationEnabled = true
                mMap.uiSettings.isMyLocationButtonEnabled = true
                moveCameraToLocationAndCreateMarker(location)
            } else {
                //Default Location:kuwait
                moveCameraToLocationAndCreateMarker(LatAndLng(29.3759379, 47.9770027))
            }
            // When the call did not come from the button and AppHelper.location is set, a second
            // move replaces the marker placed above, so the stored location wins and
            // getAddressText is called twice.
            if (!isComingFromMyCurrentButton) {
                AppHelper.location?.let {
                    moveCameraToLocationAndCreateMarker(it)
                }
            }
        }.addOnFailureListener {
            // A failed task places no marker; only the message reaches the host.
            globalLocationCallback.onFailureListener(it.message)
        }

    }

    /**
     * Reports (0.0, 0.0) both for a null location and for a failed task, so callers cannot tell
     * those apart from a real fix at that point.
     */
    @SuppressLint("MissingPermission")
    fun fetchMyLocation(onFetchLocation: (lat: Double, lng: Double) -> Unit) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(mFragment)
        val task: Task<Location> = fusedLocationClient.lastLocation
        task.addOnSuccessListener { location: Location? ->
            if (location != null) {
                onFetchLocation.invoke(location.latitude, location.longitude)
            } else {
                onFetchLocation.invoke(0.0, 0.0)
            }
        }.addOnFailureListener {
            onFetchLocation.invoke(0.0, 0.0)
        }
    }
    /**
     * Moves only the camera, at zoom 15; the pick marker and clickedLocation stay as they were.
     */
    fun moveCameraToLocation(latitude: Double , longitude: Double){
        val latLng = LatLng(latitude, longitude)
        val update = CameraPosition.Builder().target(latLng).zoom(15f).build()
        mMap.animateCamera(
            CameraUpdateFactory.newCameraPosition(update)
        )
    }

    /**
     * Expects a non-null Location; the !! throws otherwise, and the one caller passes a non-null
     * value.
     */
    private fun moveCameraToLocationAndCreateMarker(location: Location?) {
        moveCameraToLocationAndCreateMarker(
            LatAndLng(
                location!!.latitude,
                location.longitude
            )
        )

    }

    /**
     * A place without coordinates leaves the marker and camera alone, but its address, when
     * present, still reaches the search field.
     */
    private fun moveCameraToLocationAndCreateMarker(place: Place) {
        if (place.latLng != null)
            moveCameraToLocationAndCreateMarker(
                LatAndLng(
                    place.latLng!!.latitude,
                    place.latLng!!.longitude
                )
            )
        if (place.address != null) {
            globalLocationCallback.fillAddressInSearchField(place.address!!)
        }
    }

    /**
     * Handles only success and autocomplete errors; cancellation and a null data intent do
     * nothing.
     */
    fun whenResultOk(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (data != null) {
                    val place: Place = Autocomplete.getPlaceFromIntent(data)

                    moveCameraToLocationAndCreateMarker(place)
                }
            }
            AutocompleteActivity.RESULT_ERROR -> {
                if (data != null) {
                    val status: Status = Autocomplete.getStatusFromIntent(data)
                    // Shows an empty toast when the status carries no message.
                    mFragment.showToast(status.statusMessage ?: "")
                }
            }
        }

    }

    /**
     * Geocoder lookup that is blocking, so it should not run on the main thread. It asks for at
     * most 5 matches and uses the first one; a null address, no match or an IOException all return
     * null.
     */
    fun getLocationFromAddress(strAddress: String?): LatAndLng? {
        val coder = Geocoder(mFragment)
        val address: List<Address>?
        try {
            // May throw an IOException
            address = strAddress?.let {
                coder.getFromLocationName(
                    strAddress,
                    5
                )
            }
            if (address != null) {
                if (address.isEmpty()) {
                    return null
                }
                val location: Address = address[0]
                return LatAndLng(
                    location.latitude, location.longitude
                )
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

        return null
    }

    /**
     * Every store must have non-null branches. Branch markers start half transparent with the
     * unselected icon, and each marker id is recorded under its store's index.
     */
    fun addBranchMarkersOnMap(stores: List<Store>) {
        stores.forEachIndexed { index, item ->
            val markerIds = arrayListOf<String>()
            item.branches!!.forEach { branch ->
                val marker = mMap.addMarker(
                    MarkerOptions().position(
                        LatLng(
                            branch.latitude, branch.longitude
                        )
                    ).title(branch.name.get(LanguageSetting.getLanguageSafety(mFragment)))
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                globalLocationCallback.customBranchMarkerLayout()!!
                            )
                        ).alpha(0.5f)
                )
                markers.add(marker!!)
                markersHashMap[marker.id] = marker
                markerIds.add(marker.id)
            }
            storeMarkers[index] = markerIds
        }

        // The bounds cover every entry in markers, including any added by earlier calls. With no
        // markers at all the camera is left where it is.
        val builder = LatLngBounds.Builder()
        for (marker in markers) {
            builder.include(marker.position)
        }
        // Skips the camera move when there are no markers, since LatLngBounds.Builder.build needs
        // at least one point.
        if (markers.isNotEmpty()) {
            val cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 100)
            mMap.animateCamera(cu)
        }

        // Store 0 starts highlighted: selected icon, zIndex 1 to draw above the other branches,
        // and full opacity.
        selectedStoreIndex = 0
        storeMarkers[0]?.forEach { id ->
            markersHashMap[id]!!.setIcon(
                BitmapDescriptorFactory.fromBitmap(
                    globalLocationCallback.customBranchMarkerLayout(
                        true
                    )!!
                )
            )
            markersHashMap[id]!!.zIndex = 1f
            markersHashMap[id]!!.alpha = 1.0f
            // selectedBranchMarkers is appended to here without being cleared;
            // handleSliderWithBranchMarker clears it before refilling.
            selectedBranchMarkers.add(markersHashMap[id]!!)
        }

    }

    /**
     * Acts only when positionIndex names a store other than the highlighted one; -1 and repeats
     * are ignored.
     */
    fun handleSliderWithBranchMarker(positionIndex: Int) {
        if (markers.isNotEmpty() && positionIndex != -1 && selectedStoreIndex != positionIndex) {

            // Restores the previous store's branches to the unselected look: plain icon, zIndex 0,
            // half opacity.
            storeMarkers[selectedStoreIndex]?.forEach { id ->
                markersHashMap[id]!!.setIcon(
                    BitmapDescriptorFactory.fromBitmap(
                        globalLocationCallback.customBranchMarkerLayout()!!
                    )
                )
                markersHashMap[id]!!.zIndex = 0f
                markersHashMap[id]!!.alpha = 0.5f
            }

            selectedBranchMarkers.clear()
            //setting current selected branches
            storeMarkers[positionIndex]?.forEach { id ->
                markersHashMap[id]!!.setIcon(
                    BitmapDescriptorFactory.fromBitmap(
                        globalLocationCallback.customBranchMarkerLayout(
                            true
                        )!!
                    )
                )
                markersHashMap[id]!!.zIndex = 1f
                markersHashMap[id]!!.alpha = 1.0f
                selectedBranchMarkers.add(markersHashMap[id]!!)
            }

            //updating the selected store
            selectedStoreIndex = positionIndex

            //updating the camera
            val builder = LatLngBounds.Builder()
            // The camera frames only the newly selected store's branches, with 300 pixels of
            // padding.
            for (marker in selectedBranchMarkers) {
                builder.include(marker.position)
            }
            val cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 300)
            mMap.animateCamera(cu)

        }
    }

    /**
     * Every member has a default body, so hosts override only what they use. The bitmap builders
     * return null by default, which the !! call sites turn into a NullPointerException, so hosts
     * that show price or branch markers must override them.
     */
    interface GlobalLocationCallback {
        fun onMapReady() {}
        fun getAddressText(latitude: Double, longitude: Double) {}
        fun fillAddressInSearchField(address: String) {}
        fun onFailureListener(message: String?) {}
        fun customMarkerLayout(price: String, isSelected :Boolean = false): Bitmap? {
           return null
        }
        fun customBranchMarkerLayout(isSelected: Boolean = false): Bitmap? {
           return null
        }
    }

}
