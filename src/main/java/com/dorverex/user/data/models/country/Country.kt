/*
 * Describes a country by its string-keyed names, flag, ISO and phone codes, currency, its list of
 * areas and a UTC offset split into hours and minutes.
 */
package com.dorverex.user.data.models.country

import java.io.Serializable
import java.util.HashMap

data class Country(
    val id: Int,
    val name: HashMap<String, String>,
    val flagIcon: String,
    val isoCode: String,
    val phoneExt: String,
    val currency: String,
    val areas: List<Area>,
    val offsetHours: Int,
    val offsetMinutes: Int
) : Serializable
