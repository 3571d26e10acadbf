/*
 * Hosts the notification list as a Compose screen inside a view-binding layout and passes the
 * screen's callbacks to NotificationViewModel, which owns the state. On creation it may ask for
 * notification permission, then renders NotificationScreen from viewModel.state. Leaving by the
 * back arrow or by system back resets three shared AppHelper fields (clicked item index, scroll
 * offset and current page) and opens the main page, so the next visit starts from page 1.
 */
package com.dorverex.user.ui.screens.notification

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.compose.ui.platform.LocalContext
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.app.utils.AppUtils
import com.dorverex.user.databinding.ActivityNotificationBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationActivity : BaseActivity<ActivityNotificationBinding>() {

    private val viewModel: com.dorverex.user.ui.screens.notification.NotificationViewModel by viewModel()

    override val bindingInflater: (LayoutInflater) -> ActivityNotificationBinding =
        ActivityNotificationBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The request is only made on API 33 (TIRAMISU) and above, where POST_NOTIFICATIONS
        // exists; this class does not read the result of request code 1.
        if (AppUtils.needNotificationPermission(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1)
        }
        binding.composeView.setContent {
            // Captured during composition because the click lambda runs outside it and still needs
            // a Context to hand to the view model.
            val context = LocalContext.current
            NotificationScreen(
                screenState = viewModel.state,
                onNavigationBackClicked = {
                    AppHelper.firstVisibleClickedNotificationItemIndex = -1
                    AppHelper.firstVisibleClickedNotificationItemScrollOffset = 0
                    AppHelper.currentNotificationPage = 1
                    NavigationRoute.addNewPageFlagsAndGo(NavigationRoute.openMain())
                },
                onNotificationClicked = { notification, offset, index ->
                    if (viewModel.state.isLoading) {
                        // Taps are dropped while the state reports loading (the 500 ms after a
                        // click), so one notification is not opened twice.
                        return@NotificationScreen
                    }
                    viewModel.onNotificationClicked(context, notification, offset, index)
                },
                onBackToClickedNotificationOffset = viewModel::onBackToClickedNotificationOffset,
                isRefreshing = viewModel.state.isRefreshing,
                onRefresh = viewModel::onRefresh,
                onNotificationListReachToEnd = viewModel::onNotificationListReachToEnd
            )
        }
    }

    /**
     * Ends with the same values as the back-arrow handler (-1, 0, 1), but here navigation to main
     * runs before the reset.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        NavigationRoute.addNewPageFlagsAndGo(NavigationRoute.openMain())
        AppHelper.firstVisibleClickedNotificationItemIndex = -1
        AppHelper.firstVisibleClickedNotificationItemScrollOffset = 0
        AppHelper.currentNotificationPage = 1
    }

    /**
     * Runs on first show and again whenever the user returns, for example after opening a
     * notification.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onScreenResumed()
    }

}
