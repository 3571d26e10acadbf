/*
 * Bundles a list of found cars, a found flag and a string-keyed message map.
 */
package com.dorverex.user.data.models.search

import java.io.Serializable

data class SearchResult(
  val msg: HashMap<String, String>,
  val isDataFound: Boolean,
  val items: List<Car>
) : Serializable
