/*
 * Runs the phone-entry step of the forgot-password flow: it validates the entered number against
 * the selected country's dial code, then makes two chained repository calls and finally asks the
 * screen to open OTP entry. Screen state lives in one StateFlow that every event handler updates
 * with copy. One-shot messages and navigation go through a buffered channel. On submit,
 * forgetPassword must succeed first, because its token is needed by requestOtp. Only when
 * requestOtp succeeds with data is a NavigateToOTp event sent.
 */
package com.dorverex.user.ui.screens.auth.enter_phone

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.R
import com.dorverex.user.data.models.auth.ForgetPasswordRequestNetwork
import com.dorverex.user.data.models.auth.RequestOtpRequestNetwork
import com.dorverex.user.data.models.auth.UserPhoneInfos
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.AuthRepository
import com.dorverex.user.ui.screens.auth.OtpPostActions
import com.dorverex.user.ui.screens.auth.isValidPhoneNumber
import com.dorverex.user.ui.screens.base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class EnterPhoneScreenViewModel(
    private val authRepository: AuthRepository,
) : BaseViewModel() {
    /**
     * Only this class writes the state; the screen reads the read-only view exposed below.
     */
    private val _enterPhoneScreenState = MutableStateFlow(EnterPhoneScreenState())
    val enterPhoneScreenState = _enterPhoneScreenState.asStateFlow()
    /**
     * With unlimited capacity, trySend always succeeds; events are held until uiEvents is
     * collected.
     */
    private val _uiEvents = Channel<EnterPhoneScreenUiEvents>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each event to one collector only, so a message or navigation is consumed
     * once and is not replayed on recollection.
     */
    val uiEvents = _uiEvents.receiveAsFlow()

    init {
        // The country list is loaded once, when the view model is created, from the stored list
        // mapped to CountryPhoneInfo. The selected index is left at the state's default.
        val countryPhoneInfo = sharedPreferenceManagerRepo
            .getPhoneLipCountry()
            .map { it.toCountryPhoneInfo() }
        _enterPhoneScreenState.update { it.copy(countriesPhoneInfo = countryPhoneInfo) }
    }

    fun onEvent(event: EnterPhoneScreenEvents) {
        when (event) {
            is EnterPhoneScreenEvents.OnNewCountryPhoneSelected -> {
                // indexOf returns -1 when the chosen country is not in the list. A submit then
                // finds no country through getOrNull and fails validation instead of throwing.
                _enterPhoneScreenState.update {
                    it.copy(
                        showSelectCountryPhoneDialog = false,
                        selectedCountryPhoneIndex = _enterPhoneScreenState.value.countriesPhoneInfo.indexOf(
                            event.countryPhoneSelected
                        )
                    )
                }
            }

            is EnterPhoneScreenEvents.OnPhoneNumTextChanged -> {
                _enterPhoneScreenState.update {
                    it.copy(phoneNumText = event.phoneNumText)
                }
            }

            is EnterPhoneScreenEvents.OnEnterPhoneBtnClicked -> {
                // The error flag is cleared first, so a number that is now valid no longer shows
                // the previous error.
                resetAllTextFieldErrors()
                val selectedCountryPhone = _enterPhoneScreenState.value.countriesPhoneInfo
                    .getOrNull(_enterPhoneScreenState.value.selectedCountryPhoneIndex)
                // A null country covers any out-of-range index, such as -1 or any index into an
                // empty list. The number is then checked against that country's dial code.
                if (
                    selectedCountryPhone == null ||
                    _enterPhoneScreenState.value.phoneNumText.isValidPhoneNumber(
                        selectedCountryPhone.dialCode
                    ).not()
                ) {
                    // A failed check clears loading, marks the field and shows a message without
                    // making any request.
                    _enterPhoneScreenState.update { it.copy(isLoading = false, errorOnPhoneNum = true) }
                    _uiEvents.trySend(
                        EnterPhoneScreenUiEvents.ShowMessage(
                            event.context.getString(R.string.enter_valid_phone_number)
                        )
                    )
                    return
                }
                _enterPhoneScreenState.update { it.copy(isLoading = true) }
                // This snapshot is captured by both callbacks below. The phone and dial code sent
                // to requestOtp and to navigation stay the ones validated here, even if the text
                // changes while the requests run.
                val state = _enterPhoneScreenState.value
                // Indexing directly is safe here because the same index just passed getOrNull.
                val forgetPasswordRequestNetwork = ForgetPasswordRequestNetwork(
                    phone = state.phoneNumText,
                    phoneExt = state.countriesPhoneInfo[state.selectedCountryPhoneIndex].dialCode,
                )
                // emitWithModel returns LiveData, which asFlow turns into a Flow. Each emitted
                // Resource is handled in onEach. launchIn ties collection to viewModelScope, so it
                // stops when the view model is cleared.
                emitWithModel {
                    authRepository.forgetPassword(forgetPasswordRequestNetwork)
                }.asFlow().onEach { forgetPasswordRequestResource ->
                    when (forgetPasswordRequestResource) {
                        is Resource.Error -> {
                            // Loading and Finished are ignored. Loading was already set before the
                            // request, and it is turned off only on Error or Success.
                            _enterPhoneScreenState.update { it.copy(isLoading = false) }
                            _uiEvents.trySend(
                                EnterPhoneScreenUiEvents.ShowMessage(
                                    forgetPasswordRequestResource.message
                                )
                            )
                        }

                        is Resource.Finished, is Resource.Loading -> Unit
                        is Resource.Success -> {
                            // The token returned for the phone number is needed to request the OTP
                            val token = forgetPasswordRequestResource.result.data?.token ?: ""
                            // The OTP request is built and launched only inside this Success
                            // branch, so it never runs unless forgetPassword succeeds. If the
                            // response has no token, an empty token is sent.
                            val requestOtpRequestNetwork = RequestOtpRequestNetwork(
                                phone = state.phoneNumText,
                                phoneExt = state.countriesPhoneInfo[state.selectedCountryPhoneIndex].dialCode,
                                token = token
                            )

                            // This inner flow gets its own launchIn, so it keeps running after the
                            // outer handler returns.
                            emitWithModel {
                                authRepository.requestOtp(requestOtpRequestNetwork)
                            }.asFlow().onEach { requestOtpEmitResource ->
                                when (requestOtpEmitResource) {
                                    is Resource.Error -> {
                                        _enterPhoneScreenState.update { it.copy(isLoading = false) }
                                        _uiEvents.trySend(
                                            EnterPhoneScreenUiEvents.ShowMessage(
                                                requestOtpEmitResource.message
                                            )
                                        )
                                    }

                                    is Resource.Finished, is Resource.Loading -> Unit
                                    is Resource.Success -> {
                                        // On Success, a null data payload is treated as a failure:
                                        // the result's message is shown instead of navigating.
                                        _enterPhoneScreenState.update { it.copy(isLoading = false) }
                                        _uiEvents.trySend(
                                            if (requestOtpEmitResource.result.data != null) {
                                                // The OTP screen receives the same phone, dial code
                                                // and token used in both requests, with
                                                // FORGET_PASSWORD to say what happens after
                                                // verification.
                                                EnterPhoneScreenUiEvents.NavigateToOTp(
                                                    phone = state.phoneNumText,
                                                    phoneExt = state.countriesPhoneInfo[state.selectedCountryPhoneIndex].dialCode,
                                                    token = token,
                                                    postActions = OtpPostActions.FORGET_PASSWORD
                                                )
                                            } else {
                                                EnterPhoneScreenUiEvents.ShowMessage(
                                                    requestOtpEmitResource.result.message
                                                )
                                            }
                                        )
                                    }
                                }
                            }.launchIn(viewModelScope)
                        }
                    }
                }.launchIn(viewModelScope)
            }

            // Navigation is sent as a one-shot event, not stored in state, so it does not fire
            // again when the state is re-collected.
            EnterPhoneScreenEvents.OnBackPressedBtnClicked -> _uiEvents.trySend(
                EnterPhoneScreenUiEvents.NavigateBack
            )

            EnterPhoneScreenEvents.OnCreateAccountBtnClicked -> _uiEvents.trySend(
                EnterPhoneScreenUiEvents.NavigateToRegister
            )

            // Opening the country picker only sets the dialog flag. Picking a country or exiting
            // the sheet clears it again.
            EnterPhoneScreenEvents.OnSelectCountryBtnClicked -> {
                _enterPhoneScreenState.update { it.copy(showSelectCountryPhoneDialog = true) }
            }

            EnterPhoneScreenEvents.OnExitClickedSelectCountrySheet -> {
                _enterPhoneScreenState.update { it.copy(showSelectCountryPhoneDialog = false) }
            }
        }
    }

    /**
     * Only errorOnPhoneNum is reset, because the phone number is the only field this screen
     * validates.
     */
    private fun resetAllTextFieldErrors() {
        _enterPhoneScreenState.update { it.copy(errorOnPhoneNum = false) }
    }
}
