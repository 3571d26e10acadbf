/*
 * Renders a full-width, single-line text field whose text is owned entirely by the caller. The
 * field shows `searchQuery` and hands each edit to `onSearchQueryChange`, keeping no state of its
 * own. The label shows only as a placeholder while the field is empty, and the leading icon slot
 * draws nothing unless a composable is passed.
 */
package com.dorverex.user.ui.screens.compose_components.sharedComponents

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.ui.appFontFamily

/**
 * Because `value` always comes from `searchQuery`, typed text appears only after the caller stores
 * the new string and recomposes, so a callback that drops its argument leaves the field unchanged.
 */
@Composable
fun SearchBar(label: String, searchQuery: String, onSearchQueryChange: (String) -> Unit, iconSearch: @Composable () -> Unit = {}) {
    TextField(
        value = searchQuery,
        onValueChange = { onSearchQueryChange(it) },
        modifier = Modifier
            .fillMaxWidth(),
        placeholder = {
            Text(
                text = label,
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF62718D),
                )
            )
        },
        leadingIcon = { iconSearch() },
        singleLine = true,
        shape = RoundedCornerShape(8.dp), // Bordes redondeados
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            focusedIndicatorColor = Color(0x80D3D7E0),
            unfocusedIndicatorColor = Color(0x80D3D7E0),
        )
    )
}
