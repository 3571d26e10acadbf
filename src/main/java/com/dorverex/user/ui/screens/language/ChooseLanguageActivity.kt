/*
 * Renders a Compose language picker inside the binding's root view and passes each chosen language
 * to LanguageViewModel together with the current context. The screen redraws from the view model's
 * languageState: it shows error text when an error is present, shows a spinner while loading, and
 * opens onboarding with new-page flags once goToNextScreen turns true.
 */
package com.dorverex.user.ui.screens.language

import android.os.Bundle
import android.view.LayoutInflater
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import com.dorverex.user.R
import com.dorverex.user.app.helper.Constants
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.databinding.ActivityChooseLanguageBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChooseLanguageActivity : BaseActivity<ActivityChooseLanguageBinding>() {

    /**
     * Koin supplies the view model, scoped to this activity, so the same instance holds
     * languageState across recompositions.
     */
    private val viewModel: LanguageViewModel by viewModel()

    override val bindingInflater: (LayoutInflater) -> ActivityChooseLanguageBinding
        get() = ActivityChooseLanguageBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.root.setContent {
            val context = LocalContext.current

            val languageState = viewModel.languageState

            // Keyed on the flag, so the effect reruns only when the value changes; the inner check
            // skips the first run, when the flag is false.
            LaunchedEffect(key1 = languageState.goToNextScreen) {
                if (languageState.goToNextScreen) {
                    NavigationRoute.addNewPageFlagsAndGo(NavigationRoute.openOnBoarding())
                }
            }

            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {

                // Keying remember on the activity and context keeps the same callback instance
                // across recompositions, so LanguageScreen is not handed a new lambda on every
                // redraw.
                LanguageScreen(
                    onClick = remember(this@ChooseLanguageActivity, context) {
                        { language: Constants.AppSupportedLanguage -> viewModel.onLanguageSelected(context, language) }
                    }
                )
                // Error text and spinner come after LanguageScreen in the centred Box, so they are
                // drawn on top of the list rather than replacing it.
                if (languageState.error != null) {
                    Text(text = languageState.error)
                }

                if (languageState.isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = colorResource(R.color.primaryColor)
                    )
                }

            }
        }
    }
}
