/*
 * Keeps an onboarding entry's image, order value, and string-keyed title and description maps.
 */
package com.dorverex.user.data.models.onboarding

import java.util.HashMap

data class OnBoardingItem(
    val id: Int,
    val image: String,
    val title: HashMap<String,String>,
    val description: HashMap<String,String>,
    val order: Int
)
