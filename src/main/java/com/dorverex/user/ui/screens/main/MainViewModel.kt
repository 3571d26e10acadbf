/*
 * Runs the main screen. It keeps one Compose-observed `state` object that every handler replaces
 * with a `copy`, and it sends one-off error messages through a channel. Repository calls are
 * wrapped by `emitWithModel` or `emit` and collected as flows in `viewModelScope`, and each
 * collector writes its result back into `state`. When a logged-in user opens the screen, it
 * registers the device token once, subscribes to a notification topic, and checks whether a
 * password exists. The screen then refreshes addresses and the unread count on resume, and it
 * walks the create-password sheet through its three steps.
 */
package com.dorverex.user.ui.screens.main

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.dorverex.user.R
import com.dorverex.user.app.fcm.MessagingRepository
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.notifications.NotificationEventBus
import com.dorverex.user.data.models.auth.CreatePasswordRequestNetwork
import com.dorverex.user.data.models.auth.VerifyUserRequestNetwork
import com.dorverex.user.data.models.country.Country
import com.dorverex.user.data.models.devicetoken.DeviceTokenRequestNetwork
import com.dorverex.user.data.models.user.UserAddress
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.AddressRepository
import com.dorverex.user.data.remote.repositories.AuthRepository
import com.dorverex.user.data.remote.repositories.CountryRepository
import com.dorverex.user.data.remote.repositories.NotificationRepository
import com.dorverex.user.data.remote.repositories.TokenRepository
import com.dorverex.user.ui.screens.auth.isValidEmail
import com.dorverex.user.ui.screens.auth.isValidPassword
import com.dorverex.user.ui.screens.base.BaseViewModel
import com.dorverex.user.ui.sheets.compose_sheets.auth.PasswordSheetState

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

class MainViewModel(
    private val countryRepository: CountryRepository,
    private val addressRepository: AddressRepository,
    private val authRepository: AuthRepository,
    private val messagingRepository: MessagingRepository,
    private val tokenRepository: TokenRepository,
    private val notificationRepository: NotificationRepository
) : BaseViewModel() {

    /**
     * Kotlin runs this block before the property initializers declared below it (`state`,
     * `errors`, the job fields), so code placed here that reads them synchronously would see them
     * unset.
     */
    init {
        // Each event from the bus waits half a second and then refetches the count, which goes
        // through the job cancelling in `refreshNotificationCount`.
        NotificationEventBus.newNotification.onEach {
            delay(500)
            refreshNotificationCount()
        }.launchIn(viewModelScope)

        if (isUserLoggedIn()) {
            // The flag is set only in `afterRegisterToken`, after the topic call reports Finished.
            // Until then, every new instance of this model registers the token again.
            if (!this.sharedPreferenceManagerRepo.isSubsToNotificationTopic()) {
                emitWithModel({
                    tokenRepository.registerToken(
                        DeviceTokenRequestNetwork(
                            sharedPreferenceManagerRepo.getFcmToken(),
                            sharedPreferenceManagerRepo.getLocalAdId()
                        )
                    )
                }).asFlow().onEach {
                    // The topic subscription runs only after the token registration succeeds, so
                    // the two calls always happen in that order.
                    if (it is Resource.Success) {
                        afterRegisterToken()
                    }
                }.launchIn(viewModelScope)
            }
            // The check runs on every construction for a logged-in user, so the sheet can reappear
            // until the server reports that a password exists.
            checkIfUserHavePassword()
        }
    }

    var state by mutableStateOf(MainScreenState())
        private set

    /**
     * `Channel()` with no capacity is a rendezvous channel, so `trySend` delivers only while a
     * collector is suspended on `errorsFlow`. Otherwise the message is dropped.
     */
    private val errors = Channel<String>()
    val errorsFlow = errors.receiveAsFlow()

    /**
     * This is recomputed whenever the address list or the default address in `state` changes. It
     * returns the position of the default address matched by id, or 0 when there is no match or
     * the list is empty. For example, ids [7, 9, 12] with default 9 give 1, and default 4 gives 0.
     * The upstream stays active for 5 s after the last subscriber leaves.
     */
    val selectedUserAddressIndex: StateFlow<Int> = snapshotFlow {
        val selectedAddress = state.defaultUserAddress
        val index = state.userAddresses.indexOfFirst { it.id == selectedAddress?.id }
        if (index != -1) index else 0
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    private fun afterRegisterToken() {
        emitWithModel({
            notificationRepository.subscribeToNotificationTopic("android_app_v2")
        }).asFlow().onEach {
            // Only Finished sets the flag. Every other resource state is ignored, which leaves the
            // flag false.
            when (it) {
                is Resource.Finished -> {
                    sharedPreferenceManagerRepo.setSubsToNotificationTopic(true)
                }

                else -> Unit
            }
        }.launchIn(viewModelScope)
    }

    private var notificationCountJob: Job? = null
    private var userAddressJob: Job? = null

    fun onScreenResumed() {
        refreshUserAddress()
        refreshNotificationCount()
    }

    fun refreshNotificationCount() {
        if (!isUserLoggedIn()) return

        // Cancelling the previous job means that when resume and a notification event overlap,
        // only the latest request writes the count.
        notificationCountJob?.cancel()
        notificationCountJob = emitWithModel({
            notificationRepository.getNotificationCount()
        }).asFlow().onEach {
            when (it) {
                is Resource.Success -> {
                    state = state.copy(
                        notificationCount = it.result.data
                    )
                }
                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    private fun checkIfUserHavePassword() {
        emitWithModel({
            authRepository.verifyUser(
                VerifyUserRequestNetwork(
                    user.phone,
                    user.phoneExt
                )
            )
        }).asFlow().onEach {
            when (it) {
                is Resource.Success -> {
                    val result = it.result.data

                    // A null payload leaves the state unchanged. The sheet is opened only when the
                    // server says no password exists, and the email field is prefilled with the
                    // user's email or an empty string.
                    if (result != null) {
                        if (!result.isPasswordExist) {
                            state = state.copy(
                                showCreatePasswordSheet = true,
                                emailText = user.email ?: "",
                            )
                        }
                    }
                }
                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The caller receives the full country list. As a side effect, the entry whose ISO code is
     * "kw" in any letter case is saved locally, and nothing is saved if no entry matches.
     */
    fun fetchCountry(): LiveData<Resource<List<Country>>> = emit({
        countryRepository.getCountries("1")
    }, {
        val country =
            it.data.find { it.isoCode.lowercase() == "kw" }
        if (country != null) {
            sharedPreferenceManagerRepo.saveCountry(country)
        }
    })

    private fun getUserAddress() {
        // This stays false if the request fails, because only the Success branch sets it back to
        // true.
        state = state.copy(userAddressesIsFetched = false)

        // The saved default is read before the request starts, so a selection made while the
        // request is in flight is overwritten by this older value when the result arrives.
        val defaultAddress = sharedPreferenceManagerRepo.getDefaultUserAddress()

        userAddressJob?.cancel()
        userAddressJob = emit({
            addressRepository.getAddresses()
        }).asFlow().onEach {
            when (it) {
                is Resource.Success -> {
                    state = state.copy(
                        userAddressesIsFetched = true,
                        userAddresses = it.result
                    )

                    // With no saved default, the first address becomes the default and is
                    // persisted. An empty list leaves the default null and saves nothing. A saved
                    // default is kept even when its id is absent from the new list, and in that
                    // case `selectedUserAddressIndex` falls back to 0.
                    state = if (defaultAddress == null) {
                        val firstAddress = it.result.firstOrNull()
                        if (firstAddress != null) {
                            sharedPreferenceManagerRepo.saveDefaultUserAddress(firstAddress)
                        }
                        state.copy(
                            defaultUserAddress = firstAddress
                        )
                    } else {
                        state.copy(
                            defaultUserAddress = defaultAddress
                        )
                    }
                    // This is a process-wide flag that other code can read. It is updated only
                    // after a successful fetch.
                    AppHelper.isLocationSelected = state.defaultUserAddress != null
                }

                is Resource.Error -> {
                    errors.trySend(it.message)
                }

                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    fun refreshUserAddress() {
        if (isUserLoggedIn()) {
            getUserAddress()
        }
    }

    /**
     * The choice is persisted so that the next `getUserAddress` keeps it instead of falling back
     * to the first address.
     */
    fun onAddressSelected(it: UserAddress) {
        state = state.copy(defaultUserAddress = it)
        sharedPreferenceManagerRepo.saveDefaultUserAddress(it)
    }

    fun updateAddressText(addressText: String) {
        state = state.copy(locationText = addressText)
    }

    fun onDismissRequestOnCreatePasswordSheet() {
        state = state.copy(showCreatePasswordSheet = false)
    }

    fun onActionButtonOnCreatePasswordSheetClicked(context: Context) {
        // The sheet moves from WHY_TO_CREATE to CREATE on a tap. From CREATE it moves to
        // THANKS_FOR_CREATE only when the request succeeds, and a tap on THANKS_FOR_CREATE closes
        // the sheet.
        when (state.createPasswordSheetState) {
            PasswordSheetState.WHY_TO_CREATE -> {
                state = state.copy(
                    createPasswordSheetState = PasswordSheetState.CREATE
                )
            }

            PasswordSheetState.CREATE -> {

                // reset all error
                resetAllTextFieldErrors()

                // Checks run in order and stop at the first failure, so only one field is flagged
                // per tap. The password checks put their message in the field itself, while the
                // email and mismatch checks also send it through `errors`.
                if (!state.emailText.isValidEmail()) {
                    state = state.copy(
                        isErrorEmail = true
                    )
                    errors.trySend(context.getString(R.string.enter_valid_email))
                    return
                }

                if (!state.passwordText.isValidPassword()) {
                    state = state.copy(
                        isErrorPassword = true,
                        passwordError = context.getString(R.string.enter_valid_password)
                    )
                    return
                }

                if (!state.confirmedPasswordText.isValidPassword()) {
                    state = state.copy(
                        isErrorConfirmedPassword = true,
                        confirmedPasswordError = context.getString(R.string.enter_valid_password)
                    )
                    return
                }


                // Equality is compared only after both values pass the format check.
                if (state.passwordText != state.confirmedPasswordText) {
                    state = state.copy(
                        isErrorConfirmedPassword = true
                    )
                    errors.trySend(context.getString(R.string.password_not_match))
                    return
                }

                // The loading flag is cleared again in both the Error and Success branches of
                // `createPasswordForUser`. Any other resource state leaves it set.
                state = state.copy(
                    isActionButtonOnCreatePasswordSheetLoading = true
                )

                createPasswordForUser(context)
            }

            PasswordSheetState.THANKS_FOR_CREATE -> {
                state = state.copy(
                    showCreatePasswordSheet = false
                )
            }
        }
    }

    fun onEmailInSheetChanged(s: String) {
        state = state.copy(emailText = s)
    }

    fun onPasswordInSheetChanged(s: String) {
        state = state.copy(passwordText = s)
    }

    fun onRepeatPasswordInSheetChanged(s: String) {
        state = state.copy(confirmedPasswordText = s)
    }

    fun onTogglePasswordInSheetChanged() {
        state = state.copy(
            showPasswordContent = !state.showPasswordContent
        )
    }

    private fun createPasswordForUser(context: Context) {
        // `with(state)` binds the state object as it is at this moment. The request therefore uses
        // the user id, email and passwords from the tap that started it, even if the fields are
        // edited afterwards.
        with(state) {
            emitWithModel({
                authRepository.createPassword(
                    CreatePasswordRequestNetwork(
                        userId = userDetails.id,
                        email = emailText,
                        password = passwordText,
                        confirmPassword = confirmedPasswordText,
                        token = sharedPreferenceManagerRepo.getUserToken(false)
                    )
                )
            }).asFlow().onEach {
                when (it) {
                    is Resource.Error -> {
                        state = state.copy(
                            isActionButtonOnCreatePasswordSheetLoading = false
                        )
                        errors.trySend(it.message)
                    }

                    is Resource.Success -> {
                        state = state.copy(
                            isActionButtonOnCreatePasswordSheetLoading = false
                        )

                        // A Success whose data is null is treated as a failure. Its message is
                        // sent as an error, and the sheet stays on CREATE.
                        if (it.result.data != null) {
                            // success
                            state = state.copy(
                                createPasswordSheetState = PasswordSheetState.THANKS_FOR_CREATE,
                                canDismissSheet = true
                            )
                        } else {
                            // failed
                            errors.trySend(it.result.message)
                        }
                    }

                    else -> {}
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Only the three boolean flags are cleared. The `passwordError` and `confirmedPasswordError`
     * texts keep their last value until a later check overwrites them.
     */
    private fun resetAllTextFieldErrors() {
        state = state.copy(
            isErrorEmail = false,
            isErrorPassword = false,
            isErrorConfirmedPassword = false
        )
    }
}
