/*
 * Holds the notification screen state: it loads the full list from the repository, shows it ten
 * items per page, and marks everything as read after each successful load. The page number and the
 * position of the last clicked item are kept in AppHelper, so they outlast this view model and let
 * the list return to where the user left it. Errors are passed one at a time through errorsFlow.
 */
package com.dorverex.user.ui.screens.notification

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.app.notifications.NotificationEventBus
import com.dorverex.user.data.models.notification.Notification
import com.dorverex.user.data.models.notification.extractDestination
import com.dorverex.user.data.models.notification.toNotificationUIList
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.NotificationRepository
import com.dorverex.user.ui.screens.base.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class NotificationViewModel(
    private val notificationRepository: NotificationRepository
): BaseViewModel() {

    var state by mutableStateOf(NotificationScreenState())
        private set

    /**
     * A send suspends until a collector takes the message, so the flows that report errors wait
     * while nobody collects errorsFlow.
     */
    private val errors = Channel<String>()
    val errorsFlow = errors.receiveAsFlow()

    val itemsPerPage = 10

    init {
        // The first load shows the refresh indicator, while reloads triggered by the event bus
        // pass false and update the list without it.
        getNotificationList(context = NavigationRoute.activity)
        // Reload quietly whenever a new notification arrives
        NotificationEventBus.newNotification
            .onEach { getNotificationList(false, NavigationRoute.activity) }
            .launchIn(viewModelScope)
    }

    fun onRefresh(){
        AppHelper.let {
            // Clearing the saved click position and going back to page 1 makes the reload show
            // only the first ten items.
            it.firstVisibleClickedNotificationItemIndex = -1
            it.firstVisibleClickedNotificationItemScrollOffset = 0
            it.currentNotificationPage = 1
        }
        getNotificationList(context = NavigationRoute.activity)
    }

    fun onBackToClickedNotificationOffset(){
        state = state.copy(backToClickedNotificationOffset = false)
    }

    /**
     * Set when the screen is shown again so the list scrolls back to the saved click position, and
     * onBackToClickedNotificationOffset clears it.
     */
    fun onScreenResumed(){
        state = state.copy(backToClickedNotificationOffset = true)
    }

    fun onNotificationListReachToEnd(){
        if (state.fetchingNotification) return
        println("OnNotificationListReachToEnd")
        viewModelScope.launch {
            // Stop paging once the shown pages already exceed the loaded notifications
            if ((AppHelper.currentNotificationPage*itemsPerPage) > state.allNotifications.size) return@launch
            state = state.copy(fetchingNotification = true)
            delay(800)
            // Example: with 25 loaded items on page 2, 20 is not above 25, so the page becomes 3
            // and 30 is cut to 25 items, and on the next call 30 > 25 ends paging.
            AppHelper.currentNotificationPage++
            state = state.copy(fetchingNotification = false)
            state = state.copy(
                notifications = state.allNotifications.take((itemsPerPage*AppHelper.currentNotificationPage)
                    .coerceIn(0, state.allNotifications.size))
            )
        }
    }

    private fun getNotificationList(loading: Boolean = true, context: Context) {
        state = state.copy(isRefreshing = loading)
        emit {  notificationRepository.getNotificationList() }
            .asFlow()
            .onEach { resources ->
                when(resources) {
                    is Resource.Error -> {
                        state = state.copy(isRefreshing = false)
                        errors.send(resources.message)
                    }

                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        val notificationList = resources.result.toNotificationUIList(context)
                        // allNotifications keeps the whole result and notifications keeps only the
                        // pages reached so far, so a quiet reload keeps the current page count.
                        state = state.copy(allNotifications = notificationList, notifications = notificationList.take((itemsPerPage*AppHelper.currentNotificationPage)
                            .coerceIn(0, notificationList.size)))
                        // isRefreshing stays true until marking all as read succeeds or fails.
                        markAllAsRead()
                    }

                    is Resource.Finished -> {}
                }
            }
            .launchIn(viewModelScope)
    }

    fun onNotificationClicked(context: Context, notification: Notification, index: Int, firstVisibleItemScrollOffset: Int){
        // The loading flag lasts a fixed 500 ms and does not wait for navigation or the click
        // request.
        state = state.copy(isLoading = true)
        viewModelScope.launch {
            delay(500)
            state = state.copy(isLoading = false)
        }
        val screen = notification.extractDestination(context)
        if (screen != null) {
            // A notification with no destination is still reported as clicked but does not
            // navigate.
            NavigationRoute.go(screen)
        }
        AppHelper.let {
            // Saved so the list can scroll back to this item when the screen is resumed.
            it.firstVisibleClickedNotificationItemIndex = index
            it.firstVisibleClickedNotificationItemScrollOffset = firstVisibleItemScrollOffset
        }
        // Only the request runs, and its result is not checked.
        emit{
            notificationRepository.notificationClicked(notification.id)
        }.asFlow().launchIn(viewModelScope)
    }

    private fun markAllAsRead() = emit {
        notificationRepository.markAllNotificationAsRead()
    }.asFlow()
        .onEach { resources ->
            when(resources) {
                is Resource.Error -> {
                    // A failure here also ends the refresh indicator that getNotificationList
                    // turned on.
                    state = state.copy(isRefreshing = false)
                    errors.send(resources.message)
                }

                is Resource.Loading -> {}
                is Resource.Success -> {
                    state = state.copy(isRefreshing = false)
                }

                is Resource.Finished -> {}
            }
        }
        .launchIn(viewModelScope)
}
