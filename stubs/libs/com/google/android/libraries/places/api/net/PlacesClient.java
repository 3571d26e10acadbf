// Stand-in for Google Places (com.google.android.libraries.places.api.net.PlacesClient): only a field type
// in the app; no calls are made on it.
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}
