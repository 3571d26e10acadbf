/*
 * Pairs a string-keyed title map with a list of cars, both serializable.
 */
package com.dorverex.user.data.models.car

import java.io.Serializable

data class NewestCar(
    val title: HashMap<String, String>,
    val car: List<Car>
) : Serializable
