/*
 * Runs the phone-number login screen, keeping screen state in a StateFlow and sending one-off
 * navigation and message events through a channel. Login has two stages. While the password field
 * is hidden, a login click checks the number and asks the server whether the user exists. The
 * reply shows the password field, starts an OTP request for accounts without a password, or sends
 * the user to register. With the field shown, a click logs in, stores the token and user,
 * registers the FCM token, changes topic subscriptions and subscribes to the notification topic,
 * and only then emits UserLoggedIn. Each network call goes through emitWithModel, is turned into a
 * flow and is launched in viewModelScope, so its results arrive as state updates and events.
 */
package com.dorverex.user.ui.screens.auth.login

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.R
import com.dorverex.user.app.fcm.MessagingRepository
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.data.models.auth.LoginUserRequestNetwork
import com.dorverex.user.data.models.auth.RequestOtpRequestNetwork
import com.dorverex.user.data.models.auth.VerifyUserRequestNetwork
import com.dorverex.user.data.models.devicetoken.DeviceTokenRequestNetwork
import com.dorverex.user.data.models.phone.CountryPhoneInfo
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.AuthRepository
import com.dorverex.user.data.remote.repositories.NotificationRepository
import com.dorverex.user.data.remote.repositories.TokenRepository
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

/**
 * The four repositories are the only network and messaging sources used here, while local storage
 * is reached through sharedPreferenceManagerRepo from BaseViewModel.
 */
class LoginViewModel(
    private val authRepository: AuthRepository,
    private val tokenRepository: TokenRepository,
    private val messagingRepository: MessagingRepository,
    private val notificationRepository: NotificationRepository

) : BaseViewModel() {

    /**
     * Single source of screen state. Every change goes through update with copy, so each handler
     * rewrites only the fields it names and leaves the rest as they were.
     */
    private val _loginState = MutableStateFlow<LoginScreenState>(LoginScreenState())
    val loginState = _loginState.asStateFlow()

    /**
     * With unlimited capacity, trySend and send never wait; events are held until they are
     * collected. Each event reaches one collector only.
     */
    private val _uiEvents = Channel<LoginUIEvents>(Channel.UNLIMITED)
    val uiEvents = _uiEvents.receiveAsFlow()

    /**
     * Fills the country picker from stored countries, converting each entry to CountryPhoneInfo.
     * Later steps read the dial code by selectedCountryPhoneIndex from this list, so the list has
     * to be in place before any login click.
     */
    init {
        val list = mutableListOf<CountryPhoneInfo>()
        sharedPreferenceManagerRepo.getPhoneLipCountry().forEach {
            list.add(it.toCountryPhoneInfo())
        }
        _loginState.update {
            it.copy(countriesPhoneInfo = list)
        }
    }

    /**
     * Single entry point for screen events. Handlers that only change text, dialogs or navigation
     * finish at once. Login-related branches start coroutines and return before any server reply
     * arrives.
     */
    fun onEvent(event: LoginScreenEvents) {
        when (event) {
            is LoginScreenEvents.OnCreateAccountBtnClicked -> {
                _uiEvents.trySend(LoginUIEvents.NavigateToRegister)
            }

            is LoginScreenEvents.OnLoginBtnClicked -> {
                // Clears both error flags before checking again, so only the current attempt's
                // problem is marked. For example, a bad number followed by a fixed number with an
                // empty password leaves only errorOnPassword set.
                resetAllTextFieldErrors()
                // The password field's visibility selects the stage. It is set to true only when a
                // verify reply reports isPasswordExist, so the first click on a fresh screen runs
                // the verify branch below.
                if (loginState.value.showPasswordTextFiled) {
                    // Login with Password
                    if (!loginState.value.phoneNumText.isValidPhoneNumber(
                            loginState.value.countriesPhoneInfo.getOrNull(loginState.value.selectedCountryPhoneIndex)?.dialCode ?: ""
                        )
                    ) {
                        // Emit phone number error message
                        _loginState.update {
                            // isLoading is forced to false so a failed check never leaves a
                            // spinner showing. No request is started on this path.
                            it.copy(isLoading = false, errorOnPhoneNum = true)
                        }
                        _uiEvents.trySend(
                            LoginUIEvents.ShowMessage(
                                event.context.getString(
                                    R.string.enter_valid_phone_number
                                )
                            )
                        )
                    } else if (loginState.value.passwordText.isEmpty()) {
                        // Only emptiness is checked here. Any non-empty password goes to the
                        // server, which decides whether it is correct.
                        _loginState.update {
                            it.copy(isLoading = false, errorOnPassword = true)
                        }
                        _uiEvents.trySend(
                            LoginUIEvents.ShowMessage(
                                event.context.getString(R.string.password_cannot_be_empty)
                            )
                        )
                    } else {
                        // Login user
                        _loginState.update {
                            // Loading starts before the request. The Error and Success branches
                            // below clear it, while Loading and Finished leave it unchanged.
                            it.copy(isLoading = true)
                        }
                        // emitWithModel gets the repository call as a lambda and returns LiveData,
                        // which asFlow turns into a flow of Resource states.
                        // launchIn(viewModelScope) collects it until the ViewModel is cleared. The
                        // request body reads the state at the moment the lambda runs.
                        emitWithModel({
                            authRepository.loginUser(
                                LoginUserRequestNetwork(
                                    phone = _loginState.value.phoneNumText,
                                    phoneExt = _loginState.value.countriesPhoneInfo[loginState.value.selectedCountryPhoneIndex].dialCode,
                                    password = loginState.value.passwordText
                                )
                            )
                        })
                            .asFlow()
                            .onEach { resource ->
                                when (resource) {
                                    is Resource.Error -> {
                                        _loginState.update {
                                            it.copy(isLoading = false)
                                        }
                                        // send suspends inside the onEach coroutine. Because the
                                        // channel is unlimited it does not wait in practice, and
                                        // the message is queued behind any earlier events.
                                        _uiEvents.send(
                                            LoginUIEvents.ShowMessage(
                                                resource.message
                                            )
                                        )
                                    }

                                    is Resource.Finished -> {
                                        /* Do nothing */
                                    }

                                    is Resource.Loading -> {
                                        /* Do nothing */
                                    }

                                    is Resource.Success -> {
                                        _loginState.update {
                                            it.copy(isLoading = false)
                                        }
                                        // The fallback after let runs only when data is null,
                                        // because the let block ends with registerNewFcmToken,
                                        // which returns Unit and not null. A reply without a user
                                        // therefore shows the server's message and nothing is
                                        // saved.
                                        resource.result.data?.let { user ->
                                            sharedPreferenceManagerRepo.saveUserToken(
                                                user.token
                                                    ?: sharedPreferenceManagerRepo.getUserToken()
                                            )
                                            // The token is saved before the user. When the reply
                                            // has no token, the stored token is read and written
                                            // back, so an earlier value is kept rather than
                                            // cleared.
                                            sharedPreferenceManagerRepo.saveUser(user)

                                            // Set Referred:
                                            AppHelper.isReferred = user.isReferred

                                            // The steps are nested callbacks so they run in order:
                                            // token registration, then topic changes, then the
                                            // notification-topic call, then UserLoggedIn. If
                                            // registration fails, a message is shown and
                                            // UserLoggedIn is never sent.
                                            registerNewFcmToken {
                                                // The device moves from the guest topic to the app
                                                // topic. Both calls are made as soon as token
                                                // registration succeeds, before the
                                                // notification-topic request starts.
                                                messagingRepository.subscribeToTopic("android_app_v2")
                                                messagingRepository.unSubscribeFromTopic("guest_users")
                                                subscribeToNotificationTopic {
                                                    _uiEvents.trySend(
                                                        LoginUIEvents.UserLoggedIn
                                                    )
                                                }
                                            }
                                        } ?: _uiEvents.send(
                                            LoginUIEvents.ShowMessage(
                                                resource.result.message
                                            )
                                        )

                                    }
                                }
                            }
                            .launchIn(viewModelScope)
                    }
                } else {
                    // Verify user
                    if (!loginState.value.phoneNumText.isValidPhoneNumber(
                            loginState.value.countriesPhoneInfo.getOrNull(loginState.value.selectedCountryPhoneIndex)?.dialCode ?: ""
                        )
                    ) {
                        // Emit error message
                        _loginState.update {
                            it.copy(isLoading = false, errorOnPhoneNum = true)
                        }
                        _uiEvents.trySend(
                            LoginUIEvents.ShowMessage(
                                event.context.getString(
                                    R.string.enter_valid_phone_number
                                )
                            )
                        )
                    } else {
                        // Check whether the user exists and has a password
                        _loginState.update {
                            it.copy(isLoading = true)
                        }
                        emitWithModel({
                            authRepository.verifyUser(
                                VerifyUserRequestNetwork(
                                    phone = _loginState.value.phoneNumText,
                                    phoneExt = _loginState.value.countriesPhoneInfo[loginState.value.selectedCountryPhoneIndex].dialCode,
                                )
                            )
                        })
                            .asFlow()
                            .onEach { resource ->
                                when (resource) {
                                    is Resource.Error -> {
                                        // A failed verify is treated as an unknown user. The
                                        // password field is hidden, and NavigateToRegister is
                                        // queued before the error message, so collectors receive
                                        // them in that order.
                                        _loginState.update {
                                            it.copy(isLoading = false, showPasswordTextFiled = false)
                                        }
                                        _uiEvents.send(LoginUIEvents.NavigateToRegister)
                                        _uiEvents.send(
                                            LoginUIEvents.ShowMessage(
                                                resource.message
                                            )
                                        )
                                    }

                                    is Resource.Finished -> {
                                        /* Do nothing */
                                    }

                                    is Resource.Loading -> {
                                        /* Do noting*/
                                    }

                                    is Resource.Success -> {
                                        _loginState.update {
                                            it.copy(isLoading = false)
                                        }
                                        // A Success reply with null data also means no account. In
                                        // this branch the message is queued before
                                        // NavigateToRegister, the reverse of the Error branch.
                                        when (resource.result.data) {
                                            null -> {
                                                _loginState.update {
                                                    it.copy(showPasswordTextFiled = false)
                                                }
                                                _uiEvents.send(
                                                    LoginUIEvents.ShowMessage(
                                                        resource.result.message
                                                    )
                                                )
                                                _uiEvents.send(LoginUIEvents.NavigateToRegister)
                                            }

                                            else -> {
                                                // An existing account with a password only reveals
                                                // the password field. The user must enter it and
                                                // click login again to reach the password branch.
                                                if (resource.result.data.isPasswordExist) {
                                                    _loginState.update {
                                                        it.copy(showPasswordTextFiled = true)
                                                    }
                                                } else {
                                                    // An account without a password keeps the field
                                                    // hidden and goes straight to an OTP request, using
                                                    // the token from the verify reply.
                                                    _loginState.update {
                                                        it.copy(showPasswordTextFiled = false)
                                                    }
                                                    // Create password for old pax:
                                                    createPasswordForOldUser(resource.result.data.token)
                                                }
                                            }
                                        }
                                    }
                                }
                            }.launchIn(viewModelScope)
                    }
                }

            }

            is LoginScreenEvents.OnNewCountryPhoneSelected -> {
                // The new index is found with indexOf, which matches the chosen item by equality
                // against the list entries. The sheet is closed in the same update.
                _loginState.update {
                    it.copy(
                        showSelectCountryPhoneDialog = false,
                        selectedCountryPhoneIndex = loginState.value.countriesPhoneInfo.indexOf(
                            event.countryPhoneSelected
                        )
                    )
                }
            }

            is LoginScreenEvents.OnPhoneNumTextChanged -> {
                // Text is stored exactly as typed. Phone validation happens only on a login click,
                // never while typing.
                _loginState.update {
                    it.copy(phoneNumText = event.phoneNumText)
                }
            }

            // Only opens the country sheet. The list itself was already loaded in init.
            LoginScreenEvents.OnSelectCountryBtnClicked -> {
                _loginState.update {
                    it.copy(showSelectCountryPhoneDialog = true)
                }
            }

            // Navigation events go through the channel and are not kept in state, so they are not
            // replayed when the screen collects loginState again.
            LoginScreenEvents.OnBackPressedBtnClicked -> {
                _uiEvents.trySend(LoginUIEvents.NavigateBack)
            }

            // Closing the sheet without a choice keeps the previous selectedCountryPhoneIndex.
            LoginScreenEvents.OnExitClickedSelectCountrySheet -> {
                _loginState.update {
                    it.copy(showSelectCountryPhoneDialog = false)
                }
            }

            // Forgot-password navigation passes no phone data. The next screen receives only the
            // event.
            LoginScreenEvents.OnForgetPasswordClicked -> {
                _uiEvents.trySend(LoginUIEvents.NavigateToForgetPasswordScreen)
            }

            is LoginScreenEvents.OnPasswordTextChanged -> {
                _loginState.update {
                    it.copy(passwordText = event.password)
                }
            }

            // Flips whether the password characters are shown, based on the current value inside
            // update, so two quick toggles return to the starting state.
            LoginScreenEvents.OnToggleShowPasswordContent -> {
                _loginState.update { currentState ->
                    currentState.copy(showPasswordContent = !currentState.showPasswordContent)
                }
            }
        }
    }

    /**
     * Requests an OTP so an account without a password can create one. It takes the token from the
     * verify reply, and when that token is null no request is made.
     */
    private fun createPasswordForOldUser(data: String?) {
        _loginState.update {
            it.copy(isLoading = true)
        }
        data?.let { token ->
            val state = _loginState.value
            // The state is read once before the call, so the phone number and dial code in the
            // request match what was verified, even if the fields change while it runs.
            emitWithModel({
                authRepository.requestOtp(
                    requestOtpRequestNetwork = RequestOtpRequestNetwork(
                        phone = state.phoneNumText,
                        phoneExt = state.countriesPhoneInfo[state.selectedCountryPhoneIndex].dialCode,
                        token = token
                    )
                )
            })
                .asFlow()
                .onEach { resource ->
                    when (resource) {
                        is Resource.Error -> {
                            _loginState.update {
                                it.copy(isLoading = false)
                            }
                            _uiEvents.trySend(LoginUIEvents.ShowMessage(resource.message))
                        }

                        is Resource.Finished -> {
                            /* Do nothing */
                        }

                        is Resource.Loading -> {
                            /* Do nothing */
                        }

                        is Resource.Success -> {
                            _loginState.update {
                                it.copy(isLoading = false)
                            }
                            // Non-null data is taken to mean the OTP was sent. The OTP screen gets
                            // the phone number, dial code and verify token, plus CREATE_PASSWORD
                            // as the action to run once the code is confirmed.
                            if (resource.result.data != null) {
                                _uiEvents.trySend(
                                    LoginUIEvents.NavigateToOTp(
                                        phone = _loginState.value.phoneNumText,
                                        phoneExt = _loginState.value.countriesPhoneInfo[loginState.value.selectedCountryPhoneIndex].dialCode,
                                        token = token,
                                        postActions = OtpPostActions.CREATE_PASSWORD
                                    )
                                )
                            } else {
                                // A Success reply with null data shows only the server's message,
                                // and the user stays on this screen.
                                _uiEvents.trySend(LoginUIEvents.ShowMessage(resource.result.message))
                            }
                        }
                    }
                }.launchIn(viewModelScope)
        }
    }

    /**
     * Both error flags are cleared in one update, so observers never see one flag cleared and the
     * other still set.
     */
    private fun resetAllTextFieldErrors() {
        _loginState.update {
            it.copy(
                errorOnPassword = false,
                errorOnPhoneNum = false
            )
        }
    }

    /**
     * The callback runs only on Finished. Error and Success are ignored here, and the subscription
     * flag is stored as true before the callback fires.
     */
    private fun subscribeToNotificationTopic(
        afterSubs: () -> Unit
    ) {
        emitWithModel({
            notificationRepository.subscribeToNotificationTopic("android_app_v2")
        }).asFlow().onEach { resource ->
            when (resource) {
                is Resource.Finished -> {
                    // The flag is set before afterSubs, so anything that runs on UserLoggedIn
                    // already sees the stored subscription.
                    sharedPreferenceManagerRepo.setSubsToNotificationTopic(true)
                    afterSubs.invoke()
                }

                else -> Unit
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Sends the stored FCM token with the stored local ad ID. The callback runs only on Success,
     * while Error shows the server's message and ends the chain.
     */
    private fun registerNewFcmToken(
        afterRegisterToken: () -> Unit
    ) {
        emitWithModel({
            tokenRepository.registerToken(
                DeviceTokenRequestNetwork(
                    fcmToken = sharedPreferenceManagerRepo.getFcmToken(),
                    deviceId = sharedPreferenceManagerRepo.getLocalAdId()
                )
            )
        }).asFlow().onEach { resource ->
            when (resource) {
                is Resource.Error -> {
                    // trySend is used here; with the unlimited channel it still queues the
                    // message.
                    _uiEvents.trySend(LoginUIEvents.ShowMessage(resource.message))
                }

                is Resource.Success -> {
                    // The caller's callback runs in this collector's coroutine, so the topic
                    // changes that follow start only after a Success state arrives.
                    afterRegisterToken.invoke()
                }

                else -> Unit
            }
        }.launchIn(viewModelScope)
    }


}
