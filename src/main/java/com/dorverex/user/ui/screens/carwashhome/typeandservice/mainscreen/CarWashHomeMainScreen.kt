/*
 * Draws the car-wash home screen inside a pull-to-refresh container. While refreshing it shows a
 * shimmer placeholder; otherwise it shows a scrollable column in a fixed order: a heading, car
 * types, an optional ad, an optional free-wash offer, the last orders if there are any, and
 * partners. All data and click handlers come from the caller. The screen keeps only pull and
 * scroll state of its own and reports user actions back through the callbacks. The caller decides
 * when refreshing ends by setting isRefreshing back to false after onRefresh runs.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.mainscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.data.models.carwashhome.cartypes.WashHomeCarType
import com.dorverex.user.data.models.carwashhome.orderlist.WashHomeOrderList
import com.dorverex.user.data.models.partners.Partner
import com.dorverex.user.data.models.wash_offer.UserWashOffer
import com.dorverex.user.data.models.washhomecarad.WashHomeCarAd
import com.dorverex.user.ui.getAppFontFamily
import com.dorverex.user.ui.screens.carwashhome.typeandservice.components.CarTypesList
import com.dorverex.user.ui.screens.carwashhome.typeandservice.components.LastOrderList
import com.dorverex.user.ui.screens.carwashhome.typeandservice.components.PartnerList
import com.dorverex.user.ui.screens.carwashhome.typeandservice.components.WashHomeCarAd
import com.dorverex.user.ui.screens.carwashhome.typeandservice.components.WashHomeCarShimmerLayout
import com.dorverex.user.ui.screens.main.home.GetWashPackageFreeSection

import java.util.Locale

/**
 * A stateless composable: every list, nullable model, currency and locale arrives as a parameter,
 * and every tap is passed back out. The caller's modifier is applied only to the content column,
 * not to the refresh box or the shimmer.
 */
@Composable
fun CarWashHomeMainScreen(
    isRefreshing: Boolean,
    modifier: Modifier = Modifier,
    carTypes: List<WashHomeCarType>,
    partners: List<Partner>,
    onCarTypeClicked: (Int) -> Unit,
    washHomeCarAd: WashHomeCarAd?,
    onAdClicked: (WashHomeCarAd) -> Unit,
    userWashOffer: UserWashOffer?,
    washOfferDetails: AppHelper.WashOfferDetails?,
    onWashOfferClicked: (UserWashOffer?) -> Unit,
    lastOrders: List<WashHomeOrderList>,
    onReOrderClicked: (WashHomeOrderList) -> Unit,
    currency: String,
    locale: Locale,
    onRefresh: () -> Unit,
) {
    // The pull state is remembered outside the branch below, so it survives switching between the
    // shimmer and the content.
    val pullToRefreshState = rememberPullToRefreshState()
    // The refresh indicator is driven by the same isRefreshing flag that chooses the shimmer, so
    // both always change together.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = { onRefresh() },
        state = pullToRefreshState,
    ) {
        // The whole content is replaced during a refresh. Because rememberScrollState is called
        // inside the else branch, that scroll state leaves composition with the content, so the
        // list reopens at the top after each refresh.
        if (isRefreshing) {
            WashHomeCarShimmerLayout()
        } else {
            // verticalScroll comes before padding, so the 32dp bottom padding is part of the
            // scrolled content and appears after the last section rather than as a fixed gap.
            Column(
                modifier = modifier
                    .verticalScroll(
                        rememberScrollState()
                    )
                    .padding(
                        bottom = 32.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This heading is the only one with top padding (24dp). Later headings use
                // horizontal padding only and rely on the spacers above them for vertical gaps.
                Text(
                    text = stringResource(R.string.wash_now),
                    modifier = Modifier.padding(
                        start = 24.dp,
                        top = 24.dp,
                        end = 24.dp
                    ),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 21.sp,
                        fontFamily = getAppFontFamily(),
                        fontWeight = FontWeight(700),
                        color = Color(0xFF222222),
                    )
                )
                // Below this spacer the car type list receives -1 as selectedCarIndex, a value
                // that matches no list position.
                Spacer(
                    modifier = Modifier.height(
                        16.dp
                    )
                )
                // CAR TYPES
                CarTypesList(
                    selectedCarIndex = -1,
                    carTypes = carTypes,
                    onCarTypeClicked = onCarTypeClicked
                )
                Spacer(
                    modifier = Modifier.height(
                        16.dp
                    )
                )
                // AD
                washHomeCarAd?.let {
                    // The ad is drawn only when its active value converts to true. Otherwise
                    // neither the ad nor its trailing spacer is emitted, so no empty gap is left.
                    if (it.active.toBoolean()) {
                        WashHomeCarAd(
                            ad = it,
                            onAdClicked = onAdClicked
                        )
                        // Each optional section owns its trailing 16dp spacer, which keeps the
                        // spacing even however many sections are hidden.
                        Spacer(
                            modifier = Modifier.height(
                                16.dp
                            )
                        )
                    }
                }
                // GET FREE WASH OFFER
                washOfferDetails?.let {
                    // Visibility is gated on washOfferDetails.active alone. The userWashOffer
                    // passed in may still be null and is forwarded as is.
                    if (it.active) {
                        GetWashPackageFreeSection(
                            offer = userWashOffer,
                            washOfferDetails = it,
                            onWashOfferClicked = onWashOfferClicked
                        )
                        Spacer(
                            modifier = Modifier.height(
                                16.dp
                            )
                        )
                    }
                }
                // LAST ORDERS
                if (lastOrders.isNotEmpty()) {
                    // The heading, list and spacer appear only together, so an empty order list
                    // leaves no orphan title.
                    Text(
                        text = stringResource(R.string.your_last_orders),
                        modifier = Modifier.padding(
                            horizontal = 24.dp
                        ),
                        style = TextStyle(
                            fontSize = 14.sp,
                            lineHeight = 21.sp,
                            fontFamily = getAppFontFamily(),
                            fontWeight = FontWeight(700),
                            color = Color(0xFF222222),
                        )
                    )
                    Spacer(
                        modifier = Modifier.height(
                            16.dp
                        )
                    )
                    // Currency and locale are handed down to the list for formatting the order
                    // entries. Re-order taps go straight to the caller's callback.
                    LastOrderList(
                        lastOrders = lastOrders,
                        currency = currency,
                        locale = locale,
                        onReOrderClicked = onReOrderClicked
                    )
                    Spacer(
                        modifier = Modifier.height(
                            16.dp
                        )
                    )
                }
                // PARTNERS
                Text(
                    text = stringResource(R.string.partners),
                    modifier = Modifier.padding(
                        horizontal = 24.dp
                    ),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 21.sp,
                        fontFamily = getAppFontFamily(),
                        fontWeight = FontWeight(700),
                        color = Color(0xFF222222),
                    )
                )
                // The partners heading above is drawn unconditionally, unlike the last-orders
                // block, so it shows even when partners is empty.
                Spacer(
                    modifier = Modifier.height(
                        16.dp
                    )
                )
                // This is the last item in the column. The column's 32dp bottom padding follows
                // it.
                PartnerList(
                    partners = partners
                )
            }
        }
    }
}
