/*
 * Turns one-off register UI events into navigation and toast actions. As a FlowCollector it is
 * handed to a flow's collect call, and each emitted RegisterUIEvents reaches emit, which reads the
 * screen state only when it builds the OTP destination.
 */
package com.dorverex.user.ui.screens.auth.register

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.State
import androidx.navigation.NavController

import com.dorverex.user.ui.screens.auth.OtpPostActions
import com.dorverex.user.ui.screens.auth.OtpScreen

import kotlinx.coroutines.flow.FlowCollector

class RegisterUiEventCollector(
    private val navController: NavController,
    private val context: Context,
    private val uiState: State<RegisterScreenState>
) : FlowCollector<RegisterUIEvents> {
    override suspend fun emit(events: RegisterUIEvents) {
        when(events){
            RegisterUIEvents.MoveToOtp -> {
                // Reads the state at emit time. The dial code comes from countriesPhoneInfo at
                // selectedCountryPhoneIndex, so that index must lie inside the list or the lookup
                // throws.
                navController.navigate(
                    OtpScreen(
                        phone = uiState.value.phoneNumText,
                        phoneExt = uiState.value.countriesPhoneInfo[uiState.value.selectedCountryPhoneIndex].dialCode,
                        token = uiState.value.userToken,
                        otpPostActions = OtpPostActions.REGISTER
                    )
                )
            }
            is RegisterUIEvents.ShowMessage -> {
                Toast.makeText(context, events.message, Toast.LENGTH_SHORT).show()
            }

            RegisterUIEvents.NavigateBack -> navController.popBackStack()
            RegisterUIEvents.NavigateToLogin -> {
                // Login is reached by going up the back stack, not by navigating to a new login
                // route.
                navController.navigateUp()
            }
        }
    }
}
