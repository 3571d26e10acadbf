/*
 * Turns grouped notification responses into a flat list for display, and maps a notification to
 * the Intent that opens its target screen. toNotificationUIList walks each group in order, adding
 * a Title row before that group's items and formatting each createdAt into formattedCreatedAt
 * through AppHelper. extractDestination matches entityType against NotificationPayloadEntityType
 * values and builds an Intent whose extras always include backToNotification set to true.
 * Unmatched types give null. The JvmName annotation fixes the Java class name for these top-level
 * functions.
 */
@file:JvmName("NotificationKt")

package com.dorverex.user.data.models.notification

import android.content.Context
import android.content.Intent

import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.enum_.OrderActionButtonType
import com.dorverex.user.app.helper.enum_.OrderListType
import com.dorverex.user.app.notifications.NotificationPayloadEntityType
import com.dorverex.user.ui.screens.competition.CompetitionActivity
import com.dorverex.user.ui.screens.main.MainActivity
import com.dorverex.user.ui.screens.order.order_details.AllOrderDetailsActivity

fun List<NotificationListResponse>.toNotificationUIList(context: Context): List<NotificationUI> {
    val list = mutableListOf<NotificationUI>()
    forEach { item ->
        if (item.notifications.isNotEmpty()) {
            list.add(
                NotificationUI.Title(
                    item.title
                )
            )
        }
        // Each item is added as a copy with only formattedCreatedAt replaced, so the source
        // Notification stays unchanged. The order of items within and across groups is kept.
        item.notifications.forEach {
            list.add(
                NotificationUI.NotificationItem(
                    it.copy(
                        formattedCreatedAt = AppHelper.formatFullDateToDurationText(
                            context,
                            it.createdAt
                        )
                    )
                )
            )
        }
    }

    return list
}

 /**
  * Returns null for any entityType not listed below, so callers must handle that case.
  */
 fun Notification.extractDestination(context: Context): Intent? {
    return when (this.entityType) {
        // serviceType is nullable, so orderType may be put as a null extra.
        NotificationPayloadEntityType.ORDER_DETAILS.type -> {
            Intent(context, AllOrderDetailsActivity::class.java).putExtra(
                "orderType",
                this.serviceType
            ).putExtra("orderId", this.entityId).putExtra("backToNotification", true)
        }

        NotificationPayloadEntityType.ORDER_DETAILS_RATE.type -> {
            Intent(context, AllOrderDetailsActivity::class.java).putExtra(
                "orderType",
                this.serviceType
            ).putExtra("orderId", this.entityId).putExtra(
                "actionType",
                OrderActionButtonType.RATE_ORDER.typeName
            ).putExtra("backToNotification", true)
        }

        NotificationPayloadEntityType.ORDER_DETAILS_EXTEND.type -> {
            // Unlike the other order cases, orderType is fixed to SPOT_RENTAL instead of being
            // taken from serviceType.
            Intent(context, AllOrderDetailsActivity::class.java).putExtra(
                "orderType",
                OrderListType.SPOT_RENTAL.typeName
            ).putExtra("orderId", this.entityId).putExtra(
                "actionType",
                OrderActionButtonType.EXTEND_ORDER.typeName
            ).putExtra("backToNotification", true)
        }

        // entityId is sent as storeId together with moveToOrder.
        NotificationPayloadEntityType.WASH_PAGE.type -> {
            Intent(context, MainActivity::class.java).putExtra(
                "moveToOrder", true
            ).putExtra("storeId", this.entityId).putExtra("backToNotification", true)
        }

        NotificationPayloadEntityType.HOME_PAGE.type -> {
            Intent(context, MainActivity::class.java).putExtra("backToNotification", true)
        }

        NotificationPayloadEntityType.CAR_DETAILS.type -> {
            Intent(context, MainActivity::class.java).putExtra(
                "moveToCars", true
            ).putExtra("carId", this.entityId).putExtra("backToNotification", true)
        }

        NotificationPayloadEntityType.COMPETITION_PAGE.type -> {
            Intent(context, CompetitionActivity::class.java).putExtra(
                "competitionId", this.entityId
            ).putExtra("backToNotification", true)
        }

        NotificationPayloadEntityType.CAR_LIST.type -> {
            // Shares moveToCars with CAR_DETAILS but sends entityId as storeId instead of carId.
            Intent(context, MainActivity::class.java).putExtra(
                "moveToCars", true
            ).putExtra("storeId", this.entityId).putExtra("backToNotification", true)
        }

        else -> {
            null
        }
    }
}
