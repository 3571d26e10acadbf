/*
 * Renders a form for choosing a new password and confirming it, and wires that form to a view
 * model. UpdatePasswordScreen keeps no form state of its own: it draws whatever
 * UpdatePasswordScreenState holds and turns each user action into an UpdatePasswordScreenEvents
 * value passed to onEvent. UpdatePasswordScreenRoot gets the view model from Koin, feeds its state
 * into the screen and routes its events to viewModel.onEvent. It also listens to the view model's
 * one-off UI actions to navigate or show a toast. The id, token, phone and phoneExt arguments are
 * never read by the screen; they are only forwarded with the create-button event.
 */
package com.dorverex.user.ui.screens.auth.update_password

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dorverex.user.R
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.auth.LoginScreen
import com.dorverex.user.ui.screens.auth.components.AuthPasswordTextField
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TcButton
import org.koin.androidx.compose.koinViewModel

/**
 * Text, errors, visibility and loading all come from uiState, so this composable can be previewed
 * or driven by any caller that supplies a state and an event sink.
 */
@Composable
fun UpdatePasswordScreen(
    uiState: UpdatePasswordScreenState,
    onEvent: (UpdatePasswordScreenEvents) -> Unit,
    id: Int,
    token: String,
    phone: String,
    phoneExt: String,
    modifier: Modifier = Modifier
) {
    // The context is read here during composition because the button's onClick lambda is not
    // composable and cannot read LocalContext itself; it is then sent inside the update event.
    val context = LocalContext.current
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The caller's modifier goes on this inner column, not the outer box. verticalScroll comes
        // before padding, so the 24dp padding scrolls together with the content.
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(vertical = 24.dp, horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The icon has no content description. Clicking it only sends OnBackPressedBtnClicked;
            // any navigation comes later from the view model's UI actions.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBackIos,
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .clickable { onEvent(UpdatePasswordScreenEvents.OnBackPressedBtnClicked) },
                tint = Color(0xFF222222)
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.create_new_password),
                style = TextStyle(
                    color = Color(0xFF222222),
                    fontSize = 24.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(700),
                    lineHeight = 32.sp
                )
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.make_sure_to_remember_password),
                style = TextStyle(
                    color = Color(0xFF62718D),
                    fontSize = 14.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(400),
                    lineHeight = 20.sp
                )
            )
            // These two spacers together leave a 48dp gap between the description and the first
            // field.
            Spacer(modifier = Modifier.height(24.dp))
            Spacer(modifier = Modifier.height(24.dp))
            // Both fields read the same showPasswordContent flag and send the same toggle event,
            // so revealing one field reveals the other too.
            AuthPasswordTextField(
                hint = stringResource(R.string.password),
                value = uiState.passwordText,
                modifier = Modifier.fillMaxWidth(),
                onValueChange = {
                    onEvent(UpdatePasswordScreenEvents.OnPasswordTextChanged(it))
                },
                showPasswordContent = uiState.showPasswordContent,
                isError = uiState.hasPasswordError,
                errorMessage = uiState.passwordError,
                onToggleShowPasswordContent = { onEvent(UpdatePasswordScreenEvents.OnToggleShowPasswordContent) }
            )
            Spacer(modifier = Modifier.height(24.dp))
            AuthPasswordTextField(
                hint = stringResource(R.string.confirm_password),
                value = uiState.confirmedPasswordText,
                modifier = Modifier.fillMaxWidth(),
                onValueChange = {
                    onEvent(UpdatePasswordScreenEvents.OnConfirmedPasswordTextChanged(it))
                },
                showPasswordContent = uiState.showPasswordContent,
                isError = uiState.hasConfirmedPasswordError,
                errorMessage = uiState.confirmedPasswordError,
                onToggleShowPasswordContent = { onEvent(UpdatePasswordScreenEvents.OnToggleShowPasswordContent) }
            )
            Spacer(modifier = Modifier.height(32.dp))
            Spacer(modifier = Modifier.weight(1f))
            // While isUpdateLoading is true, TcButton receives the loading flag. A click bundles
            // the route arguments with the context, and the view model then performs the update.
            TcButton(
                buttonText = stringResource(R.string.create),
                isLoading = uiState.isUpdateLoading,
                onClick = {
                    onEvent(
                        UpdatePasswordScreenEvents
                            .OnUpdatePasswordBtnClicked(
                                context = context,
                                userId = id,
                                token = token,
                                phone = phone,
                                phoneExt = phoneExt
                            )
                    )
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
fun UpdatePasswordScreenRoot(
    viewModel: UpdatePasswordViewModel = koinViewModel(),
    navController: NavController,
    id: Int,
    token: String,
    phone: String,
    phoneExt: String,
    modifier: Modifier = Modifier
) {
    // collectAsState recomposes the screen each time the view model publishes a new state.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // The constant key means collection starts once when the root enters composition and is
    // cancelled when it leaves, not restarted on recomposition.
    LaunchedEffect(true) {
        viewModel.uiEvents.collect { actions ->
            when (actions) {
                // Back and successful completion both pop to LoginScreen. Because inclusive is
                // false, the login screen stays on the stack and becomes visible. If LoginScreen
                // is not on the back stack, popBackStack pops nothing.
                UpdatePasswordScreenUiActions.NavigateBack -> {
                    navController.popBackStack(LoginScreen, inclusive = false)
                }

                UpdatePasswordScreenUiActions.NavigateToLogin -> {
                    navController.popBackStack(LoginScreen, inclusive = false)
                }

                is UpdatePasswordScreenUiActions.ShowMessage -> {
                    // Each ShowMessage action shows its own short toast, using the context
                    // captured for this composition.
                    Toast.makeText(context, actions.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    UpdatePasswordScreen(
        uiState = uiState,
        onEvent = viewModel::onEvent,
        id = id,
        token = token,
        phone = phone,
        phoneExt = phoneExt
    )
}

/**
 * The preview uses a default state and empty route arguments, and it ignores every event.
 */
@Preview(showBackground = true)
@Composable
private fun UpdatePasswordScreenPreview() {
    UpdatePasswordScreen(
        uiState = UpdatePasswordScreenState(),
        onEvent = {},
        id = 0,
        token = "",
        phone = "",
        phoneExt = ""
    )
}
