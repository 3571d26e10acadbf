/*
 * Draws a rounded, filled row with an image, a label and a trailing edit pencil, in colours the
 * caller passes. The label takes the leftover width, so the pencil stays at the end however long
 * the text is.
 */
package com.dorverex.user.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.ui.appFontFamily

/**
 * A row with an icon, a title and an edit icon at the end. Only the edit icon is clickable and
 * calls onBackClicked.
 */
@Composable
fun ItemWithTitleImageAndEditIcon(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color,
    backgroundColor: Color,
    @DrawableRes image: Int,
    onBackClicked: () -> Unit
) {
    // The caller's modifier is applied first, then fillMaxWidth, background and padding, so the
    // rounded 8dp fill also covers the 16dp by 12dp inner padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image is fixed at 24dp whatever the drawable's size, and a null contentDescription
        // leaves it out of accessibility services.
        Image(
            painter = painterResource(image),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text all the width the image, spacer and icon leave, so a long
        // title wraps instead of pushing the icon off the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                fontFamily = appFontFamily,
                lineHeight = 21.sp
            )
        )
        // The icon is tinted with textColor to match the label, and clickable sits on the icon
        // alone, so the tap area is only the icon's own size.
        Icon(
            imageVector = Icons.Default.Edit,
            contentDescription = null,
            tint = textColor,
            modifier = Modifier.clickable { onBackClicked() }
        )
    }
}
