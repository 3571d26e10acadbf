/*
 * Carries one branch's contact details, coordinates, score, reviews and per-key name and tag maps
 * as one value.
 */
package com.dorverex.user.data.models.carwashhome.branchdetails

import java.io.Serializable

/**
 * Java serialization writes the whole object graph, so nested ReviewsItem is also Serializable;
 * branchPackageTags alone may be omitted and then stays null.
 */
data class BranchDetails(
    val phoneExt: String,
    val address: String,
    val latitude: Double,
    val branchName: HashMap<String, String>,
    val storeId: Int,
    val duration: Int,
    val avgScore: Float,
    val reviews: List<ReviewsItem>,
    val phone: String,
    val logo: String,
    val storeName: HashMap<String, String>,
    val id: Int,
    val email: String,
    val longitude: Double,
    val packageTags: List<HashMap<String, String>>,
    val branchPackageTags: List<HashMap<String, String>>? = null
) : Serializable
