/*
 * Backs the splash screen by reading first-run and FCM-token values from shared preferences once
 * at construction and by exposing profile, country, app-configuration and address-type fetches as
 * LiveData through the base class's emit. Each fetch passes emit a callback that stores the loaded
 * data, either in sharedPreferenceManagerRepo or in AppHelper's shared fields. Topic subscription
 * and profile-property calls are forwarded directly to their repositories.
 */
package com.dorverex.user.ui.screens.splash

import androidx.lifecycle.LiveData
import com.dorverex.user.app.fcm.MessagingRepository
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.data.models.address.AddressType
import com.dorverex.user.data.models.configurations.AppConfiguration
import com.dorverex.user.data.models.country.Country
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.data.models.user.User
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.AddressRepository
import com.dorverex.user.data.remote.repositories.AppConfigurationRepository
import com.dorverex.user.data.remote.repositories.CountryRepository
import com.dorverex.user.data.remote.repositories.UserRepository
import com.dorverex.user.ui.screens.base.BaseViewModel

class SplashViewModel(
    private val userRepository: UserRepository,
    private val countryRepository: CountryRepository,
    private val appConfigurationRepository: AppConfigurationRepository,
    private val messagingRepository: MessagingRepository,
    private val addressRepository: AddressRepository,

    ) : BaseViewModel() {
    // Read once when the view model is created
    val isFirstTime = sharedPreferenceManagerRepo.isFirstTime()

    /**
     * Like isFirstTime, this is read only at construction, so a token saved afterwards is not seen
     * by this instance.
     */
    val fcmToken = sharedPreferenceManagerRepo.getFcmToken()

    fun removePickupAndReturnDate() {
        sharedPreferenceManagerRepo.deletePickupAndReturnDate()
    }

    fun fetchProfile(): LiveData<Resource<User>> {
        // The second lambda receives the loaded resource as it; saving the user here lets later
        // preference reads return this profile.
        return emit({ userRepository.profile() }, {
            val user = it.data
            sharedPreferenceManagerRepo.saveUser(user)
        })
    }

    fun isLanguageSelected() = sharedPreferenceManagerRepo.isLanguageSelected()

    fun saveLanguage(language: Language) {
        sharedPreferenceManagerRepo.saveLanguage(language)
    }

    fun fetchCountry(): LiveData<Resource<List<Country>>> =
        emit({ countryRepository.getCountries("1") }, {
            // The ISO code is lowercased before comparing, so "KW" or "Kw" both match; if no
            // country matches, nothing is saved and any previously stored country remains.
            val country = it.data.firstOrNull { it.isoCode.lowercase() == "kw" }
            country?.let {
                sharedPreferenceManagerRepo.saveCountry(country)
            }
        })

    fun fetchAppConfigurations(): LiveData<Resource<List<AppConfiguration>>> =
        emit({ appConfigurationRepository.getAppConfigurations() }, {
            val list = it.data
            // Overwrites the list held on AppHelper, so every reader of AppHelper.appConfig sees
            // this result.
            AppHelper.appConfig = list
        })

    fun subscribeToTopic(topicName: String) {
        messagingRepository.subscribeToTopic(topicName)
    }

    fun unSubscribeToTopic(topicName: String) {
        messagingRepository.unSubscribeFromTopic(topicName)
    }

    fun setProfileProperties(
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
        dateOfBirth: String,
        isDrivingLicenseUploaded: Boolean,
        lastLogin: String
    ) {
        // Arguments are passed through unchanged and in the same order.
        mixpanelRepository.setProfileProperties(
            firstName,
            lastName,
            phone,
            email,
            dateOfBirth,
            isDrivingLicenseUploaded,
            lastLogin
        )
    }
    /**
     * Address requests
     * */
    fun fetchAddressTypes(): LiveData<Resource<List<AddressType>>> =
        emit(
            { addressRepository.getAddressTypes() },
            {
                // Replaces AppHelper.addressTypes with the fetched list, the same way appConfig is
                // replaced above.
                AppHelper.addressTypes = it.data
            },
        )
}
