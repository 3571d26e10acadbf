/*
 * Renders one catalog item as a fixed-width card: an image panel holding either an add button or a
 * quantity counter, followed by the item's name, description and price. The card keeps no state of
 * its own. The item's quantity picks which control is shown, and each tap is passed back through a
 * constructor callback with this item, so the card only changes when it is recomposed with new
 * data. Content extends ColumnScope, so it can only be called from inside a Column's content
 * lambda.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.data.models.carwashhome.branchdetails.items.Items
import com.dorverex.user.ui.appFontFamily

/**
 * Holds the item, currency and callbacks that Content reads, and each callback is called with the
 * item passed in here.
 */
internal class ItemCardColumnContent(
    val item: Items,
    val currency: String,
    val onAddClick: (Items) -> Unit,
    val onPlusClicked: (Items) -> Unit,
    val onMinusClicked: (Items) -> Unit,
) {

    @Composable
    fun ColumnScope.Content() {
        // 192dp wide minus 8dp padding on each side leaves 176dp, which matches the image panel's
        // width below.
        Column(
            modifier = Modifier
                .width(192.dp)
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The panel's 8dp inner padding keeps the add button or counter 8dp in from its
            // bottom-right corner.
            Box(
                modifier = Modifier
                    .width(176.dp)
                    .height(99.dp)
                    .background(Color(0x144BD8F9), RoundedCornerShape(6.dp))
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // A null description makes screen readers skip the image, and Fit scales the whole
                // icon to fit without cropping.
                AsyncImage(
                    model = item.icon,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(vertical = 8.dp),
                    contentScale = ContentScale.Fit
                )
                // Zero means the item is not yet added and shows a single add button, while any
                // other value shows the counter. For example, quantity 0 shows the button, and
                // quantity 2 shows the counter with count 2.
                if (item.quantity == 0) {
                    // The 36dp square is the whole tap target and calls onAddClick with this item.
                    Box(
                        modifier = Modifier
                            .clickable { onAddClick(item) }
                            .size(36.dp)
                            .background(Color(0xFF4BD8F9), RoundedCornerShape(8.dp))
                            .align(Alignment.BottomEnd),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Default.Add,
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                } else {
                    // The counter gets lambdas already bound to this item, plus item.maxCount as
                    // max.
                    AddingItemsCounter(
                        modifier = Modifier.align(Alignment.BottomEnd),
                        count = item.quantity,
                        max = item.maxCount,
                        onPlusClicked = { onPlusClicked(item) },
                        onMinusClicked = { onMinusClicked(item) }
                    )

                }

            }
            Spacer(Modifier.height(8.dp))
            // The name is shown on one line and cut with an ellipsis when too long.
            val textSafety = item.itemName.getTextSafety(LocalContext.current)
            Text(
                text = textSafety,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    color = Color(0xFF222222),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = appFontFamily,
                    lineHeight = 20.sp
                )
            )
            Spacer(Modifier.height(4.dp))
            // The description gets up to two lines before it is ellipsized.
            val textSafety1 = item.itemDesc.getTextSafety(LocalContext.current)
            Text(
                text = textSafety1,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    color = Color(0xFF62718D),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = appFontFamily
                )
            )
            Spacer(Modifier.height(8.dp))
            // The price is formatted with the currency given at construction. TextAlign.Right only
            // shows when the text wraps, because the Text is only as wide as its content.
            Text(
                text = item.price.formatPriceWithCurrencyLtr(currency),
                style = TextStyle(
                    color = Color(0xFF4B246B),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(700),
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Right,
                    lineHeight = 21.sp
                )
            )
        }
    }

}
