/*
 * Renders the phone-and-password login form as a stateless composable whose content comes entirely
 * from a LoginScreenState and whose user actions all go out as LoginScreenEvents through onEvent.
 * LoginScreenRoot wires it to LoginViewModel: it collects the view model's state flow, passes
 * viewModel::onEvent as the event sink, and feeds the view model's one-off UI events into a
 * LoginUIEventCollector that navigates or shows toasts. The password block and the country sheet
 * appear only when state flags are set, so the view model decides when they show. The preview
 * renders the screen with the password block visible and all events discarded.
 */
package com.dorverex.user.ui.screens.auth.login

import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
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
import org.koin.androidx.compose.koinViewModel

/**
 * The opt-in is needed because ModalBottomSheet and rememberModalBottomSheetState are experimental
 * Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreen(
    uiState : LoginScreenState ,
    onEvent  :  (LoginScreenEvents)->Unit,
    modifier: Modifier = Modifier
){
    // The same context builds the flag image requests and is sent to the view model inside
    // OnLoginBtnClicked.
    val context = LocalContext.current

    // The caller's modifier goes on the inner Column, not on this Box, which always fills the
    // available space.
    Box (modifier = Modifier.fillMaxSize()){
        Column (modifier = modifier.fillMaxSize().padding(horizontal = 24.dp , vertical = 24.dp) ,
            verticalArrangement = Arrangement.Top , horizontalAlignment = Alignment.Start){
            // Tapping sends OnBackPressedBtnClicked; what happens next is decided by the view
            // model.
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBackIos , null ,
                modifier = Modifier.size(16.dp).clickable { onEvent(LoginScreenEvents.OnBackPressedBtnClicked) } ,
                tint = Color(0xFF222222)
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.welcome_back) ,
                style = TextStyle(
                    fontSize = 24.sp ,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(700),
                    color = Color(0xFF222222),
                    lineHeight = 32.sp,
                )
            )

            Spacer(modifier = Modifier.height(14.dp))

            Text(
                text = stringResource(R.string.let_s_personalize_your_experience) ,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontFamily =appFontFamily,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF62718D),

                    lineHeight = 20.sp,
                )
            )

            Spacer(modifier = Modifier.height(14.dp))

            // Forcing LTR matters because Row places children by layout direction, so in an RTL
            // locale the country chip would otherwise move to the right of the number field.
            CompositionLocalProvider(value = LocalLayoutDirection provides  LayoutDirection.Ltr)//phone text field direction always of left to right.
            {
                // The fixed 50dp height lets the country chip fill the full height and line up
                // with the 50dp text field.
                Row(modifier = Modifier.fillMaxWidth().height(50.dp), verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Modifier order matters: clip comes before clickable so the ripple keeps the
                    // rounded shape, and padding comes last so the padded area is also clickable.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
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
                                // This only reports the tap; the sheet below opens once the
                                // resulting state sets showSelectCountryPhoneDialog.
                                onEvent(LoginScreenEvents.OnSelectCountryBtnClicked)
                            }
                            .padding(horizontal = 8.dp)
                    ) {
                        // getOrNull keeps an out-of-range index from crashing, e.g. an empty list
                        // with index 0 yields null, so the dial code shows as an empty string.
                        val currentCountry =
                            uiState.countriesPhoneInfo.getOrNull(uiState.selectedCountryPhoneIndex)
                        AsyncImage(
                            model = ImageRequest.Builder(context)
                                .data(currentCountry?.flagUrl)
                                .build(),
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                            contentScale = ContentScale.Fit
                        )
                        Text(
                            text = currentCountry?.dialCode ?: "",
                            style = TextStyle(
                                fontSize = 14.sp,
                                fontFamily = appFontFamily,
                                fontWeight = FontWeight(400),
                                color = Color(0xFF222222),

                                lineHeight = 20.sp,

                                )
                        )
                        Icon(
                            imageVector = Icons.Default.ArrowDropDown,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = Color(0xFF222222)
                        )
                    }
                    // weight(1f) gives the field all the row width the chip doesn't use; the typed
                    // text is not filtered here but sent to the view model, which owns
                    // phoneNumText.
                    AuthTextField(
                        value                   = uiState.phoneNumText,
                        onValueChange           = {onEvent(LoginScreenEvents.OnPhoneNumTextChanged(it))},
                        hint                    =   stringResource(R.string.phone_num),
                        modifier                =   Modifier.height(50.dp).weight(1f),
                        keyboardOptions         =   KeyboardOptions(keyboardType = KeyboardType.NumberPassword),//show number-pad
                        isError                 =    uiState.errorOnPhoneNum,
                    )
                }
            }//end of composition

            // Until showPasswordTextFiled is true only the phone row is shown; the spacing,
            // password field and forgot-password link then animate in and out as one block.
            AnimatedVisibility(
                visible = uiState.showPasswordTextFiled
            ) {
                Column(
                    modifier            = Modifier.fillMaxWidth() ,
                    verticalArrangement = Arrangement.Top ,
                    horizontalAlignment = Alignment.Start ,

                ) {

                    Spacer(modifier = Modifier.height(14.dp))

                    // The visibility toggle is only reported; the field switches between hidden
                    // and shown text when showPasswordContent comes back changed in state.
                    AuthPasswordTextField(
                        value                   = uiState.passwordText,
                        onValueChange           = {onEvent(LoginScreenEvents.OnPasswordTextChanged(it))},
                        hint                    = stringResource(R.string.password),
                        modifier                = Modifier.fillMaxWidth(),
                        isError                 =   uiState.errorOnPassword,
                        onToggleShowPasswordContent = {onEvent(LoginScreenEvents.OnToggleShowPasswordContent)},
                        showPasswordContent     = uiState.showPasswordContent,
                    )
                    Spacer(modifier = Modifier.height(14.dp))

                    // wrapContentSize(CenterEnd) inside a full-width box pushes the text to the
                    // end, and because clickable comes after it, only the text's own bounds
                    // respond to taps.
                    Text(
                        text = stringResource(R.string.forgot_password),
                        modifier=Modifier.fillMaxWidth().wrapContentSize(Alignment.CenterEnd)
                            .clickable{
                                onEvent(LoginScreenEvents.OnForgetPasswordClicked)
                            },
                        style = TextStyle(
                            fontSize = 14.sp ,
                            color =Color(0xFF4B246B),
                            lineHeight = 20.sp ,
                            fontFamily = appFontFamily,
                            fontWeight = FontWeight(400),
                            textAlign = TextAlign.End ,
                        )
                    )

                }

            }

            // The weighted spacer takes all leftover height of the full-size Column, pushing the
            // button and sign-up row to the bottom.
            Spacer(modifier = Modifier.weight(1f))

            // The button's loading look comes from uiState.isLoading, and the click passes the
            // Android context to the view model inside the event.
            TcButton(
                isLoading =uiState.isLoading ,
                buttonText = stringResource(R.string.continue_txt),
                onClick   = { onEvent(LoginScreenEvents.OnLoginBtnClicked(context)) },
            )

            Spacer(modifier = Modifier.height(16.dp))

            // spacedBy with CenterHorizontally keeps the two texts 8dp apart and centres the pair.
            Row(modifier = Modifier.fillMaxWidth() ,
                horizontalArrangement = Arrangement.spacedBy(8.dp,
                    alignment = Alignment.CenterHorizontally) ,
                verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.dont_have_an_account) ,
                    style = TextStyle(
                        fontSize = 14.sp ,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF62718D),

                        lineHeight = 20.sp,
                        )
                )
                Text(
                    text = stringResource(R.string.create_account),
                    modifier = Modifier.clickable{
                        onEvent(LoginScreenEvents.OnCreateAccountBtnClicked)
                    },
                    style = TextStyle(
                        color =Color(0xFF4B246B),
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight(500),
                        fontSize   = 14.sp,
                        lineHeight = 20.sp,
                    )
                )
            }

        }
    }


    // The sheet is composed outside the Box and only while the flag is true; because its state is
    // remembered inside this if, a fresh sheet state is created each time it opens.
    if(uiState.showSelectCountryPhoneDialog){
        // skipPartiallyExpanded = false lets the sheet rest half-expanded before it is fully
        // opened.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
        // Swiping down or tapping outside only sends the exit event; the sheet stays composed
        // until the view model clears showSelectCountryPhoneDialog. The empty dragHandle lambda
        // removes the handle.
        ModalBottomSheet(onDismissRequest = {onEvent(LoginScreenEvents.OnExitClickedSelectCountrySheet)} ,
            sheetState = sheetState ,  containerColor =Color.White,//sheet color
            dragHandle = {},

        ) {
            // The sheet gets the same list the chip indexes into, and whatever value it reports on
            // selection is forwarded unchanged in OnNewCountryPhoneSelected.
            val countriesInfo   =  (uiState.countriesPhoneInfo)
            SelectCountryPhoneSheet(
                countriesPhoneInfo = countriesInfo ,
                onCountryPhoneSelected = { onEvent(LoginScreenEvents.OnNewCountryPhoneSelected(it)) } )

        }
    }

}

/**
 * By default the view model comes from Koin, scoped to the current navigation entry or owner.
 */
@Composable
fun LoginScreenRoot(
    viewModel: LoginViewModel=koinViewModel(),
    navController: NavController,
    onLoginFlowEnd : () -> Unit,
    modifier : Modifier =Modifier,
){
    
    // collectAsState recomposes LoginScreen each time the view model publishes a new state.
    val loginUIState  = viewModel.loginState.collectAsState()
    val context       = LocalContext.current

    // A new collector is built on every recomposition, but the effect below starts only once, so
    // it keeps using the instance, navController and context from the first composition.
    val              uiListener = LoginUIEventCollector(
        navController ,  onLoginFlowEnd,  context
    )
    // A constant key starts the effect once when the screen enters composition and cancels it when
    // the screen leaves; collect suspends here for the screen's whole lifetime.
    LaunchedEffect(key1 = true) {

        viewModel.uiEvents.collect(uiListener)
    }
    LoginScreen(uiState = loginUIState.value , onEvent = viewModel::onEvent,)
}

/**
 * The wide 1200x700 canvas and showPasswordTextFiled = true show the full layout, including the
 * password block, with default state otherwise.
 */
@Composable
@Preview(widthDp = 1200, heightDp = 700)
private fun LoginScreenPreview() {

    LoginScreen(
        uiState   = LoginScreenState(showPasswordTextFiled = true),
        onEvent =  {},
    )

}
