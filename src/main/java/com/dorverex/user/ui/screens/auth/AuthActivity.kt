/*
 * Runs the sign-in flow. On creation it first asks the view model whether a user is already logged
 * in and, if so, opens the main screen instead of building any UI. Otherwise it puts a Compose
 * navigation graph inside the view-binding layout. The graph starts at login and registers the
 * register, OTP, create-password, enter-phone and update-password destinations as typed routes.
 * Each route's fields are read back with toRoute and passed to its screen. All screens share one
 * NavController, so steps move inside this single activity.
 */
package com.dorverex.user.ui.screens.auth

import android.os.Bundle
import android.view.LayoutInflater
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.databinding.ActivityAuthBinding
import com.dorverex.user.ui.screens.auth.create_password.CreatePasswordScreenRoot
import com.dorverex.user.ui.screens.auth.enter_phone.EnterPhoneScreenRoot
import com.dorverex.user.ui.screens.auth.login.LoginScreenRoot
import com.dorverex.user.ui.screens.auth.otp.OtpScreenRoot
import com.dorverex.user.ui.screens.auth.register.RegisterScreenRoot
import com.dorverex.user.ui.screens.auth.update_password.UpdatePasswordScreenRoot
import com.dorverex.user.ui.screens.base.BaseActivity
import kotlin.reflect.typeOf
import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthActivity : BaseActivity<ActivityAuthBinding>() {
    /**
     * Supplies the generated binding's inflater; its composeRoot view is where the Compose content
     * is set.
     */
    override val bindingInflater: (LayoutInflater) -> ActivityAuthBinding
        get() = ActivityAuthBinding::inflate

    /**
     * Koin's lazy delegate, so the view model is first resolved by the login check below.
     */
    private val viewModel: AuthViewModel by viewModel()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The check runs before setContent, so a logged-in user never sees the auth UI.
        if (viewModel.isUserLoggedIn()) {
            NavigationRoute.go(NavigationRoute.openMain())
            // Finishing here keeps this activity off the back stack once main is opened.
            finish()
        } else {
            binding.composeRoot.setContent {
                // Remembered across recompositions; the same controller is handed to every screen
                // so their navigation calls target this NavHost.
                val controller = rememberNavController()
                // imePadding shrinks the content area while the keyboard is shown, and the
                // Scaffold's padding is then applied to the NavHost.
                Scaffold(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = Color.White)
                        .imePadding(),
                    containerColor = Color.White,
                ) { padding ->
                    NavHost(
                        navController = controller,
                        startDestination = LoginScreen,
                        modifier = Modifier
                            .padding(padding)
                    ) {
                        composable<LoginScreen> {
                            LoginScreenRoot(
                                navController = controller,
                                onLoginFlowEnd = {
                                    if (intent.getBooleanExtra("setResult", false)) {
                                        setResult(RESULT_OK)
                                    }
                                    finish()
                                },
                            )
                        }
                        composable<RegisterScreen> {
                            RegisterScreenRoot(navController = controller)
                        }
                        // Navigation cannot serialize a custom enum argument on its own; this map
                        // tells it to store OtpPostActions by its enum name.
                        composable<OtpScreen>(
                            typeMap = mapOf(typeOf<OtpPostActions>() to NavType.EnumType(OtpPostActions::class.java))
                        ) {
                            // Rebuilds the OtpScreen route object from the back stack entry's
                            // saved arguments.
                            val args = it.toRoute<OtpScreen>()
                            OtpScreenRoot(
                                navController = controller,
                                phone = args.phone,
                                phoneExt = args.phoneExt,
                                token = args.token,
                                otpScreenAction = args.otpPostActions,
                            )
                        }
                        // Registers the same OtpPostActions enum mapping as the OTP destination.
                        composable<CreatePasswordScreen>(
                            typeMap = mapOf(typeOf<OtpPostActions>() to NavType.EnumType(OtpPostActions::class.java))
                        ) {
                            val args = it.toRoute<CreatePasswordScreen>()
                            val token = args.token
                            val userId = args.userId
                            val email = args.email
                            val firstName = args.firstName
                            val lastName = args.lastName

                            // The route's userId is passed as the screen's type argument,
                            // alongside the token and the user's name and email.
                            CreatePasswordScreenRoot(
                                navController = controller,
                                type = userId,
                                token = token,
                                email = email,
                                firstName = firstName,
                                lastName = lastName
                            )
                        }
                        composable<EnterPhoneScreen> {
                            EnterPhoneScreenRoot(navController = controller)
                        }
                        composable<UpdatePasswordScreen> {
                            // Unlike the OTP and create-password routes, this one registers no
                            // custom type map.
                            val args = it.toRoute<UpdatePasswordScreen>()
                            val token = args.token
                            val userId = args.userId
                            val phone = args.phone
                            val phoneExt = args.phoneExt

                            UpdatePasswordScreenRoot(
                                navController = controller,
                                id = userId,
                                token = token,
                                phone = phone,
                                phoneExt = phoneExt,
                            )
                        }
                    }
                }
            }
        }
    }
}
