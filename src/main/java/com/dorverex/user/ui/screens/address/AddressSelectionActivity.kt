/*
 * The screen draws nothing until the first successful load, because setContent is only called from
 * the observer. Each load pairs the fetched list with the default address id stored in shared
 * preferences to decide which row starts selected. A return from MapActivity with RESULT_OK runs
 * loadAddresses again, which calls setContent again with the new list.
 */
package com.dorverex.user.ui.screens.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.ui.screens.map.MapActivity
import com.dorverex.user.ui.sheets.addressSelection.SelectAddressSheetView
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Picks the default address among the saved ones, or adds one on the map first. Opened from the
 * wash-home checkout's "your selected location"; a pick is saved as default and returns RESULT_OK.
 */
class AddressSelectionActivity : LocalizationActivity() {
    private val viewModel: AddressViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores this instance in NavigationRoute's shared activity field on every creation, so
        // the field refers to the most recently created instance.
        NavigationRoute.activity = this
        loadAddresses()
    }

    private fun loadAddresses() {
        // Observing with the activity as lifecycle owner ties delivery to its lifecycle. Only
        // Success and Error states are handled, so any other state leaves the screen as it is.
        viewModel.getAddresses(null, null).observe(this) { resource ->
            if (resource is Resource.Success) {
                val addresses = resource.result
                // The id is null when no default is saved, and then no address can match it.
                val defaultId = viewModel.sharedPreferenceManagerRepo.getDefaultUserAddress()?.id
                setContent {
                    // A missing default gives indexOfFirst = -1, which coerceAtLeast(0) turns into
                    // 0, so the first address is preselected. The add button's request code 1995
                    // must match the one checked in onActivityResult.
                    SelectAddressSheetView(
                        showCloseIcon = true,
                        userAddresses = addresses,
                        selectedAddressIndex = addresses.indexOfFirst { it.id == defaultId }.coerceAtLeast(0),
                        onAddressClicked = {
                            viewModel.saveDefaultAddress(it)
                            setResult(RESULT_OK)
                            finish()
                        },
                        onExitClicked = { finish() },
                        onAddressAddedClicked = {
                            startActivityForResult(
                                Intent(this, MapActivity::class.java).putExtra("isComingFromAddButton", true),
                                1995
                            )
                        }
                    )
                }
            } else if (resource is Resource.Error) {
                // On an error only a toast appears, so whatever content was already set stays on
                // screen.
                showToast(resource.message)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A new address saved from the map is listed straight away.
        if (requestCode == 1995 && resultCode == RESULT_OK) loadAddresses()
    }

    companion object {
        /**
         * A plain explicit intent with no extras, because onCreate fetches everything it needs.
         */
        fun newInstance(context: Context): Intent = Intent(context, AddressSelectionActivity::class.java)
    }
}
