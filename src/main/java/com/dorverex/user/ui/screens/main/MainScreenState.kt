/*
 * Holds one immutable snapshot of the main screen's UI state: the address sheet, the
 * password-creation form with its error flags, and a notification count.
 */
package com.dorverex.user.ui.screens.main

import com.dorverex.user.data.models.user.UserAddress
import com.dorverex.user.ui.sheets.compose_sheets.auth.PasswordSheetState

/**
 * Every field has a default, so a bare constructor gives the starting state: no addresses fetched,
 * both sheets hidden, and the password sheet on WHY_TO_CREATE. copy() keeps every field it does
 * not name.
 */
data class MainScreenState(
    val isAddressBottomSheetCanBeSkipped: Boolean = true,
    val showAddressBottomSheet: Boolean = false,
    val userAddressesIsFetched: Boolean = false,
    val defaultUserAddress: UserAddress? = null,
    val userAddresses: List<UserAddress> = emptyList(),
    val locationText: String = "",
    val isActionButtonOnCreatePasswordSheetLoading: Boolean = false,
    val showCreatePasswordSheet: Boolean = false,
    val createPasswordSheetState: PasswordSheetState = PasswordSheetState.WHY_TO_CREATE,
    val passwordText: String = "",
    val confirmedPasswordText: String = "",
    val emailText: String = "",
    val isErrorPassword: Boolean = false,
    val isErrorConfirmedPassword: Boolean = false,
    val isErrorEmail: Boolean = false,
    val passwordError: String = "",
    val confirmedPasswordError: String = "",
    val showPasswordContent: Boolean = false,
    val canDismissSheet: Boolean = false,
    val notificationCount: Int = 0
)
