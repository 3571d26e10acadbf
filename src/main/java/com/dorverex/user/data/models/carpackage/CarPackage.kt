/*
 * Serializable car package with id, name and description maps, string start and end dates, a day
 * count and a type.
 */
package com.dorverex.user.data.models.carpackage

import org.joda.time.DateTime
import java.io.Serializable
import java.util.HashMap

/**
 * The two DateTime interval fields are mutable and null until set, so readers must handle null.
 */
data class CarPackage(
    val id: Int,
    val carPackageDesc: HashMap<String, String>,
    val carPackageName: HashMap<String, String>,
    val endDate: String,
    val numOfDays: Int,
    val startDate: String,
    var intervalStartDate: DateTime? = null,
    var intervalEndDate: DateTime? = null,
    val type: String,
): Serializable
