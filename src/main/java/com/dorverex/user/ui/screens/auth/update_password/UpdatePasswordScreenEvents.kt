package com.dorverex.user.ui.screens.auth.update_password

import android.content.Context

sealed interface UpdatePasswordScreenEvents {
    /**
     * The click carries the context and the user id, token and phone that the update needs.
     */
    data class OnUpdatePasswordBtnClicked(
        val context: Context,
        val userId: Int,
        val token: String,
        val phone: String,
        val phoneExt: String
    ) : UpdatePasswordScreenEvents

    data class OnPasswordTextChanged(val password: String) : UpdatePasswordScreenEvents
    data class OnConfirmedPasswordTextChanged(val confirmedPasswordText: String) : UpdatePasswordScreenEvents
    data object OnToggleShowPasswordContent : UpdatePasswordScreenEvents
    data object OnBackPressedBtnClicked : UpdatePasswordScreenEvents
}
