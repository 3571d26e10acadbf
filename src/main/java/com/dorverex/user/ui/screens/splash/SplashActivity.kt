/*
 * Shows the splash screen, plays a car sound after half a second, and after a two-second delay
 * refreshes the stored profile if a user is logged in before starting a chained startup sequence.
 * The sequence swaps push topic subscriptions, then loads app configuration and address types one
 * after the other. Only when both succeed does it route the user: to a notification's target if
 * the launch intent carries a payload, otherwise to language selection, onboarding or home. Pickup
 * and return dates are cleared whenever configuration reports a result.
 */
package com.dorverex.user.ui.screens.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.enum_.Param
import com.dorverex.user.app.helper.ktx.getDate
import com.dorverex.user.app.helper.ktx.getFullDate
import com.dorverex.user.app.helper.ktx.playSound
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.app.notifications.NotificationPayload
import com.dorverex.user.app.notifications.extractPendingIntent
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.databinding.ActivitySplashBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    private val viewModel: SplashViewModel by viewModel()

    /**
     * Delay in milliseconds before the login check and startup sequence begin; it runs separately
     * from the 500 ms sound delay.
     */
    private val SPLASH_TIME = 2000L

    override val bindingInflater: (LayoutInflater) -> ActivitySplashBinding
        get() = ActivitySplashBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The coroutine is bound to lifecycleScope, so if the activity is destroyed within 500 ms
        // the sound is never played.
        lifecycleScope.launch {
            delay(500)
            playSound(R.raw.car_sound)
        }

        // delay 2 seconds
        Handler(Looper.myLooper()!!).postDelayed({
            // Runs on the main looper after SPLASH_TIME. Logged-in users refresh their profile
            // first, and initSplash waits for the fetch to report Finished, so the profile
            // properties are saved before any routing happens.
            if (viewModel.isUserLoggedIn()) {
                // get user data
                viewModel.fetchProfile().observe(this) { event ->
                    if (event is Resource.Finished) {
                        with(viewModel) {
                            val userDetails = userDetails
                            // Missing fields are stored as Param.PARAM_NOT_EXIST. The licence flag
                            // is true only when some media item has type "drivingLicense"; a null
                            // media list gives null == true, which is false. lastLogin is set to
                            // the current time.
                            setProfileProperties(
                                firstName = userDetails.firstName ?: Param.PARAM_NOT_EXIST.value,
                                lastName = userDetails.lastName ?: Param.PARAM_NOT_EXIST.value,
                                phone = userDetails.phone,
                                email = userDetails.email ?: Param.PARAM_NOT_EXIST.value,
                                dateOfBirth = userDetails.birthday?.getDate("d/M/yyyy", this@SplashActivity)
                                    ?: Param.PARAM_NOT_EXIST.value,
                                isDrivingLicenseUploaded = userDetails.userMedia?.any { userMedia ->
                                    userMedia.type == "drivingLicense"
                                } == true,
                                lastLogin = DateTime.now().getFullDate()
                            )
                        }
                        initSplash()
                    }
                }
            } else
                initSplash()
        }, SPLASH_TIME)
    }

    private fun initSplash() {
        // Resets this flag at every startup so the login page can be shown again later.
        AppHelper.isLoginPageShown = false

        // Unsubscribes from "android_app" first, so the device ends up on exactly one of
        // "android_app_v2" or "guest_users", depending on login state.
        viewModel.unSubscribeToTopic("android_app")
        // subscribe to topic depended on the user login state
        if (viewModel.isUserLoggedIn())
            viewModel.subscribeToTopic("android_app_v2")
        else
            viewModel.subscribeToTopic("guest_users")

        // An Error shows a toast and ends the sequence at this point. Any other state that is not
        // Success skips routing but still reaches the date cleanup below.
        viewModel.fetchAppConfigurations().observe(this) { event ->
            if (event is Resource.Error)
                showToast(event.message)

            if (event is Resource.Success) {
                // Address types are requested only after configuration succeeds, and their Error
                // also ends the sequence with a toast.
                viewModel.fetchAddressTypes().observe(this) { event ->
                    if (event is Resource.Error)
                        showToast(event.message)

                    if (event is Resource.Success) {
                        /* Handle Notifications Payload */
                        if (this.intent.extras != null && !this.intent.getStringExtra("payload")
                                .isNullOrEmpty()
                        ) {
                            // If the payload JSON cannot be parsed, or building or sending the
                            // pending intent throws, the user goes to the main screen. A null
                            // pending intent also falls back to main through the elvis branch.
                            try {
                                val payloadString = this.intent.getStringExtra("payload")
                                val gson = GsonBuilder().setPrettyPrinting().create()
                                val payload =
                                    gson.fromJson<NotificationPayload>(
                                        payloadString,
                                        object : TypeToken<NotificationPayload>() {}.type
                                    )
                                payload.extractPendingIntent(
                                    this,
                                    isUserLoggedIn = viewModel.isUserLoggedIn()
                                )?.send()
                                    ?: run { NavigationRoute.go(NavigationRoute.openMain()) }
                            } catch (e: Exception) {
                                NavigationRoute.go(NavigationRoute.openMain())
                            }
                        } else {
                            /* Normal Flow */
                            if (!viewModel.isLanguageSelected()) {
                                // go to language screen
                                goToLanguageScreen()
                            } else if (viewModel.isFirstTime) {
                                NavigationRoute.addNewPageFlagsAndGo(NavigationRoute.openOnBoarding())
                            } else {
                                // Home opens once the country fetch finishes, whether it succeeded
                                // or failed.
                                viewModel.fetchCountry().observe(this) { event ->
                                    if (event is Resource.Finished)
                                        NavigationRoute.addNewPageFlagsAndGo(
                                            NavigationRoute.openHome()
                                        )
                                }
                            }
                        }
                    }
                }
            }
            // remove picked up and return dates anyway if it failed or succeeded
            viewModel.removePickupAndReturnDate()
        }
    }

    private fun goToLanguageScreen() = NavigationRoute.addNewPageFlagsAndGo(NavigationRoute.openLanguageScreen())


    /**
     * Saves the language, applies its ISO code as the app locale, and opens onboarding after the
     * country fetch finishes.
     */
    private fun changeLanguage(language: Language) {
        viewModel.saveLanguage(language)
        LanguageSetting.setLanguage(this, Locale(language.isoCode))
        viewModel.fetchCountry().observe(this) { event ->
            if (event is Resource.Finished)
                NavigationRoute.addNewPageFlagsAndGo(NavigationRoute.openOnBoarding())
        }
    }
}
