/*
 * Serializable group pairing a string-map title with a mutable list of rent content items.
 */
package com.dorverex.user.data.models.homerentcontent

import java.io.Serializable
import java.util.HashMap

data class FeaturedCars(val title: HashMap<String, String>,
                        val content: MutableList<RentContentItem>): Serializable
