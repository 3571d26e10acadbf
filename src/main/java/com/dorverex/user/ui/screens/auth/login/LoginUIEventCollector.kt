/*
 * Turns each one-off LoginUIEvents value from the login view model into a side effect: typed-route
 * navigation, a short Toast, or popping the login screen and then calling onLoginFlowEnd. As a
 * FlowCollector it is passed straight to collect, so emit runs once per event, in order, on the
 * collecting coroutine.
 */
package com.dorverex.user.ui.screens.auth.login

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavController
import com.dorverex.user.ui.screens.auth.EnterPhoneScreen
import com.dorverex.user.ui.screens.auth.OtpScreen
import com.dorverex.user.ui.screens.auth.RegisterScreen
import kotlinx.coroutines.flow.FlowCollector

internal class LoginUIEventCollector(
    val  navController       : NavController  ,
    val  onLoginFlowEnd: () -> Unit  ,
    val context  : Context

):FlowCollector<LoginUIEvents>{
    override suspend fun emit(value: LoginUIEvents) {
        when (value) {
            is LoginUIEvents.NavigateToOTp -> {

                    // The OTP route carries the phone, extension, token and post actions taken
                    // from the event.
                    navController.navigate(OtpScreen(value.phone, value.phoneExt, value.token, value.postActions))
            }

            LoginUIEvents.NavigateToForgetPasswordScreen -> {
                navController.navigate(EnterPhoneScreen)
            }
            LoginUIEvents.NavigateToRegister -> {

                navController.navigate(RegisterScreen)

            }

            is LoginUIEvents.ShowMessage -> {

                // The Toast uses the context captured when the collector was created.
                Toast.makeText(context, value.message, Toast.LENGTH_SHORT).show()
            }

            // ------------------------------------------------------------------ navigate up and end the login flow
            LoginUIEvents.NavigateBack -> {

                // Back and successful login end the same way: the login entry is popped first, and
                // only then is the caller notified.
                navController.popBackStack()
                onLoginFlowEnd()

            }
            // ------------------------------------------------------------------ success — navigate up and end the login flow
            LoginUIEvents.UserLoggedIn -> {

                navController.popBackStack()
                onLoginFlowEnd()
            }


        }

    }
}
