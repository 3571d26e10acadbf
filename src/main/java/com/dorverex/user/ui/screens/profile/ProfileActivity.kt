/*
 * Shows the user's profile menu when logged in and a login prompt otherwise, switching between
 * mainLayout and layoutLoginSignup. The check runs in onStart, so the views are refilled each time
 * the activity starts again. onActivityResult rebuilds the menu for request code 1990 when the
 * result is RESULT_OK. Most menu rows navigate through NavigationRoute only while a network is
 * available and show a toast otherwise, and the name, email, picture and user id come from
 * ProfileViewModel.
 */
package com.dorverex.user.ui.screens.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.compose.ui.unit.dp
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.gone
import com.dorverex.user.app.helper.ktx.isNetworkAvailable
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.app.helper.ktx.visible
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.databinding.FragmentProfileBinding
import com.dorverex.user.ui.screens.attachments.AttachmentsActivity
import com.dorverex.user.ui.screens.base.BaseActivity
import com.dorverex.user.ui.screens.compose_components.sharedComponents.CircleProfileScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileActivity :
    BaseActivity<FragmentProfileBinding>() {
    private val viewModel: ProfileViewModel by viewModel()

    override val bindingInflater: (LayoutInflater) -> FragmentProfileBinding get() {
        return FragmentProfileBinding::inflate
    }

    /**
     * Nothing is set up here; all layout work happens in onStart and onActivityResult.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
    }

    /**
     * Runs on every start, so listeners are reassigned and the views refilled from the view model
     * each time rather than once.
     */
    override fun onStart() {
        super.onStart()
        if (viewModel.isUserLoggedIn()) {
            initScreen()
        } else {
            fillEmptyLayout()
        }
    }

    /**
     * Sets both layouts' visibility explicitly, so a screen that showed the login prompt before
     * switches to the menu. with(viewModel) lets the body call view-model members without a
     * prefix.
     */
    private fun initScreen() {
        with(viewModel) {
            // The Compose picture gets a null uri when profilePic is null and otherwise parses the
            // stored string.
            binding.profilePic.setContent {
                CircleProfileScreen(
                    uri = userDetails.profilePic?.let { Uri.parse(it) },
                    size = 80.dp,
                )
            }
            binding.layoutLoginSignup.gone()
            binding.mainLayout.visible()

            // The referral row is only ever hidden here and never made visible again, so once
            // hidden in this activity it stays hidden.
            if (!isGmsAvailable(this@ProfileActivity)) {
                binding.layoutReferral.gone()
            }

            // The name goes through the hello_name format string, and a missing email shows a
            // dash.
            binding.txtName.text = getString(R.string.hello_name, userDetails.getDisplayName())
            binding.txtEmail.text = userDetails.email ?: "-"

            binding.btnEdit.setOnClickListener {
                NavigationRoute.go(NavigationRoute.openEditProfile())
            }
            // Documents bypass NavigationRoute and start AttachmentsActivity directly, passing the
            // user id and the type upload.
            binding.layoutDocuments.setOnClickListener {
                if (isNetworkAvailable(this@ProfileActivity)) {
                    val intent =
                        Intent(this@ProfileActivity, AttachmentsActivity::class.java)
                    intent.putExtra("userId", user.id)
                    intent.putExtra("type", "upload")
                    startActivity(intent)
                } else {
                    showToast(
                        this@ProfileActivity,
                        getString(R.string.internet_connection)
                    )
                }
            }
            // The rows below repeat the same pattern: navigate when isNetworkAvailable is true,
            // otherwise show the internet_connection toast.
            binding.layoutOrders.setOnClickListener {
                if (isNetworkAvailable(this@ProfileActivity)) {
                    NavigationRoute.go(NavigationRoute.openOrders())
                } else {
                    showToast(this@ProfileActivity, getString(R.string.internet_connection))
                }
            }
            binding.layoutWallet.setOnClickListener { v ->
                if (isNetworkAvailable(this@ProfileActivity)) {
                    // Wallet is the only row that adds an extra, with source set to Profile Page.
                    NavigationRoute.go(
                        NavigationRoute.openWallet()
                            .putExtra("source", "Profile Page")
                    )
                } else {
                    showToast(this@ProfileActivity, getString(R.string.internet_connection))
                }
            }
            binding.layoutReferral.setOnClickListener { v ->
                if (isNetworkAvailable(this@ProfileActivity)) {
                    NavigationRoute.go(NavigationRoute.openReferrals())
                } else {
                    showToast(this@ProfileActivity, getString(R.string.internet_connection))
                }
            }
            binding.layoutFavorite.setOnClickListener { v ->
                if (isNetworkAvailable(this@ProfileActivity)) {
                    NavigationRoute.go(NavigationRoute.openFavorite())
                } else {
                    showToast(this@ProfileActivity, getString(R.string.internet_connection))
                }
            }
            binding.layoutAddresses.setOnClickListener { v ->
                if (isNetworkAvailable(this@ProfileActivity)) {
                    NavigationRoute.go(NavigationRoute.openAddresses())
                } else {
                    showToast(this@ProfileActivity, getString(R.string.internet_connection))
                }
            }
            binding.layoutSetting.setOnClickListener { v ->
                if (isNetworkAvailable(this@ProfileActivity)) {
                    NavigationRoute.go(NavigationRoute.openSettings())
                } else {
                    showToast(this@ProfileActivity, getString(R.string.internet_connection))
                }
            }
            // Logout, like the edit button, has no network check. The lambda passed to logout
            // opens the main screen through addNewPageFlagsAndGo.
            binding.layoutLogout.setOnClickListener { v ->
                logout {
                    NavigationRoute.addNewPageFlagsAndGo(NavigationRoute.openMain())
                }
            }
        }
    }

    /**
     * Reverses initScreen's visibility: it hides the menu and shows the login prompt, whose button
     * calls authenticateUser.
     */
    private fun fillEmptyLayout() {
        binding.mainLayout.gone()
        binding.layoutLoginSignup.visible()
        binding.btnLoginSignup.setOnClickListener { authenticateUser() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1990 with RESULT_OK rebuilds the logged-in screen and, when
        // AppHelper.isReferred is set, shows the referral dialog with the view model's country
        // currency. Any other result code does nothing, and other request codes go to the
        // superclass.
        if (requestCode == 1990) {
            if (resultCode == RESULT_OK) {
                initScreen()
                if (AppHelper.isReferred)
                    showReferralDialog(viewModel.country.currency)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
