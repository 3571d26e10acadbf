/*
 * Drives the sign-out path for the profile screen: logout first asks the notification service to
 * drop the "android_app_v2" topic, then deletes the push token, and only then wipes local state.
 * Each stage is a LiveData from the base class turned into a Flow and collected in viewModelScope.
 * The next stage starts from inside the previous stage's Finished handler, so the three steps run
 * strictly in order. clearData resets the stored user, the saved default address and the shared
 * selections held in AppHelper.
 */
package com.dorverex.user.ui.screens.profile

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.app.fcm.MessagingRepository
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.NotificationRepository
import com.dorverex.user.data.remote.repositories.TokenRepository
import com.dorverex.user.ui.screens.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ProfileViewModel(
        private val tokenRepository: TokenRepository,
        private val messagingRepository: MessagingRepository,
        private val notificationRepository: NotificationRepository
) : BaseViewModel() {


    /**
     * Also moves this device's FCM subscription from the signed-in topic to the guest topic, so
     * later pushes target the guest audience.
     */
    fun clearData() {
        sharedPreferenceManagerRepo.removeUser()
        sharedPreferenceManagerRepo.removeDefaultUserAddress()
        AppHelper.isLocationSelected = false
        AppHelper.appliedCoupon = null
        AppHelper.selectedCar = null
        AppHelper.selectedCarColor = null
        AppHelper.selectedPaymentMethod = null
        AppHelper.selectedLocation = null
        AppHelper.selectedAddressText = ""

        AppHelper.selectedPickupBranch = null
        AppHelper.selectedReturnBranch = null
        AppHelper.selectedPackage = null
        AppHelper.selectedAddress = null
        messagingRepository.unSubscribeFromTopic("android_app_v2")
        messagingRepository.subscribeToTopic("guest_users")


    }

    /**
     * afterLogout runs only once the token deletion stream reports Finished; if that stream never
     * finishes, local data stays in place.
     */
    fun logout(afterLogout: () -> Unit) {
        unSubscribeToNotificationTopic {
            unRegisterNewFcmTokenAndClearData()
                    .onEach { resource ->
                        if (resource is Resource.Finished) {
                            clearData()
                            afterLogout()
                        }
                    }
                    .launchIn(viewModelScope)
        }
    }

    private fun unSubscribeToNotificationTopic(afterUnSubs: () -> Unit) {

        emitWithModel { notificationRepository.unSubscribeToNotificationTopic(topic = "android_app_v2") }
                .asFlow()
                .onEach { resource ->
                    when (resource) {
                        is Resource.Success -> {

                        }
                        is Resource.Error -> {

                        }
                        is Resource.Loading -> {

                        }
                        is Resource.Finished -> {
                            // Finished is the only branch that acts, so the chain continues
                            // whether the server call succeeded or failed.
                            afterUnSubs()
                        }
                    }

                }
                .launchIn(viewModelScope)


    }

    fun unRegisterNewFcmTokenAndClearData(): Flow<Resource<Any?>> {
        return emit {
            tokenRepository.deleteToken()
        }.asFlow()
    }

}
