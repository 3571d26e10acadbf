/*
 * Holds one car's details as a mutable Serializable record: string-keyed maps for name, company,
 * model and message text, plus pricing entries, store, rating and flags.
 */
package com.dorverex.user.data.models.search

import com.dorverex.user.data.models.car.CarRating
import com.dorverex.user.data.models.car.Pricing
import com.dorverex.user.data.models.car.Store
import java.io.Serializable

/**
 * Only id must be passed; every other field has a default, such as viewType 0 and empty maps or
 * lists.
 */
data class Car(
  var id: Int,
  var modelYear: Int? = null,
  var name: HashMap<String, String> = HashMap(),
  var carImage: String? = null,
  var pricingList: List<Pricing> = emptyList(),
  var companyLogo: String? = null,
  var companyId: Int? = null,
  var typeId: Int? = null,
  var store: Store? = null,
  var hasPackage: Boolean = false,
  var rating: CarRating? = null,
  var isFavorite: Boolean? = null,
  var isAvailable: Boolean? = null,
  var companyName: HashMap<String , String>? = null,
  var modelName: HashMap<String , String>? = null,
  var msg: HashMap<String, String> = HashMap(),
  var viewType: Int = 0
) : Serializable
