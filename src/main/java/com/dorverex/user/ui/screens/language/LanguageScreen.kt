/*
 * Shows a language-picker screen: a faint background image sits behind a scrollable column holding
 * a logo, an illustration, a heading and one button per language. Tapping a button passes the
 * matching Constants.AppSupportedLanguage value to the caller's onClick, and the screen keeps no
 * selection state of its own. LanguageBtn puts a Material Button inside a white rounded box. The
 * box and the button share one interaction source, so the box can draw a gradient border only
 * while the button is held down.
 */
package com.dorverex.user.ui.screens.language

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.app.helper.Constants
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.ui.GetExpoFontFamily
import com.dorverex.user.ui.getAppFontFamily

/**
 * The modifier parameter is applied to the inner Column only. The outer Box always fills the
 * available space.
 */
@Composable
fun LanguageScreen(modifier: Modifier = Modifier, onClick: (Constants.AppSupportedLanguage) -> Unit) {

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The image is drawn at 2% opacity, enlarged 1.3 times and shifted 100dp down, so part of
        // it falls below the bottom edge as a barely visible backdrop.
        Image(
            painter = painterResource(id = R.drawable.earth),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .scale(1.3f)
                .alpha(0.02f)
                .align(Alignment.BottomCenter)
                .offset(y = 100.dp)
        )

        // The spacers and images above the heading already take 434dp (52 + 24 + 250 + 108).
        // verticalScroll keeps the heading and buttons reachable on short screens.
        Column (
            modifier = modifier
                .align(Alignment.Center)
                .padding(start = 24.dp, end = 24.dp)
                .verticalScroll(rememberScrollState())
            , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            //logo
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top ) {
                Image(painter = painterResource(id = R.drawable.try_car_logo),
                    modifier = Modifier
                        .align(Alignment.Top)
                        .size(52.dp), contentDescription = null)
            }

            Spacer(modifier = Modifier.size(24.dp))

            //language page pic
            Image(painter = painterResource(id = R.drawable.language_pic),
                modifier = Modifier
                    .size(250.dp)
                    .align(Alignment.CenterHorizontally), contentDescription = null)

            //space between images and text
            Spacer(modifier = Modifier.size(108.dp))

            // The text is read from resources, so it follows the current locale.
            val selectLanguage = stringResource(id = R.string.select_your_appropriate_language)

            Text(
                text = selectLanguage,
                style = TextStyle(
                    fontSize = 24.sp,
                    lineHeight = 32.sp,
                    fontFamily = getAppFontFamily(),
                    fontWeight = FontWeight(700),
                    color = Color(0xFF222222),
                )
            )

            //space between texts and buttons
            Spacer(modifier = Modifier.size(48.dp))

            //language buttons
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max), horizontalArrangement = Arrangement.SpaceAround, verticalAlignment = Alignment.CenterVertically) {
                // The Row's IntrinsicSize.Max height, together with fillMaxHeight inside each
                // LanguageBtn, makes both buttons as tall as the taller one. The titles are
                // literals, so each button shows its language's own name whatever the locale is.
                LanguageBtn(title = "English", fontFamily = { getAppFontFamily() }, onClick = { onClick.invoke(Constants.AppSupportedLanguage.ENGLISH) })
                Spacer(modifier = Modifier.size(8.dp))
                // The Arabic button gets GetExpoFontFamily instead of the app font, passed as a
                // composable lambda that LanguageBtn calls while it composes.
                LanguageBtn(title = "العربية", fontFamily = { GetExpoFontFamily() }, onClick = { onClick.invoke(Constants.AppSupportedLanguage.ARABIC) })
            }
        }
    }
}

//language btn
@Composable
fun LanguageBtn(modifier: Modifier = Modifier, title: String, fontFamily: @Composable () -> FontFamily, onClick: () -> Unit) {

    // remember keeps the same interaction source across recompositions. Without it, the Button
    // would report presses to a fresh source and the border state would reset.
    val interactionSource = remember { MutableInteractionSource() }

    // This becomes true while the Button is pressed. Each change recomposes LanguageBtn, which
    // adds or drops the border.
    val isPressed by interactionSource.collectIsPressedAsState()

    val brush = Brush.horizontalGradient(colors = listOf(
        Color(0xFF4B246B), Color(0xFF4BD8F9),))

    // The shadow, the white rounded background and the optional gradient border are applied in
    // that order. When the button is not pressed, then(Modifier) adds nothing.
    Box(modifier = modifier
        .fillMaxHeight()
        .tcShadow()
        .background(Color.White, shape = RoundedCornerShape(8.dp))
        .then(
            if (isPressed)
                Modifier.border(
                    border = BorderStroke(1.dp, brush = brush),
                    shape = RoundedCornerShape(8.dp),
                )
            else Modifier
        )
        , contentAlignment = Alignment.TopStart) {
        // The 1dp padding keeps the Button inside the 1dp border. The transparent container lets
        // the box's white background show through. Passing interactionSource is what feeds
        // isPressed above.
        Button(
            onClick = onClick,
            modifier = Modifier
                .padding(1.dp)
                .fillMaxHeight(),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent
            ),
            interactionSource = interactionSource
        ) {
            // The fontFamily lambda is called here, inside the Button's content, because it is
            // composable and can only run during composition.
            Text(text = title,
                modifier = Modifier.padding(24.dp),
                style = TextStyle(
                    fontSize = 16.sp,
                    lineHeight = 21.sp,
                    fontFamily = fontFamily(),
                    fontWeight = FontWeight(700),
                    color = Color(0xFF222222),
                    textAlign = TextAlign.Center,
                ))
        }
    }

}

//preview for this screen
@Preview
@Composable
fun LanguageScreenPreview(modifier: Modifier = Modifier) {
    // The preview passes an empty callback, so tapping either button does nothing.
    LanguageScreen(modifier = modifier, onClick = {})
}
