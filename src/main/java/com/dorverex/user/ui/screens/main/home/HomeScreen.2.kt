package com.dorverex.user.ui.screens.main.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.Constants.WashCardGiftState
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.app.helper.ktx.toEnglishString
import com.dorverex.user.data.models.wash_offer.UserWashOffer
import com.dorverex.user.ui.appFontFamily

@Composable
fun GetWashPackageFreeSection(offer: UserWashOffer?, washOfferDetails: AppHelper.WashOfferDetails, onWashOfferClicked: (UserWashOffer?) -> Unit) {
    val scrollState = rememberScrollState()

    val fixedSpace = 20.dp
    val hPaddingMax = 24.dp
    val numberOfTiles = 5f
    val spaces = 2.dp
    // The IntrinsicSize.Max height makes the Box as tall as its tallest child, so the two
    // background images can size to the text column.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .background(Color(0x124BD8F9))
            .clickable {
                // The whole card is clickable and passes the offer as is, including null.
                onWashOfferClicked(offer)
            },
        contentAlignment = Alignment.TopStart
    ) {

        Image(painter = painterResource(R.drawable.wash_free_card_back2), contentDescription = null, Modifier
            .alpha(0.5f)
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .fillMaxHeight(0.8f), contentScale = ContentScale.FillBounds)
        // Drawn after back2, so it sits on top of it. Both are aligned to the bottom, with back1
        // covering 70% of the height and back2 80%.
        Image(painter = painterResource(R.drawable.wash_free_card_back1), contentDescription = null, Modifier
            .alpha(0.5f)
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .fillMaxHeight(0.7f), contentScale = ContentScale.FillBounds)
        Column(
            Modifier
                .background(Color.Transparent)
                .fillMaxWidth()
                .padding(start = hPaddingMax, end = hPaddingMax, top = 32.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(stringResource(R.string.wash_x_time_and_get_y_wash_free, washOfferDetails.number_of_washes.toEnglishString(), washOfferDetails.number_of_free.toEnglishString()), style = TextStyle(color = Color(0xFF222222), fontSize = 20.sp, fontWeight = FontWeight(600), fontFamily = appFontFamily, lineHeight = 28.sp))
            Spacer(modifier = Modifier.height(8.dp))
            Text(stringResource(R.string.this_offer_limited_for_x_months, washOfferDetails.period_in_months.toEnglishString()), style = TextStyle(color = Color(0xFF62718D), fontSize = 14.sp, fontWeight = FontWeight(400), fontFamily = appFontFamily, lineHeight = 20.sp))

            Spacer(modifier = Modifier.height(16.dp))
            // Calculate the available width for the tiles
            val screenWidth = LocalConfiguration.current.screenWidthDp.dp
            val hPaddings = hPaddingMax * 2f + fixedSpace
            val availableSpace = screenWidth - (hPaddings + spaces)
            // With a 360dp screen, 360 - (24*2 + 20 + 2) = 290dp, so each tile is 58dp and about
            // five tiles fill the row. Any tiles past that scroll horizontally.
            val tileWidth = availableSpace / numberOfTiles

            // Create a Row with horizontal scroll
            Row(Modifier.fillMaxWidth().horizontalScroll(scrollState), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(5.dp)) {
                // With no offer, the row is built from washOfferDetails alone, so no progress is
                // shown: required tiles are not done and the rest are free.
                if (offer == null) {
                    // One tile per required wash and per free wash

                    val totalWashes = washOfferDetails.number_of_washes + washOfferDetails.number_of_free
                    // If the required and free counts add up to zero, the range is empty and no
                    // tiles are drawn.
                    for (i in 0..<totalWashes) {
                        val giftState = if (i < washOfferDetails.number_of_washes) WashCardGiftState.NOT_DONE else WashCardGiftState.FREE
                        GiftWashCard(
                            cardWidth = tileWidth,
                            washCardGiftState = giftState,
                            loyaltyProgress = i
                        )
                    }


                } else {

                    // When hasOffer is true, every required tile is shown as done whatever
                    // offer.total holds.
                    if(offer.hasOffer) {
                        val totalWashes = offer.requiredWashes + offer.freePerOffer
                        for (i in 0..<totalWashes) {
                            GiftWashCard(
                                cardWidth = tileWidth,
                                washCardGiftState = if(i < offer.requiredWashes) WashCardGiftState.DONE else WashCardGiftState.FREE,
                                loyaltyProgress = i
                            )
                        }
                    } else {
                        val totalWashes = offer.requiredWashes + offer.freePerOffer
                        for (i in 0..<totalWashes) {
                            GiftWashCard(
                                cardWidth = tileWidth,
                                washCardGiftState = if(i < offer.requiredWashes) {
                                    // Of the required tiles, the first offer.total are shown as
                                    // done and the rest as not done. Free tiles always come after
                                    // all required ones.
                                    if(i < offer.total) WashCardGiftState.DONE else WashCardGiftState.NOT_DONE
                                } else WashCardGiftState.FREE,
                                loyaltyProgress = i
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(32.dp))

            // The free-wash button appears only for a non-null offer whose hasOffer is true.
            if (offer != null) {
                if(offer.hasOffer) {
                    Box (
                        modifier = Modifier.clickable {
                            // Calls the same callback as a click on the whole card.
                            onWashOfferClicked(offer)
                        }.tcShadow().background(Color(0xFF4BD8F9), RoundedCornerShape(8.dp)).fillMaxWidth(), contentAlignment = Alignment.Center
                    ){
                        Text(stringResource(R.string.get_a_free_wash_now), modifier = Modifier.padding(16.dp).fillMaxWidth(), style = TextStyle(color = Color(0xFFFFFFFF), fontSize = 14.sp, fontWeight = FontWeight(500), fontFamily = appFontFamily, textAlign = TextAlign.Center, lineHeight = 24.sp))
                    }
                }
            }
        }
    }
}
