/*
 * Renders a create-password form and wires it to a view model through a one-way loop. The
 * stateless CreatePasswordScreen draws every field from CreatePasswordScreenState and reports each
 * edit or click as a CreatePasswordScreenEvents value through onEvent. CreatePasswordScreenRoot
 * gets the view model from Koin, collects its state flow for rendering and collects its one-off UI
 * event flow for navigation and toasts. On first composition the screen fills in the email and
 * names from its arguments by sending change events. The type and token values pass through
 * untouched until the create button sends them along with the context.
 */
package com.dorverex.user.ui.screens.auth.create_password

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imeNestedScroll
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dorverex.user.R
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.auth.LoginScreen
import com.dorverex.user.ui.screens.auth.components.AuthPasswordTextField
import com.dorverex.user.ui.screens.auth.components.AuthTextField
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TcButton
import org.koin.androidx.compose.koinViewModel

/**
 * type and token are not read by the layout; they are only forwarded in the create-click event.
 * email, firstName and lastName are used only once, to prefill the state.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CreatePasswordScreen(
    state: CreatePasswordScreenState,
    onEvent: (CreatePasswordScreenEvents) -> Unit,
    type: Int,
    token: String,
    email: String?,
    firstName: String?,
    lastName: String?,
    modifier: Modifier = Modifier
) {
    // Captured here so the create-button lambda can hand it to the view model inside
    // OnCreatePasswordBtnClicked.
    val context = LocalContext.current

    // The constant key means this runs once each time the screen enters composition, not on every
    // recomposition. Null arguments become empty strings, so a missing email sets the field to
    // empty rather than keeping an earlier value.
    LaunchedEffect(true) {
        onEvent(CreatePasswordScreenEvents.OnEmailTextChanged(email ?: ""))
        onEvent(CreatePasswordScreenEvents.OnFirstNameTextChanged(firstName ?: ""))
        onEvent(CreatePasswordScreenEvents.OnLastNameTextChanged(lastName ?: ""))
    }

    // verticalScroll lets the form scroll when its content is taller than the screen, and
    // imePadding with imeNestedScroll keep the fields reachable while the soft keyboard is open.
    // The padding comes last, so it sits inside the scrolling area.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .imePadding()
            .imeNestedScroll()
            .padding(horizontal = 24.dp, vertical = 24.dp)
    ) {
        // The whole 16dp icon is the click target. It only emits OnBackPressedBtnClicked and
        // leaves any navigation to the view model's event flow.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .clickable {
                    onEvent(
                        CreatePasswordScreenEvents.OnBackPressedBtnClicked
                    )
                },
            tint = Color(0xFF222222)
        )

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = stringResource(R.string.add_your_password),
            style = TextStyle(
                color = Color(0xFF222222),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily,
                lineHeight = 32.sp
            )
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The outer Box overlays the shield image on the hint card. The card is padded 18dp down
        // before its border is drawn, so the 36dp image aligned TopCenter spans 0 to 36dp and sits
        // centred on the card's top border.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(top = 18.dp)
                    .border(
                        width = 1.dp, color = Color.LightGray, shape = RoundedCornerShape(8.dp)
                    )
            ) {
                Text(
                    text = stringResource(R.string.hint_message_for_create_password),
                    modifier = Modifier
                        .padding(
                            horizontal = 12.dp,
                            vertical = 24.dp
                        ),
                    style = TextStyle(
                        color = Color(0xFF222222),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W400,
                        fontFamily = appFontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.sp
                    )
                )
            }

            Image(
                modifier = Modifier
                    .size(36.dp)
                    .align(Alignment.TopCenter),
                painter = painterResource(R.drawable.shield_icon),
                contentDescription = null
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.make_sure_to_remember_password),
            style = TextStyle(
                color = Color(0xFF62718D),
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = appFontFamily,
                lineHeight = 20.sp
            )
        )
        Spacer(modifier = Modifier.height(24.dp))
        Spacer(modifier = Modifier.height(24.dp))
        // The field shows state.emailText, so typed text appears only after the view model updates
        // the state in response to OnEmailTextChanged.
        AuthTextField(
            value = state.emailText,
            onValueChange = { email ->
                onEvent(CreatePasswordScreenEvents.OnEmailTextChanged(email))
            },
            hint = stringResource(R.string.email_address),
            leadingIcon = {
                Icon(
                    imageVector = Icons.Outlined.Email,
                    contentDescription = null
                )
            },
            modifier = Modifier
                .fillMaxWidth(),
            isError = state.isErrorEmail
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Both password fields read the same showPasswordContent flag and send the same toggle
        // event, so toggling either one reveals or hides both. Each field has its own error flag
        // and message taken from the state.
        AuthPasswordTextField(
            value = state.passwordText,
            onValueChange = { password ->
                onEvent(CreatePasswordScreenEvents.OnPasswordTextChanged(password))
            },
            hint = stringResource(R.string.password),
            modifier = Modifier
                .fillMaxWidth(),
            onToggleShowPasswordContent = {
                onEvent(CreatePasswordScreenEvents.OnToggleShowPasswordContent)
            },
            showPasswordContent = state.showPasswordContent,
            isError = state.isErrorPassword,
            errorMessage = state.passwordError
        )
        Spacer(modifier = Modifier.height(24.dp))
        AuthPasswordTextField(
            value = state.confirmedPasswordText,
            onValueChange = { password ->
                onEvent(CreatePasswordScreenEvents.OnConfirmedPasswordTextChanged(password))
            },
            hint = stringResource(R.string.confirm_password),
            modifier = Modifier
                .fillMaxWidth(),
            onToggleShowPasswordContent = {
                onEvent(CreatePasswordScreenEvents.OnToggleShowPasswordContent)
            },
            showPasswordContent = state.showPasswordContent,
            isError = state.isErrorConfirmedPassword,
            errorMessage = state.confirmedPasswordError
        )

        Spacer(modifier = Modifier.height(32.dp))

        Spacer(modifier = Modifier.weight(1F))

        // isLoading is passed to the button so it can show progress. The click sends the current
        // context together with the type and token this screen received as parameters.
        TcButton(
            isLoading = state.isLoading,
            buttonText = stringResource(R.string.create),
            onClick = {
                onEvent(CreatePasswordScreenEvents.OnCreatePasswordBtnClicked(context, type, token))
            }
        )
    }

}

/**
 * viewModel defaults to a Koin-provided instance, which a caller or test can replace.
 */
@Composable
fun CreatePasswordScreenRoot(
    viewModel: CreatePasswordViewModel = koinViewModel(),
    navController: NavController,
    type: Int,
    token: String,
    email: String?,
    firstName: String?,
    lastName: String?,
    modifier: Modifier = Modifier
) {
    // collectAsState triggers a recomposition of the screen each time uiState emits a new value.
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // The collection lives as long as this composable stays in composition and suspends between
    // events. It is cancelled when the screen leaves composition, so events emitted after that are
    // not handled here.
    LaunchedEffect(true) {
        viewModel.uiEvents.collect {
            when (it) {
                // Both navigation events pop the back stack down to LoginScreen and keep
                // LoginScreen itself (inclusive = false). Every destination above it is removed,
                // this screen included.
                CreatePasswordUIEvents.NavigateBack -> {
                    navController.popBackStack(
                        route = LoginScreen, inclusive = false
                    )
                }

                CreatePasswordUIEvents.NavigateToLogin -> {
                    navController.popBackStack(
                        route = LoginScreen, inclusive = false
                    )
                }

                is CreatePasswordUIEvents.ShowMessage -> {
                    // Uses the context captured at composition and shows the view model's message
                    // as a short toast.
                    Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // The view model's onEvent is passed as a function reference, so every UI interaction goes
    // straight to it without an extra wrapper.
    CreatePasswordScreen(
        state = state,
        onEvent = viewModel::onEvent,
        type = type,
        token = token,
        email = email,
        firstName = firstName,
        lastName = lastName,
        modifier = modifier,
    )
}

/**
 * The preview uses default state and a no-op onEvent. The prefill effect's events and all clicks
 * are therefore discarded, and the preview stays on its initial state.
 */
@Preview
@Composable
private fun RegisterScreenPreview() {
    val state = CreatePasswordScreenState()
    CreatePasswordScreen(
        state = state,
        onEvent = {},
        type = 0,
        token = "",
        email = null,
        firstName = null,
        lastName = null,
    )
}
