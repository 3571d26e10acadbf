/*
 * Company record whose names sit in a string-keyed translation map beside nameId; foundedAt stays
 * a plain String.
 */
package com.dorverex.user.data.models.leasing.leasingdetails

import java.io.Serializable

data class CarCompany(
    val adminUserId: Int,
    val companyTranslations: HashMap<String, String>,
    val foundedAt: String,
    val id: Int,
    val logo: String,
    val nameId: Int,
    val status: String,
    val website: String
): Serializable
