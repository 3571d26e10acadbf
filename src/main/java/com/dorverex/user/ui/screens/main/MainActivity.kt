/*
 * Hosts the app's bottom-navigation shell. A NavController drives the tabs, and a Compose toolbar
 * shows the location text, a notification count and an optional create-password sheet, with all of
 * that state read from MainViewModel. On creation the activity handles the moveToOrder and
 * moveToCars extras, wires tab selection and requests permissions. It also decides from the stored
 * NewFeaturesDialog record whether to show the what's-new dialog. A granted location permission
 * leads to a last-known-location lookup that is reverse geocoded off the main thread and handed
 * back to the view model as toolbar text.
 */
package com.dorverex.user.ui.screens.main

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.ComponentCaller
import android.app.Dialog
import android.content.Intent
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager
import java.io.IOException
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.app.helper.ktx.visible
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.local.models.NewFeaturesDialog
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.databinding.ActivityMainBinding
import com.dorverex.user.databinding.ContentWhatIsNewBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import com.dorverex.user.ui.screens.main.home.HomeScreenToolbar
import com.dorverex.user.ui.screens.whatisnew.NewFeaturesAdapter
import com.dorverex.user.ui.sheets.addressSelection.BottomSheetFragment
import com.dorverex.user.ui.sheets.compose_sheets.auth.CreatePasswordSheet
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Profile, notifications, address selection and the wash tab are all gated on
 * viewModel.isUserLoggedIn(), and each of them opens the login route instead when it returns
 * false.
 */
class MainActivity : BaseActivity<ActivityMainBinding>() {

    override val bindingInflater: (LayoutInflater) -> ActivityMainBinding
        get() = ActivityMainBinding::inflate

    /**
     * Assigned in onActivityCreated, so navigateToScreen, moveToWashScreen and onBackPressed must
     * not run before that point.
     */
    private lateinit var navController: NavController

    internal val viewModel: MainViewModel by viewModel()

    //for location
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Log.d("ab_do", "onActivityCreated")
        // Both extras may be true at once. Wash navigation then runs first and cars second,
        // leaving the cars tab as the current destination.
        val moveToOrderDirectly = intent.getBooleanExtra("moveToOrder", false)
        val navigateToCars = intent.getBooleanExtra("moveToCars", false)

        navController = findNavController(R.id.nav_host_fragment_activity_main)
        // The client is kept in a field because getLastLocation reads it later, from the
        // permission result callback.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        binding.navView.setupWithNavController(navController)


        // Setting this listener takes over item selection from setupWithNavController, so every
        // tab change goes through navigateToScreen here.
        binding.navView.setOnItemSelectedListener { item ->

            //check if it's the current select selection -> do nothing
            val currentDestinations = navController.currentDestination

            if (currentDestinations != null) {
                // Returning false for a reselected tab keeps the selection as it is and avoids
                // navigating to the destination already shown.
                if (item.itemId == currentDestinations.id) {
                    return@setOnItemSelectedListener false
                }
            }

            //check if it's the wash tab -> user should be logged in
            if (item.itemId == R.id.navigation_wash) {
                if (viewModel.isUserLoggedIn()) {
                    navigateToScreen(item.itemId)
                    return@setOnItemSelectedListener true
                } else {
                    // Returning false leaves the previous tab highlighted while the login screen
                    // opens.
                    NavigationRoute.go(NavigationRoute.openLogin())
                    return@setOnItemSelectedListener false
                }
            } else {
                //check if its rentals -> clear the selected rental filters
                if (item.itemId == R.id.navigation_cars) {
                    // The rental filters live in AppHelper's static fields, so clearing them makes
                    // the cars tab open without a previously chosen brand or car type.
                    AppHelper.selectedBrandOnCarRentalId = null
                    AppHelper.selectedCarTypeRentalId = null
                }
                //move to the selected tab
                navigateToScreen(item.itemId)
                return@setOnItemSelectedListener true
            }
        }

        if (moveToOrderDirectly) {
            moveToWashScreen()
        }
        if (navigateToCars) {
            navigateToScreen(R.id.navigation_cars)
        }

        @Suppress("DEPRECATION")
        binding.composeToolbar.setContent {

            val multiplePermissionsState =
                rememberLauncherForActivityResult(
                    contract = ActivityResultContracts.RequestMultiplePermissions(),
                    onResult = { permissionsMap ->
                        if (permissionsMap[ACCESS_FINE_LOCATION] == true) {
                            getLastLocation()
                        }
                    })
            // A constant key runs this block once per time the composable enters composition. The
            // permission request is launched before the collect call, which suspends for as long
            // as the toolbar stays composed, so anything placed after it would never run.
            LaunchedEffect(key1 = true) {
                val permissions = arrayListOf(ACCESS_FINE_LOCATION)

                // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
                // devices are asked for location alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions += POST_NOTIFICATIONS
                }

                multiplePermissionsState.launch(
                    permissions.toTypedArray()
                )
                // Each error emitted by the view model becomes a toast for as long as the toolbar
                // stays composed.
                viewModel.errorsFlow.collect {
                    showToast(this@MainActivity, it)
                }
            }

            // Collected as state so that onLocationAddressSelected reads the latest selected index
            // each time the address title is tapped.
            val selectedAddressIndex = viewModel.selectedUserAddressIndex.collectAsState()
            val notificationCount = viewModel.state.notificationCount
            val locationText = viewModel.state.locationText
            val defaultAddress = viewModel.state.defaultUserAddress


            fun onProfileClicked() {
                if (viewModel.isUserLoggedIn()) {
                    NavigationRoute.go(NavigationRoute.openProfile())
                } else {
                    NavigationRoute.go(NavigationRoute.openLogin())
                }
            }

            fun onLocationAddressSelected() {
                if (viewModel.isUserLoggedIn()) {
                    showSelectAddressBottomSheet(selectedAddressIndex.value)
                } else {
                    NavigationRoute.go(NavigationRoute.openLogin())
                }
            }

            fun onNotificationsClicked() {
                if (viewModel.isUserLoggedIn()) {
                    NavigationRoute.go(NavigationRoute.openNotificationsScreen())
                } else {
                    NavigationRoute.go(NavigationRoute.openLogin())
                }
            }


            HomeScreenToolbar(
                locationText = locationText,
                selectedAddress = defaultAddress,
                notificationCount = notificationCount,
                onProfileClicked = ::onProfileClicked,
                onAddressTitleClicked = ::onLocationAddressSelected,
                onNotificationClicked = ::onNotificationsClicked,
            )
            // The sheet is composed only while the view model flag is true. Hiding it therefore
            // means the view model clearing showCreatePasswordSheet, for example from
            // onDismissRequestOnCreatePasswordSheet.
            if (viewModel.state.showCreatePasswordSheet) {

                // confirmValueChange always returns false, so the sheet state rejects every
                // requested change and gestures cannot move the sheet between states.
                val sheetState = rememberModalBottomSheetState(
                    skipPartiallyExpanded = true, confirmValueChange = {
                        false
                    }
                )

                // Back-press dismissal follows canDismissSheet. The empty dragHandle removes the
                // handle, and the white container is set explicitly.
                ModalBottomSheet(
                    onDismissRequest = { viewModel.onDismissRequestOnCreatePasswordSheet() },

                    sheetState = sheetState,
                    containerColor = Color.White,
                    dragHandle = {},
                    properties = ModalBottomSheetProperties(
                        shouldDismissOnBackPress = viewModel.state.canDismissSheet
                    )
                ) {

                    val password = viewModel.state.passwordText
                    val confirmedPassword = viewModel.state.confirmedPasswordText
                    val isErrorPassword = viewModel.state.isErrorPassword
                    val isErrorConfirmedPassword = viewModel.state.isErrorConfirmedPassword
                    val errorPassword = viewModel.state.passwordError
                    val errorConfirmedPassword = viewModel.state.confirmedPasswordError
                    val screenState = viewModel.state.createPasswordSheetState
                    val isLoading = viewModel.state.isActionButtonOnCreatePasswordSheetLoading
                    val email = viewModel.state.emailText
                    val isEmailError = viewModel.state.isErrorEmail
                    val showContent = viewModel.state.showPasswordContent


                    // The action button is usable only while no request is loading, so isValid is
                    // the inverse of isActionButtonOnCreatePasswordSheetLoading.
                    CreatePasswordSheet(
                        screenState = screenState,
                        onActionButtonClicked = {
                            viewModel.onActionButtonOnCreatePasswordSheetClicked(this@MainActivity)
                        },
                        isValid = !isLoading,
                        onEmailChange = viewModel::onEmailInSheetChanged,
                        onPasswordChange = viewModel::onPasswordInSheetChanged,
                        onPasswordConfirmationChange = viewModel::onRepeatPasswordInSheetChanged,
                        onVisibilityToggle = viewModel::onTogglePasswordInSheetChanged,
                        email = email,
                        passwordValue = password,
                        confirmPasswordValue = confirmedPassword,
                        isEmailError = isEmailError,
                        isPasswordError = isErrorPassword,
                        isConfirmPasswordError = isErrorConfirmedPassword,
                        passwordError = errorPassword,
                        confirmPasswordError = errorConfirmedPassword,
                        showPassword = showContent,
                    )
                }
            }
        }


        //check appeared

        if (viewModel.showDialog.isAppeared == null && viewModel.showDialog.versionCode == null) {
            // With no stored record, the record (true, 48) is saved before anything else. The
            // dialog then appears only if Google Play services are available, but the record is
            // saved either way.
            viewModel.saveNewValuesForDialog(
                NewFeaturesDialog(
                    true,
                    48
                )
            )
            if (viewModel.isGmsAvailable(this)) {
                showNewFeaturesDialog()
            }
        } else {

            with(viewModel.showDialog) {
                // This return exits onActivityCreated itself. A stored record of (true, 48) means
                // the dialog was already handled. Any other pair, such as (false, 48) or (true,
                // 47), falls through to the else branch.
                if (this.isAppeared!! && this.versionCode == 48) {
                    return
                } else {
                    // The LiveData is observed with the activity's lifecycle, and only
                    // Resource.Error results surface, as a toast. Every other result is ignored
                    // here.
                    val country = viewModel.fetchCountry()
                    country.observe(this@MainActivity) { result ->
                        when (result) {
                            is Resource.Error -> {
                                showToast(this@MainActivity, result.message)
                            }

                            else -> {

                            }
                        }
                    }

                    viewModel.saveNewValuesForDialog(
                        NewFeaturesDialog(
                            true,
                            48
                        )
                    )
                    showNewFeaturesDialog()
                }
            }
        }
    }

    private fun moveToWashScreen() {
        if (viewModel.isUserLoggedIn()) {
            navigateToScreen(R.id.navigation_wash)
        } else {
            NavigationRoute.go(NavigationRoute.openLogin())
        }
    }

    /**
     * Runs when a new intent reaches an existing instance. setIntent is not called, so the intent
     * property, which onBackPressed reads, still holds the launch intent.
     */
    override fun onNewIntent(intent: Intent, caller: ComponentCaller) {
        Log.d("ab_do", "onNewIntent")
        super.onNewIntent(intent, caller)
        val moveToOrderDirectly = intent.getBooleanExtra("moveToOrder", false)
        val navigateToCars = intent.getBooleanExtra("moveToCars", false)
        if (moveToOrderDirectly) {
            moveToWashScreen()
        }
        if (navigateToCars) {
            navigateToScreen(R.id.navigation_cars)
        }
    }

    //location
    private fun getLastLocation() {
        // lastLocation can succeed with a null location, for example when no fix is cached. In
        // that case nothing is updated and the toolbar keeps its current text.
        val task = fusedLocationProviderClient.lastLocation
        task.addOnSuccessListener {
            if (it != null) {
                // Geocoder.getFromLocation blocks while it resolves, so it runs on a plain
                // background thread. An IOException leaves address null and leads to the fallback
                // text.
                Thread {
                val geocoder = Geocoder(this, viewModel.locale)
                val address = try {
                    geocoder.getFromLocation(it.latitude, it.longitude, 1)
                } catch (e: IOException) {
                    null
                }

                //get full address
                var thoroughfare: String = address?.firstOrNull()?.thoroughfare.toString()
                var subThoroughfare: String = address?.firstOrNull()?.subThoroughfare.toString()
                if (subThoroughfare == "null") subThoroughfare = ""
                if (thoroughfare == "null") thoroughfare = ""

                // For example, subThoroughfare "12" and thoroughfare "Main St" give "12 Main St".
                // Thoroughfare alone gives " Main St" with a leading space. With neither present,
                // subAdminArea is used, or the location_not_available string if that is null too.
                val fullAddress: String = if (thoroughfare.isEmpty() && subThoroughfare.isEmpty()) {
                    address?.firstOrNull()?.subAdminArea ?: getString(R.string.location_not_available)
                } else {
                   "$subThoroughfare $thoroughfare"
                }

                // The view model state backs the Compose toolbar, so the update is posted back to
                // the main thread.
                runOnUiThread { viewModel.updateAddressText(fullAddress) }
                }.start()
            }
        }
    }

    fun showSelectAddressBottomSheet(
        selectedAddressIndex: Int = viewModel.selectedUserAddressIndex.value,
        canBeDismissed: Boolean = true
    ) {

        // Returns silently until the view model has fetched the user's addresses, so a tap before
        // then does nothing.
        if (!viewModel.state.userAddressesIsFetched) {
            return
        }



        // Adding an address opens the map page with request code 222. onActivityResult handles
        // only 1995, so results for 222 go to the superclass.
        val bottomSheet = BottomSheetFragment(
            canBeDismissed = canBeDismissed,
            userAddresses = viewModel.state.userAddresses,
            selectedAddressIndex = selectedAddressIndex,
            onAddressClicked = {
                viewModel.onAddressSelected(it)
            },
            onExitClicked = {},
            onAddressAddedClicked = {
                val intent =
                    NavigationRoute.openMapPage().putExtra("isComingFromAddButton", true)
                startActivityForResult(intent, 222)
            },
        )
        // Cancelability comes from isAddressBottomSheetCanBeSkipped, separately from the
        // canBeDismissed value given to the fragment.
        bottomSheet.isCancelable = viewModel.state.isAddressBottomSheetCanBeSkipped
        bottomSheet.show(supportFragmentManager, "BottomSheetDialog")
    }

    /**
     * Navigates directly by destination id, which the tab handlers use as their menu item ids.
     */
    fun navigateToScreen(id: Int) {
        navController.navigate(id)
    }

    override fun onResume() {
        // The view model is notified before super.onResume, on every resume and not only the
        // first.
        viewModel.onScreenResumed()
        super.onResume()
    }


    private fun showNewFeaturesDialog() {
        // The dialog is built anew each time, with its own binding, so repeated calls create
        // separate dialogs.
        val dialog = Dialog(this)
        val dialogBinding = ContentWhatIsNewBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialog.setCanceledOnTouchOutside(false)
        val params = WindowManager.LayoutParams()

        // Copying the window's current attributes keeps its other settings, and only width and
        // height are then overridden to fill the screen width.
        params.copyFrom(dialog.window?.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = params

        dialogBinding.btnClose.visible()
        dialog.show()

        // The adapter is attached after show(), and the list always comes from the shared
        // AppHelper.newFeatures.
        dialogBinding.recyclerFeatures.adapter = NewFeaturesAdapter(AppHelper.newFeatures)
        dialogBinding.recyclerFeatures.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        dialogBinding.btnClose.setOnClickListener {
            dialog.dismiss()
        }

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1995 is handled here. On RESULT_OK, the home route opens through the
        // referral dialog's callback when AppHelper.isReferred is set, and directly otherwise.
        if (requestCode == 1995) {
            if (resultCode == RESULT_OK) {
                if (AppHelper.isReferred) showReferralDialog(viewModel.country.currency) {
                    NavigationRoute.go(NavigationRoute.openHome())
                }
                else {
                    NavigationRoute.go(NavigationRoute.openHome())
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {

        //check if open from notification
        if (intent.getBooleanExtra("backToNotification", false)) {
            // When launched from a notification, back opens the notifications screen with new-page
            // flags instead of walking the tab history.
            NavigationRoute.addNewPageFlagsAndGo(NavigationRoute.openNotificationsScreen())
            return
        }

        val currentRoute = navController.currentDestination
        // Back from home finishes the activity. From any other tab it navigates to home, so
        // leaving always passes through the home tab first.
        if (currentRoute != null && currentRoute.id == R.id.navigation_home) {
            finish()
        } else {
            navController.navigate(R.id.navigation_home)
        }
    }
}
