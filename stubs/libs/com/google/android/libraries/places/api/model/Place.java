// Stand-in for Google Places (com.google.android.libraries.places.api.model.Place): a plain Serializable
// place (coordinates and address) that a result Intent can carry, and the Field enum.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;
import java.io.Serializable;

public final class Place implements Serializable {
    private final Double latitude;
    private final Double longitude;
    private final String address;

    public Place(LatLng latLng, String address) {
        this.latitude = latLng == null ? null : latLng.latitude;
        this.longitude = latLng == null ? null : latLng.longitude;
        this.address = address;
    }

    public LatLng getLatLng() {
        return latitude == null ? null : new LatLng(latitude, longitude);
    }

    public String getAddress() {
        return address;
    }

    public enum Field {
        ID,
        NAME,
        LAT_LNG,
        ADDRESS
    }
}
