/*
 * Defines the closed set of actions the create-password screen reports; since the interface is
 * sealed, a when over these events can be exhaustive without an else branch.
 */
package com.dorverex.user.ui.screens.auth.create_password

import android.content.Context

sealed interface CreatePasswordScreenEvents {
    /**
     * Unlike the text events, this one carries the user id and token that submitting needs, plus
     * an Android Context.
     */
    data class OnCreatePasswordBtnClicked(
        val context: Context,
        val userId: Int,
        val token: String,
    ): CreatePasswordScreenEvents

    data class OnEmailTextChanged(val emailText: String): CreatePasswordScreenEvents

    data class OnFirstNameTextChanged(val firstNameText: String): CreatePasswordScreenEvents

    data class OnLastNameTextChanged(val lastNameText: String): CreatePasswordScreenEvents

    data class OnPasswordTextChanged(val password: String): CreatePasswordScreenEvents

    data class OnConfirmedPasswordTextChanged(val confirmedPasswordText: String): CreatePasswordScreenEvents

    /**
     * Has no payload, so each toggle is the same single instance.
     */
    data object OnToggleShowPasswordContent: CreatePasswordScreenEvents

    data object OnBackPressedBtnClicked: CreatePasswordScreenEvents
}
