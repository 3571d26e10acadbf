/*
 * Bundles one car's company, model, images, leasing plans and store with their raw ids.
 */
package com.dorverex.user.data.models.leasing.leasingdetails

import java.io.Serializable

/**
 * Java serialization succeeds only if every nested value, including ordering, is serializable too.
 */
data class SingleCarDetails(
    val carCompany: CarCompany,
    val carImages: List<CarImage>,
    val carModel: CarModel,
    val companyId: Int,
    val id: Int,
    val leasingPlans: List<LeasingPlan>,
    val modelId: Int,
    val modelYear: Int,
    val ordering: Any,
    val status: String,
    val store: Store,
    val storeId: Int
):Serializable
