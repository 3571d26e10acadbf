/*
 * Fetches the device's last known location from the fused location provider and reports it through
 * a GlobalLocationCallback. getCurrentLocation does nothing unless AppUtils.needLocationPermission
 * returns true; otherwise it creates the client and forwards either the location or the failure
 * message.
 */
package com.dorverex.user.map

import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.dorverex.user.app.utils.AppUtils

class CurrentLocationHelper(
    private var context: Context,
    private val globalLocationCallback: GlobalLocationCallback
) {
    /**
     * Assigned only inside the permission branch, so reading it before such a call throws.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    fun getCurrentLocation() {
        if (AppUtils.needLocationPermission(context)) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

            fusedLocationClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    globalLocationCallback.onSuccessListener(location)
                }
                .addOnFailureListener{
                    globalLocationCallback.onFailureListener(it.message)
                }
        }
    }


    /**
     * Both methods have empty defaults, so an implementer overrides only the outcome it needs.
     */
    interface GlobalLocationCallback {
        fun onSuccessListener(location: Location?) {}
        fun onFailureListener(message: String?) {}
    }

}
