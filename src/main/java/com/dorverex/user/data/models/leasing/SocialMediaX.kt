/*
 * Entry with icon, link, status and a string-keyed translation map; every field is required.
 */
package com.dorverex.user.data.models.leasing

import java.io.Serializable

data class SocialMediaX(
    val icon: String,
    val id: Int,
    val link: String,
    val nameId: Int,
    val socialMediaTranslation: HashMap<String, String>,
    val status: String
): Serializable
