/*
 * Draws the account registration form with Jetpack Compose as a stateless screen. It renders
 * whatever RegisterScreenState it is given and reports every tap and keystroke as a
 * RegisterScreenEvents value through a single onEvent callback. RegisterScreenRoot connects it to
 * a Koin-provided RegisterViewModel: the view model's uiState drives rendering, model::onEvent
 * receives the events, and its one-off uiEvents are collected by a RegisterUiEventCollector built
 * from the NavController, the context and the collected state. The country code and gender pickers
 * are modal bottom sheets that exist only while their state flags are true, so opening and closing
 * them always goes through the view model. A preview renders the screen with a default state and a
 * callback that does nothing.
 */
package com.dorverex.user.ui.screens.auth.register

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Transgender
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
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
import com.dorverex.user.ui.screens.auth.components.AuthPasswordTextField
import com.dorverex.user.ui.screens.auth.components.AuthTextField
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TcButton
import com.dorverex.user.ui.sheets.compose_sheets.auth.SelectCountryPhoneSheet
import com.dorverex.user.ui.sheets.compose_sheets.auth.SelectGenderSheet
import org.koin.androidx.compose.koinViewModel

/**
 * The screen never changes its own data. Every field shows a value read from uiState, so typing
 * only has a visible effect once the view model puts the new text back into the state.
 */
@Composable
fun RegisterScreen(
    uiState: RegisterScreenState,
    onEvent: (RegisterScreenEvents) -> Unit,
    modifier: Modifier = Modifier
) {
    // The context is used for the flag image requests and for the gender display name. It is also
    // sent with the register event.
    val context = LocalContext.current

    // The caller's modifier goes to the inner Column, not to this Box.
    Box(modifier = Modifier.fillMaxSize()) {
        // The form scrolls as a whole, so on short screens the lower fields and the button can
        // still be reached.
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Tapping the back arrow only sends an event. This composable does not navigate, and
            // the touch area is just the 16dp icon.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBackIos,
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .clickable {
                        onEvent(RegisterScreenEvents.OnBackPressedBtnClicked)
                    },
                tint = Color(0xFF222222)
            )

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = stringResource(R.string.create_an_account),
                style = TextStyle(
                    color = Color(0xFF222222),
                    fontSize = 24.sp,
                    fontWeight = FontWeight(700),
                    fontFamily = appFontFamily,
                    lineHeight = 32.sp
                )
            )

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = stringResource(R.string.please_enter_date_register),
                style = TextStyle(
                    color = Color(0xFF62718D),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = appFontFamily,
                    lineHeight = 20.sp
                )
            )

            Spacer(modifier = Modifier.height(24.dp))
            // Each name field has weight 1f, so the two split the row width equally after the 10dp
            // gap.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each change sends the whole new text rather than a single character. The error
                // flag is read from the state, so this screen does no validation of its own.
                AuthTextField(
                    value = uiState.firstNameText,
                    onValueChange = {
                        onEvent(RegisterScreenEvents.OnFirstNameTextChanged(it))
                    },
                    hint = stringResource(R.string.first_name),
                    modifier = Modifier.weight(1f),
                    leadingIcon = { Icon(Icons.Default.Person, contentDescription = null) },
                    isError = uiState.isErrorFirstName,
                )

                AuthTextField(
                    value = uiState.lastNameText,
                    onValueChange = {
                        onEvent(RegisterScreenEvents.OnLastNameTextChanged(it))
                    },
                    hint = stringResource(R.string.last_name),
                    modifier = Modifier.weight(1f),
                    leadingIcon = { Icon(Icons.Default.Person, contentDescription = null) },
                    isError = uiState.isErrorLastName,
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // The phone row keeps left-to-right order whatever the locale's direction
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // The row has a fixed 50dp height, and both the country picker and the number
                // field fill it, so their borders line up.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The order of the modifiers matters here. The border is drawn first, and clip
                    // comes before clickable so the ripple stays inside the rounded corners. The
                    // padding comes after clickable, so the padded area is still part of the touch
                    // target.
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .fillMaxHeight()
                            .border(
                                width = 1.dp,
                                color = Color(0xFFD3D7E0),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .clip(RoundedCornerShape(8.dp))
                            .clickable {
                                onEvent(RegisterScreenEvents.OnSelectCountryBtnClicked)
                            }
                            .padding(horizontal = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // getOrNull gives null when the index is outside the list. For example,
                        // with an empty list before the countries load, index 0 yields null. The
                        // flag then gets no image data and the dial code shows as an empty string,
                        // instead of the screen crashing.
                        val country = uiState.countriesPhoneInfo.getOrNull(uiState.selectedCountryPhoneIndex)
                        AsyncImage(
                            model = ImageRequest.Builder(context)
                                .data(country?.flagUrl)
                                .build(),
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                            contentScale = ContentScale.Fit
                        )
                        Text(
                            text = country?.dialCode ?: "",
                            style = TextStyle(
                                color = Color(0xFF222222),
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = appFontFamily,
                                lineHeight = 20.sp
                            )
                        )
                        Icon(
                            imageVector = Icons.Filled.ArrowDropDown,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = Color(0xFF222222)
                        )
                    }

                    // NumberPassword requests a keypad with digits only. The dial code is kept
                    // separately in the picker, so this field holds only the local number.
                    AuthTextField(
                        value = uiState.phoneNumText,
                        onValueChange = {
                            onEvent(RegisterScreenEvents.OnPhoneNumTextChanged(it))
                        },
                        hint = stringResource(R.string.phone_num),
                        modifier = Modifier
                            .height(50.dp)
                            .weight(1f),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                        isError = uiState.isErrorPhoneNum,
                    )
                }
            }

            Spacer(modifier = Modifier.height(24.dp))
            // The Email keyboard type only changes the soft keyboard layout. Whether the text is a
            // valid address is decided through isErrorEmail from the state.
            AuthTextField(
                value = uiState.emailText,
                onValueChange = {
                    onEvent(RegisterScreenEvents.OnEmailTextChanged(it))
                },
                hint = stringResource(R.string.email_address),
                modifier = Modifier.fillMaxWidth(),
                leadingIcon = { Icon(Icons.Default.Email, contentDescription = null) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                isError = uiState.isErrorEmail,
            )

            Spacer(modifier = Modifier.height(24.dp))
            // The field is read-only and its onValueChange does nothing. It only shows the chosen
            // gender's display name, or an empty string while gender is null. Tapping it sends
            // OnClickOnTextField, and the gender sheet below appears only once
            // showSelectGenderSheet becomes true.
            AuthTextField(
                value = uiState.gender?.getDisplayName(context) ?: "",
                onValueChange = { },
                hint = stringResource(R.string.gender),
                modifier = Modifier.fillMaxWidth(),
                leadingIcon = { Icon(Icons.Default.Transgender, contentDescription = null) },
                trailingIcon = { Icon(Icons.Default.ArrowDropDown, contentDescription = null) },
                readOnly = true,
                onClick = {
                    onEvent(RegisterScreenEvents.OnClickOnTextField)
                },
                isError = uiState.isErrorGender
            )

            Spacer(modifier = Modifier.height(24.dp))
            // Both password fields read the same showPasswordContent flag and send the same toggle
            // event. Revealing one therefore reveals the other as well.
            AuthPasswordTextField(
                value = uiState.passwordText,
                onValueChange = {
                    onEvent(RegisterScreenEvents.OnPasswordTextChanged(it))
                },
                hint = stringResource(R.string.password),
                modifier = Modifier.fillMaxWidth(),
                onToggleShowPasswordContent = {
                    onEvent(RegisterScreenEvents.OnToggleShowPasswordContent)
                },
                showPasswordContent = uiState.showPasswordContent,
                isError = uiState.isErrorPassword,
                errorMessage = uiState.passwordError
            )

            Spacer(modifier = Modifier.height(24.dp))
            // The error text for the confirmation comes from confirmedPasswordError in the state.
            // Any comparison with the first password happens outside this screen.
            AuthPasswordTextField(
                value = uiState.confirmedPasswordText,
                onValueChange = {
                    onEvent(RegisterScreenEvents.OnConfirmedPasswordTextChanged(it))
                },
                hint = stringResource(R.string.confirm_password),
                modifier = Modifier.fillMaxWidth(),
                onToggleShowPasswordContent = {
                    onEvent(RegisterScreenEvents.OnToggleShowPasswordContent)
                },
                showPasswordContent = uiState.showPasswordContent,
                isError = uiState.isErrorConfirmedPassword,
                errorMessage = uiState.confirmedPasswordError
            )

            Spacer(modifier = Modifier.height(32.dp))
            Spacer(modifier = Modifier.weight(1f))
            // TcButton receives isLoading from the state, so the view model controls the busy
            // display. The click passes the context along inside the register event.
            TcButton(
                isLoading = uiState.isLoading,
                buttonText = stringResource(R.string.create_account),
                onClick = {
                    onEvent(RegisterScreenEvents.OnRegisterBtnClicked(context))
                },
            )

            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.already_have_acc),
                    style = TextStyle(
                        color = Color(0xFF62718D),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = appFontFamily,
                        lineHeight = 20.sp
                    )
                )
                // Like the back arrow, the login link only sends OnLoginClicked. What happens next
                // is left to whoever handles the event.
                Text(
                    text = stringResource(R.string.login),
                    modifier = Modifier.clickable {
                        onEvent(RegisterScreenEvents.OnLoginClicked)
                    },
                    style = TextStyle(
                        color = Color(0xFF4B246B),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = appFontFamily,
                        lineHeight = 20.sp
                    )
                )
            }

            // ModalBottomSheet opens in its own window, so placing it inside the scrolling Column
            // does not change the form's layout. Because the sheet state is remembered inside this
            // if, a fresh sheet state is created each time the flag turns true.
            if (uiState.showSelectCountryPhoneDialog) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
                // A swipe down or a tap outside the sheet sends OnExitClickedSelectCountrySheet.
                // The sheet stays visible until the state clears showSelectCountryPhoneDialog. An
                // empty dragHandle removes the default handle.
                ModalBottomSheet(
                    onDismissRequest = {
                        onEvent(RegisterScreenEvents.OnExitClickedSelectCountrySheet)
                    },
                    sheetState = sheetState,
                    containerColor = Color.White,
                    dragHandle = {}
                ) {
                    // The selection is passed straight through as OnNewCountryPhoneSelected.
                    // Whether the sheet closes and which index becomes selectedCountryPhoneIndex
                    // depend on how the state is updated.
                    SelectCountryPhoneSheet(
                        countriesPhoneInfo = uiState.countriesPhoneInfo,
                        onCountryPhoneSelected = {
                            onEvent(RegisterScreenEvents.OnNewCountryPhoneSelected(it))
                        }
                    )
                }
            }

            // These are read outside the conditional sheet so the gender sheet's callbacks can
            // close over them. keyboardController can be null, which is why the calls below use ?.
            val focusManager = LocalFocusManager.current
            val keyboardController = LocalSoftwareKeyboardController.current

            // Each way out of the gender sheet clears focus and hides the keyboard: dismissal,
            // picking an item, or the exit button. This keeps the keyboard from showing up over
            // the form after the sheet closes.
            if (uiState.showSelectGenderSheet) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
                ModalBottomSheet(
                    onDismissRequest = {
                        onEvent(RegisterScreenEvents.OnDismissGenderSheet)
                        focusManager.clearFocus()
                        keyboardController?.hide()
                    },
                    sheetState = sheetState,
                    containerColor = Color.White,
                    dragHandle = {}
                ) {
                    // The sheet lists Gender.entries in declaration order. selectedGenderIndex and
                    // the index sent in OnGenderChanged both refer to positions in that same list.
                    // For example, index 1 is the second declared Gender.
                    SelectGenderSheet(
                        items = Gender.entries,
                        selectedIndex = uiState.selectedGenderIndex,
                        onGenderSelected = { index ->
                            onEvent(RegisterScreenEvents.OnGenderChanged(index))
                            focusManager.clearFocus()
                            keyboardController?.hide()
                        },
                        onExitClicked = {
                            onEvent(RegisterScreenEvents.OnDismissGenderSheet)
                            focusManager.clearFocus()
                            keyboardController?.hide()
                        }
                    )
                }
            }
        }
    }
}

/**
 * Connects the stateless screen to the view model and to navigation.
 */
@Composable
fun RegisterScreenRoot(
    model: RegisterViewModel = koinViewModel(),
    navController: NavController,
    modifier: Modifier = Modifier
) {
    // collectAsState gives a State holder. The holder itself, not its current value, goes to the
    // collector, so the collector can read the latest state whenever an event arrives.
    val state = model.uiState.collectAsState()
    val context = LocalContext.current
    // The constant key means the effect starts once when the composable enters composition and is
    // not restarted on recomposition. It is cancelled when the composable leaves, which also stops
    // the collection.
    LaunchedEffect(key1 = true) {
        // collect suspends for as long as the effect runs. Each one-off event is handed to the
        // RegisterUiEventCollector, which gets the navController and context to act on it.
        model.uiEvents.collect(
            RegisterUiEventCollector(
                navController,
                context,
                state
            )
        )
    }
    // Reading state.value here subscribes this composable to the state flow, so every new state
    // recomposes the screen with the updated values.
    RegisterScreen(
        uiState = state.value,
        onEvent = model::onEvent
    )
}

/**
 * The preview uses a default RegisterScreenState and ignores all events, so it shows only the
 * initial look of the form.
 */
@Composable
@Preview
private fun RegisterScreenPreview() {
    RegisterScreen(
        uiState = RegisterScreenState(),
        onEvent = {}
    )
}
