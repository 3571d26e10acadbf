// Stand-in for Google Places (com.google.android.libraries.places.widget.AutocompleteActivity): the target of
// Autocomplete.IntentBuilder's Intent and the RESULT_ERROR code; it shows no search UI.
package com.google.android.libraries.places.widget;

import android.app.Activity;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;
}
