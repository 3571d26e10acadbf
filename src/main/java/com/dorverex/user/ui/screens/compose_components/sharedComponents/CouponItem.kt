/*
 * Renders a coupon as a shadowed, bordered white row with a voucher icon, a title and an action
 * label. CouponItem picks one of two layouts from isAppliedItem. An applied coupon shows the title
 * over an "applied" line, with a remove label beside them. A listed coupon shows the title with an
 * apply label. The whole row is the only tap target, and it calls the matching callback.
 * CouponTitle gives the title the same text style in both layouts.
 */
package com.dorverex.user.ui.screens.compose_components.sharedComponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.R
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.coupon.Coupon
import com.dorverex.user.ui.getAppFontFamily

/**
 * Draws one coupon row. The caller's modifier comes first in the chain, so outer sizing and
 * spacing wrap the shadow and border. Only one of the two callbacks can fire for a given
 * isAppliedItem.
 */
@Composable
fun CouponItem(
    modifier: Modifier = Modifier,
    /*** true: applied their selected coupon.
     ** false: coupons list to choose from.
     */
    isAppliedItem: Boolean = true,
    coupon: Coupon,
    onAppliedClicked: (Coupon)-> Unit,
    onRemoveClicked: ()-> Unit
) {
    // clickable comes before padding, so the padded area also responds to taps.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .tcShadow()
            .border(1.dp, Color(0xFFD3D7E0), RoundedCornerShape(8.dp))
            .background(Color.White, RoundedCornerShape(8.dp))
            .clickable {
                // The labels are plain Text with no click handler of their own, so this lambda
                // handles every tap. A listed item passes its coupon to onAppliedClicked. An
                // applied item calls onRemoveClicked with no argument.
                if (!isAppliedItem) onAppliedClicked(coupon) else onRemoveClicked()
            }
            .padding(start = 12.dp, end = 24.dp, top = 8.dp, bottom = 8.dp)
    ) {
        Image(painter = painterResource(R.drawable.voucher_icon), contentDescription = null)
        Spacer(Modifier.width(16.dp))
        // The percentage gets a "%" before it is formatted into the discount string, and the name
        // is appended after one space. For example, percentage 15 becomes the argument "15%".
        val couponTitle = stringResource(R.string.value_discount_amount, "${coupon.percentage}%") + " " + coupon.name.getTextSafety(LocalContext.current)
        if (isAppliedItem) {
            // weight(1f) fills the space left after the icon and the label, which pins the remove
            // label to the row's end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                CouponTitle(couponTitle = couponTitle)
                Spacer(Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.applied),
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = getAppFontFamily(),
                        color = Color(0xFF019CC0),
                        lineHeight = 21.sp)
                )
            }
            Text(
                text = stringResource(R.string.remove),
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = getAppFontFamily(),
                    color = Color(0xFFE84F27),
                    lineHeight = 24.sp)
            )
        } else {
            // The weight goes on the title here, so a long name wraps instead of pushing the apply
            // label off the row.
            CouponTitle(modifier = Modifier.weight(1f), couponTitle = couponTitle)
            Text(
                text = stringResource(R.string.apply_coupon),
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = getAppFontFamily(),
                    color = Color(0xFF4B246B),
                    lineHeight = 24.sp)
            )
        }
    }
}

/**
 * Takes the caller's modifier so that a RowScope weight can reach the Text.
 */
@Composable
fun CouponTitle(
    modifier: Modifier = Modifier,
    couponTitle: String) {
    Text(
        text = couponTitle,
        modifier = modifier,
        style = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight(500),
            fontFamily = getAppFontFamily(),
            color = Color(0xFF222222),
            lineHeight = 24.sp)
    )
}
