/*
 * Builds Compose pieces for a filter screen: selectable car type tiles, a matching "all" tile, a
 * tappable section row that previews chosen items, and a daily price block with a range slider.
 * None of these composables keep selection state of their own. The caller passes isSelected flags,
 * item lists and selected prices, receives changes through callbacks, and must recompose with the
 * new values for anything to change on screen. SelectPriceRangeSection shows the selected numbers
 * as text and hands the same numbers to PriceRangeSlider, which draws its thumbs with SliderThumb.
 */
package com.dorverex.user.ui.screens.compose_components.filter_screen

import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.dorverex.user.R
import com.dorverex.user.app.helper.getAnimatedConditionalColor
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.ktx.isEnglish
import com.dorverex.user.data.models.cartype.Type
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.AutoResizedText

/**
 * A 102 dp tile for one car type that reports its Type through onCarTypeSelected when tapped. Its
 * border color comes from getAnimatedConditionalColor, driven by isSelected, with a 500 ms tween
 * passed as the fourth argument.
 */
@Composable
fun CarTypeItemFilter(
    modifier: Modifier = Modifier,
    carType: Type,
    isSelected: Boolean = false,
    onCarTypeSelected: (Type) -> Unit
) {

    val animatedColor = getAnimatedConditionalColor(
        condition = isSelected,
        trueColor = Color(0xFF4BD8F9),
        falseColor = Color(0xFFD3D7E0),
        tween(500)
    )
    // Height and clickable come before border and padding, so the whole tile, padding included, is
    // tappable. Padding applied after the border insets the image and label inside the rounded
    // outline.
    Column(
        modifier = modifier
            .height(102.dp)
            .clickable { onCarTypeSelected(carType) }
            .border(
                width = 1.dp,
                color = animatedColor,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 8.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Coil loads carType.icon into a 48 dp box and shows logo_tc when loading fails, so the
        // tile keeps the same layout either way.
        AsyncImage(
            model = carType.icon,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            error = painterResource(id = R.drawable.logo_tc),
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.height(10.dp))
        // getTextSafety can return null here, and the elvis then yields empty text, so the label
        // still composes and keeps its place under the icon.
        val typeName = carType.name.getTextSafety(LocalContext.current) ?: ""
        AutoResizedText(
            text = typeName,
            style = TextStyle(
                color = Color(0xFF222222),
                textAlign = TextAlign.Center,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                lineHeight = 20.sp,
                fontFamily = appFontFamily
            ),
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Uses the same height, padding, 48 dp image and text style as CarTypeItemFilter so the two tiles
 * match. Unlike that tile, the border color here switches at once with no animation.
 */
@Composable
fun SelectAllItem(
    modifier: Modifier = Modifier, isSelected: Boolean, onSelectAllClicked: () -> Unit
) {
    Column(
        modifier = modifier
            .height(102.dp)
            .clickable { onSelectAllClicked() }
            .then(
                if (isSelected) {
                    Modifier.border(
                        width = 1.dp,
                        color = Color(0xFF4BD8F9),
                        shape = RoundedCornerShape(8.dp),
                    )

                } else {
                    Modifier.border(
                        width = 1.dp, color = Color(0xFFD3D7E0), shape = RoundedCornerShape(8.dp)
                    )
                }
            )
            .padding(horizontal = 8.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.all_icon),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(R.string.all),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = Color(0xFF222222),
                textAlign = TextAlign.Center,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                lineHeight = 20.sp,
                fontFamily = appFontFamily
            )
        )
    }
}

/**
 * A generic title row that calls onSectionClicked when tapped anywhere on it. It renders previews
 * of items through the caller's itemContent lambda, then an overflow count and a trailing arrow.
 */
@Composable
fun <T> FilterSection(
    modifier: Modifier = Modifier,
    title: String,
    items: List<T>,
    onSectionClicked: () -> Unit,
    itemContent: @Composable (T) -> Unit
) {
    Row(
        modifier = modifier
            .clickable { onSectionClicked() }
            .padding(vertical = 24.dp, horizontal = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the width left over, which pushes the previews and the
        // arrow to the end of the row.
        Text(
            text = title, modifier = Modifier.weight(1f), style = TextStyle(
                color = Color(0xFF222222),
                fontSize = 14.sp,
                fontWeight = FontWeight(700),
                lineHeight = 21.sp,
                fontFamily = appFontFamily
            )
        )

        Spacer(modifier = Modifier.width(8.dp))

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val limit = 3
            // takeLast shows the final three items, not the first. With five items, items 3, 4 and
            // 5 are drawn and the badge reads " + 2 ". With three or fewer, all are shown and no
            // badge appears. With an empty list, only the arrow remains.
            items.takeLast(limit).forEach { item ->
                itemContent(item)
            }
            if (items.size > limit){
                // The badge uses a low-alpha tint of its own text color for both its outline and
                // its fill, drawn as a pill by the 50 dp corners.
                Text(" + ${items.size - limit} ", modifier = Modifier
                    .border(1.dp, Color(0x1A4B246B), shape = RoundedCornerShape(50.dp))
                    .background(Color(0x1A4B246B), shape = RoundedCornerShape(50.dp))
                    .padding(horizontal = 4.dp, vertical = 6.dp), style = TextStyle(
                    color = Color(0xFF4B246B),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                    fontFamily = appFontFamily
                ))
            }
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = Color(0xFF222222),
            )
        }
    }
}

/**
 * Shows the selected daily price range as integers above the slider. The callback receives the
 * slider's raw Float values, so converting them back to Int is the caller's job.
 */
@Composable
fun SelectPriceRangeSection(
    modifier: Modifier = Modifier,
    minPrice: Int,
    currency: String,
    maxPrice: Int,
    selectedMinPrice: Int,
    selectedMaxPrice: Int,
    onPriceRangeChange: (Float, Float) -> Unit
) {
    Column(
        modifier = modifier.padding(top = 24.dp, start = 24.dp, end = 24.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.daily_price), style = TextStyle(
                color = Color(0xFF222222),
                fontSize = 14.sp,
                fontWeight = FontWeight(700),
                lineHeight = 21.sp,
                fontFamily = appFontFamily
            )
        )

        Spacer(modifier = Modifier.height(8.dp))

        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            val textStyle = TextStyle(
                color = Color(0xFF222222),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                lineHeight = 20.sp,
                fontFamily = appFontFamily
            )
            // The layout order depends on the language. In English it reads "100 - 500" and then
            // "currency per day". Otherwise it reads currency, range and per-day text as three
            // separate Texts with 4 dp gaps.
            if (LanguageSetting.isEnglish(LocalContext.current)) {
                Text(
                    text = "$selectedMinPrice - $selectedMaxPrice",
                    style = textStyle,
                )

                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    text = "$currency ${stringResource(R.string.per_day)}",
                    style = textStyle,
                )
            } else {
                Text(
                    text = currency,
                    style = textStyle,
                )

                Spacer(modifier = Modifier.width(4.dp))

                Text(
                    text = "$selectedMinPrice - $selectedMaxPrice",
                    style = textStyle,
                )

                Spacer(modifier = Modifier.width(4.dp))

                Text(
                    text = stringResource(R.string.per_day),
                    style = textStyle,
                )
            }

        }

        Spacer(modifier = Modifier.height(8.dp))

        // The slider gets the same selectedMinPrice and selectedMaxPrice as the text above it.
        // Text and thumbs stay in step only while the caller feeds the callback's values back in.
        PriceRangeSlider(
            minPrice = minPrice,
            maxPrice = maxPrice,
            selectedMinPrice = selectedMinPrice,
            selectedMaxPrice = selectedMaxPrice,
            onPriceRangeChange = onPriceRangeChange
        )
    }
}

/**
 * Opts into the experimental Material3 API needed for this RangeSlider form with custom thumbs and
 * track.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PriceRangeSlider(
    modifier: Modifier = Modifier,
    minPrice: Int,
    maxPrice: Int,
    selectedMinPrice: Int,
    selectedMaxPrice: Int,
    onPriceRangeChange: (Float, Float) -> Unit
) {
    // One colors object is shared by the slider and its track, so the active track matches the
    // purple thumbs.
    val sliderColors = SliderDefaults.colors(
        thumbColor = Color(0xFF4B246B),
        activeTrackColor = Color(0xFF4B246B),
        inactiveTrackColor = Color.LightGray
    )
    // The range is fully controlled: each drag reports start and endInclusive, and without updated
    // selected values from the caller the thumbs return to their old place. No steps are set, so
    // values are continuous. With a range of 0 to 1000, the start thumb near the middle reports a
    // value like 437.6f.
    RangeSlider(value = selectedMinPrice.toFloat()..selectedMaxPrice.toFloat(),
        onValueChange = { range ->
            onPriceRangeChange(range.start, range.endInclusive)
        },
        modifier = modifier.fillMaxWidth(),
        valueRange = minPrice.toFloat()..maxPrice.toFloat(),

        colors = sliderColors,
        startThumb = {
            SliderThumb()
        },
        endThumb = {
            SliderThumb()
        },
        track = { rangeSliderState ->
            SliderDefaults.Track(rangeSliderState = rangeSliderState, colors = sliderColors)
        })
}

/**
 * Draws a 20 dp purple circle. Clipping to CircleShape before the background limits the fill to
 * the circle.
 */
@Composable
fun SliderThumb(modifier: Modifier = Modifier) {
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .size(20.dp)
            .background(Color(0xFF4B246B))
    )
}
