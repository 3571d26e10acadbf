/*
 * Serializable order details record holding store, locations, receipt lines and optional
 * renting-day and distance-limit values. It also has a formatter that turns the stored date
 * strings into display text. Car-wash orders show one date plus a time, and every other service
 * type shows a start-to-end date range.
 */
package com.dorverex.user.data.models.order.order_details

import android.content.Context

import com.dorverex.user.app.helper.enum_.OrderListType
import com.dorverex.user.app.helper.ktx.convertDateString
import com.dorverex.user.data.models.order.OrderActionButton
import com.dorverex.user.data.models.order.OrderStatusButton

import java.io.Serializable
import java.util.HashMap

data class OrderDetailsItem(
    val id: Int,
    val orderImage: String,
    val name: HashMap<String,String>,
    val orderNumber: String,
    val totalAmount: Float,
    val orderDate: String,
    val endOrderDate:String? ,
    val serviceType: String,
    val orderStatus: OrderStatusButton,
    val actionButton: OrderActionButton?,
    val storeName: HashMap<String, String>,
    val storeLogo: String,
    val rentingDays: Int?,
    val firstLocation: OrderLocation,
    val secondLocation: OrderLocation?,
    val receiptDetails: List<OrderReceiptDetails>,
    val limitKm:Int?,
    val extraLimitFee:Float?
) : Serializable {
    /**
     * Each part parses with the same source pattern and passes true to convertDateString. A null
     * conversion becomes an empty string, so the returned label is never null.
     */
    fun getOrderText(context: Context):String
    {
        // For car wash, orderDate is formatted twice, as a weekday-day-month-year part and an
        // "h:mm a" time such as "3:05 PM", joined by three spaces.
        return if (serviceType == OrderListType.CAR_WASH.typeName) {
            (orderDate.convertDateString(
                "yyyy-M-d'T'H:mm:ss.SSS'Z'",
                "EEE , d MMM , yyyy",
                true
            ) ?: "") + "   " + (orderDate.convertDateString(
                "yyyy-M-d'T'H:mm:ss.SSS'Z'",
                "h:mm a",
                true
            ) ?: "")
        } else {
            val startDate = orderDate.convertDateString(
                        "yyyy-M-d'T'H:mm:ss.SSS'Z'",
                        "EEE , d MMM , yyyy",
                        true
                    ) ?: ""
            // When endOrderDate is null or fails to convert, endDate is empty and the label
            // becomes the start date followed by " - ".
            val endDate = endOrderDate?.convertDateString(
                        "yyyy-M-d'T'H:mm:ss.SSS'Z'",
                        "EEE , d MMM , yyyy",
                        true
                    ) ?: ""
            startDate +" - "+endDate
        }
    }
}
