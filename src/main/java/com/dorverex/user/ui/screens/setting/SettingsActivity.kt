/*
 * Builds the settings screen: a Compose list of rows for language, what's new, about, help chat
 * and terms, plus view-bound social icons and a version label. Picking a different language goes
 * through changeLanguage, which for a logged-in user first updates the server and only applies the
 * language locally on success. Applying it saves the choice, sets the locale, refetches the
 * country list and restarts the main screen. Launching with the boolean extra "moveToChat" opens
 * the help chat right after creation.
 */
package com.dorverex.user.ui.screens.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.compose.runtime.remember
import androidx.lifecycle.Observer
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.rajat.pdfviewer.PdfViewerActivity
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.getLanguageSafety
import com.dorverex.user.app.helper.ktx.isEnglish
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.databinding.ActivitySettingBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import com.dorverex.user.ui.screens.compose_components.setting_screen.SettingItem
import com.dorverex.user.ui.sheets.language.LanguageBottomSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import zendesk.chat.ChatEngine
import zendesk.messaging.MessagingActivity

class SettingsActivity : BaseActivity<ActivitySettingBinding>() {

    private val viewModel: SettingViewModel by viewModel()

    override val bindingInflater: (LayoutInflater) -> ActivitySettingBinding get() {
        return ActivitySettingBinding::inflate
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.composeRoot.setContent {
            // remember builds the list once for this composition, so the language row's subtitle
            // is read only at first composition.
            val settings = remember {
                listOf(
                    SettingItem(
                        getString(R.string.language),
                        LanguageSetting.getCurrentLanguageTitle(this),
                        R.drawable.language_icon
                    ) {
                        // The sheet hands back the chosen Language; picking the one whose isoCode
                        // matches viewModel.language does nothing, so there is no server call and
                        // no restart.
                        LanguageBottomSheet() { language ->
                            if (language.isoCode != viewModel.language.isoCode) {
                                changeLanguage(language)
                            }
                        }
                            .show(supportFragmentManager, "Language Sheet")
                    },
                    SettingItem(getString(R.string.what_is_new), icon = R.drawable.what_is_new_icon) {
                        NavigationRoute.go(NavigationRoute.openWhatIsNew())
                    },
                    SettingItem(getString(R.string.about_us), icon = R.drawable.about_us_icon) {
                        // The entry's value map is keyed by language code, so the link follows the
                        // current language; !! makes a missing "aboutus" entry throw when the row
                        // is tapped.
                        val keyValues = AppHelper.getKeyValues("aboutus")

                        NavigationRoute.go(
                            NavigationRoute.openWebView().putExtra(
                                "link",
                                "${keyValues!!.value[LanguageSetting.getLanguageSafety(this)]}",
                            )
                        )
                    },
                    SettingItem(getString(R.string.get_help), icon = R.drawable.get_help_icon) {
                        // The chat title and engine match the launch path in onActivityCreated,
                        // and viewModel.liveChat() supplies the configuration for both.
                        MessagingActivity.builder()
                            .withToolbarTitle(getString(R.string.contact_us))
                            .withEngines(ChatEngine.engine())
                            .show(this, viewModel.liveChat())
                    },
                    SettingItem(getString(R.string.terms_conditions), icon = R.drawable.tac_img) {
                        startActivity(
                            PdfViewerActivity.launchPdfFromUrl(
                                this,
                                // dorverex.termsUrl points it at another server (tests use the backend replacement).
                                System.getProperty("dorverex.termsUrl") ?: "https://files.example/terms/terms.pdf",
                                getString(R.string.tac),
                                com.rajat.pdfviewer.util.saveTo.ASK_EVERYTIME,
                                false
                            )
                        )
                    }
                )
            }
            SettingScreen(
                onNavigationBackClicked = { onBackPressedDispatcher.onBackPressed() },
                settingItems = settings
            )
        }
        binding.apply {
            if (intent.extras != null) {
                // getBooleanExtra falls back to false, so only an explicit true opens the chat on
                // creation.
                if (intent.getBooleanExtra("moveToChat", false)) {
                    MessagingActivity.builder()
                        .withToolbarTitle(getString(R.string.contact_us))
                        .withEngines(ChatEngine.engine())
                        .show(this@SettingsActivity, viewModel.liveChat())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The listeners are rebound on every resume, so each one holds the "social_media" entry
        // read at the latest resume.
        handleBottomSection()
    }


    /**
     * The logged-in check decides whether the server must accept the new isoCode before anything
     * changes locally.
     */
    private fun changeLanguage(it: Language) {
        if (viewModel.isUserLoggedIn()) {
            // Loading or other states fall to the empty branch, and the observer lives as long as
            // this activity's lifecycle.
            viewModel.updateUserInfo(it.isoCode).observe(this, Observer { resource ->
                when (resource) {
                    is Resource.Success -> {
                        changeSavedLanguage(it = it)
                    }
                    is Resource.Error -> {
                        // On error nothing is saved and the current language stays.
                        showToast(getString(R.string.some_error))
                    }
                    else -> {}
                }
            })
        } else {
            changeSavedLanguage(it = it)
        }
    }

    /**
     * Saves first, then switches the locale, then refetches countries, then navigates, so the
     * restarted main screen finds the new language both saved and applied.
     */
    private fun changeSavedLanguage(it: Language) {
        viewModel.saveLanguage(it)
        setLanguage(it.isoCode)
        // Observed only so that the country list gets fetched again.
        viewModel.fetchCountry().observe(this, Observer {

        })
        // The new-page flags start main as a fresh task, leaving this screen behind.
        NavigationRoute.addNewPageFlagsAndGo(NavigationRoute.openMain())
    }

    private fun handleBottomSection() {
        binding.apply {
            val keyValues = AppHelper.getKeyValues("social_media")
            imgInstagram.setOnClickListener {
                // The map is keyed by platform name; a null value is rendered by the string
                // template as the text "null" before parsing.
                val link = Uri.parse("${keyValues!!.value["instagram"]}")
                startActivity(Intent(Intent.ACTION_VIEW, link))
            }
            imgLinkedin.setOnClickListener {
                val link = Uri.parse("${keyValues!!.value["linkedin"]}")
                startActivity(Intent(Intent.ACTION_VIEW, link))
            }
            imgFacebook.setOnClickListener {
                val link = Uri.parse("${keyValues!!.value["facebook"]}")
                startActivity(Intent(Intent.ACTION_VIEW, link))
            }
            imgTwitter.setOnClickListener {
                val link = Uri.parse("${keyValues!!.value["twitter"]}")
                startActivity(Intent(Intent.ACTION_VIEW, link))
            }
            // The version is a fixed string formatted into the R.string.version_number resource.
            txtVersionNumber.text = getString(R.string.version_number, "3.2.0")
        }
    }
}

/**
 * Has only two outcomes: "English" when the context's language is English, otherwise the single
 * fixed title below, whatever the other language is.
 */
private fun LanguageSetting.getCurrentLanguageTitle(context: Context): String {
    if (LanguageSetting.isEnglish(context)) {
        return "English"
    }
    return "\u0627\u0644\u0639\u0631\u0628\u064a\u0629"
}
