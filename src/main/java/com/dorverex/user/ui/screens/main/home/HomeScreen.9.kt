package com.dorverex.user.ui.screens.main.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.competition.Competition
import com.dorverex.user.data.models.homerentcontent.FeaturedCars
import com.dorverex.user.data.models.homerentcontent.RentContentItem
import com.dorverex.user.data.models.service.Service
import com.dorverex.user.ui.getAppFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.SwipeIndicator
import java.util.Locale

/**
 * This emits several children with no container of its own, so the caller's layout arranges them.
 */
@Composable
internal fun FeaturedCarsBox(
    featuredCars: FeaturedCars,
    locale: Locale,
    currency: String,
    onFeaturedCarClicked: (item: RentContentItem) -> Unit,
    onFavouriteCarClicked: (item: RentContentItem) -> Unit
) {
    Text(
        modifier = Modifier.padding(horizontal = 24.dp),
        text = featuredCars.title.getTextSafety(LocalContext.current),
        style = TextStyle(
            color = Color(0xFF222222),
            fontSize = 20.sp,
            fontWeight = FontWeight(600),
            lineHeight = 28.sp,
            fontFamily = getAppFontFamily()
        )
    )

    Spacer(modifier = Modifier.height(12.dp))

    // pageCount is a lambda, so the pager reads content.size whenever it needs the count and
    // follows changes to the list.
    val pagerState = rememberPagerState(pageCount = { featuredCars.content.size })

    HorizontalPager(
        state = pagerState, modifier = Modifier
            .fillMaxWidth(), pageSpacing = 16.dp
    ) { pageIndex ->

        val product = featuredCars.content[pageIndex]

        FeaturedCarItem(
            Modifier, locale, currency, product, onFeaturedCarClicked, onFavouriteCarClicked
        )
    }

    Spacer(modifier = Modifier.height(16.dp))
    SwipeIndicator(
        modifier = Modifier.fillMaxWidth(),
        count = featuredCars.content.size,
        selectedIndex = pagerState.currentPage,
        spacing = 2.dp,
        itemPadding = (-4).dp
    )
}

@Composable
internal fun ServicesBox(list: List<Service>, onServiceClick: (item: Service) -> Unit) {

    // More than two services scroll horizontally in a LazyRow. Two or fewer fill a fixed Row
    // instead, each taking an equal share of the width.
    if (list.size > 2) {

        LazyRow(
            modifier = Modifier.padding(horizontal = 24.dp),
            contentPadding = PaddingValues(horizontal = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            items(list) {

                ServiceItem(Modifier, it, onServiceClick)
            }
        }
    } else {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            for (service in list) {

                ServiceItem(Modifier.weight(1f), service, onServiceClick)
            }
        }
    }
}

/**
 * scrollState stays a lambda, so the value is read only where CompetitionCard invokes it, not when
 * this box composes.
 */
@Composable
internal fun CompetetionBox(
    competitions: List<Competition>,
    onCompetitionClick: (Competition) -> Unit,
    scrollState: () -> Int

) {
    // A single competition is drawn as a plain card with no pager or indicator. An empty list
    // falls to the pager branch with zero pages.
    if (competitions.size == 1) {

        CompetitionCard(
            Modifier.padding(horizontal = 24.dp),
            competitions[0],
            onCompetitionClick,
            scrollState
        )
    } else {

        val pagerState = rememberPagerState(pageCount = { competitions.size })

        HorizontalPager(
            state = pagerState, modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp), pageSpacing = 16.dp
        ) { pageIndex ->

            CompetitionCard(
                Modifier,
                competitions[pageIndex],
                onCompetitionClick,
                scrollState
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
        SwipeIndicator(
            modifier = Modifier.fillMaxWidth(),
            count = competitions.size,
            selectedIndex = pagerState.currentPage,
            spacing = 2.dp,
            itemPadding = (-4).dp
        )
    }
}
