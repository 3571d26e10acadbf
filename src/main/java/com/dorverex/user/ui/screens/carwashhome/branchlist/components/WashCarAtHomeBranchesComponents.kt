/*
 * Compose cards for the car-wash-at-home branch list, built only from the values and callbacks
 * passed in, with no remembered state. StationBranchItem shows a branch's logo, name, area and an
 * optional tracking badge, and puts the price in one of two places depending on availability and
 * selection. When the branch is selected and has items, it animates in the content that
 * stationBranchItemsContent builds from the items and the cart callbacks. ItemCard puts
 * ItemCardColumnContent into a fixed-width card, AddingItemsCounter is a bounded quantity stepper,
 * and SponsoredStationBranchItem is a wider variant drawn over a background image.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dorverex.user.R
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.app.helper.ktx.getDate2
import com.dorverex.user.app.helper.ktx.getReadableDate
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.carwashhome.branchdetails.items.Items
import com.dorverex.user.data.models.carwashhome.branches.WashHomeBranches
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.AutoResizedText
import java.util.Locale

/**
 * isAvailableBranch and isSelected choose the layout: if either is true, the price sits at the
 * right of the top row; only when both are false does a bottom row appear with the first available
 * date and the price. For example, available=false and selected=true shows the top-right price and
 * no date row. Every tap is reported through the callbacks, and the caller owns selection and cart
 * state.
 */
@Composable
fun StationBranchItem(
    modifier: Modifier = Modifier,
    branch: WashHomeBranches,
    branchItems: List<Items>,
    isAvailableBranch: Boolean,
    isSelected: Boolean,
    locale: Locale,
    currency: String,
    onBranchClicked: (WashHomeBranches) -> Unit,
    onAddItemToCartClicked: (Items) -> Unit,
    onPlusClicked: (Items) -> Unit,
    onMinusClicked: (Items) -> Unit,
    onShowAllClicked: () -> Unit,
) {
    // The border uses the same 8.dp radius as the Card shape, so the highlight follows the card's
    // rounded corners.
    val borderModifier = if (isSelected) {
         Modifier.border(1.5.dp, Color(0xFF4BD8F9), RoundedCornerShape(8.dp))
    } else {
        Modifier
    }

    // A selected card gets no clickable modifier, so tapping it again neither calls
    // onBranchClicked nor shows a ripple. Only unselected cards can be picked.
    val clickableModifier = if (isSelected) {
        Modifier
    } else {
        Modifier.clickable { onBranchClicked(branch) }
    }
    // The caller's modifier comes first, and the shadow, border and click handling are chained
    // after it, so size or padding set by the caller applies to all three.
    Card(
        modifier = modifier
            .tcShadow()
            .then(borderModifier)
            .then(clickableModifier),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(Color.White)
    ) {
        // The Box lets the check mark added at the end overlay the top-end corner of the content
        // column without taking part in its layout.
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 8.dp, start = 8.dp, end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // IntrinsicSize.Max makes the row as tall as its tallest child, either the 80.dp
                // logo or the text column. The price box's fillMaxHeight needs that height to push
                // the price to the bottom of the row.
                Row(
                    modifier = Modifier.height(IntrinsicSize.Max),
                    verticalAlignment = Alignment.Top
                ) {
                    // FillBounds stretches the logo to exactly 80x80 whatever its aspect ratio.
                    // The border is drawn after clipping, using the same 6.dp radius.
                    AsyncImage(
                        model = branch.logo,
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .width(80.dp)
                            .height(80.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .border(1.dp, Color(0x99D3D7E0), RoundedCornerShape(6.dp)),
                        contentScale = ContentScale.FillBounds
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    // weight(1f) gives the text column all the width left after the logo, the
                    // spacer and, when it is present, the price box.
                    Column(
                        modifier = Modifier
                            .height(IntrinsicSize.Max)
                            .weight(1f)
                            .padding(top = 8.dp, end = 4.dp),
                    ) {

                        Text(
                            text = branch.branchName.getTextSafety(LocalContext.current),
                            style = TextStyle(
                                fontSize = 14.sp,
                                lineHeight = 20.sp,
                                fontFamily = appFontFamily,
                                fontWeight = FontWeight(400),
                                color = Color(0xFF222222)
                            )
                        )
                        Spacer(Modifier.height(6.dp))
                        // The marker is shifted 2.dp left so that it lines up visually with the
                        // start of the branch name above it.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Image(
                                painter = painterResource(R.drawable.edit_location_marker),
                                contentDescription = null,
                                modifier = Modifier.offset(x = (-2).dp)
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = branch.areaName.getTextSafety(LocalContext.current),
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    lineHeight = 20.sp,
                                    fontFamily = appFontFamily,
                                    fontWeight = FontWeight(400),
                                    color = Color(0xFF222222)
                                )
                            )
                        }

                        // Tracking section below the location row
                        if (branch.provideTracking) {
                            // The spacer is inside the provideTracking check, so branches without
                            // tracking get no extra gap under the location row.
                            Spacer(Modifier.height(8.dp))
                            // The background comes before the padding, so the tinted rounded area
                            // includes the 4.dp padding around the icon and text.
                            Row(
                                modifier = Modifier
                                    .background(Color(0x1FE84F27), RoundedCornerShape(4.dp))
                                    .padding(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.tracking_icon),
                                    contentDescription = null
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(
                                    stringResource(R.string.provide_tracking), style = TextStyle(
                                        fontSize = 12.sp,
                                        lineHeight = 18.sp,
                                        fontFamily = appFontFamily,
                                        fontWeight = FontWeight(400),
                                        color = Color(0xFF222222)
                                    )
                                )
                            }
                        }
                    }

                    // This is the top-right price case. It is the exact complement of the check
                    // further down, so each card shows the price once, either here or in the
                    // bottom row.
                    if (isAvailableBranch || isSelected) {
                        // fillMaxHeight fills the intrinsic row height, and BottomCenter then pins
                        // the price to the bottom of the row rather than the top.
                        Box(
                            Modifier
                                .fillMaxHeight()
                                .padding(bottom = 4.dp),

                            contentAlignment = Alignment.BottomCenter
                        ) {

                            Text(
                                branch.price.formatPriceWithCurrencyLtr(currency),
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    lineHeight = 21.sp,
                                    fontFamily = appFontFamily,
                                    fontWeight = FontWeight(700),
                                    color = Color(0xFF4B246B),
                                    textAlign = TextAlign.Right,
                                )
                            )
                        }

                    }
                }

                // Only an unavailable, unselected branch reaches this row. It shows the first
                // available date next to the price, because the top-row price box was skipped.
                if (!isAvailableBranch && !isSelected) {
                    Spacer(Modifier.height(16.dp))
                    // SpaceBetween pushes the date column to the start and the price to the end.
                    // Bottom alignment keeps the price level with the bottom of the date chip.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Bottom,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {


                        Column {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Image(
                                    painter = painterResource(R.drawable.time_icon),
                                    contentDescription = null
                                )
                                Text(
                                    stringResource(R.string.first_available_date_title),
                                    style = TextStyle(
                                        fontSize = 14.sp,
                                        lineHeight = 20.sp,
                                        fontFamily = appFontFamily,
                                        fontWeight = FontWeight(400),
                                        color = Color(0xFF222222)
                                    )
                                )
                            }
                            Spacer(Modifier.height(4.dp))

                            val context = LocalContext.current
                            // The annotated string holds two spans, a date and a time, and the
                            // time span uses the primary colour. When firstAvailableDate is null,
                            // both date calls fall back to empty strings, and the chip contains
                            // only the three separating spaces.
                            val availableDate = buildAnnotatedString {
                                withStyle(SpanStyle(
                                    fontSize = 14.sp,
                                    fontFamily = appFontFamily,
                                    fontWeight = FontWeight(600),
                                    color = Color(0xFF222222)
                                )) {
                                    append(branch.firstAvailableDate?.getReadableDate(context) ?: "")
                                    // The three spaces are appended inside the date span, so they
                                    // keep the date's style and always separate it from the time.
                                    append("   ")
                                }
                                withStyle(SpanStyle(
                                    fontSize = 14.sp,
                                    fontFamily = appFontFamily,
                                    fontWeight = FontWeight(600),
                                    color = colorResource(R.color.primaryColor)
                                )) {
                                    append(branch.firstAvailableDate?.getDate2("h a", context) ?: "") // get time in h a format
                                }

                            }

                            // The span styles override this TextStyle inside their ranges. Here
                            // the TextStyle mainly supplies the 20.sp line height, and the
                            // background is drawn before the padding, so the tinted chip includes
                            // the padding.
                            Text(
                                availableDate,
                                modifier = Modifier
                                    .background(
                                        color = Color(0x144B246B),
                                        shape = RoundedCornerShape(6.dp)
                                    )
                                    .padding(horizontal = 12.dp, vertical = 4.dp),
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    lineHeight = 20.sp,
                                    fontFamily = appFontFamily,
                                    fontWeight = FontWeight(600),
                                    color = Color(0xFF222222)
                                )
                            )
                        }

                        Text(
                            branch.price.formatPriceWithCurrencyLtr(currency),
                            style = TextStyle(
                                fontSize = 14.sp,
                                lineHeight = 21.sp,
                                fontFamily = appFontFamily,
                                fontWeight = FontWeight(700),
                                color = Color(0xFF4B246B),
                                textAlign = TextAlign.Right,
                            )
                        )
                    }
                }


                // The target state is true only when the card is selected and branchItems is
                // non-empty. Selecting a branch that has items flips the state and runs
                // AnimatedContent's transition into the content lambda returned by
                // stationBranchItemsContent, which receives the current boolean.
                AnimatedContent(
                    targetState = isSelected && branchItems.isNotEmpty(),
                    content = stationBranchItemsContent(
                        branchItems,
                        locale,
                        currency,
                        onAddItemToCartClicked,
                        onPlusClicked,
                        onMinusClicked,
                        onShowAllClicked
                    )
                )
            }
            // The check mark is declared after the column, so it draws on top of it. Aligned to
            // TopEnd and offset by -8 and +8, it sits just inside the card's top-right corner.
            if (isSelected) {

                Icon(
                    painter = painterResource(R.drawable.ic_check_primary),
                    contentDescription = null,
                    tint = Color(0xFF4BD8F9),
                    modifier = Modifier
                        .offset(x = (-8).dp, y = 8.dp)
                        .size(20.dp)
                        .align(Alignment.TopEnd)
                )
            }
        }
    }
}

/**
 * The card has a fixed width of 192.dp, and its body comes from ItemCardColumnContent. Its Content
 * composable is invoked with that object as the receiver. All three callbacks default to no-ops,
 * so callers that only display an item can leave them out.
 */
@Composable
fun ItemCard(
    item: Items,
    locale: Locale,
    currency: String,
    onAddItemToCartClicked: (Items) -> Unit = {},
    onPlusClicked: (Items) -> Unit = {},
    onMinusClicked: (Items) -> Unit = {},
    elevation : Dp = 3.dp
) {
    Card(
        modifier = Modifier
            .width(192.dp)
            .tcShadow(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(Color.White)
    ) {
        with(ItemCardColumnContent(item, currency, onAddItemToCartClicked, onPlusClicked, onMinusClicked)) { Content() }
    }
}

/**
 * This is a stepper bounded by max. The minus icon turns into a trash icon when count is 1 or
 * less, but it still calls onMinusClicked, so the caller decides whether that tap removes the
 * item. The plus icon stops responding only when count == max. For example, count=2 and max=3
 * allows one more tap, after which the plus disappears. Because the check is an equality, a count
 * above max keeps the plus active.
 */
@Composable
internal fun AddingItemsCounter(
    modifier: Modifier = Modifier,
    count: Int = 3,
    max: Int = 3,
    onPlusClicked: () -> Unit = {},
    onMinusClicked: () -> Unit = {},
) {
    // With a 36.dp height and 8.dp padding, 20.dp is left for the icons and the count text, and
    // SpaceBetween spreads them across the 120.dp width.
    Row(
        modifier = modifier
            .border(1.5.dp, Color(0x804BD8F9), RoundedCornerShape(10.dp))
            .width(120.dp)
            .height(36.dp)
            .background(Color.White, RoundedCornerShape(10.dp))
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Whatever icon is shown, the 12.dp icon itself is the only clickable area for
        // decrementing.
        Icon(
            painterResource(if (count > 1) R.drawable.ic_minus else R.drawable.ic_trash),
            null,

            Modifier
                .size(12.dp)
                .clickable {
                    onMinusClicked()
                },
            tint = Color(0xFF4BD8F9)
        )
        Text(
            count.toString(), style = TextStyle(
                fontSize = 16.sp,
                fontFamily = appFontFamily,
                fontWeight = FontWeight(600),
                color = Color(0xFF222222)
            )
        )

        // At max, the plus icon loses its clickable modifier and becomes fully transparent but
        // keeps its 10.dp slot. Under SpaceBetween, the count therefore stays in place and does
        // not shift when the plus disappears.
        Icon(
            painterResource(R.drawable.ic_plus),
            null,
            Modifier
                .size(10.dp)
                .then(
                    if (count == max) Modifier else {
                        Modifier
                            .clickable {
                                onPlusClicked()
                            }
                    }
                )
                .alpha(if (count == max) 0f else 1f),
            tint = Color(0xFF4BD8F9)
        )
    }
}

/**
 * Unlike StationBranchItem, this card stays clickable when selected, so tapping a selected
 * sponsored branch calls onBranchClicked again. It always shows the price and never an items
 * section.
 */
@Composable
fun SponsoredStationBranchItem(
    modifier: Modifier = Modifier,
    branch: WashHomeBranches,
    isSelected: Boolean,
    locale: Locale,
    currency: String,
    onBranchClicked: (WashHomeBranches) -> Unit
) {

    // IntrinsicSize.Min ties the Box height to its content row, so the background image sized with
    // matchParentSize stretches to the content instead of setting the height. Clipping to 8.dp
    // rounds both the image and the ripple.
    Box(
        modifier = modifier
            .width(280.dp)
            .height(IntrinsicSize.Min)
            .clip(RoundedCornerShape(8.dp))
            .tcShadow()
            .then(
                if (isSelected) {
                    Modifier.border(1.5.dp, Color(0xFF70C0DE), RoundedCornerShape(8.dp))
                } else {
                    Modifier
                }
            )
            .clickable { onBranchClicked(branch) },
        contentAlignment = Alignment.TopStart
    ) {
        // Background image
        AsyncImage(
            model = R.drawable.sponsordbg,
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )

        // The row fills the whole Box, and its padding keeps the logo and text clear of the
        // background image's edges.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Logo
            Box(
                modifier = Modifier
                    .width(75.dp)
                    .height(80.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(Color.White)
            ) {
                // The white box behind the logo fills the 75x80 area wherever the stretched image
                // is transparent. The 4.dp clip rounds both of them.
                AsyncImage(
                    model = branch.logo,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }

            Spacer(modifier = Modifier.width(12.dp))

            // fillMaxWidth gives the text column the rest of the row width after the logo and the
            // 12.dp spacer.
            Column(modifier = Modifier.fillMaxWidth()) {
                // The context is read once and reused for the name, subtitle and area conversions
                // below.
                val context = LocalContext.current

                // Branch name
                AutoResizedText(
                    text = branch.branchName.getTextSafety(context),
                    style = TextStyle(
                        fontSize = 16.sp,
                        lineHeight = 21.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight(700),
                        color = Color(0xFF000000) // Black color
                    )
                )

                Spacer(modifier = Modifier.height(2.dp))

                // Subtitle
                val subtitle = branch.subTitleText?.let { it.getTextSafety(context) } ?: ""
                // The subtitle colour comes from the branch as a colour string, with "#000000"
                // used when it is null. android.graphics.Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse. A null subTitleText gives
                // an empty subtitle.
                val subtitleColor = Color(android.graphics.Color.parseColor(branch.subTitleTextColor ?: "#000000"))

                Text(
                    text = subtitle,
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight(500),
                        color = subtitleColor
                    )
                )

                Spacer(modifier = Modifier.height(2.dp))

                // Location and Price Row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.edit_location_marker),
                        contentDescription = null,
                        modifier = Modifier.offset(x = (-2).dp)
                    )

                    Spacer(modifier = Modifier.width(4.dp))

                    // weight(1f) lets the area name take only the width left after the marker, the
                    // spacers and the price pill, so a long area name cannot push the price off
                    // the card.
                    AutoResizedText(
                        text = branch.areaName.getTextSafety(context),
                        style = TextStyle(
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                            fontFamily = appFontFamily,
                            fontWeight = FontWeight(400),
                            color = Color(0xFF222222)
                        ),
                        modifier = Modifier.weight(1f)
                    )

                    Spacer(modifier = Modifier.width(8.dp))
                    // The price sits in a semi-transparent white pill drawn over the background
                    // image. The 30.dp radius exceeds half the pill's height, so its ends are
                    // fully rounded.
                    Box(
                        modifier = Modifier
                            .background(
                                color = Color(0x99FFFFFF),
                                shape = RoundedCornerShape(30.dp)
                            )
                            .padding(horizontal = 12.dp, vertical = 4.dp)
                    ) {
                        Text(
                            text = branch.price.formatPriceWithCurrencyLtr(currency),
                            style = TextStyle(
                                fontSize = 14.sp,
                                lineHeight = 21.sp,
                                fontFamily = appFontFamily,
                                fontWeight = FontWeight(700),
                                color = Color(0xFF4B246B),
                                textAlign = TextAlign.Right,
                            )
                        )
                    }
                }
            }
        }

        // Selection check mark
        if (isSelected) {
            // This uses the same check-mark placement as StationBranchItem. Declared last in the
            // Box, it draws above both the background image and the content row.
            Icon(
                painter = painterResource(R.drawable.ic_check_primary),
                contentDescription = null,
                tint = Color(0xFF4BD8F9),
                modifier = Modifier
                    .offset(x = (-8).dp, y = 8.dp)
                    .size(20.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }
}
