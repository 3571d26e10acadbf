/*
 * Pairs a store id with a SocialMediaX, carrying its id and the full object.
 */
package com.dorverex.user.data.models.leasing

import java.io.Serializable

data class SocialMedia(
    val id: Int,
    val socialMedia: SocialMediaX,
    val socialMediaId: Int,
    val storeId: Int,
    val url: String
): Serializable
