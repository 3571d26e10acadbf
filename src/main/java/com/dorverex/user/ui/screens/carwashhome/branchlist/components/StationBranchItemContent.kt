/*
 * Renders the expandable body of a station branch card inside AnimatedContent. When the Boolean
 * target state is true, it shows a title, a horizontal carousel of the branch's items and a "show
 * all" button; when false, it shows nothing. The class holds the items, locale, currency and four
 * callbacks. Content extends AnimatedContentScope, so it can only be called from an
 * AnimatedContent content lambda. The top-level stationBranchItemsContent builds a fresh instance
 * on every invocation and returns a lambda with that content signature.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.R
import com.dorverex.user.data.models.carwashhome.branchdetails.items.Items
import com.dorverex.user.ui.appFontFamily
import java.util.Locale

/**
 * Holds no state of its own. The item list is shown as given, in list order, and each callback is
 * forwarded untouched to ItemCard or the button.
 */
class StationBranchItemContent(
    private val branchItems: List<Items>,
    private val locale: Locale,
    val currency: String,
    private val onAddItemToCartClicked: (Items) -> Unit,
    private val onPlusClicked: (Items) -> Unit,
    private val onMinusClicked: (Items) -> Unit,
    private val onShowAllClicked: () -> Unit
) {
    /**
     * isExpanded is the AnimatedContent target state. The outer Column is emitted in both states,
     * so when collapsed it has nothing inside and takes no height.
     */
    @Composable
    fun AnimatedContentScope.Content(isExpanded: Boolean) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // In the collapsed branch nothing is composed, so no item cards are built for hidden
            // branches.
            if (isExpanded) {
                // This 16dp spacer and the inner Column's 16dp top padding together leave 32dp
                // between the content above and the title.
                Spacer(modifier = Modifier.height(16.dp))
                // There is start padding but no end padding, so the carousel and the full-width
                // button reach the right edge of the card.
                Column(
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.add_to_your_order),
                        style = TextStyle(
                            fontSize = 14.sp,
                            lineHeight = 21.sp,
                            fontFamily = appFontFamily,
                            fontWeight = FontWeight(700),
                            color = Color(0xFF222222),
                        )
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // LazyRow composes only the cards in view. Its 4dp horizontal content padding,
                    // added to the parent's 16dp start padding, places the first card 20dp from
                    // the column edge.
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // No key is given, so cards are tracked by position. An empty list gives a
                        // titled section with no cards, but the show-all button still appears.
                        items(branchItems) {
                            ItemCard(
                                locale = locale,
                                item = it,
                                currency = currency,
                                onAddItemToCartClicked = onAddItemToCartClicked,
                                onPlusClicked = onPlusClicked,
                                onMinusClicked = onMinusClicked
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    // The modifier order matters: background comes before clickable and padding,
                    // so the rounded tint and the click area cover the 12dp by 10dp padding around
                    // the text, not just the glyphs.
                    Text(
                        modifier = Modifier.fillMaxWidth()
                            .background(color = Color(0x1A4B246B), shape = RoundedCornerShape(8.dp))
                            .clickable { onShowAllClicked() }
                            .padding(start = 10.dp, top = 12.dp, end = 10.dp, bottom = 12.dp),
                        text = stringResource(R.string.show_all),
                        style = TextStyle(
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                            fontFamily = appFontFamily,
                            fontWeight = FontWeight(400),
                            color = Color(0xE54B246B),
                            textAlign = TextAlign.Center,
                        )
                    )
                }
            }
        }
    }

}

/**
 * Content lambda for the AnimatedContent of a branch card: the items carousel while expanded.
 */
fun stationBranchItemsContent(
    branchItems: List<Items>,
    locale: Locale,
    currency: String,
    onAddItemToCartClicked: (Items) -> Unit,
    onPlusClicked: (Items) -> Unit,
    onMinusClicked: (Items) -> Unit,
    onShowAllClicked: () -> Unit
): @Composable AnimatedContentScope.(Boolean) -> Unit = { isExpanded ->
    with(
        StationBranchItemContent(
            branchItems, locale, currency, onAddItemToCartClicked, onPlusClicked, onMinusClicked, onShowAllClicked
        )
    ) { Content(isExpanded) }
}
