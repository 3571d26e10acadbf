// Stand-in for Google Places (com.google.android.libraries.places.widget.Autocomplete): IntentBuilder builds an
// Intent carrying mode, fields and country; a result Intent carries a Place (EXTRA_PLACE, Serializable) or a
// Status (EXTRA_STATUS, Parcelable), which getPlaceFromIntent / getStatusFromIntent read back.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
    public static final String EXTRA_MODE = "places.MODE";
    public static final String EXTRA_FIELDS = "places.FIELDS";
    public static final String EXTRA_COUNTRY = "places.COUNTRY";
    public static final String EXTRA_PLACE = "places.PLACE";
    public static final String EXTRA_STATUS = "places.STATUS";

    private Autocomplete() {
    }

    /**
     * The place travels as a Serializable extra in this stub, whereas the Places SDK's Place is
     * Parcelable.
     */
    public static Place getPlaceFromIntent(Intent intent) {
        return (Place) intent.getSerializableExtra(EXTRA_PLACE);
    }

    public static Status getStatusFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }

    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;
        private String country;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public IntentBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra(EXTRA_MODE, mode)
                    .putExtra(EXTRA_FIELDS, new ArrayList<>(fields))
                    .putExtra(EXTRA_COUNTRY, country);
        }
    }
}
