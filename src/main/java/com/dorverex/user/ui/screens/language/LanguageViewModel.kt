/*
 * Handles the language picker: the chosen supported language is saved to shared preferences,
 * applied as the app locale, and then a country list request starts. The request's Resource stream
 * is read as a Flow in viewModelScope and drives languageState, which the screen observes for
 * loading, errors and the signal to move on. Only a Finished resource sets goToNextScreen, so
 * moving on waits for the country request to end.
 */
package com.dorverex.user.ui.screens.language

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.dorverex.user.app.helper.Constants
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.CountryRepository
import com.dorverex.user.ui.screens.base.BaseViewModel
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LanguageViewModel(
    private val countryRepository: CountryRepository
) : BaseViewModel() {

    /**
     * Compose-observable state with a private setter, so only the fetch pipeline below changes it,
     * always through copy so untouched fields keep their values.
     */
    var languageState by mutableStateOf(LanguageState())
        private set

    fun onLanguageSelected(context: Context, appSupportedLanguage: Constants.AppSupportedLanguage) {
        val language = with(Constants) { appSupportedLanguage.toLanguage() }
        saveLanguage(language)
        // The Locale is built from the ISO code alone, with no region; for example, an ISO code of
        // "en" gives Locale("en").
        LanguageSetting.setLanguage(context, Locale(language.isoCode))
        fetchCountry()
    }

    private fun saveLanguage(language: Language) {
        sharedPreferenceManagerRepo.saveLanguage(language)
    }

    /**
     * Returns the Job from launchIn; each call adds a new collector in viewModelScope, which is
     * cancelled when the ViewModel is cleared.
     */
    private fun fetchCountry(): Job = emit({
        countryRepository.getCountries("1")
    }, {
        // Store the country with ISO code "kw" as the selected country
        it.data.firstOrNull { item ->
            item.isoCode.lowercase() == "kw"
        }?.let { country ->
            sharedPreferenceManagerRepo.saveCountry(country)
        }
    }).asFlow().onEach { resource ->
        when (resource) {
            is Resource.Error -> {
                // Clears loading but leaves goToNextScreen as it was, so only a Finished resource
                // marks the flow done.
                languageState = languageState.copy(error = resource.message, isLoading = false)
            }
            is Resource.Finished -> {
                languageState = languageState.copy(isLoading = false, goToNextScreen = true)
            }
            is Resource.Loading -> {
                // Only sets the flag, so an error message from an earlier attempt stays in the
                // state.
                languageState = languageState.copy(isLoading = true)
            }
            is Resource.Success -> {}
        }
    }.launchIn(viewModelScope)
}
