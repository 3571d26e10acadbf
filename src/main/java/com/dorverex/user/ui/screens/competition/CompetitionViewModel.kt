/*
 * Supplies competition screens with data and phone helpers. Question fetch and answer submission
 * go through CompetitionRepository, wrapped by the base class's emit into LiveData of Resource.
 * The phone helpers look up PhoneLibCountry entries in the country list read from shared
 * preferences and check numbers through AppHelper.
 */
package com.dorverex.user.ui.screens.competition

import androidx.lifecycle.LiveData

import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.data.models.competition.QuestionsItem
import com.dorverex.user.data.models.competition.useranswer.UserAnswerRequest
import com.dorverex.user.data.models.competition.useranswer.UserAnswerResponse
import com.dorverex.user.data.models.phone.PhoneLibCountry
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.CompetitionRepository
import com.dorverex.user.ui.screens.base.BaseViewModel

import java.util.Locale

class CompetitionViewModel(private val competitionRepository: CompetitionRepository) : BaseViewModel() {
    /**
     * The numeric id is passed to the repository as its decimal string, so 7 becomes "7".
     */
    fun getCompetitionQuestion(competitionId: Int): LiveData<Resource<QuestionsItem>> {
        return emit { competitionRepository.getCompetitionQuestions(competitionId.toString()) }
    }
    fun submitCompetitionAnswer(userAnswerRequest: UserAnswerRequest): LiveData<Resource<UserAnswerResponse>> {
        return emit { competitionRepository.submitUserAnswer(userAnswerRequest) }
    }

    fun getCurrentCountryCodes(): PhoneLibCountry? {
        // Matches entry codes against country.isoCode upper-cased with Locale.ROOT, so the match
        // does not depend on the device locale. Returns null when no entry matches.
        return sharedPreferenceManagerRepo.getPhoneLipCountry().find { it.code == country.isoCode.uppercase(Locale.ROOT) }
    }
    /**
     * Returns the first entry whose dialCode equals phoneExt exactly, or null if none does.
     */
    fun getCountryCode(phoneExt: String): PhoneLibCountry? {
        return sharedPreferenceManagerRepo.getPhoneLipCountry().find { it.dialCode == phoneExt }
    }

    /**
     * Passes phone first and phoneExt second, which is the reverse of this method's own parameter
     * order.
     */
    fun verifyPhone(phoneExt: String, phone: String): Boolean {
        return AppHelper.isValidNumber(phone, phoneExt)
    }
}
