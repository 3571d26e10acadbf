/*
 * Serializable group pairing a string-map title with a mutable list of car brands.
 */
package com.dorverex.user.data.models.homerentcontent

import java.io.Serializable
import java.util.HashMap

data class Brands(val title: HashMap<String, String>,val content: MutableList<CarBrand>):Serializable
