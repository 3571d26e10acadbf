/*
 * Runs one competition entry screen. It loads the question for the competitionId passed in the
 * intent, lists its answers for a single choice, collects a name and a phone number with a country
 * dial code, and submits the chosen answer. The load and the submit are both LiveData results from
 * CompetitionViewModel, observed with this activity as lifecycle owner. Each Resource kind
 * switches the progress bar, a toast or the submit button. The phone country is read again on
 * every resume, so a choice made in CountryListActivity shows when the user comes back.
 */
package com.dorverex.user.ui.screens.competition

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ImageHelper
import com.dorverex.user.app.helper.ktx.gone
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.app.helper.ktx.visible
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.models.competition.AnswersItem
import com.dorverex.user.data.models.competition.QuestionsItem
import com.dorverex.user.data.models.competition.useranswer.UserAnswerRequest
import com.dorverex.user.data.models.phone.PhoneLibCountry
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.databinding.ActivityCompetitionBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import com.dorverex.user.ui.screens.competition.adapter.CompetitionAnswersAdapter
import com.dorverex.user.ui.screens.country.CountryListActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompetitionActivity : BaseActivity<ActivityCompetitionBinding>() {

    private val viewModel: CompetitionViewModel by viewModel()
    /**
     * Set from the "competitionId" extra in onActivityCreated, and 0 when that extra is missing.
     */
    private var competitionId = 0
    private var phoneCountry: PhoneLibCountry? = null
    private var selectedAnswer: AnswersItem? = null
    /**
     * -1 means no answer has been picked yet; on the next pick it goes to the adapter as the
     * previous position.
     */
    private var selectedPosition = -1

    override val bindingInflater: (LayoutInflater) -> ActivityCompetitionBinding
        get() = ActivityCompetitionBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        competitionId = intent.getIntExtra("competitionId", 0)
        binding.imgBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // CountryListActivity stores the choice in AppHelper.selectedPhoneCountry, read in onResume.
        binding.btnCountryCode.setOnClickListener {
            startActivity(Intent(this, CountryListActivity::class.java))
        }
        binding.btnSubmit.setOnClickListener { submitAnswer() }
        getQuestion()
    }

    override fun onResume() {
        super.onResume()
        // A country stored by the picker wins over the view model's current codes. When both are
        // null, the button text and the flag keep whatever they showed before.
        phoneCountry = AppHelper.selectedPhoneCountry ?: viewModel.getCurrentCountryCodes()
        phoneCountry?.let {
            binding.btnCountryCode.text = it.dialCode
            ImageHelper.setGlideImageWithGif(this, it.toCountryPhoneInfo().flagUrl, binding.imgCountryFlag)
        }
    }

    private fun getQuestion() {
        viewModel.getCompetitionQuestion(competitionId).observe(this) {
            when (it) {
                is Resource.Loading -> binding.progressBar.visible()
                is Resource.Finished -> binding.progressBar.gone()
                is Resource.Success -> showQuestion(it.result)
                is Resource.Error -> showToast(it.message)
            }
        }
    }

    private fun showQuestion(question: QuestionsItem) {
        with(binding) {
            txtQuestion.text = question.text
            ImageHelper.setGlideImage(this@CompetitionActivity, question.competition.image, imgCompetition)
            recyclerAnswers.layoutManager = LinearLayoutManager(this@CompetitionActivity)
            recyclerAnswers.adapter = CompetitionAnswersAdapter(question.answers) { answer, position ->
                (recyclerAnswers.adapter as CompetitionAnswersAdapter).setSelectedItem(selectedPosition, position)
                recyclerAnswers.adapter?.notifyDataSetChanged()
                selectedPosition = position
                selectedAnswer = answer
            }
        }
    }

    private fun submitAnswer() {
        with(binding) {
            val name = edtName.text.toString().trim()
            val country = phoneCountry
            // The verification below and the request both use this same dial code plus trimmed
            // number string.
            val phone = country?.dialCode + edtPhone.text.toString().trim()
            // All three checks run before the early return, so the name error, the phone error and
            // the missing-answer toast can show together.
            inputName.error = if (name.isEmpty()) getString(R.string.enter_valid_name) else null
            inputPhone.error = if (country == null || !viewModel.verifyPhone(country.dialCode, phone))
                getString(R.string.enter_valid_phone_number) else null
            val answer = selectedAnswer
            if (answer == null) showToast(R.string.required)
            if (inputName.error != null || inputPhone.error != null || answer == null) {
                // Invalid input resets the submit button and sends no request.
                btnSubmit.reset()
                return
            }
            // Each tap that passes validation starts and observes its own submit LiveData.
            viewModel.submitCompetitionAnswer(UserAnswerRequest(competitionId, name, phone, answer.id))
                .observe(this@CompetitionActivity) {
                    // Finished resets the button whatever the outcome; Loading falls through to
                    // the empty else branch.
                    when (it) {
                        // Started from this activity: after CountryListActivity, NavigationRoute.activity is the finished picker.
                        is Resource.Success -> startActivity(
                            NavigationRoute.openCompetitionSubmittedAnswer().putExtra("competitionResponse", it.result)
                        )
                        is Resource.Error -> showToast(it.message)
                        is Resource.Finished -> btnSubmit.reset()
                        else -> {}
                    }
                }
        }
    }
}
