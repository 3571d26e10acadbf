/*
 * Describes one branch in a listing, with distance, duration, price, rating, first open slot and
 * its nested Items, kept Serializable for Java serialization.
 */
package com.dorverex.user.data.models.carwashhome.branches

import com.dorverex.user.data.models.carwashhome.branchdetails.items.Items
import java.io.Serializable

/**
 * Java serialization succeeds only if the runtime List behind items is serializable, and every
 * Items in it is too. firstAvailableDate and firstAvailableTimeSlot may be null, isAvailable
 * defaults to false, and the promotion and subtitle fields default to null.
 */
data class WashHomeBranches(
    val duration: Int,
    val distance: Double ,
    val areaName: HashMap<String, String>,
    val price: Float,
    val firstAvailableDate: String?,
    val firstAvailableTimeSlot: Int?,
    val branchName: HashMap<String, String>,
    val logo: String,
    val id : Int,
    val avgScore: Float,
    val packageId: Int,
    val provideTracking: Boolean,
    val items: List<Items>,
    val isAvailable: Boolean = false,
    val isPromoted: Boolean? = null,
    val subTitleTextColor: String? = null,
    val subTitleText: HashMap<String, String>? = null
) : Serializable
