/*
 * Keeps the create-password form state and turns screen events into state changes or one-off UI
 * events. Text edits update the state flow directly. Submitting checks four things in a fixed
 * order: the email, the password, the confirmation, and whether the two passwords match. It stops
 * at the first failure. If all pass, it sets loading and sends the request through the repository.
 * The response is collected in viewModelScope, which clears loading and then either navigates to
 * login or posts a message.
 */
package com.dorverex.user.ui.screens.auth.create_password

import android.content.Context
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.R
import com.dorverex.user.data.models.auth.CreatePasswordRequestNetwork
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.AuthRepository
import com.dorverex.user.ui.screens.auth.isValidEmail
import com.dorverex.user.ui.screens.auth.isValidPassword
import com.dorverex.user.ui.screens.base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class CreatePasswordViewModel(private val authRepository: AuthRepository) : BaseViewModel() {

    private val _uiState = MutableStateFlow(CreatePasswordScreenState())
    val uiState = _uiState.asStateFlow()

    /**
     * With unlimited capacity, trySend always succeeds; events are held until the screen
     * collects them.
     */
    private val _uiEvents = Channel<CreatePasswordUIEvents>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each queued event to exactly one collector, so a navigation or message
     * event is not replayed to a second collector.
     */
    val uiEvents = _uiEvents.receiveAsFlow()


    fun onEvent(event: CreatePasswordScreenEvents) {
        when (event) {

            is CreatePasswordScreenEvents.OnFirstNameTextChanged -> _uiState.update {
                // Trim strips leading and trailing whitespace, and the replace removes every inner
                // space, so " Ann Marie " is stored as "AnnMarie".
                it.copy(firstNameText = event.firstNameText.trim().replace(" ", ""))
            }

            is CreatePasswordScreenEvents.OnLastNameTextChanged -> _uiState.update {
                it.copy(lastNameText = event.lastNameText.trim().replace(" ", ""))
            }

            CreatePasswordScreenEvents.OnBackPressedBtnClicked -> _uiEvents.trySend(
                CreatePasswordUIEvents.NavigateBack
            )

            is CreatePasswordScreenEvents.OnConfirmedPasswordTextChanged -> _uiState.update {
                it.copy(confirmedPasswordText = event.confirmedPasswordText)
            }

            is CreatePasswordScreenEvents.OnCreatePasswordBtnClicked -> {
                // Flags from an earlier failed submit are cleared first, so a field the user has
                // since corrected no longer shows as an error.
                resetAllTextFieldErrors()

                // Every check below reads this snapshot, taken after the reset, rather than the
                // live flow.
                val currentState = uiState.value

                // An email failure both marks the field and sends a message event, while the
                // password failures below only set inline error text and send no event.
                if (!currentState.emailText.isValidEmail()) {
                    _uiState.update { it.copy(isErrorEmail = true) }
                    val errorMessage = event.context.getString(R.string.enter_valid_email)
                    _uiEvents.trySend(CreatePasswordUIEvents.ShowMessage(errorMessage))
                    return
                }

                if (!currentState.passwordText.isValidPassword()) {
                    val errorMessage = event.context.getString(R.string.enter_valid_password)
                    _uiState.update {
                        it.copy(
                            isErrorPassword = true,
                            passwordError = errorMessage
                        )
                    }
                    return
                }

                // The confirmation is checked on its own first, so an invalid confirmation is
                // reported under its field before any mismatch test runs.
                if (!currentState.confirmedPasswordText.isValidPassword()) {
                    val errorMessage = event.context.getString(R.string.enter_valid_password)
                    _uiState.update {
                        it.copy(
                            isErrorConfirmedPassword = true,
                            confirmedPasswordError = errorMessage
                        )
                    }
                    return
                }

                // Validate confirmed password
                if (currentState.passwordText != currentState.confirmedPasswordText) {
                    // This runs only when both passwords are individually valid but differ, for
                    // example "Secret12" and "Secret13". Both fields are flagged, and the mismatch
                    // text goes out as a message rather than as inline error text.
                    _uiState.update {
                        it.copy(
                            isErrorPassword = true,
                            isErrorConfirmedPassword = true
                        )
                    }
                    val errorMessage = event.context.getString(R.string.password_not_match)
                    _uiEvents.trySend(CreatePasswordUIEvents.ShowMessage(errorMessage))
                    return
                }

                // Loading is cleared only in the Error and Success branches of the collector;
                // Loading and Finished leave it set.
                _uiState.update { it.copy(isLoading = true) }

                // The user id and token come from the submit event rather than from the form
                // state.
                createPasswordForUser(event.context, event.userId, event.token)
            }

            is CreatePasswordScreenEvents.OnEmailTextChanged -> _uiState.update {
                it.copy(emailText = event.emailText)
            }

            is CreatePasswordScreenEvents.OnPasswordTextChanged -> _uiState.update {
                it.copy(passwordText = event.password)
            }

            is CreatePasswordScreenEvents.OnToggleShowPasswordContent -> _uiState.update {
                it.copy(showPasswordContent = !it.showPasswordContent)
            }
        }
    }


    private fun createPasswordForUser(context: Context, userId: Int, token: String) {
        // Email and both passwords are read from the state at call time, which holds the same
        // values that were just validated.
        val currentState = uiState.value
        // The result of emitWithModel is turned into a Flow and launched in viewModelScope, so
        // collection ends when the view model is cleared.
        emitWithModel {
            authRepository.createPassword(
                CreatePasswordRequestNetwork(
                    userId = userId,
                    email = currentState.emailText,
                    password = currentState.passwordText,
                    confirmPassword = currentState.confirmedPasswordText,
                    token = token
                )
            )
        }.asFlow().onEach {
            when (it) {
                is Resource.Error -> {
                    _uiState.update { state -> state.copy(isLoading = false) }
                    _uiEvents.trySend(CreatePasswordUIEvents.ShowMessage(it.message))
                }

                is Resource.Finished -> {}

                is Resource.Loading -> {}

                is Resource.Success -> {
                    _uiState.update { state -> state.copy(isLoading = false) }
                    // A success with null data is not treated as a completed reset; the server
                    // message is shown and the screen stays put.
                    if (it.result.data != null) {
                        _uiEvents.trySend(CreatePasswordUIEvents.NavigateToLogin)
                    } else {
                        _uiEvents.trySend(CreatePasswordUIEvents.ShowMessage(it.result.message))
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Only the error flags and error texts are reset here; the typed text and the loading flag are
     * kept.
     */
    private fun resetAllTextFieldErrors() {
        _uiState.update {
            it.copy(
                isErrorPassword = false,
                isErrorConfirmedPassword = false,
                isErrorEmail = false,
                isErrorFirstName = false,
                isErrorLastName = false,
                passwordError = "",
                confirmedPasswordError = ""
            )
        }
    }
}
