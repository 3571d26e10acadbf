/*
 * Declares no members of its own and only extends BaseViewModel.
 */
package com.dorverex.user.ui.screens.auth

import com.dorverex.user.ui.screens.base.BaseViewModel

class AuthViewModel : BaseViewModel() {
}
