/*
 * Holds one order's full details as an immutable data class: the customer, car, branches, rental
 * period, amounts, payment, status and extension history. Start, end and extendedTo are plain
 * strings, so nothing here parses or checks dates.
 */
package com.dorverex.user.data.models.orderdetails

import com.dorverex.user.data.models.car.Branch
import com.dorverex.user.data.models.car.CarDetails
import com.dorverex.user.data.models.order.OrderStatus
import com.dorverex.user.data.models.payment.PaymentMethod
import com.dorverex.user.data.models.payment.PaymentType
import com.dorverex.user.data.models.user.User
import com.dorverex.user.data.models.user.UserAddress

/**
 * Only canExtend and canRate have defaults, both false, so callers omitting them disable both;
 * extendHistory, address and userAddress may be null.
 */
data class Order(
    val id :Int ,
    val user :User ,
    val branch :Branch ,
    val start :String ,
    val end :String ,
    val totalAmount :Float ,
    val remainingAmount :Float ,
    val reservationId :String ,
    val latitude :Double ,
    val longitude :Double ,
    val address :String? ,
    val userAddress :UserAddress? ,
    val paymentMethod: PaymentMethod,
    val paymentType: PaymentType,
    val orderStatus: OrderStatus,
    val car :CarDetails ,
    val withDelivery :Boolean ,
    val refId :String ,
    val pickupBranch :Branch ,
    val returnBranch :Branch ,
    val extendHistory :List<ExtendHistory>?,
    val extendedTo :String ,
    val canReorder :Boolean,
    val canExtend: Boolean = false,
    val canRate: Boolean = false
)
