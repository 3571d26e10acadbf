/*
 * Describes one wash package with a Float price, an image string, String-keyed text maps and three
 * integer ids.
 */
package com.dorverex.user.data.models.homewashcontent

import java.io.Serializable
import java.util.HashMap

data class WashContentItem(
    val image: String,
    val price: Float,
    val description: HashMap<String,String>,
    val carTypeId: Int,
    val id: Int,
    val title: HashMap<String,String>,
    val serviceId: Int
) : Serializable
