/*
 * Renders a rating sheet for an order. It has a header with an auto-sized title and close icon, a
 * tinted card showing the image loaded from orderImage and the order name, and a row of five
 * stars. Once at least one star is lit, a review field and a submit button appear. The sheet holds
 * no state: it reads the star count and review text from the caller and reports star taps, text
 * edits, close and submit back. The caller must update numOfClickedStars and reviewText for
 * anything to change on screen.
 */
package com.dorverex.user.ui.sheets.compose_sheets.order

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dorverex.user.R
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.AutoResizedText
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TcButton

/**
 * Grey 14 sp prompt showing the write-your-review string. Inside OrderRateSheet the String
 * parameter of the same name shadows this top-level value, so that function only sees the
 * parameter.
 */
internal val reviewText: @Composable () -> Unit = {
    Text(
        stringResource(R.string.write_your_review),
        style = TextStyle(
            color = Color(0xFF62718D),
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            lineHeight = 20.sp,
            fontFamily = appFontFamily
        )
    )
}

@Composable
fun OrderRateSheet(
    modifier: Modifier = Modifier,
    onExitClicked: () -> Unit,
    title: String,
    orderImage: String,
    orderName: String,
    numOfClickedStars: Int,
    onStarClicked: (num: Int) -> Unit,
    reviewText: String,
    onReviewChanged: (newText: String) -> Unit,
    onReviewSubmitted: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 24.dp)
            .clip(
                RoundedCornerShape(
                    topStart = 8.dp,
                    topEnd = 8.dp,
                ),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title takes the free width with weight(1f), and the 4 dp spacer keeps it from
            // touching the close icon.
            AutoResizedText(
                text = title,
                style =
                    TextStyle(
                        color = Color(0xFF222222),
                        fontSize = 20.sp,
                        fontWeight = FontWeight(600),
                        fontFamily = appFontFamily,
                        lineHeight = 28.sp,
                    ),
                modifier = Modifier.weight(1f),
            )
            Spacer(Modifier.width(4.dp))
            Icon(
                Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier.clickable { onExitClicked() },
                tint = Color(0xFF62718D),
            )
        }
        Spacer(Modifier.height(16.dp))
        // The card has a fixed 133 dp height, and its centered arrangement places the image and
        // name in the middle of the space left inside the 12 dp vertical padding.
        Column(
            modifier =
                Modifier
                    .border(
                        width = 1.5.dp,
                        color = Color(0x804BD8F9),
                        shape = RoundedCornerShape(8.dp),
                    ).fillMaxWidth()
                    .height(133.dp)
                    .background(
                        color = Color(0x0F4BD8F9),
                        shape = RoundedCornerShape(8.dp),
                    ).padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Coil loads orderImage asynchronously and fits it inside 160 by 84 dp; if loading
            // fails, the logo_tc drawable is shown instead.
            AsyncImage(
                model = orderImage,
                contentDescription = null,
                modifier = Modifier.width(160.dp).height(84.dp),
                error = painterResource(R.drawable.logo_tc),
                contentScale = ContentScale.Fit,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = orderName,
                style =
                    TextStyle(
                        color = Color(0xFF222222),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(700),
                        fontFamily = appFontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.sp,
                    ),
            )
        }
        Spacer(Modifier.height(16.dp))
        StarsSection(numOfClickedStars, onStarClicked)
        // The review field and submit button appear, animated, only while numOfClickedStars is
        // above 0; at 0 they stay hidden.
        AnimatedVisibility(numOfClickedStars > 0) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(24.dp))
                // Focused and unfocused borders share one colour, so focusing the field does not
                // change its outline.
                OutlinedTextField(
                    value = reviewText,
                    onValueChange = onReviewChanged,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(105.dp),
                    label = { Text(stringResource(R.string.write_review)) },
                    shape = RoundedCornerShape(8.dp),
                    colors =
                        OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = Color(0xFFD3D7E0),
                            unfocusedBorderColor = Color(0xFFD3D7E0),
                        ),
                )
                Spacer(Modifier.height(16.dp))
                // Submit only calls onReviewSubmitted; the sheet does not check the text or star
                // count itself.
                TcButton(
                    buttonText = stringResource(R.string.submit),
                    onClick = onReviewSubmitted,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

@Composable
fun StarsSection(
    numOfClickedStars: Int,
    onStarClicked: (num: Int) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // Draws five stars with indices 0 to 4. A tap reports the zero-based index i, and star i
        // is drawn filled and yellow when i < numOfClickedStars. Example: with numOfClickedStars =
        // 3, stars 0, 1 and 2 are filled, and stars 3 and 4 stay grey.
        for (i in 0..4) {
            // The 48 dp button, with 2 dp of padding, gives each 40 dp star a tap target larger
            // than its icon.
            IconButton(onClick = { onStarClicked(i) },
                modifier = Modifier
                    .size(48.dp)
                    .padding(2.dp)) {
                Icon(
                    imageVector = ImageVector.vectorResource(
                        if (i < numOfClickedStars) {
                            R.drawable.star_clicked
                        } else {
                            R.drawable.star_unclicked
                        },
                    ),
                    modifier = Modifier.size(40.dp),
                    contentDescription = null,
                    tint = if (i < numOfClickedStars) {
                        Color(0xFFFFD233)
                    } else {
                        Color(0xFFD3D7E0)
                    },
                )
            }
            // A spacer follows every star, including the last, so the centered group carries an
            // extra 8 dp gap on its right.
            Spacer(Modifier.width(8.dp))
        }
    }
}
