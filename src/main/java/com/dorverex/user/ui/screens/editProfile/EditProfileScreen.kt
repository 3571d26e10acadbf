/*
 * Draws an edit-profile form with Jetpack Compose: a colored header with a top bar, a circular
 * profile image lifted over the header, and a scrolling form of personal and contact fields. No
 * state is held here. Every value arrives as a parameter and every edit leaves through a callback,
 * so a field only changes when the caller passes the new value back in. EditProfileScreen keeps
 * the image and back callbacks and forwards everything else to PersonalInfoContainer. That
 * function builds the form from UserInfoTextField inputs, three DateBtnField buttons that share
 * one date callback, and the dial-code and phone fields.
 */
package com.dorverex.user.ui.screens.editProfile

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.R
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.CircleProfileScreen
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TCTopBar

/**
 * Builds the screen as a column of header, image and form. Omitted text callbacks default to
 * no-ops, and because the value parameters are never changed here, typing into such a field has no
 * visible effect.
 */
@Composable
fun EditProfileScreen(
    modifier: Modifier = Modifier,
    uri: Uri?,
    codeIcon: @Composable () -> Unit = {},
    firstName: String,
    lastName: String,
    email: String,
    gender: String,
    phoneNumber: String,
    day: String,
    month: String,
    year: String,
    code: String,
    onDateClicked: () -> Unit,
    onFirstNameChange: (String) -> Unit = {},
    onLastNameChange: (String) -> Unit = {},
    onEmailChange: (String) -> Unit = {},
    onPhoneChange: (String) -> Unit = {},
    onCodeChange: (String) -> Unit = {},
    onImageClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
) {

    Column(
        modifier = modifier.background(Color.White), horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The header is a fixed 140dp band. TopStart alignment pins the top bar to its upper edge,
        // and the rest of the band stays empty for the image to overlap.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(140.dp)
                .background(colorResource(R.color.light_purple_background)),
            contentAlignment = Alignment.TopStart
        ) {
            // The bar's container color is the same resource as the band's background, so the bar
            // and the band read as one surface.
            TCTopBar(
                onNavigationBackClicked = onBackClick,
                title = stringResource(R.string.edit_profile),
                containerColor = colorResource(R.color.light_purple_background)
            )
        }

        // The image is editable here, and taps go to onImageClick. The negative topOffset lifts it
        // half over the header.
        CircleProfileScreen(uri = uri, topOffset = (-60).dp, size = 120.dp, showEditIcon = true, onClick = onImageClick)

        // The form is shifted up 44dp to close part of the gap left below the lifted image. Offset
        // moves only where the content is drawn, so the column still reserves the form's unshifted
        // space.
        PersonalInfoContainer(
            modifier = Modifier.offset(y = (-44).dp),
            codeIcon = codeIcon,
            firstName = firstName,
            lastName = lastName,
            email = email,
            gender = gender,
            phoneNumber = phoneNumber,
            day = day,
            month = month,
            year = year,
            code = code,
            onFirstNameChange = onFirstNameChange,
            onLastNameChange = onLastNameChange,
            onEmailChange = onEmailChange,
            onPhoneChange = onPhoneChange,
            onDateClicked = onDateClicked,
            onCodeChange = onCodeChange
        )
    }
}

@Composable
fun PersonalInfoContainer(
    modifier: Modifier = Modifier,
    codeIcon: @Composable () -> Unit = {},
    firstName: String,
    lastName: String,
    email: String,
    gender: String,
    phoneNumber: String,
    day: String,
    month: String,
    year: String,
    code: String,
    onFirstNameChange: (String) -> Unit = {},
    onLastNameChange: (String) -> Unit = {},
    onEmailChange: (String) -> Unit = {},
    onPhoneChange: (String) -> Unit = {},
    onDateClicked: () -> Unit,
    onCodeChange: (String) -> Unit = {}
) {
    // verticalScroll is applied before fillMaxSize, so the content is measured with unbounded
    // height and scrolls once it is taller than the screen. The scroll position is remembered
    // across recompositions.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .padding(start = 24.dp, end = 24.dp, top = 0.dp, bottom = 4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.personal_info),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 21.sp,
                fontFamily = appFontFamily,
                fontWeight = FontWeight(700),
                color = Color(0xFF222222)
            )
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Both name fields have weight 1f, so they split the row width equally once the 16dp
        // spacer is taken out.
        Row {
            UserInfoTextField(
                value = firstName,
                modifier = Modifier.weight(1f),
                labelText = stringResource(R.string.first_name),
                onValueChange = onFirstNameChange
            )
            Spacer(modifier = Modifier.width(16.dp))
            UserInfoTextField(
                value = lastName,
                modifier = Modifier.weight(1f),
                labelText = stringResource(R.string.last_name),
                onValueChange = onLastNameChange
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Gender is display-only. It is read-only and gets no change callback. Its focused border
        // uses the same color resource as the unfocused border, so focusing the field does not
        // change its outline.
        UserInfoTextField(
            value = gender,
            modifier = Modifier.fillMaxWidth(),
            labelText = stringResource(R.string.gender),
            readOnly = true,
            color = colorResource(R.color.unfocusedTextFieldBorderColor)
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.date_of_birth),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 20.sp,
                fontFamily = appFontFamily,
                fontWeight = FontWeight(400),
                color = Color(0xFF62718D)
            )
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The weights 0.7, 0.7 and 1 total 2.4. After the two 16dp spacers, day and month each
        // take about 29% of the width and year about 42%. All three buttons call onDateClicked, so
        // a single picker is expected to fill in the whole date.
        Row {
            DateBtnField(modifier = Modifier.weight(0.7f), text = day, label = stringResource(R.string.day), onClicked = onDateClicked)
            Spacer(modifier = Modifier.width(16.dp))
            DateBtnField(modifier = Modifier.weight(0.7f), text = month, label = stringResource(R.string.month), onClicked = onDateClicked)
            Spacer(modifier = Modifier.width(16.dp))
            DateBtnField(modifier = Modifier.weight(1f),text = year, label = stringResource(R.string.year), onClicked = onDateClicked)
        }

        Spacer(modifier = Modifier.height(32.dp))

        Text(
            text = stringResource(R.string.contact_info),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 21.sp,
                fontWeight = FontWeight(700),
                color = Color(0xFF222222),
                fontFamily = appFontFamily
            )
        )

        Spacer(modifier = Modifier.height(16.dp))

        UserInfoTextField(
            value = email,
            modifier = Modifier.fillMaxWidth(),
            labelText = stringResource(R.string.email),
            onValueChange = onEmailChange
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Each field is wrapped in a left-to-right layout direction, so the dial code and the
        // digits read left to right in right-to-left locales as well. The Row itself keeps the
        // surrounding direction, which is why it uses Absolute.Left: the code field stays on the
        // physical left either way.
        Row(horizontalArrangement = Arrangement.Absolute.Left) {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                CodeField(code = code, codeIcon = codeIcon, onCodeChange = onCodeChange)
            }
            Spacer(modifier = Modifier.width(16.dp))
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                PhoneField(phoneNumber = phoneNumber, onPhoneChange = onPhoneChange)
            }
        }
    }
}

/**
 * Wraps OutlinedTextField with the app's text and label styling, a single line and 8dp rounded
 * corners. The color parameter sets only the focused border; the unfocused border is always the
 * fixed resource color. isPhone switches to the phone keyboard, and the default keyboard options
 * are used otherwise.
 */
@Composable
fun UserInfoTextField(
    modifier: Modifier = Modifier,
    value: String,
    labelText: String,
    readOnly: Boolean = false,
    leadingIcon: (@Composable () -> Unit)? = null,
    onValueChange: (String) -> Unit = {},
    color: Color = colorResource(R.color.primaryColor),
    textAlign: TextAlign = TextAlign.Start,
    isPhone: Boolean = false
) {
    // The field is controlled by the caller. Each edit is only reported through onValueChange, and
    // the displayed text stays equal to value until the caller supplies a new one.
    OutlinedTextField(
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = modifier,
        readOnly = readOnly,
        textStyle = TextStyle(
            fontFamily = appFontFamily,
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            textAlign = textAlign,
            color = Color(0xFF222222),
            lineHeight = 20.sp
        ),
        label = {
            Text(
                text = labelText,
                style = TextStyle(
                    fontFamily = appFontFamily,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF62718D),
                    lineHeight = 18.sp
                )
            )
        },
        leadingIcon = leadingIcon,
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = color,
            unfocusedBorderColor = colorResource(R.color.unfocusedTextFieldBorderColor)
        ),
        shape = RoundedCornerShape(8.dp),
        singleLine = true,
        keyboardOptions = if (isPhone) KeyboardOptions(keyboardType = KeyboardType.Phone) else KeyboardOptions.Default,
    )
}



/**
 * A bordered, transparent button that acts as a dropdown-style date field. The defaults "12" and
 * "Day" apply only when the caller omits those arguments. PersonalInfoContainer always passes
 * both, so there its own values and resource labels are shown.
 */
@Composable
fun DateBtnField(
    modifier: Modifier = Modifier,
    text: String = "12",
    label: String = "Day",
    onClicked: () -> Unit,
) {
    // The outline comes from the border modifier with the same 8dp corner radius. The container
    // color is transparent so the outline and the white background behind it show through.
    Button(
        onClick = onClicked,
        modifier = modifier.border(width = 1.dp, color = Color(0xFFD3D7E0), shape = RoundedCornerShape(8.dp)),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent
        ),
    ) {
        // The label stands in as a placeholder while no value is chosen. For example, day = ""
        // shows the day label, and day = "7" shows "7".
        Text(text = text.ifEmpty { label },
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                color = Color(0xFF222222),
                textAlign = TextAlign.Start,
                lineHeight = 20.sp,
                fontFamily = appFontFamily
            )
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The arrow is decorative and has no content description; the button's text already states
        // what the field is.
        Icon(Icons.Default.ArrowDropDown, contentDescription = null, tint = Color.Black)
    }
}

/**
 * Dial-code field of the phone row, with the country flag as its leading icon.
 */
@Composable
fun RowScope.CodeField(code: String, codeIcon: @Composable () -> Unit, onCodeChange: (String) -> Unit) =
    CountryCodeFieldContent(this, code, codeIcon, onCodeChange)()

/**
 * Phone-number field of the phone row, beside CodeField.
 */
@Composable
fun RowScope.PhoneField(phoneNumber: String, onPhoneChange: (String) -> Unit) =
    PhoneNumberFieldContent(this, phoneNumber, onPhoneChange)()
