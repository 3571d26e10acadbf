/*
 * Runs the phone-verification step of authentication. A root composable collects view-model state
 * and one-shot UI events, turning the events into navigation or toasts. It passes the state and
 * the view model's event handler down to a stateless screen. That screen draws the header text,
 * the digit row, a resend countdown and a resend button, and puts a spinner on top while
 * verifying. The digit row owns the focus requesters, moves focus to the index the state names,
 * and sends one submit event once no field is null; every user action goes back up as an
 * OtpScreenEvents value rather than changing state here.
 */
package com.dorverex.user.ui.screens.auth.otp

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dorverex.user.R
import com.dorverex.user.ui.screens.auth.CreatePasswordScreen
import com.dorverex.user.ui.screens.auth.LoginScreen
import com.dorverex.user.ui.screens.auth.OtpPostActions
import com.dorverex.user.ui.screens.auth.UpdatePasswordScreen
import com.dorverex.user.ui.screens.auth.components.OtpInputField
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TcButton
import org.koin.androidx.compose.koinViewModel

/**
 * Stateless screen: everything it shows comes from uiState, and phone, phoneExt and token are
 * passed into the resend and submit events so the view model receives them with each event.
 */
@Composable
fun OtpScreen(
    phone: String,
    phoneExt: String,
    token: String,
    otpScreenAction: OtpPostActions,
    uiState: OtpScreenState,
    onEvent : (OtpScreenEvents)->Unit,
    modifier: Modifier = Modifier
) {
    val ctx= LocalContext.current
    // The outer Box lets the verification spinner be centered over the whole screen instead of
    // taking a place in the column's flow.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back arrow only reports a click; in OtpScreenRoot, both the NavigateBack and
            // BackToLogin UI events pop the stack to LoginScreen.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBackIos,
                contentDescription = null,
                modifier = Modifier.size(16.dp).clickable {
                    onEvent(OtpScreenEvents.OnBackPressedBtnClicked)
                },
                tint = Color(0xFF222222)
            )

            Spacer(Modifier.height(24.dp))

            androidx.compose.material3.Text(
                text = stringResource(R.string.verify_phone),
                style = androidx.compose.ui.text.TextStyle(
                    color = Color(0xFF222222),
                    fontSize = 24.sp,
                    fontFamily = com.dorverex.user.ui.appFontFamily,
                    fontWeight = androidx.compose.ui.text.font.FontWeight(700),
                    lineHeight = 32.sp,
                )
            )

            Spacer(Modifier.height(14.dp))

            androidx.compose.material3.Text(
                text = stringResource(R.string.we_will_send_u_sms),
                style = androidx.compose.ui.text.TextStyle(
                    color = Color(0xFF62718D),
                    fontSize = 14.sp,
                    fontFamily = com.dorverex.user.ui.appFontFamily,
                    fontWeight = androidx.compose.ui.text.font.FontWeight(400),
                    lineHeight = 20.sp,
                )
            )

            Spacer(Modifier.height(32.dp))

            OtpSection(uiState,onEvent,phone, phoneExt, token, otpScreenAction)
            // The weighted spacer takes up the leftover height, which pushes the timer row and the
            // resend button to the bottom of the column.
            Spacer(Modifier.weight(1f))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            ) {
                androidx.compose.material3.Text(
                    text = stringResource(R.string.estimited_time),
                    style = androidx.compose.ui.text.TextStyle(
                        color = Color(0xFF222222),
                        fontSize = 14.sp,
                        fontFamily = com.dorverex.user.ui.appFontFamily,
                        fontWeight = androidx.compose.ui.text.font.FontWeight(500),
                        lineHeight = 20.sp,
                    )
                )
                // The countdown is shown exactly as the string held in state, so any formatting
                // happens before it gets here.
                androidx.compose.material3.Text(
                    text = uiState.timer,
                    style = androidx.compose.ui.text.TextStyle(
                        color = Color(0xFF4B246B),
                        fontSize = 14.sp,
                        fontFamily = com.dorverex.user.ui.appFontFamily,
                        fontWeight = androidx.compose.ui.text.font.FontWeight(700),
                        textAlign = TextAlign.Center,
                        lineHeight = 21.sp,
                    )
                )
            }
            Spacer(Modifier.height(16.dp))
            // isDisabled and enabled are both derived from canResendOtp, so they always agree.
            // Resend progress comes from isLoading, which is kept apart from the isVerifyingOtp
            // spinner below.
            TcButton(
                isDisabled = !uiState.canResendOtp,
                isLoading = uiState.isLoading,
                buttonText = stringResource(R.string.resend_otp),
                onClick = {
                    onEvent(OtpScreenEvents.OnResendOtp(phone, phoneExt, token))
                },
                enabled = uiState.canResendOtp
            )
        }
        // Covers only code verification; while a resend is running, the button's own loading state
        // shows progress instead.
        if (uiState.isVerifyingOtp){
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}

/**
 * Renders one input per entry in otpTextFields and reports focus changes, digit entry and
 * backspace with the field's index. It gives focus to whatever index the state names and submits
 * on its own once every entry is non-null.
 */
@Composable
fun OtpSection(
    uiState: OtpScreenState,
    onEvent: (OtpScreenEvents) -> Unit,
    phone: String,
    phoneExt: String,
    token: String,
    otpScreenAction: OtpPostActions,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Always create FocusRequester for each field
    val focusRequesters = remember {
        // Built once at first composition, with one requester per field in the same order, so
        // requester i drives field i.
        List(uiState.otpTextFields.size) { FocusRequester() }
    }
    // Request focus when currentFocusedIndex changes
    LaunchedEffect(uiState.currentFocusedIndex) {
        // The effect is keyed on the index, so it runs again only when the index changes. Emitting
        // the same index twice does not refocus, a null index requests nothing, and getOrNull
        // skips an index outside the list.
        uiState.currentFocusedIndex?.let { focusRequesters.getOrNull(it)?.requestFocus() }
    }
    // When all fields are filled, clear focus, hide keyboard and submit the code
    LaunchedEffect(uiState.otpTextFields, keyboardController) {
        // The effect restarts when the list changes by equality. For example, with four fields [1,
        // 2, null, 4] it returns early, and entering the third digit gives [1, 2, 3, 4], which
        // falls through to submit. An empty list counts as complete because any finds no null.
        if (uiState.otpTextFields.any { it == null }) return@LaunchedEffect
        // Focus is released from every field, then cleared from the focus manager, so no field
        // keeps the keyboard open after submission.
        focusRequesters.forEach { it.freeFocus() }
        focusManager.clearFocus()
        keyboardController?.hide()
        onEvent.invoke(OtpScreenEvents.OnAllNumberEntered(phone, phoneExt, token, otpScreenAction))
    }
    // Always force LTR layout for OTP fields
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        ) {
            // Because the row is forced to left-to-right, index 0 is always the leftmost field.
            // The view model turns these indexed events into the next currentFocusedIndex, which
            // comes back to the focus effect above.
            uiState.otpTextFields.forEachIndexed { index, number ->
                    OtpInputField(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f),
                        number = number,
                        onFocusChanged = { onEvent(OtpScreenEvents.OnChangeFieldFocus(index, it)) },
                        focusRequester = focusRequesters[index],
                        onNumberChanged = { onEvent(OtpScreenEvents.OnEnterNumber(it, index)) },
                        onKeyboardBack = { onEvent(OtpScreenEvents.OnKeyboardBack(index)) }
                    )
            }
        }
    }
}

/**
 * Connects the view model to navigation and the stateless screen. The view model comes from Koin
 * by default, and the route arguments are handed straight through to OtpScreen.
 */
@Composable
fun OtpScreenRoot
            (
    viewModel: OtpViewModel = koinViewModel(),
    navController : NavController,
    phone : String,
    phoneExt : String,
    token : String,
    otpScreenAction: OtpPostActions,
    modifier: Modifier = Modifier
) {

    // Each new state emitted by loginState recomposes the screen with the latest values.
    val state by viewModel.loginState.collectAsState()
    val ctx = LocalContext.current
    // The constant key starts collection once when the root enters composition; the coroutine is
    // cancelled when the root leaves composition.
    LaunchedEffect(true) {
        // Events are handled one at a time. The two back-style events pop to LoginScreen but keep
        // it on the stack, because the inclusive flag is false, while the password events push a
        // new route built from the event's fields.
        viewModel.otpUiEvents.collect { evt ->
            when (evt) {
                is OtpUIEvents.NavigateBack -> navController.popBackStack(LoginScreen,false)
                is OtpUIEvents.ShowMessage -> Toast.makeText(ctx,evt.message,Toast.LENGTH_SHORT).show()
                is OtpUIEvents.BackToLogin -> navController.popBackStack(LoginScreen,false)
                is OtpUIEvents.MoveToCreatePasswordScreen ->{
                    // A typed route object is pushed, carrying the user details from the event
                    // into the create-password step.
                    navController.navigate(
                        CreatePasswordScreen(
                            userId = evt.userId,
                            token = evt.token,
                            email = evt.email,
                            firstName = evt.firstName,
                            lastName = evt.lastName
                        )
                    )
                }
                is OtpUIEvents.MoveToUpdatePasswordScreen -> {
                    // The reset route carries the phone and extension from the event, not the
                    // parameters this root was given.
                    navController.navigate(
                        UpdatePasswordScreen(
                            userId = evt.userId,
                            token = evt.token,
                            phone = evt.phone,
                            phoneExt = evt.phoneExt
                        )
                    )
                }
            }
        }
    }
    // Passes the collected state and a reference to viewModel.onEvent, so every screen interaction
    // reaches the view model.
    return OtpScreen(
        phone = phone,
        phoneExt = phoneExt,
        token = token,
        otpScreenAction = otpScreenAction,
        uiState = state,
        onEvent = viewModel::onEvent
    )
}

/**
 * The preview uses a default OtpScreenState, the REGISTER action, empty strings and a no-op
 * handler, so it renders without a view model or navigation.
 */
@Preview(showBackground = true)
@Composable
private fun OtpScreenPreview() {
        val state = OtpScreenState()
        val actions = OtpPostActions.REGISTER
       return OtpScreen(
            uiState = state,
            otpScreenAction = actions,
            phone = "",
            token = "",
            phoneExt = "",
            onEvent = {}
        )
}
