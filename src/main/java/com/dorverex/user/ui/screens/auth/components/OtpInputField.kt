/*
 * Renders one digit cell of a one-time-code entry as a bordered box around a text field, while the
 * caller owns the digit itself. Typed text is filtered to digits and reduced to its last
 * character, which is sent out through onNumberChanged. The field shows the new digit only once
 * the caller passes the new number back in. Focus changes are kept locally, for the border colour
 * and the placeholder dash, and are also forwarded to the caller. Backspace in an empty cell calls
 * onKeyboardBack, so the caller can move focus.
 */
package com.dorverex.user.ui.screens.auth.components

import android.text.TextUtils
import android.view.KeyEvent
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun OtpInputField(
    number: Int?,
    focusRequester: FocusRequester,
    onFocusChanged: (focused: Boolean) -> Unit,
    onNumberChanged: (number: Int?) -> Unit,
    onKeyboardBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The shown value is derived from [number]; edits are reported through onNumberChanged
    val textFieldValue by remember(number) {
        // The state is rebuilt only when number changes, so input the caller ignores is never
        // shown. The cursor sits after the digit (position 1) when there is one and at 0 when the
        // cell is empty.
        mutableStateOf(
            TextFieldValue(
                text = number?.toString() ?: "",
                selection = TextRange(if(number != null) 1 else 0)
            )
        )
    }

    // This flag drives both the border colour and whether the empty-cell dash is drawn.
    var isFocused by remember { mutableStateOf(false) }

    Box(
        modifier = modifier
            .border(
                width = 1.dp,
                color = when {
                    isFocused -> Color(0x4D4B246B)
                    else -> Color(0xFFD3D7E0)
                },
                shape = RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        BasicTextField(
            value = textFieldValue,
            onValueChange = {
                if (TextUtils.isDigitsOnly(it.text)) {
                    // Keeping only the last character lets a filled cell take a new digit: with
                    // "5" shown and 3 typed, the text is "53" and 3 is reported. Clearing the cell
                    // gives an empty text, which passes the digit check and reports null. Text
                    // with any non-digit, such as "5a", is dropped without a callback.
                    onNumberChanged(it.text.lastOrNull()?.toString()?.toIntOrNull())
                }
            },
            modifier = Modifier
                .padding(4.dp)
                .focusRequester(focusRequester)
                .onFocusChanged {
                    // The local copy is set before the caller is told, so this cell redraws its
                    // border on its own.
                    isFocused = it.isFocused
                    onFocusChanged(it.isFocused)
                }
                .onKeyEvent {
                    // Backspace on an empty field moves back to the previous field
                    if (it.nativeKeyEvent.action == KeyEvent.ACTION_DOWN &&
                        it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DEL && number == null) {
                        // This fires only when the cell already holds no digit, so a Backspace
                        // that deletes a digit does not also move focus.
                        onKeyboardBack()
                    }
                    // Returning false leaves the key event unconsumed, so the text field still
                    // handles the Backspace itself.
                    return@onKeyEvent false
                },
            textStyle = TextStyle(
                color = Color(0xFF222222),
                fontSize = 36.sp,
                fontWeight = FontWeight.Light,
                textAlign = TextAlign.Center
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword
            ),
            singleLine = true,
            cursorBrush = SolidColor(Color(0xFF222222)),
            decorationBox = { innerBox ->
                innerBox()
                if (!isFocused && number == null) {
                    // The dash marks an empty, unfocused cell, and an empty focused cell shows
                    // only the cursor. It fills the box and is centred with the same style as the
                    // typed digit.
                    Text(
                        text = "-",
                        modifier = Modifier.fillMaxSize().wrapContentSize(),
                        color = Color(0xFF222222),
                        fontSize = 36.sp,
                        fontWeight = FontWeight.Light,
                        textAlign = TextAlign.Center
                    )
                }
            }
        )
    }
}

@Preview
@Composable
private fun OtpInputFieldPreview() {
    val focusRequester = remember { FocusRequester() }

    // The callbacks do nothing, so the preview always shows the digit 5 whatever is typed.
    OtpInputField(
        number = 5,
        focusRequester = focusRequester,
        onFocusChanged = {},
        onNumberChanged = {},
        onKeyboardBack = {},
        modifier = Modifier.size(100.dp)
    )
}
