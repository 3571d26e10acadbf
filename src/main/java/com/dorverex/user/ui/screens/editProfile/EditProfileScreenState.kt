/*
 * Holds the edit profile screen's state as immutable values, so any change means building a new
 * copy.
 */
package com.dorverex.user.ui.screens.editProfile

import android.net.Uri

/**
 * Text fields default to empty strings rather than null. The date is kept as three separate
 * strings.
 */
data class EditProfileScreenState(
    val profileUpdatedSuccessfully: Boolean = false,
    val isLoading: Boolean = false,
    val userProfile: String? = null,
    val selectedPhotoUri: Uri? = null,

    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val gender: String = "",
    val phoneNumber: String = "",

    val day: String = "",
    val month: String = "",
    val year: String = "",
    val code: String = "",
)
