/*
 * Renders the phone-number step of sign-in with Jetpack Compose and connects it to its view model.
 * EnterPhoneScreen draws only from EnterPhoneScreenState and turns each user action into an
 * EnterPhoneScreenEvents value passed to onEvent, so it never changes state or navigates by
 * itself. EnterPhoneScreenRoot gets the view model from Koin, collects its state flow and hands
 * model::onEvent down. An action therefore reaches the view model, and any new state it publishes
 * recomposes the screen. One-off effects such as toasts and navigation arrive separately through
 * uiEvents, which the root collects once and applies to the NavController.
 */
package com.dorverex.user.ui.screens.auth.enter_phone

import android.widget.Toast
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dorverex.user.R
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.auth.LoginScreen
import com.dorverex.user.ui.screens.auth.OtpScreen
import com.dorverex.user.ui.screens.auth.RegisterScreen
import com.dorverex.user.ui.screens.auth.components.AuthTextField
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TcButton
import com.dorverex.user.ui.sheets.compose_sheets.auth.SelectCountryPhoneSheet
import org.koin.androidx.compose.koinViewModel

@Composable
fun EnterPhoneScreen(
    uiState: EnterPhoneScreenState,
    onEvent: (EnterPhoneScreenEvents) -> Unit,
    modifier: Modifier = Modifier,
) {

    // Read here in composable scope because composition locals cannot be read inside the onClick
    // lambda below; the captured context is then passed along with the continue event.
    val context = LocalContext.current

    Box(modifier = Modifier.fillMaxSize()) {
        // The caller's modifier goes on this Column rather than the outer Box, so any size or
        // padding the caller supplies applies inside a Box that always fills the screen.
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp, vertical = 24.dp)
        ) {
            // Tapping only reports the back event; popping the back stack happens only when the
            // root receives a NavigateBack ui event.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBackIos,
                contentDescription = null,
                modifier = Modifier.size(16.dp)
                    .clickable { onEvent(EnterPhoneScreenEvents.OnBackPressedBtnClicked) },
                tint = Color(0xFF222222)
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.write_your_phone_num), style = TextStyle(
                    color = Color(0xFF222222),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily,
                    lineHeight = 32.sp
                )
            )

            Spacer(modifier = Modifier.height(14.dp))

            Text(
                text = stringResource(R.string.write_your_phone_num_hint),
                style = TextStyle(
                    color = Color(0xFF62718D),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = appFontFamily,
                    lineHeight = 20.sp
                )
            )

            Spacer(modifier = Modifier.height(14.dp))
            // Forces left-to-right for this row so the dial-code selector stays left of the number
            // and the digits keep their order, even under a right-to-left locale.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // The fixed 50dp height matches the text field's own 50dp, and the selector's
                // fillMaxHeight makes both boxes line up.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Modifier order matters here: the border is drawn before clip, clip comes
                    // before clickable so the ripple stays inside the rounded corners, and padding
                    // comes last so the padded area is also tappable.
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .fillMaxHeight()
                            .border(1.dp, Color(0xFFD3D7E0), RoundedCornerShape(8.dp))
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { onEvent(EnterPhoneScreenEvents.OnSelectCountryBtnClicked) }
                            .padding(horizontal = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // getOrNull returns null instead of throwing when the index is outside the
                        // list, for example index 0 with an empty list before countries load; the
                        // image then gets null data and shows no flag.
                        val selectedCountry =
                            uiState.countriesPhoneInfo.getOrNull(uiState.selectedCountryPhoneIndex)

                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(selectedCountry?.flagUrl)
                                .build(),
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                            contentScale = ContentScale.Fit,
                        )

                        // Repeats the same safe lookup and falls back to an empty string, so a
                        // missing selection shows a blank code instead of failing.
                        val dialCode: String =
                            uiState.countriesPhoneInfo.getOrNull(uiState.selectedCountryPhoneIndex)?.dialCode
                                ?: ""

                        Text(
                            text = dialCode,
                            style = TextStyle(
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                color = Color(0xFF222222),
                                fontFamily = appFontFamily,
                                lineHeight = 20.sp
                            )
                        )

                        Icon(
                            imageVector = Icons.Default.ArrowDropDown,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = Color(0xFF222222)
                        )
                    }


                    // Controlled field: each keystroke is only reported through
                    // OnPhoneNumTextChanged, and the shown text comes back from
                    // uiState.phoneNumText, so a character appears only if the view model writes
                    // it into state. weight(1f) gives the field all width left after the selector,
                    // and NumberPassword requests a numeric keypad.
                    AuthTextField(
                        value = uiState.phoneNumText,
                        onValueChange = { onEvent(EnterPhoneScreenEvents.OnPhoneNumTextChanged(it)) },
                        hint = stringResource(R.string.phone_num),
                        modifier = Modifier
                            .height(50.dp)
                            .weight(1f),
                        isError = uiState.errorOnPhoneNum,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
                    )
                }
            }


            // The weighted spacer takes all free height, pushing the button and the sign-up row to
            // the bottom of the Column.
            Spacer(modifier = Modifier.weight(1f))

            // Loading is driven purely by uiState.isLoading; the click always sends
            // OnEnterPhoneBtnClicked together with the context captured above.
            TcButton(
                isLoading = uiState.isLoading,
                buttonText = stringResource(R.string.continue_txt),
                onClick = { onEvent(EnterPhoneScreenEvents.OnEnterPhoneBtnClicked(context = context)) },
            )

            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = stringResource(R.string.dont_have_an_account),
                    style = TextStyle(
                        color = Color(0xFF62718D),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = appFontFamily,
                        lineHeight = 20.sp
                    )
                )

                // Only this text is clickable, not the whole row, and it just reports
                // OnCreateAccountBtnClicked; the move to registration happens when the root
                // receives NavigateToRegister.
                Text(
                    text = stringResource(R.string.create_account),
                    modifier = Modifier
                        .clickable(onClick = {
                            onEvent(EnterPhoneScreenEvents.OnCreateAccountBtnClicked)
                        }), style = TextStyle(
                        color = Color(0xFF4B246B),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = appFontFamily,
                        lineHeight = 20.sp
                    )
                )
            }
        }
    }

    // The sheet exists in composition only while this flag is true, and its sheet state is
    // remembered inside the if, so a fresh state is created each time it reappears. Dismissing
    // only sends an event; the sheet stays until the state flag turns false.
    if (uiState.showSelectCountryPhoneDialog) {

        val modalBottomSheetState = rememberModalBottomSheetState()
        // An empty dragHandle lambda removes the default handle, so a handle is not drawn at the
        // top of the sheet.
        ModalBottomSheet(
            onDismissRequest = {
                onEvent(EnterPhoneScreenEvents.OnExitClickedSelectCountrySheet)
            },
            sheetState = modalBottomSheetState,
            containerColor = Color.White,
            dragHandle = {},
            content = {

                SelectCountryPhoneSheet(
                    countriesPhoneInfo = uiState.countriesPhoneInfo,
                    onCountryPhoneSelected = {
                        onEvent(EnterPhoneScreenEvents.OnNewCountryPhoneSelected(it))
                    }
                )
            }
        )
    }
}


/**
 * The view model defaults to the Koin-provided instance; navController has no default and must be
 * supplied by the caller.
 */
@Composable
fun EnterPhoneScreenRoot(
    model: EnterPhoneScreenViewModel = koinViewModel(),
    navController: NavController,
    modifier: Modifier = Modifier
) {
    // Each new value from the state flow recomposes the screen below.
    val state by model.enterPhoneScreenState.collectAsState()
    val context = LocalContext.current

    // The constant key starts collection once when the root enters composition and cancels it when
    // the root leaves; recomposition does not restart it, so each ui event is handled by this one
    // collector.
    LaunchedEffect(true) {
        model.uiEvents.collect { event ->
            when (event) {
                is EnterPhoneScreenUiEvents.ShowMessage -> {
                    Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                }

                EnterPhoneScreenUiEvents.NavigateToRegister -> {
                    // Pops everything above LoginScreen but keeps it, then pushes Register. For
                    // example, the stack Login, EnterPhone becomes Login, Register, so back from
                    // registration lands on Login.
                    navController.navigate(RegisterScreen) {
                        val routeToPopUpTo = LoginScreen
                        popUpTo(routeToPopUpTo) {
                            inclusive = false
                        }
                    }
                }

                EnterPhoneScreenUiEvents.NavigateBack -> {
                    // Returns to LoginScreen and keeps it, removing this screen and anything else
                    // above it.
                    navController.popBackStack(LoginScreen, inclusive = false)
                }

                is EnterPhoneScreenUiEvents.NavigateToOTp -> {
                    // Pushes the OTP screen without popping, so back from it returns here; the
                    // phone, extension, token and post-OTP actions travel in the route object.
                    navController.navigate(
                        OtpScreen(
                            phone = event.phone,
                            phoneExt = event.phoneExt,
                            token = event.token,
                            otpPostActions = event.postActions
                        )
                    )
                }
            }
        }
    }

    // Passing the bound model::onEvent means every event from the screen goes straight to the view
    // model.
    EnterPhoneScreen(
        uiState = state,
        onEvent = model::onEvent,
        modifier = modifier,
    )
}



/**
 * Uses the default state and a no-op handler, so the preview draws the initial layout and taps do
 * nothing; this requires every EnterPhoneScreenState field to have a default.
 */
@Composable
@Preview(showBackground = true)
private fun LoginScreenPreview() {
    val state = EnterPhoneScreenState()
    EnterPhoneScreen(
        uiState = state,
        onEvent = {},
    )
}
