/*
 * Groups one car's leasing plans with its names, image and model year. The HashMaps and
 * LeasingPlan are Serializable, so serializing also needs a serializable list instance.
 */
package com.dorverex.user.data.models.leasing.plan

import java.io.Serializable
import java.util.HashMap

data class Plan(
    val leasingPlans: List<LeasingPlan>,
    val modelName: HashMap<String, String>,
    val storeNameTr: HashMap<String, String>,
    val companyName: HashMap<String, String>,
    val carImage: String,
    val name: HashMap<String, String>,
    val typeName: HashMap<String, String>,
    val id: Int,
    val modelYear: Int
):Serializable
