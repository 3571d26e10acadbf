/*
 * Holds one order row for an order list, with its status, an optional action button and a method
 * that builds its date label. getOrderText compares serviceType with the car wash type name to
 * pick a format, then runs the stored date strings through convertDateString.
 */
package com.dorverex.user.data.models.order.order_list

import android.content.Context
import com.dorverex.user.app.helper.enum_.OrderListType
import com.dorverex.user.app.helper.ktx.convertDateString
import com.dorverex.user.data.models.order.OrderActionButton
import com.dorverex.user.data.models.order.OrderStatusButton
import java.io.Serializable
import java.util.HashMap

data class OrderListItem(
    val id: Int,
    val orderImage: String,
    val name: HashMap<String, String>,
    val orderNumber: String,
    val orderDate: String?,
    val endOrderDate: String?,
    val serviceType: String,
    val totalAmount: Float,
    val orderStatus: OrderStatusButton,
    val actionButton: OrderActionButton?,
) : Serializable {
    // Car wash orders show the day and time; other orders show the start and end day.
    fun getOrderText(context: Context): String {
        // serviceType is compared as a plain string, so any other value, including an unknown one,
        // takes the start and end branch.
        return if (serviceType == OrderListType.CAR_WASH.typeName) {
            // A null orderDate gives an empty part, so with no date the label reads " - " with
            // blanks on both sides.
            val date = orderDate?.convertDateString(
                "yyyy-M-d'T'H:mm:ss.SSS'Z'",
                "EEE d MMM",
                true
            ) ?: ""

            val time = orderDate?.convertDateString(
                "yyyy-M-d'T'H:mm:ss.SSS'Z'",
                "h:mm a",
                true
            ) ?: ""

            "$date - $time"
        } else {
            val startDate = orderDate?.convertDateString(
                "yyyy-M-d'T'H:mm:ss.SSS'Z'",
                "EEE d MMM",
                true
            ) ?: ""

            // When endOrderDate is null, only the start day comes before the dash.
            val endDate = endOrderDate?.convertDateString(
                "yyyy-M-d'T'H:mm:ss.SSS'Z'",
                "EEE d MMM",
                true
            ) ?: ""

            "$startDate - $endDate"
        }
    }
}
