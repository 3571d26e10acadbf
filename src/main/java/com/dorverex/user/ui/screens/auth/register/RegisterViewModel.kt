/*
 * Keeps the registration form state and turns each screen event into either a state change or a
 * one-shot UI event. onEvent is the single entry point. Most events copy one field into the
 * immutable state through update. The register click runs registerUser, which checks the fields in
 * a fixed order and stops at the first failure. When every check passes, it sends the
 * registration, and a reply carrying a token leads to onUserRegistered, which stores that token
 * and requests an OTP. Repository results arrive as Resource values collected in viewModelScope,
 * while navigation and messages go out through an unlimited Channel read as a flow.
 */
package com.dorverex.user.ui.screens.auth.register

import android.content.Context
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.R
import com.dorverex.user.data.models.auth.RegisterUserRequestNetwork
import com.dorverex.user.data.models.auth.RequestOtpRequestNetwork
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.AuthRepository
import com.dorverex.user.ui.screens.auth.AuthResult
import com.dorverex.user.ui.screens.auth.Authenticator
import com.dorverex.user.ui.screens.auth.isValidEmail
import com.dorverex.user.ui.screens.auth.isValidPassword
import com.dorverex.user.ui.screens.auth.isValidPhoneNumber
import com.dorverex.user.ui.screens.base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * The state flow holds the whole form, and the channel carries events that must be handled once,
 * such as navigation and messages.
 */
class RegisterViewModel(private val authRepository: AuthRepository) : BaseViewModel() {
    /**
     * Every change goes through update with copy, so each emitted state is a new immutable
     * snapshot and a concurrent update retries instead of being lost.
     */
    private val _uiState = MutableStateFlow(RegisterScreenState())
    val uiState = _uiState.asStateFlow()

    /**
     * Kotlin runs initializers in textual order, so this block runs before _uiEvents is assigned
     * and must not send events. It fills the country list from the stored entries, each converted
     * with toCountryPhoneInfo.
     */
    init {
        _uiState.update {
            // Country phone lip item.
            it.copy(
                countriesPhoneInfo = sharedPreferenceManagerRepo.getPhoneLipCountry().map { countryPhoneLip ->
                    countryPhoneLip.toCountryPhoneInfo()
                }
            )
        }
    }

    /**
     * A Channel built with unlimited capacity buffers each event sent with trySend until a
     * collector receives it.
     */
    private val _uiEvents = Channel<RegisterUIEvents>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each event to only one collector, and a received event is consumed, so
     * it is not replayed to a later collector.
     */
    val uiEvents = _uiEvents.receiveAsFlow()

    fun onEvent(event: RegisterScreenEvents) {
        when (event) {
            is RegisterScreenEvents.OnConfirmedPasswordTextChanged -> {
                _uiState.update {
                    it.copy(
                        confirmedPasswordText = event.confirmedPasswordText
                    )
                }
            }

            is RegisterScreenEvents.OnEmailTextChanged -> {
                _uiState.update {
                    it.copy(
                        emailText = event.emailText
                    )
                }
            }

            RegisterScreenEvents.OnExitClickedSelectCountrySheet -> {
                _uiState.update {
                    it.copy(
                        showSelectCountryPhoneDialog = false
                    )
                }
            }

            is RegisterScreenEvents.OnFirstNameTextChanged -> {
                // All spaces are removed, not only the outer ones, so " Ann Marie " becomes
                // "AnnMarie". The trim before it changes nothing that the replace would not.
                _uiState.update {
                    it.copy(
                        firstNameText = event.firstNameText.trim().replace(" ", "")
                    )
                }
            }

            is RegisterScreenEvents.OnLastNameTextChanged -> {
                // Last names get the same whitespace stripping as first names.
                _uiState.update {
                    it.copy(
                        lastNameText = event.lastNameText.trim().replace(" ", "")
                    )
                }
            }

            RegisterScreenEvents.OnBackPressedBtnClicked -> {
                // Just go back to the previous screen.
                _uiEvents.trySend(RegisterUIEvents.NavigateBack)

            }

            RegisterScreenEvents.OnLoginClicked -> {
                _uiEvents.trySend(RegisterUIEvents.NavigateToLogin)
            }

            is RegisterScreenEvents.OnNewCountryPhoneSelected -> {
                // indexOf compares by equals and returns -1 when the item is not in the list. With
                // -1, the getOrNull lookup in registerUser finds no dial code.
                _uiState.update {
                    it.copy(
                        showSelectCountryPhoneDialog = false,
                        selectedCountryPhoneIndex = uiState.value.countriesPhoneInfo.indexOf(
                            event.countryPhoneSelected
                        )
                    )
                }
            }

            is RegisterScreenEvents.OnPasswordTextChanged -> {
                _uiState.update {
                    it.copy(
                        passwordText = event.password
                    )
                }
            }

            is RegisterScreenEvents.OnPhoneNumTextChanged -> {
                _uiState.update {
                    it.copy(
                        phoneNumText = event.phoneNumText
                    )
                }
            }

            is RegisterScreenEvents.OnRegisterBtnClicked -> {
                registerUser(event.context)
            }

            RegisterScreenEvents.OnSelectCountryBtnClicked -> {
                _uiState.update {
                    it.copy(
                        showSelectCountryPhoneDialog = true
                    )
                }
            }

            // The toggle reads from the current state inside update, so two quick toggles flip the
            // value twice instead of both reading the same old value.
            RegisterScreenEvents.OnToggleShowPasswordContent -> {
                _uiState.update {
                    it.copy(
                        showPasswordContent = !it.showPasswordContent
                    )
                }
            }

            is RegisterScreenEvents.OnGenderChanged -> {
                // event.index must lie within Gender.entries or the lookup throws; index 1 picks
                // the second entry. The same index is kept for the picker, any earlier gender
                // error is cleared, and the sheet closes.
                _uiState.update {
                    it.copy(
                        gender = Gender.entries[event.index],
                        selectedGenderIndex = event.index,
                        isErrorGender = false,
                        showSelectGenderSheet = false
                    )
                }
            }
            RegisterScreenEvents.OnDismissGenderSheet -> {
                _uiState.update {
                    it.copy(
                        showSelectGenderSheet = false
                    )
                }
            }

            is RegisterScreenEvents.OnClickOnTextField ->{
                // Any click that arrives as this event opens the gender sheet.
                _uiState.update {
                    it.copy(
                        showSelectGenderSheet = true
                    )
                }
            }
        }
    }

    /**
     * Errors are cleared first so that only the field that fails this time is flagged. The checks
     * run in this order: first name, last name, phone, email, gender, password format,
     * confirmation format, then match. Each failure sets its flag and returns before any request
     * is sent.
     */
    private fun registerUser(context: Context) {
        // First reset the errors to default
        resetAllTextFieldErrors()
        // The snapshot is taken after the reset. Every check and the request body read this one
        // copy, so edits made while the request is in flight do not change what is sent.
        val uiData = uiState.value

        when (val firstNameResult = Authenticator.authenticateFirstName(
            context = context,
            name = uiData.firstNameText
        )) {
            is AuthResult.Error -> {
                // The message comes from the Authenticator result itself, not from a string
                // resource.
                _uiEvents.trySend(RegisterUIEvents.ShowMessage(firstNameResult.message))
                _uiState.update {
                    it.copy(
                        isErrorFirstName = true
                    )
                }
                return
            }

            is AuthResult.Success -> Unit
        }

        when (val lastNameResult = Authenticator.authenticateLastName(
            context = context,
            name = uiData.lastNameText
        )) {
            is AuthResult.Error -> {
                _uiEvents.trySend(RegisterUIEvents.ShowMessage(lastNameResult.message))
                _uiState.update {
                    it.copy(
                        isErrorLastName = true
                    )
                }
                return
            }

            is AuthResult.Success -> Unit
        }

        // The number is validated against the dial code of the selected country; with no
        // country stored, no dial code validates it.
        if (!uiData.phoneNumText.isValidPhoneNumber(
                uiData.countriesPhoneInfo.getOrNull(uiData.selectedCountryPhoneIndex)?.dialCode ?: ""
            )
        ) {
            // This is the only validation branch that also clears isLoading.
            _uiState.update { it.copy(isLoading = false, isErrorPhoneNum = true) }
            _uiEvents.trySend(
                RegisterUIEvents.ShowMessage(
                    context.getString(
                        R.string.enter_valid_phone_number
                    )
                )
            )
            return
        }

        // An email is checked only after both names and the phone number have passed.
        if (!uiData.emailText.isValidEmail()) {
            _uiState.update {
                it.copy(
                    isErrorEmail = true
                )
            }

            _uiEvents.trySend(
                RegisterUIEvents.ShowMessage(context.getString(R.string.enter_valid_email))
            )
            return
        }

        // gender stays null until an OnGenderChanged event sets it. Past this check the compiler
        // treats it as non-null, which allows the plain genderName access below.
        if (uiData.gender == null) {
            // Set an error.
            _uiState.update {
                it.copy(isErrorGender = true)
            }
            _uiEvents.trySend(RegisterUIEvents.ShowMessage(context.getString(R.string.select_gender)))
            return
        }

        // A bad password format shows no message event. Instead, the error text goes into
        // passwordError for the field to display.
        if (!uiData.passwordText.isValidPassword()) {
            _uiState.update {
                it.copy(
                    isErrorPassword = true,
                    passwordError = context.getString(R.string.enter_valid_password)
                )
            }
            return
        }

        // The confirmation is checked for format on its own before being compared, so a bad
        // confirmation is reported under its own field.
        if (!uiData.confirmedPasswordText.isValidPassword()) {
            _uiState.update {
                it.copy(
                    isErrorConfirmedPassword = true,
                    confirmedPasswordError = context.getString(R.string.enter_valid_password)
                )
            }
            return
        }

        // The comparison is reached only when both values pass the format check. A mismatch flags
        // both fields and sends one message.
        if (uiData.passwordText != uiData.confirmedPasswordText) {
            _uiState.update {
                it.copy(
                    isErrorPassword = true, isErrorConfirmedPassword = true
                )
            }
            _uiEvents.trySend(
                RegisterUIEvents.ShowMessage(
                    context.getString(
                        R.string.password_not_match
                    )
                )
            )
            return
        }
        // isLoading stays true through registration and, on the token path, until the OTP reply.
        // Only an error or a reply without a token clears it sooner.
        _uiState.update { it.copy(isLoading = true) }
        println("country id $countryId")
        // The result is turned into a Flow with asFlow, and each Resource is handled in onEach.
        // launchIn ties the collection to viewModelScope, so it stops when the view model is
        // cleared. preferredCountryId falls back to 1 when countryId is not a number, so "12"
        // gives 12 and "abc" gives 1.
        emitWithModel {
            authRepository.registerUser(
                RegisterUserRequestNetwork(
                    firstName = uiData.firstNameText.trim(),
                    lastName = uiData.lastNameText.trim(),
                    phone = uiData.phoneNumText,
                    phoneExt = uiData.countriesPhoneInfo[uiData.selectedCountryPhoneIndex].dialCode,
                    email = uiData.emailText,
                    password = uiData.passwordText,
                    confirmPassword = uiData.confirmedPasswordText,
                    gender = uiData.gender.genderName,
                    preferredCountryId = countryId.toIntOrNull() ?: 1
                )
            )
        }.asFlow().onEach { resource ->
            when (resource) {
                is Resource.Error -> {
                    // A failed request clears loading so the form can be submitted again.
                    _uiState.update { it.copy(isLoading = false) }
                    _uiEvents.trySend(RegisterUIEvents.ShowMessage(resource.message))
                }
                is Resource.Finished -> Unit
                is Resource.Loading -> Unit
                is Resource.Success -> {
                    // Only a non-null token moves on to the OTP step, and loading is left on for
                    // that second request. Otherwise the server's message is shown.
                    if (resource.result.data?.token != null) {
                        onUserRegistered(userToken = resource.result.data?.token)
                    } else {
                        _uiState.update { it.copy(isLoading = false) }
                        _uiEvents.trySend(RegisterUIEvents.ShowMessage(resource.result.message))
                    }

                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The token is stored first, with null becoming "". The snapshot is read only after that, so
     * the OTP request carries the token just saved.
     */
    private fun onUserRegistered(userToken: String?) {
        // Request the otp.

        _uiState.update {
            it.copy(
                userToken = userToken ?: ""
            )
        }
        // Reading the state before the update above would send the previous, empty token.
        val uiData = uiState.value

        emitWithModel {
            authRepository.requestOtp(
                requestOtpRequestNetwork = RequestOtpRequestNetwork(
                    phone = uiData.phoneNumText,
                    phoneExt = uiData.countriesPhoneInfo[uiData.selectedCountryPhoneIndex].dialCode,
                    token = uiData.userToken
                )
            )
        }.asFlow().onEach { resource ->
            when (resource) {
                is Resource.Error -> {
                    // As in registration, an error ends loading and shows the message.
                    _uiState.update { it.copy(isLoading = false) }
                    _uiEvents.trySend(RegisterUIEvents.ShowMessage(resource.message))
                }

                is Resource.Finished -> Unit
                is Resource.Loading -> Unit
                is Resource.Success -> {
                    // Loading ends on every successful reply. Non-null data sends MoveToOtp;
                    // otherwise the reply's message is shown.
                    _uiState.update { it.copy(isLoading = false) }
                    if (resource.result.data != null) {
                        _uiEvents.trySend(
                            RegisterUIEvents.MoveToOtp
                        )
                    } else {
                        _uiEvents.trySend(RegisterUIEvents.ShowMessage(resource.result.message))
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Only error flags and error texts are reset. Field values and isLoading are left unchanged.
     */
    private fun resetAllTextFieldErrors() {
        _uiState.update {
            it.copy(
                isErrorPhoneNum = false,
                isErrorPassword = false,
                isErrorConfirmedPassword = false,
                isErrorEmail = false,
                isErrorGender = false,
                isErrorFirstName = false,
                isErrorLastName = false,
                passwordError = "",
                confirmedPasswordError = ""
            )
        }
    }
}
