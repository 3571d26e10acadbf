/*
 * Immutable ad record whose text fields are string maps; only coupon_code may be null.
 */
package com.dorverex.user.data.models.washhomecarad

import java.util.HashMap

data class WashHomeCarAd(
    val adText: HashMap<String, String>,
    val photo : String,
    val buttonText: HashMap<String, String>,
    val coupon_code: String?,
    val active: String
)
