/*
 * Shows a horizontal row of coupon cards, or a message with an illustration when there are none.
 * Every card gets the same apply and remove callbacks. A card is shown as applied only when its
 * list position equals appliedCouponIndex, so the caller holds that state and must pass a new
 * index to move the mark.
 */
package com.dorverex.user.ui.screens.compose_components.sharedComponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.data.models.coupon.Coupon
import com.dorverex.user.ui.appFontFamily

/**
 * An appliedCouponIndex outside 0 until coupons.size, such as -1, leaves no card marked as
 * applied.
 */
@Composable
fun CouponsList(
    modifier: Modifier = Modifier,
    coupons : List<Coupon>,
    appliedCouponIndex : Int,
    onAppliedClicked : (Coupon) -> Unit,
    onRemoveClicked : () -> Unit
){
    if (coupons.isNotEmpty()) {
        LazyRow(
             modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            contentPadding = PaddingValues(horizontal = 24.dp)
        ) {
            // Cards are tracked by position, not by a key. For example, with [A, B, C] and index 1
            // (B) applied, dropping A gives [B, C], and index 1 now marks C unless the caller
            // changes the index.
            itemsIndexed(coupons) { index , coupon ->
                CouponItem(
                    modifier = Modifier.width(265.dp),
                    isAppliedItem = index == appliedCouponIndex ,
                    coupon = coupon ,
                    onAppliedClicked = onAppliedClicked ,
                    onRemoveClicked = onRemoveClicked)
            }
        }
    } else {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.sorry_we_don_t_have_a_nice_offer_for_you_right_now),
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF222222),
                    fontSize = 13.sp
                )
            )
            Spacer(modifier = Modifier.width(16.dp))
            // A null contentDescription makes accessibility services treat the image as
            // decorative, since the text carries the message.
            Image(
                painter = painterResource(R.drawable.no_coupons_img),
                contentDescription = null,
                modifier = Modifier
                    .width(107.dp)
                    .height(73.dp)
            )
        }
    }
}
