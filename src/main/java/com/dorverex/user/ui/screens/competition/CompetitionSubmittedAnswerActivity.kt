/*
 * Shows a thank-you screen after a competition answer is submitted. It fills in a name and a
 * message from the UserAnswerResponse passed in the launching intent under the
 * "competitionResponse" extra. If the intent has no extras, it goes straight to the main screen;
 * otherwise the button takes the user there. Leaving always clears AppHelper's selected phone
 * country first.
 */
package com.dorverex.user.ui.screens.competition

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater

import com.akexorcist.localizationactivity.core.LanguageSetting
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.getLanguageSafety
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.models.competition.useranswer.UserAnswerResponse
import com.dorverex.user.databinding.ActivityCompetitionSubmittedAnswerBinding
import com.dorverex.user.ui.screens.base.BaseActivity

class CompetitionSubmittedAnswerActivity : BaseActivity<ActivityCompetitionSubmittedAnswerBinding>() {
    override val bindingInflater: (LayoutInflater) -> ActivityCompetitionSubmittedAnswerBinding get() {
        return ActivityCompetitionSubmittedAnswerBinding::inflate
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (intent.extras != null) {

            // On API 33 and above, the typed getSerializableExtra overload is used because the
            // untyped one is deprecated there. Both branches throw if extras exist but
            // "competitionResponse" is absent, either through !! or through the cast of null.
            val competitionResponse =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("competitionResponse", UserAnswerResponse::class.java)!!
            } else {
                intent.getSerializableExtra("competitionResponse") as UserAnswerResponse
            }

            // The current language's entries are read. A missing key gives null, and the text view
            // shows it as empty.
            binding.txtThankName.text = competitionResponse.userName[LanguageSetting.getLanguageSafety(this)]
            binding.txtThankMessage.text = competitionResponse.message[LanguageSetting.getLanguageSafety(this)]
            // The button is the only way to leave from this screen once the response is shown.
            binding.btnTryApp.setOnClickListener {
                moveToHome()
            }
        } else {
            moveToHome()
        }

    }

    /**
     * Resets the shared selected phone country, then opens the main screen through NavigationRoute
     * with new-page flags. Both the no-extras path and the button end here.
     */
    private fun moveToHome() {
        AppHelper.selectedPhoneCountry = null
        NavigationRoute.addNewPageFlagsAndGo(NavigationRoute.openMain())
    }
}
