/*
 * Compose text fields for auth forms that share one look: a single line, 8dp rounded corners, the
 * same grey border whether focused or not, and a 14sp placeholder in the app font. AuthTextField
 * is a general field with optional icons and a click callback, and it aligns its placeholder by
 * the app language. AuthPasswordTextField adds a lock icon and an eye toggle. The caller owns the
 * visibility state, passing showPasswordContent in and flipping it inside
 * onToggleShowPasswordContent. Both emit a red error line after the field only when isError is set
 * and the message is non-blank.
 */
package com.dorverex.user.ui.screens.auth.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.HideSource
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.RemoveRedEye
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.isEnglish
import com.dorverex.user.ui.getAppFontFamily

/**
 * Builds a list of three icon composables: the password drawable at 24dp with a grey tint, the
 * hide-source icon and the email icon.
 */
@Composable
internal fun AuthTextFieldIcons() {
    val fields: List<@Composable () -> Unit> = listOf(
        {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.password_icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color(0xFF62718D)
            )
        },
        {
            Icon(
                imageVector = Icons.Default.HideSource,
                contentDescription = null
            )
        },
        {
            Icon(
                imageVector = Icons.Default.Email,
                contentDescription = null
            )
        }
    )
}

@Composable
fun AuthTextField(
    value: String,
    onValueChange: (result: String) -> Unit,
    hint: String,
    trailingIcon: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    readOnly: Boolean = false,
    textColor: Color = Color(0xFF222222),
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    errorMessage: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
    onClick: () -> Unit = { }
) {
    // The context is read during composition because the isEnglish check on LanguageSetting needs
    // it to choose the placeholder alignment.
    val context = LocalContext.current
    // readOnly also sets enabled to false, so a read-only field takes no focus or typing and draws
    // with the disabled colours. The clickable modifier on the field is where onClick is wired.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .clickable { onClick() },
        enabled = !readOnly,
        readOnly = readOnly,
        placeholder = {
            Text(
                text = hint,
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontFamily = getAppFontFamily(),
                    fontWeight = FontWeight(400),
                    color = Color(0x9962718D),
                    textAlign = if (LanguageSetting.isEnglish(context))
                        TextAlign.Left else TextAlign.Right
                )
            )

        },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = isError,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        shape = RoundedCornerShape(8.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = textColor,
            unfocusedTextColor = textColor,
            focusedBorderColor = Color(0xFFD3D7E0),
            unfocusedBorderColor = Color(0xFFD3D7E0),
            disabledBorderColor = if (isError && readOnly) MaterialTheme.colorScheme.error else Color(
                0xFFD3D7E0
            ),
            disabledTextColor = textColor
        ),
    )
    // The spacer and message are emitted as siblings of the field rather than inside a Column, so
    // the caller's layout decides where they go.
    if (isError && !errorMessage.isNullOrBlank()) {
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = errorMessage ?: "",
            color = Color.Red,
            style = TextStyle(
                fontSize = 12.sp,
                lineHeight = 16.sp
            )
        )
    }
}

/**
 * Password variant with a fixed lock icon and password keyboard. Masking follows
 * showPasswordContent, which only changes when the caller updates it.
 */
@Composable
fun AuthPasswordTextField(
    value: String,
    onValueChange: (result: String) -> Unit,
    hint: String,
    readOnly: Boolean = false,
    textColor: Color = Color(0xFF222222),
    modifier: Modifier = Modifier,
    onToggleShowPasswordContent: () -> Unit,
    showPasswordContent: Boolean,
    isError: Boolean = false,
    errorMessage: String? = null
) {
    Column {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            enabled = !readOnly,
            readOnly = readOnly,
            placeholder = {
                Text(
                    text = hint,
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        fontFamily = getAppFontFamily(),
                        fontWeight = FontWeight(400),
                        color = Color(0x9962718D),
                    )
                )

            },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Default.Lock,
                    contentDescription = null,
                    tint = Color(0xff75ACCA)
                )
            },
            trailingIcon = {
                Icon(
                    imageVector = if (showPasswordContent) Icons.Default.RemoveRedEye
                    else ImageVector.vectorResource(R.drawable.hide_eye),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable { onToggleShowPasswordContent() },
                    tint = Color(0xFF62718D)
                )
            },
            isError = isError,
            visualTransformation = if (showPasswordContent) VisualTransformation.None
            else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = textColor,
                unfocusedTextColor = textColor,
                focusedBorderColor = Color(0xFFD3D7E0),
                unfocusedBorderColor = Color(0xFFD3D7E0),
                focusedSupportingTextColor = Color.Transparent
            ),
        )
    }
    // The caller's modifier is applied to the message as well, so any width or padding given for
    // the field also shapes the error text.
    if (isError && !errorMessage.isNullOrBlank()) {
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = errorMessage ?: "",
            modifier = modifier,
            color = Color.Red,
            style = TextStyle(
                fontSize = 12.sp,
                lineHeight = 16.sp
            )
        )
    }
}

/**
 * Preview of the error state: isError is true and the message is non-blank, so the red line
 * renders. The icon lambdas are empty but non-null, so the field lays out icon slots with nothing
 * drawn in them.
 */
@Preview
@Composable
private fun AuthTextFieldPreview() {
    AuthTextField(
        value = "",
        onValueChange = { },
        hint = "Phone Num",
        trailingIcon = {

        },
        leadingIcon = {

        },
        isError = true,
        errorMessage = "Invalid Phone Number"
    )
}
