/*
 * Wraps the country code input as an object that can be passed wherever a composable lambda is
 * expected. It captures the enclosing row scope, so the field can claim a weighted share of that
 * row's width.
 */
package com.dorverex.user.ui.screens.editProfile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.dorverex.user.R

// Country code field of the phone number row in the personal info section.
internal class CountryCodeFieldContent(
    private val scope: RowScope,
    private val code: String,
    private val flagIcon: @Composable () -> Unit,
    private val onCodeChange: (String) -> Unit
) : @Composable () -> Unit {
    /**
     * Draws the code field with weight 0.6. If it sits beside the phone field (weight 1) and they
     * are the row's only weighted children, it gets 0.6/1.6, about 37.5% of the free width. Each
     * edit goes to onCodeChange unfiltered.
     */
    @Composable
    override fun invoke() = UserInfoTextField(
        modifier = with(scope) { Modifier.weight(0.6f) },
        value = code,
        labelText = stringResource(id = R.string.phone_number_code),
        isPhone = true,
        leadingIcon = flagIcon,
        onValueChange = { onCodeChange(it) },
        color = colorResource(id = R.color.unfocusedTextFieldBorderColor),
        textAlign = TextAlign.Left
    )
}
