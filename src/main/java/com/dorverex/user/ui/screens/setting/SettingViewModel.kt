/*
 * Handles settings actions: storing a chosen language locally, sending a preferred-language change
 * to the server, and loading countries. Both network calls go through the inherited emit helper,
 * return LiveData of a Resource, and write their result to the shared preference store in
 * onComplete.
 */
package com.dorverex.user.ui.screens.setting

import androidx.lifecycle.LiveData

import com.dorverex.user.data.models.country.Country
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.data.models.user.UpdateProfileRequestNetwork
import com.dorverex.user.data.models.user.User
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.CountryRepository
import com.dorverex.user.data.remote.repositories.UserRepository
import com.dorverex.user.ui.screens.base.BaseViewModel

import java.util.Locale

class SettingViewModel(
    private val userRepository: UserRepository,
    private val countryRepository: CountryRepository
) : BaseViewModel() {

    /**
     * Writes only to local preferences; updateUserInfo is the separate call that sends the
     * language to the server.
     */
    fun saveLanguage(language: Language) {
        sharedPreferenceManagerRepo.saveLanguage(language = language)
    }

    /* Update user info */
    fun updateUserInfo(lang: String): LiveData<Resource<User>> {
        // Only the preferred language is set on this request.
        val updateProfileRequestNetwork = UpdateProfileRequestNetwork().apply {
            this.preferredLanguage = lang
        }
        return emit({
            userRepository.updateProfile(updateProfileRequestNetwork)
        }, onComplete = {
            sharedPreferenceManagerRepo.saveUser(it.data)
        })
    }

    /* Fetch Country */
    fun fetchCountry(): LiveData<Resource<List<Country>>> {
        return emit({
            countryRepository.getCountries("1")
        }, onComplete = { modelSuccess ->
            // Save Kuwait as the current country when it is in the list
            val country =
                modelSuccess.data.find { it.isoCode.lowercase(Locale.ROOT) == "kw" }
            if (country != null)
                sharedPreferenceManagerRepo.saveCountry(country)
        })
    }
}
