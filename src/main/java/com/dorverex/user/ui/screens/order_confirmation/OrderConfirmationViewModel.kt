/*
 * Holds the order-confirmation items taken from AppHelper and decides where the user goes on
 * leaving the confirmation screen. Both exit actions first call clearData, which resets the shared
 * AppHelper selections, and then navigate through NavigationRoute. onOrderDetailsClicked picks the
 * target from the page name in redirectOrder.
 */
package com.dorverex.user.ui.screens.order_confirmation

import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.enum_.AfterConfirmationPageName
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.models.orderdetails.OrderConfirmationDetailsItem
import com.dorverex.user.ui.screens.base.BaseViewModel

class OrderConfirmationViewModel : BaseViewModel() {
    /**
     * Read once when the view model is built, so it keeps the list it got even after clearData
     * swaps AppHelper's list for an empty one.
     */
    val orderConfirmationDetailsItems: List<OrderConfirmationDetailsItem> = AppHelper.orderConfirmationDetailsItem

    fun onExitClicked() {
        clearData()
        NavigationRoute.addNewPageFlagsAndGo(NavigationRoute.openMain())
    }

    /**
     * redirectOrder pairs a page name with the order id sent as orderId. A null pair opens main
     * with moveToOrder. A name that matches none of the three branches clears the data but
     * navigates nowhere.
     */
    fun onOrderDetailsClicked(redirectOrder: Pair<String, Int>?, orderType: String) {
        clearData()
        if (redirectOrder == null) {
            NavigationRoute.addNewPageFlagsAndGo(
                NavigationRoute.openMain().putExtra("moveToOrder", true)
            )
            return
        }
        // Both spot-rental pages open main with moveToCars before the details screen is requested.
        // Car wash opens plain main, and car wash at home uses moveToOrder.
        if (redirectOrder.first == AfterConfirmationPageName.SPOT_RENTAL_ORDER_DETAILS.pageName ||
            redirectOrder.first == AfterConfirmationPageName.SPOT_RENTAL_EXTEND_ORDER_DETAILS.pageName
        ) {
            NavigationRoute.addNewPageFlagsAndGo(
                NavigationRoute.openMain().putExtra("moveToCars", true)
            )
            NavigationRoute.go(
                NavigationRoute.openAllOrderDetails()
                    .putExtra("orderId", redirectOrder.second)
                    .putExtra("orderType", orderType)
            )
        } else if (redirectOrder.first == AfterConfirmationPageName.CAR_WASH_ORDER_DETAILS.pageName) {
            NavigationRoute.addNewPageFlagsAndGo(NavigationRoute.openMain())
            NavigationRoute.go(
                NavigationRoute.openAllOrderDetails()
                    .putExtra("orderId", redirectOrder.second)
                    .putExtra("orderType", orderType)
            )
        } else if (redirectOrder.first == AfterConfirmationPageName.CAR_WASH_AT_HOME_ORDER_DETAILS.pageName) {
            NavigationRoute.addNewPageFlagsAndGo(
                NavigationRoute.openMain().putExtra("moveToOrder", true)
            )
            NavigationRoute.go(
                NavigationRoute.openAllOrderDetails()
                    .putExtra("orderId", redirectOrder.second)
                    .putExtra("orderType", orderType)
            )
        }
    }

    private fun clearData() {
        AppHelper.orderConfirmationDetailsItem = listOf()
        AppHelper.washCarAtHomeSelectedData = null
        AppHelper.carRentalDetailsSelectedData = null
        AppHelper.carRentalListSelectedData = null
    }
}
