/*
 * Serializable bundle joining the brand group and the featured car group into one value.
 */
package com.dorverex.user.data.models.homerentcontent

import java.io.Serializable

data class CarRentContent(
    val brands: Brands,
    val featuredCars: FeaturedCars
): Serializable
