/*
 * Holds the form state for a new password and its confirmation, checks both on submit, and sends
 * an update request through the auth repository. The screen calls onEvent: text and visibility
 * events change the single state flow, while submit clears old errors, checks the password, then
 * the confirmation, then whether they match, sets the loading flag and calls
 * updatePasswordForUser. That method observes the request result in viewModelScope, clears loading
 * and sends either NavigateToLogin or ShowMessage through the action channel. Each state change
 * swaps in a whole copied snapshot.
 */
package com.dorverex.user.ui.screens.auth.update_password

import android.content.Context
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.R
import com.dorverex.user.data.models.auth.UpdatePasswordRequestNetwork
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.AuthRepository
import com.dorverex.user.ui.screens.auth.isValidPassword
import com.dorverex.user.ui.screens.base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class UpdatePasswordViewModel(
    private val authRepository: AuthRepository
) : BaseViewModel() {


    private val _uiState = MutableStateFlow(UpdatePasswordScreenState())
    val uiState = _uiState.asStateFlow()

    /**
     * With unlimited capacity, trySend always succeeds; actions are held until the UI collects
     * them.
     */
    private val _uiEvents = Channel<UpdatePasswordScreenUiActions>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each action to a single collector and does not replay it, so a
     * navigation or message is consumed once.
     */
    val uiEvents = _uiEvents.receiveAsFlow()




    fun onEvent(event: UpdatePasswordScreenEvents) {
        when(event) {
            is UpdatePasswordScreenEvents.OnPasswordTextChanged -> _uiState.update {
                it.copy(passwordText = event.password)
            }
            is UpdatePasswordScreenEvents.OnConfirmedPasswordTextChanged -> _uiState.update {
                it.copy(confirmedPasswordText = event.confirmedPasswordText)
            }
            // Going back is not state, so it is sent as a one-shot action and not kept in uiState.
            UpdatePasswordScreenEvents.OnBackPressedBtnClicked -> _uiEvents.trySend(UpdatePasswordScreenUiActions.NavigateBack)
            UpdatePasswordScreenEvents.OnToggleShowPasswordContent -> {
                _uiState.update {
                    it.copy(showPasswordContent = !it.showPasswordContent)
                }
            }
            is UpdatePasswordScreenEvents.OnUpdatePasswordBtnClicked -> {
                // Errors from the previous attempt are cleared first, so a field that is now
                // correct does not keep its old flag.
                resetAllTextFieldErrors()
                // Check validation
                val state = uiState.value
                // The checks stop at the first failure. If both fields are invalid, only the
                // password field is flagged on this attempt.
                if (!state.passwordText.isValidPassword()) {
                    _uiState.update {
                        it.copy(
                            hasPasswordError = true,
                            passwordError = event.context.getString(R.string.enter_valid_password)
                        )
                    }
                    return
                }
                if (!state.confirmedPasswordText.isValidPassword()) {
                    _uiState.update {
                        it.copy(
                            hasConfirmedPasswordError = true,
                            confirmedPasswordError = event.context.getString(R.string.enter_valid_password)
                        )
                    }
                    return
                }

                // Both fields pass but differ, for example "Abc12345" and "Abc12346". Both fields
                // are flagged without per-field text, and the mismatch is shown as a message.
                if (state.passwordText != state.confirmedPasswordText) {
                    _uiState.update {
                        it.copy(
                            hasPasswordError = true,
                            hasConfirmedPasswordError = true
                        )
                    }
                    _uiEvents.trySend(UpdatePasswordScreenUiActions.ShowMessage(event.context.getString(R.string.password_not_match)))
                    return
                }

                // The loading flag is set before the request. Only the Error and Success branches
                // below clear it.
                _uiState.update {
                    it.copy(
                        isUpdateLoading = true
                    )
                }

                updatePasswordForUser(event.context, event.userId, event.token, event.phone, event.phoneExt)

            }
        }
    }



    private fun updatePasswordForUser(
        context: Context,
        userId: Int,
        token: String,
        phone: String,
        phoneExt: String
    ) {
        val state = uiState.value
        // Each Resource emitted is handled in onEach. launchIn ties the collection to
        // viewModelScope, so it is cancelled when the ViewModel is cleared.
        emitWithModel({
            authRepository.updatePassword(
                UpdatePasswordRequestNetwork(
                    userId = userId,
                    phone = phone,
                    phoneExt = phoneExt,
                    password = state.passwordText,
                    confirmPassword = state.confirmedPasswordText,
                    token = token,

                    )
            )
        }).asFlow().onEach { res ->
            when (res) {
                is Resource.Error -> {
                    _uiState.update {
                        it.copy(isUpdateLoading = false)
                    }
                    _uiEvents.trySend(UpdatePasswordScreenUiActions.ShowMessage(res.message))
                }
                is Resource.Finished -> {}
                is Resource.Loading -> {}
                is Resource.Success -> {
                    _uiState.update {
                        it.copy(isUpdateLoading = false)
                    }
                    // A success response with null data is not treated as done. Its message is
                    // shown and the user stays on this screen.
                    if (res.result.data != null) {
                        _uiEvents.trySend(UpdatePasswordScreenUiActions.NavigateToLogin)
                    } else {
                        _uiEvents.trySend(UpdatePasswordScreenUiActions.ShowMessage(res.result.message))
                    }
                }
            }

        }.launchIn(viewModelScope)

    }


    // ************************************************************************************************
    // Other utility functions
    // ************************************************************************************************
    private fun resetAllTextFieldErrors() {
        // Flags and texts are reset together, so no flag stays set with a stale message.
        _uiState.update {
            it.copy(
                hasPasswordError = false,
                hasConfirmedPasswordError = false,
                confirmedPasswordError = "",
                passwordError = ""

            )
        }
    }


}
