/*
 * Runs the home car wash checkout: it shows the chosen address on a map, asks for location
 * permission, and renders the checkout and price sections in Compose from
 * CarWashHomeCheckoutViewModel state. When the view model exposes a payment URL, the activity
 * opens PaymentWebViewActivity. A successful result's query parameters are passed back to the view
 * model to place the order. Errors from the view model's error flow appear as toasts. The globally
 * held applied coupon is cleared when the activity is destroyed.
 */
package com.dorverex.user.ui.screens.carwashhome.checkout

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.FragmentActivity
import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.app.utils.AppUtils
import com.dorverex.user.data.models.address.LatAndLng
import com.dorverex.user.data.models.carwashpaymentmethod.CarWashPaymentMethod
import com.dorverex.user.databinding.ActivityWashHomeCheckoutBinding
import com.dorverex.user.map.MapHelper
import com.dorverex.user.ui.components.ItemWithTitleImageAndEditIcon
import com.dorverex.user.ui.screens.address.AddressSelectionActivity
import com.dorverex.user.ui.screens.payment.PaymentWebViewActivity
import com.dorverex.user.ui.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements MapHelper.GlobalLocationCallback so the MapHelper built in onCreate can call
 * onMapReady here.
 */
class CarWashHomeCheckoutActivity : FragmentActivity(), MapHelper.GlobalLocationCallback {
    /**
     * Created on first use; it wraps the activity's resources so lookups follow the app-selected
     * locale.
     */
    private val localizationDelegate by lazy { LocalizationActivityDelegate(this) }
    private lateinit var binding: ActivityWashHomeCheckoutBinding
    private lateinit var mapHelper: MapHelper
    private var itemIds: ArrayList<Int> = ArrayList()
    private var itemQuantities: ArrayList<Int> = ArrayList()
    private var totalPrice: Float = 0.0f

    private val viewModel: CarWashHomeCheckoutViewModel by viewModel()
    private var selectedPaymentMethod: CarWashPaymentMethod? = null

    private var selectedCouponId: Int? = null

    /**
     * Called by MapHelper once the map exists. It asks for location permission, clears the map
     * click listener, and centres on the view model's default address when there is one.
     */
    override fun onMapReady() {
        super.onMapReady()
        permissionCheck()
        mapHelper.mMap.setOnMapClickListener(null)
        viewModel.defaultAddress?.let {
            mapHelper.moveCameraToLocationAndCreateMarker(
                LatAndLng(
                    latitude = it.latitude,
                    longitude = it.longitude
                )
            )
        } ?: run {
            // With no default address, null is passed and MapHelper decides where the camera goes.
            mapHelper.moveCameraToLocationAndCreateMarker(null)
        }
    }

    /**
     * Every resource lookup in this activity, including getString and colorResource in the Compose
     * content, goes through this override, so texts match the chosen locale.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        return localizationDelegate.getResources(res) // Return the localized resources
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this activity in NavigationRoute before the views are built.
        NavigationRoute.activity = this

        binding = ActivityWashHomeCheckoutBinding.inflate(layoutInflater)
        // This activity is passed both as the context and as the location callback.
        mapHelper = MapHelper(this, this)
        setContentView(binding.root)

        initViews()
    }

    private fun initViews() {

        binding.locationDetails.setText(viewModel.addressDetails)

        // The fromGift extra defaults to false, and couponCode is null when it is absent. Both go
        // unchanged to loadAllData.
        val isFromGift = intent.getBooleanExtra("fromGift", false)
        val couponCode = intent.getStringExtra("couponCode")

        viewModel.loadAllData(isFromGift, couponCode)
        binding.yourSelectedLocation.setContent {
            AppTheme {
                ItemWithTitleImageAndEditIcon(
                    text = getString(R.string.your_selected_location),
                    textColor = colorResource(R.color.backgroundColor),
                    backgroundColor = colorResource(R.color.mainColor),
                    image = R.drawable.ic_currentlocation,
                    onBackClicked = {
                        startActivity(AddressSelectionActivity.newInstance(this))
                    }
                )
            }
        }

        binding.composeView.setContent {

            val context = LocalContext.current
            // The launcher is remembered across recompositions. Only a RESULT_OK result with
            // non-null data places the order. A cancelled or failed payment does nothing here.
            val paymentLauncher =
                rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        result.data?.let { data ->
                            val queryParams =
                                data.getSerializableExtra("queryParams") as HashMap<String, String>

                            viewModel.placeOrder(
                                this@CarWashHomeCheckoutActivity, queryParams
                            )
                        }
                    }
                }


            // Navigate to payment screen
            LaunchedEffect(viewModel.state.paymentUrl) {
                // The effect is keyed on paymentUrl, so it reruns whenever the URL changes.
                // Resetting it after launching stops the same link from reopening. For example,
                // when the URL goes from null to a link, one launch happens. The URL is then reset
                // to null, and the rerun with null does nothing.
                viewModel.state.paymentUrl?.let { link ->
                    val intent = Intent(context, PaymentWebViewActivity::class.java)
                    intent.putExtra("paymentLink", link)
                    paymentLauncher.launch(intent)
                    viewModel.resetPaymentUrl()
                }
            }

            // Show errors if something goes wrong
            LaunchedEffect(true) {
                // The constant key starts collection once when the content enters composition. It
                // keeps collecting until the content leaves composition.
                viewModel.errorsFlow.collect { errorMessage ->
                    showToast(this@CarWashHomeCheckoutActivity, errorMessage)
                }
            }

            // Observe price, payer and submit state
            val vcTotalPrice = viewModel.totalPrice.collectAsState()
            // Collected as Compose state, so changes in the view model's flows recompose this
            // content.
            val vcIsUserWillPay = viewModel.isUserWillPay.collectAsState()
            val vcIsOrderAllowedToSend = viewModel.canSubmitOrder.collectAsState()
            CarWashHomeCheckoutScreen(
                isLoading = viewModel.state.isLoading || viewModel.state.isCouponLoading,
                washHomeServicePackage = viewModel.selectedService,
                payments = viewModel.state.payments,
                selectedPaymentIndex = viewModel.state.selectedPaymentIndex,
                onPaymentSelected = viewModel::onPaymentSelected,
                timeString = viewModel.time,
                dateString = viewModel.getDate(this@CarWashHomeCheckoutActivity),
                orderTitle = viewModel.getOrderTitle(this@CarWashHomeCheckoutActivity),
                details = viewModel.state.selectedBranchDetails,
                onAddVoucherClicked = {
                    viewModel.onAddVoucherClicked()
                },
                onCouponDialogDismissed = {
                    viewModel.onDismissCouponDialog()
                },
                onNewCouponAdded = {
                    if (it.trim().isNotEmpty()) {
                        viewModel.onNewCouponAdded(it)
                    } else {
                        showToast(
                            this@CarWashHomeCheckoutActivity,
                            getString(R.string.copoun_code_cannot_be_empty)
                        )
                    }
                },
                coupons = viewModel.state.couponList,
                onAppliedCouponClicked = viewModel::onCouponApplied,
                onRemoveCouponClicked = viewModel::onCouponRemoved,
                checkoutSummaries = viewModel.state.checkoutSummary?.withDelivery?.dropLast(1),
                currency = viewModel.country.currency,
                local = viewModel.currentLocale,
                coupon = viewModel.state.activeCoupon,
                showCouponSheet = viewModel.state.showCouponDialog,
                appliedCouponIndex = viewModel.state.appliedCouponIndex,
                showPayments =vcIsUserWillPay.value
            )

            // This setContent call sits inside composeView's content, so the price section is set
            // again whenever the outer content recomposes. Each time it picks up the latest total
            // and submit-enabled values.
            binding.orderPriceComposeView.setContent {
                OrderPriceSection(
                    grandTotal = vcTotalPrice.value,
                    local = viewModel.currentLocale,
                    currency = viewModel.country.currency,
                    allowSubmission = vcIsOrderAllowedToSend.value,
                    onSubmitBtnClicked = { viewModel.onSubmitBtnClicked(this@CarWashHomeCheckoutActivity) },
                    isUpdatingEnableState = viewModel.state.isSubmitting
                )
            }

        }
    }

    /**
     * Only defers to the superclass; the payment result arrives through the launcher above.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the coupon held in AppHelper so it does not stay applied after this checkout is
        // gone.
        AppHelper.appliedCoupon = null
    }

    /**
     * Asks for fine and coarse location only when AppUtils reports that permission is needed. The
     * rationale callback continues the request without extra UI. A denial only shows a toast, and
     * the checkout stays usable.
     */
    private fun permissionCheck() {
        if (AppUtils.needLocationPermission(this)) {
            Dexter.withContext(this)
                .withPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        token.continuePermissionRequest()
                    }

                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (!report.areAllPermissionsGranted()) {
                            showToast(this@CarWashHomeCheckoutActivity, R.string.should_access_location)
                        }
                    }
                })
                .check()
        }
    }
}
