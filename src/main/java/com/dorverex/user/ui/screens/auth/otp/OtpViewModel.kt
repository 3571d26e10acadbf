/*
 * Drives the OTP screen by keeping its state in a StateFlow and sending one-shot navigation and
 * message events through an unlimited channel that the screen collects as a flow. onEvent is the
 * single entry point. Digit entry rewrites one field and moves focus forward, and keyboard back
 * moves focus left. A complete entry verifies the code and then picks a destination from the
 * event's post action. Resend requests a new code and restarts the countdown, which also starts at
 * construction; the countdown gates resending through canResendOtp.
 */
package com.dorverex.user.ui.screens.auth.otp

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.data.models.auth.RequestOtpRequestNetwork
import com.dorverex.user.data.models.auth.VerifyOtpRequestNetwork
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.AuthRepository
import com.dorverex.user.ui.screens.auth.OtpPostActions
import com.dorverex.user.ui.screens.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class OtpViewModel(private val authRepository: AuthRepository) : BaseViewModel() {


    private val _uiState = MutableStateFlow(OtpScreenState())
    val loginState = _uiState.asStateFlow()

    /**
     * Unlimited capacity means trySend never fails for lack of room, and receiveAsFlow hands each
     * event to a single collector once instead of replaying it.
     */
    private val _otpUiEvents = Channel<OtpUIEvents>(Channel.UNLIMITED)
    val otpUiEvents = _otpUiEvents.receiveAsFlow()

    /**
     * Holds the running countdown so that startTimer can cancel it before launching a new one.
     */
    private var timerJob: Job? = null


    init {
        // The countdown starts as soon as the view model exists, so resend stays disabled until
        // the first countdown ends.
        startTimer()
    }

    fun onEvent(event: OtpScreenEvents) {
        when (event) {
            is OtpScreenEvents.OnAllNumberEntered -> {
                viewModelScope.launch {
                    // The verifying flag is cleared only on Error or Success; Loading and Finished
                    // leave it as it is.
                    _uiState.update { it.copy(isVerifyingOtp = true) }
                    // emitWithModel's result is turned into a flow with asFlow, and launchIn
                    // collects it in viewModelScope, so the collection stops when the view model
                    // is cleared.
                    emitWithModel {
                        // The code is built by joining the current field digits, so fields 1, 2,
                        // 3, 4 give "1234" and then 1234. Joined text that is not a valid Int,
                        // such as text containing an empty field's "null", yields a null code.
                        authRepository.verifyOtp(
                            VerifyOtpRequestNetwork(
                                phone = event.phone,
                                phoneExt = event.phoneExt,
                                token = event.token,
                                code = loginState.value.otpTextFields.joinToString("").toIntOrNull(),
                            )
                        )
                    }.asFlow().onEach {
                        when (it) {
                            is Resource.Finished, is Resource.Loading -> {}
                            is Resource.Error -> {
                                _uiState.update { screenState -> screenState.copy(isVerifyingOtp = false) }
                                _otpUiEvents.trySend(OtpUIEvents.ShowMessage(it.message))
                            }

                            is Resource.Success -> {
                                _uiState.update { screenState -> screenState.copy(isVerifyingOtp = false) }
                                // A successful call without data shows the server's message
                                // instead of navigating.
                                if (it.result.data != null) {
                                    val user = it.result.data!!
                                    // The post action given with the entry event decides where a
                                    // verified user is sent next.
                                    when (event.postActions) {
                                        OtpPostActions.REGISTER -> {
                                            _otpUiEvents.send(OtpUIEvents.BackToLogin)
                                        }

                                        OtpPostActions.CREATE_PASSWORD -> {
                                            _otpUiEvents.send(
                                                OtpUIEvents.MoveToCreatePasswordScreen(
                                                    userId = user.id,
                                                    token = event.token,
                                                    email = user.email,
                                                    firstName = user.firstName,
                                                    lastName = user.lastName
                                                )
                                            )
                                        }

                                        OtpPostActions.FORGET_PASSWORD -> {
                                            _otpUiEvents.send(
                                                OtpUIEvents.MoveToUpdatePasswordScreen(
                                                    userId = user.id,
                                                    token = event.token,
                                                    phone = event.phone,
                                                    phoneExt = event.phoneExt
                                                )
                                            )
                                        }
                                    }
                                } else {
                                    _otpUiEvents.trySend(OtpUIEvents.ShowMessage(it.result.message))
                                }

                            }
                        }
                    }.launchIn(viewModelScope)
                }
            }

            is OtpScreenEvents.OnBackPressedBtnClicked -> {
                _otpUiEvents.trySend(OtpUIEvents.NavigateBack)
            }

            is OtpScreenEvents.OnChangeFieldFocus -> {
                // Only focus gains are stored; focus-loss callbacks are ignored, so the last
                // focused index survives.
                if (event.isFocused) {
                    _uiState.update { it.copy(currentFocusedIndex = event.index) }
                }
            }

            is OtpScreenEvents.OnEnterNumber -> {
                // The next index is computed from the fields and focus as they were before this
                // update, and only fields after the focused index are checked. For example, with
                // fields [5, null, 7, null] and focus 1, entering 3 moves focus to 3. Clearing a
                // field (null) keeps the focus where it is.
                _uiState.update {
                    it.copy(
                        otpTextFields = loginState.value.otpTextFields.mapIndexed { index, number ->
                            if (index == event.index) {
                                event.number
                            } else {
                                number
                            }
                        },
                        currentFocusedIndex = event.number?.let {
                            getNextFocusedTextFieldIndex(
                                currentCode = loginState.value.otpTextFields,
                                currentFocusedIndex = loginState.value.currentFocusedIndex
                            )
                        } ?: loginState.value.currentFocusedIndex,
                    )
                }
            }

            is OtpScreenEvents.OnKeyboardBack -> {
                // Moves focus one field left, for example from 2 to 1, with 0 as the floor; a null
                // index stays null.
                _uiState.update {
                    it.copy(
                        currentFocusedIndex = getPreviousFocusedIndex(
                            currentIndex = event.index
                        )
                    )
                }
            }

            is OtpScreenEvents.OnResendOtp -> {
                viewModelScope.launch {
                    // Resend uses isLoading rather than isVerifyingOtp, and the flag is reset on
                    // Error or Success.
                    _uiState.update { it.copy(isLoading = true) }
                    emitWithModel {
                        authRepository.requestOtp(
                            requestOtpRequestNetwork = RequestOtpRequestNetwork(
                                phone = event.phone,
                                phoneExt = event.phoneExt,
                                token = event.token
                            )
                        )
                    }.asFlow().onEach {
                        when (it) {
                            is Resource.Finished, is Resource.Loading -> {}
                            is Resource.Error -> {
                                _uiState.update { state -> state.copy(isLoading = false) }
                                _otpUiEvents.trySend(OtpUIEvents.ShowMessage(it.message))
                            }

                            is Resource.Success -> {
                                _uiState.update { state -> state.copy(isLoading = false) }
                                if (it.result.data != null) {
                                    // The countdown restarts only when the response carries data,
                                    // and restarting disables resend again.
                                    startTimer()
                                } else {
                                    _otpUiEvents.trySend(OtpUIEvents.ShowMessage(it.result.message))
                                }
                            }
                        }
                    }.launchIn(viewModelScope)
                }
            }
        }
    }

    /**
     * The default of 300 seconds shows 5:00 after the first one-second delay. The loop runs 301
     * times, from 300 down to 0, so 0:00 appears after 301 seconds.
     */
    private fun startTimer(startTimeInSeconds: Int = 300) {
        _uiState.update { it.copy(canResendOtp = false) } // start disabled
        // Cancelling first keeps two loops from writing the timer text at the same time.
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            for (time in startTimeInSeconds downTo 0) {
                delay(1000)
                val minutes = time / 60
                // For example, time 125 gives 2 minutes and 5 seconds, formatted as "2:05".
                val seconds = time % 60
                _uiState.update {
                    it.copy(timer = String.format("%d:%02d", minutes, seconds))
                }
                // Both parts are zero only when time reaches 0, so resend is enabled on the loop's
                // last pass.
                if (seconds == 0 && minutes == 0) {
                    _uiState.update { it.copy(canResendOtp = true) } // enabled after timer ends
                }
            }
        }
    }


    /**
     * A null focus yields null, and a focus on the last field stays put. Otherwise focus moves to
     * the first empty field after the focused one.
     */
    private fun getNextFocusedTextFieldIndex(
        currentCode: List<Int?>,
        currentFocusedIndex: Int?
    ): Int? {
        if (currentFocusedIndex == null) {
            return null
        }
        if (currentFocusedIndex == loginState.value.otpTextFields.size - 1) {
            return currentFocusedIndex
        }
        return getFirstEmptyFieldIndexAfterFocusedIndex(
            code = currentCode,
            currentFocusedIndex = currentFocusedIndex
        )
    }

    private fun getFirstEmptyFieldIndexAfterFocusedIndex(
        code: List<Int?>,
        currentFocusedIndex: Int
    ): Int {
        // return@forEachIndexed only skips indices up to the focused one. The plain return exits
        // the whole function with the first later empty index, and if none is empty the focus
        // stays where it is.
        code.forEachIndexed { index, number ->
            if (index <= currentFocusedIndex) return@forEachIndexed
            if (number == null) {
                return index
            }
        }
        return currentFocusedIndex
    }

    private fun getPreviousFocusedIndex(currentIndex: Int?): Int? {
        // For example, 0 gives -1, which coerceAtLeast raises back to 0, and 3 gives 2.
        return currentIndex?.minus(1)?.coerceAtLeast(0)
    }

}
