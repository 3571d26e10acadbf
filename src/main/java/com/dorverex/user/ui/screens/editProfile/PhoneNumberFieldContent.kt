/*
 * Wraps the phone number input as an object usable in a composable lambda slot. It keeps the row
 * scope so the field can take a weighted share of the row width.
 */
package com.dorverex.user.ui.screens.editProfile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.dorverex.user.R

// Phone number field of the phone number row in the personal info section.
internal class PhoneNumberFieldContent(
    private val scope: RowScope,
    private val phoneNumber: String,
    private val onPhoneNumberChange: (String) -> Unit
) : @Composable () -> Unit {
    /**
     * Weight 1 against the code field's 0.6 gives this field 1/1.6, about 62.5% of the free row
     * width, when those two are the row's only weighted children. Unlike the code field, it passes
     * no leading icon.
     */
    @Composable
    override fun invoke() = UserInfoTextField(
        modifier = with(scope) { Modifier.weight(1f) },
        value = phoneNumber,
        labelText = stringResource(id = R.string.phone_number),
        isPhone = true,
        onValueChange = { onPhoneNumberChange(it) },
        color = colorResource(id = R.color.unfocusedTextFieldBorderColor),
        textAlign = TextAlign.Left
    )
}
