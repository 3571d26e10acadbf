/*
 * Mutable profile-update request body whose nullable fields default to null.
 */
package com.dorverex.user.data.models.user

import com.dorverex.user.app.helper.network.RequestBodyNetwork

/**
 * Only preferredLanguage has a non-null default, "en".
 */
data class UpdateProfileRequestNetwork(
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    var phoneNumber: String? = null,
    var birthday: String? = null,
    var preferredLanguage: String? = "en"
) : RequestBodyNetwork
