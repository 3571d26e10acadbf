package com.dorverex.user.ui.screens.main.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.R
import com.dorverex.user.app.helper.Constants.WashCardGiftState
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.homewashcontent.Packages
import com.dorverex.user.data.models.homewashcontent.WashContentItem
import com.dorverex.user.ui.getAppFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.SwipeIndicator
import java.util.Locale

@Composable
internal fun GiftWashCard(
    modifier: Modifier = Modifier,
    cardWidth: Dp,
    washCardGiftState: WashCardGiftState,
    loyaltyProgress: Int
) {
    // The 126dp height is the 110dp background plus 16dp above it, so the 32dp top icon hangs half
    // above the background's upper edge.
    Box(
        modifier = modifier
            .width(cardWidth)
            .height(126.dp)
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {
        // Background image - anchored to bottom
        Image(
            painter = painterResource(id = R.drawable.wash_gift_background),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .height(110.dp),
            contentScale = ContentScale.FillBounds
        )

        // Top icon - anchored to top center with fixed height
        val topIcon = when (washCardGiftState) {
            WashCardGiftState.DONE -> R.drawable.done_gift_icon
            WashCardGiftState.NOT_DONE -> R.drawable.not_done_gift_icon
            WashCardGiftState.FREE -> R.drawable.free_gift_icon
        }

        Image(
            painter = painterResource(id = topIcon),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.TopCenter)
        )

        val text = when (washCardGiftState) {
            WashCardGiftState.DONE -> stringResource(R.string.done)
            // Shows one more than loyaltyProgress, so a progress of 2 displays "3".
            WashCardGiftState.NOT_DONE -> (loyaltyProgress + 1).toString()
            WashCardGiftState.FREE -> stringResource(R.string.free)
        }

        // Centering in the 126dp box puts the text at 63dp; the 8dp offset moves it to 71dp, the
        // middle of the bottom-anchored 110dp background (16 + 55).
        Text(
            modifier = Modifier
                .align(Alignment.Center)
                .offset(y = 8.dp)
                .then(
                  if (washCardGiftState != WashCardGiftState.NOT_DONE) {
                      // Only the word labels for DONE and FREE are turned sideways; the NOT_DONE
                      // number stays upright and uses a larger font.
                      Modifier.rotate(90f)
                  } else Modifier
                ),
            text = text,
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                fontSize = if (washCardGiftState == WashCardGiftState.NOT_DONE) 32.sp else 20.sp,
                fontWeight = if (washCardGiftState == WashCardGiftState.NOT_DONE) FontWeight(700) else FontWeight(600),
                fontFamily = getAppFontFamily(),
                textAlign = TextAlign.Center,
                lineHeight = if (washCardGiftState == WashCardGiftState.NOT_DONE) 32.sp else 28.sp
            )
        )
    }
}

/**
 * Emits the title, pager and indicator as siblings with no container of its own, so the caller's
 * layout decides how they stack.
 */
@Composable
fun WashPackagesSection(
    washPackages: Packages,
    local: Locale,
    currency: String,
    onWashPackageClicked: (WashContentItem) -> Unit,
) {
    // Applied only to the title; the pager stays full width.
    val horizontalPadding = Modifier.padding(horizontal = 24.dp)

    Text(
        text = washPackages.title.getTextSafety(LocalContext.current),
        modifier = horizontalPadding,
        style = TextStyle(
            color = Color(0xFF222222),
            fontSize = 20.sp,
            fontWeight = FontWeight(600),
            fontFamily = getAppFontFamily(),
            lineHeight = 28.sp
        )
    )

    Spacer(modifier = Modifier.height(12.dp))

    // An empty content list gives a pager with no pages, so content[pageIndex] is only read for
    // indexes that exist.
    val pagerState = rememberPagerState { washPackages.content.size }
    val pageSpacing = 16.dp

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth(),
        pageSpacing = pageSpacing
    ) { pageIndex ->
        WashPackageItem(
            washContentItem = washPackages.content[pageIndex],
            local = local,
            currency = currency,
            onWashPackageClicked = onWashPackageClicked
        )
    }

    // Reuses the spacing between pages, so the gap below the pager matches the gap between cards.
    Spacer(modifier = Modifier.height(pageSpacing))

    // Reading currentPage from the pager state makes the indicator update as the user swipes.
    SwipeIndicator(
        modifier = Modifier.fillMaxWidth(),
        count = washPackages.content.size,
        selectedIndex = pagerState.currentPage,
        spacing = 2.dp
    )
}
