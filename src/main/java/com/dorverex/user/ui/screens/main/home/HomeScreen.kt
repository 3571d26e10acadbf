/*
 * Builds the home screen in Compose from model objects passed in, and reports user actions only
 * through the click callbacks it receives. HomeScreen wraps a pull-to-refresh box around
 * HomeScreenPullToRefreshContent. That call returns a function, which is applied to the box's
 * scope, and it gets the scroll state remembered here. The other composables are the home
 * sections: wash loyalty tiles, wash package and featured car pagers, sign-in and wallet credit
 * promos, a car types row, a brands grid, a services row and a competition pager. The only state
 * held in this file is remembered scroll and pager state and one alpha animation.
 */
package com.dorverex.user.ui.screens.main.home

import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.enum_.AppService
import com.dorverex.user.data.models.category.Category
import com.dorverex.user.data.models.competition.Competition
import com.dorverex.user.data.models.homerentcontent.Brands
import com.dorverex.user.data.models.homerentcontent.CarBrand
import com.dorverex.user.data.models.homerentcontent.FeaturedCars
import com.dorverex.user.data.models.homerentcontent.RentContentItem
import com.dorverex.user.data.models.homewashcontent.Packages
import com.dorverex.user.data.models.homewashcontent.WashContentItem
import com.dorverex.user.data.models.service.Service
import com.dorverex.user.data.models.wash_offer.UserWashOffer
import java.util.Locale
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.dorverex.user.R
import com.dorverex.user.app.helper.Constants.WashCardGiftState
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.ktx.toEnglishString
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.getAppFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.SwipeIndicator

// Pull-to-refresh wrapper around the home content; the scroll state is
// remembered here and handed to the inner home body.
@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    refreshing: Boolean,
    isLoading: Boolean,
    cars: FeaturedCars?,
    brands: Brands?,
    packages: Packages?,
    carTypes: List<Category>,
    car_rent_service_type: AppService,
    car_wash_service_type: AppService,
    local: Locale,
    currency: String,
    percentage: String,
    loggedIn: Boolean,
    onLoginClicked: () -> Unit,
    onTcCreditClicked: () -> Unit,
    onFeaturedCarClicked: (RentContentItem) -> Unit,
    onBrandClicked: (CarBrand) -> Unit,
    onWashPackageClicked: (WashContentItem) -> Unit,
    carClicked: (Category) -> Unit,
    onFavouriteCarClicked: (RentContentItem) -> Unit,
    onRefresh: () -> Unit,
    competitions: List<Competition>,
    services: List<Service>,
    onCompetitionClick: (Competition) -> Unit,
    onServiceClicked: (Service) -> Unit,
    offer: UserWashOffer?,
    details: AppHelper.WashOfferDetails?,
    onWashOfferClicked: (UserWashOffer?) -> Unit,
    contentPadding: Dp = 16.dp
) {
    // Remembered at this level, so the content keeps its scroll position when the pull-to-refresh
    // box recomposes during a refresh.
    val scrollState = rememberScrollState()
    // onRefresh is wrapped in a new lambda rather than passed directly, so the box invokes
    // whatever callback the latest composition supplied.
    PullToRefreshBox(
        isRefreshing = refreshing,
        onRefresh = { onRefresh() },
        state = rememberPullToRefreshState()
    ) {
        // Runs the box content (HomeScreenPullToRefreshContent) in this BoxScope. refreshing is
        // passed as isRefreshing, so the pull indicator and the inner body always see the same
        // refresh flag.
        HomeScreenPullToRefreshContent(
            modifier = modifier,
            scrollState = scrollState,
            spaceBetweenSections = contentPadding,
            featuredCars = cars,
            brands = brands,
            washPackages = packages,
            onLoginClicked = onLoginClicked,
            carTypes = carTypes,
            carClicked = carClicked,
            isUserLoggedIn = loggedIn,
            isLoading = isLoading,
            userWashOffer = offer,
            washOfferDetails = details,
            onTcCreditClicked = onTcCreditClicked,
            percentage = percentage,
            currency = currency,
            locale = local,
            competitions = competitions,
            isRefreshing = refreshing,
            onCompetitionClick = onCompetitionClick,
            services = services,
            onServiceClicked = onServiceClicked,
            onFeaturedCarClicked = onFeaturedCarClicked,
            onFavouriteCarClicked = onFavouriteCarClicked,
            onBrandClicked = onBrandClicked,
            onWashPackageClicked = onWashPackageClicked,
            onWashOfferClicked = onWashOfferClicked
        )(this)
    }
}

/**
 * Draws the "wash N times, get M free" loyalty card as a row of tiles, one per required wash and
 * one per free wash. Tile states come from offer, or from washOfferDetails when offer is null. The
 * whole card hands offer, which may be null, to onWashOfferClicked. When the offer is present and
 * hasOffer is set, a "get a free wash now" button is also shown.
 */
@Composable
fun GetWashPackageFreeSection(offer: UserWashOffer?, washOfferDetails: AppHelper.WashOfferDetails, onWashOfferClicked: (UserWashOffer?) -> Unit) {
    // This scroll state belongs only to the tile row. It is separate from the home screen's
    // vertical scroll state and is reset whenever this section leaves composition.
    val scrollState = rememberScrollState()

    // fixedSpace, hPaddingMax and spaces are combined below to find how much width the tiles can
    // share. hPaddingMax also sets the column's start and end padding.
    val fixedSpace = 20.dp
    val hPaddingMax = 24.dp
    // The available width is divided by five, so five tiles are sized to fit the screen width. Any
    // extra tiles overflow into the horizontally scrolling row.
    val numberOfTiles = 5f
    val spaces = 2.dp
    // The whole card is clickable, so a tap anywhere on the tiles or text reports the current
    // offer, even when it is null.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .background(Color(0x124BD8F9))
            .clickable {
                onWashOfferClicked(offer)
            },
        contentAlignment = Alignment.TopStart
    ) {

        // The two decorative backgrounds are drawn first so they sit beneath the text and tiles.
        // This one covers the bottom 80% of the card's height at half opacity.
        Image(painter = painterResource(R.drawable.wash_free_card_back2), contentDescription = null, Modifier
            .alpha(0.5f)
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .fillMaxHeight(0.8f), contentScale = ContentScale.FillBounds)
        // Drawn after the first background, so it lies on top of it and covers the bottom 70% at
        // half opacity.
        Image(painter = painterResource(R.drawable.wash_free_card_back1), contentDescription = null, Modifier
            .alpha(0.5f)
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .fillMaxHeight(0.7f), contentScale = ContentScale.FillBounds)
        // The 32dp top padding leaves room above the title. Only this column's content, not the
        // background images, sets the card's intrinsic height.
        Column(
            Modifier
                .background(Color.Transparent)
                .fillMaxWidth()
                .padding(start = hPaddingMax, end = hPaddingMax, top = 32.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both counts go through toEnglishString before being formatted into the string
            // resource. The same numbers drive the tile count below.
            Text(stringResource(R.string.wash_x_time_and_get_y_wash_free, washOfferDetails.number_of_washes.toEnglishString(), washOfferDetails.number_of_free.toEnglishString()), style = TextStyle(color = Color(0xFF222222), fontSize = 20.sp, fontWeight = FontWeight(600), fontFamily = appFontFamily, lineHeight = 28.sp))
            Spacer(modifier = Modifier.height(8.dp))
            // Formats the offer period in months into the subtitle, again passed through
            // toEnglishString.
            Text(stringResource(R.string.this_offer_limited_for_x_months, washOfferDetails.period_in_months.toEnglishString()), style = TextStyle(color = Color(0xFF62718D), fontSize = 14.sp, fontWeight = FontWeight(400), fontFamily = appFontFamily, lineHeight = 20.sp))

            Spacer(modifier = Modifier.height(16.dp))
            // Calculate the available width for the tiles
            val screenWidth = LocalConfiguration.current.screenWidthDp.dp
            // Reserved horizontal space: two paddings of 24dp plus the fixed 20dp gives 68dp.
            val hPaddings = hPaddingMax * 2f + fixedSpace
            // Subtracts the 68dp reserve plus the 2dp spaces, so 70dp in total. On a 360dp wide
            // screen this leaves 290dp.
            val availableSpace = screenWidth - (hPaddings + spaces)
            // Continuing the example, 290dp / 5 gives tiles 58dp wide. A narrower screen shrinks
            // the tiles proportionally.
            val tileWidth = availableSpace / numberOfTiles

            // Create a Row with horizontal scroll
            Row(Modifier.fillMaxWidth().horizontalScroll(scrollState), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(5.dp)) {
                // With no user offer, the tiles show only the plan from washOfferDetails: every
                // required wash as NOT_DONE and every free wash as FREE. For example, 5 washes
                // plus 1 free gives six tiles. Indices 0 to 4 are NOT_DONE and labelled 1 to 5,
                // and index 5 is FREE.
                if (offer == null) {
                    // One tile per required wash and per free wash

                    val totalWashes = washOfferDetails.number_of_washes + washOfferDetails.number_of_free
                    // The half-open range 0..<totalWashes yields no tiles when the total is zero
                    // or negative.
                    for (i in 0..<totalWashes) {
                        // The index is compared with number_of_washes, so free tiles always come
                        // after all required ones.
                        val giftState = if (i < washOfferDetails.number_of_washes) WashCardGiftState.NOT_DONE else WashCardGiftState.FREE
                        GiftWashCard(
                            cardWidth = tileWidth,
                            washCardGiftState = giftState,
                            loyaltyProgress = i
                        )
                    }


                } else {

                    // Once hasOffer is set, every required tile is drawn as DONE, whatever
                    // offer.total holds.
                    if(offer.hasOffer) {
                        // The total again includes the free tiles, so the row length matches the
                        // null-offer case for the same plan.
                        val totalWashes = offer.requiredWashes + offer.freePerOffer
                        for (i in 0..<totalWashes) {
                            // Indices below requiredWashes are DONE, and the remaining
                            // freePerOffer tiles are FREE.
                            GiftWashCard(
                                cardWidth = tileWidth,
                                washCardGiftState = if(i < offer.requiredWashes) WashCardGiftState.DONE else WashCardGiftState.FREE,
                                loyaltyProgress = i
                            )
                        }
                    } else {
                        // Without a completed offer, progress comes from offer.total, the number
                        // of required tiles already marked done.
                        val totalWashes = offer.requiredWashes + offer.freePerOffer
                        for (i in 0..<totalWashes) {
                            GiftWashCard(
                                cardWidth = tileWidth,
                                washCardGiftState = if(i < offer.requiredWashes) {
                                    // Example: requiredWashes 5, total 2, freePerOffer 1. Tiles 0
                                    // and 1 are DONE, tiles 2 to 4 are NOT_DONE and labelled 3 to
                                    // 5, and tile 5 is FREE. A total of 5 or more marks every
                                    // required tile DONE.
                                    if(i < offer.total) WashCardGiftState.DONE else WashCardGiftState.NOT_DONE
                                } else WashCardGiftState.FREE,
                                loyaltyProgress = i
                            )
                        }
                    }
                }
            }

            // Fixed gap between the tiles and the optional button, or the bottom padding when no
            // button follows.
            Spacer(modifier = Modifier.height(32.dp))

            // The button appears only when an offer exists and hasOffer is true. In every other
            // case the card ends after the tiles.
            if (offer != null) {
                if(offer.hasOffer) {
                    // The button has its own clickable, which calls the same callback with the
                    // same offer as the surrounding card.
                    Box (
                        modifier = Modifier.clickable {
                            onWashOfferClicked(offer)
                        }.tcShadow().background(Color(0xFF4BD8F9), RoundedCornerShape(8.dp)).fillMaxWidth(), contentAlignment = Alignment.Center
                    ){
                        // The text fills the button's width and is centered, so the label stays
                        // centered for any string length.
                        Text(stringResource(R.string.get_a_free_wash_now), modifier = Modifier.padding(16.dp).fillMaxWidth(), style = TextStyle(color = Color(0xFFFFFFFF), fontSize = 14.sp, fontWeight = FontWeight(500), fontFamily = appFontFamily, textAlign = TextAlign.Center, lineHeight = 24.sp))
                    }
                }
            }
        }
    }
}

/**
 * Draws one 126dp tall loyalty tile. A 110dp background is anchored to the bottom, so the 32dp
 * state icon at the top overlaps it. The icon and the centred label are both chosen from
 * washCardGiftState. loyaltyProgress affects only the NOT_DONE label, which shows the tile's
 * one-based position.
 */
@Composable
internal fun GiftWashCard(
    modifier: Modifier = Modifier,
    cardWidth: Dp,
    washCardGiftState: WashCardGiftState,
    loyaltyProgress: Int
) {
    // Width comes from the caller, so every tile in a row shares the width computed in
    // GetWashPackageFreeSection. Height is fixed.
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
            // The when expression covers all three states used here, and each maps to its own top
            // icon.
            WashCardGiftState.DONE -> R.drawable.done_gift_icon
            WashCardGiftState.NOT_DONE -> R.drawable.not_done_gift_icon
            WashCardGiftState.FREE -> R.drawable.free_gift_icon
        }

        // Drawn after the background, so the icon sits above it at the top centre.
        Image(
            painter = painterResource(id = topIcon),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.TopCenter)
        )

        // DONE and FREE show localized words, while NOT_DONE shows a number.
        val text = when (washCardGiftState) {
            WashCardGiftState.DONE -> stringResource(R.string.done)
            // loyaltyProgress is a zero-based index, so tile index 2 reads "3".
            WashCardGiftState.NOT_DONE -> (loyaltyProgress + 1).toString()
            WashCardGiftState.FREE -> stringResource(R.string.free)
        }

        // Centred, then moved 8dp down to clear the top icon. The word labels for DONE and FREE
        // are turned 90 degrees to run vertically in the narrow tile. NOT_DONE numbers stay
        // upright and use a larger, bolder style.
        Text(
            modifier = Modifier
                .align(Alignment.Center)
                .offset(y = 8.dp)
                .then(
                  if (washCardGiftState != WashCardGiftState.NOT_DONE) {
                      // The rotation is added through then only for non-numeric labels. NOT_DONE
                      // gets an empty Modifier and keeps its upright layout.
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
 * Emits a title, a pager of wash packages and a page indicator as siblings with no wrapping
 * layout, so the caller's own column stacks them. Each page is a WashPackageItem, and its choose
 * button passes that package to onWashPackageClicked.
 */
@Composable
fun WashPackagesSection(
    washPackages: Packages,
    local: Locale,
    currency: String,
    onWashPackageClicked: (WashContentItem) -> Unit,
) {
    // Stored as a Modifier value so the same horizontal inset can be applied. Here it is used on
    // the title.
    val horizontalPadding = Modifier.padding(horizontal = 24.dp)

    // The title goes through getTextSafety with the current context before display.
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

    // Gap between the title and the pager.
    Spacer(modifier = Modifier.height(12.dp))

    // The page count comes from the content list size. An empty list gives a pager with zero
    // pages.
    val pagerState = rememberPagerState { washPackages.content.size }
    // The same 16dp value sets both the gap between pages and the spacer under the pager.
    val pageSpacing = 16.dp

    // Each page spans the full width, and the items add their own 24dp horizontal padding.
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

    // Separates the pager from the indicator using the page spacing value.
    Spacer(modifier = Modifier.height(pageSpacing))

    // The indicator reads pagerState.currentPage, so it follows swipes. Its count matches the
    // pager's page count.
    SwipeIndicator(
        modifier = Modifier.fillMaxWidth(),
        count = washPackages.content.size,
        selectedIndex = pagerState.currentPage,
        spacing = 2.dp
    )
}

/**
 * Draws one wash package page: a layered image block, then a white card with the title, a "start
 * with" price and a choose button. Only the button reports the package through
 * onWashPackageClicked; the rest of the page is not clickable.
 */
@Composable
fun WashPackageItem(
    washContentItem: WashContentItem,
    local: Locale,
    currency: String,
    onWashPackageClicked: (WashContentItem) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both images sit inside this padded box, so they share the 24dp inset with the card
        // below.
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)) {
            // The decorative strip is drawn first, so the package image overlaps it. It is
            // anchored to the bottom and shifted up 10dp.
            AsyncImage(
                model = R.drawable.wash_package_background,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(60.dp)
                    .offset(y = ((-10).dp)),
                contentScale = ContentScale.FillBounds
            )
            // Falls back to the logo_tc drawable when the package image fails to load. Fit keeps
            // the whole image visible inside the 140dp height.
            AsyncImage(
                model = washContentItem.image,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .height(140.dp),
                error = painterResource(R.drawable.logo_tc),
                contentScale = ContentScale.Fit,
            )
        }
        // Gap between the image block and the card.
        Spacer(modifier = Modifier.height(8.dp))
        // tcShadow is applied after the padding, so it follows the padded card bounds rather than
        // the full page width.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .tcShadow(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {
            // Inner content padding of 16dp on all sides.
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The row holds only the title and a trailing 8dp spacer.
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // The title goes through getTextSafety with the current context.
                    Text(
                        text = washContentItem.title.getTextSafety(LocalContext.current),
                        style = TextStyle(
                            color = Color(0xff222222),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = appFontFamily,
                            lineHeight = 21.sp
                        )
                    )
                    // Trailing gap after the title.
                    Spacer(modifier = Modifier.width(8.dp))
                }
                // Separates the title from the price and button row.
                Spacer(modifier = Modifier.height(16.dp))
                // SpaceBetween pushes the price column to the start and the button to the end.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The caption and price are stacked and aligned to the start.
                    Column(
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Localized caption shown above the price.
                        Text(
                            text = stringResource(R.string.start_with),
                            style = TextStyle(
                                color = Color(0xff4b246b),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = appFontFamily,
                                textAlign = TextAlign.Center,
                                lineHeight = 18.sp,
                            )
                        )
                        // Gap between the caption and the price.
                        Spacer(modifier = Modifier.height(8.dp))
                        // The price is formatted with the given currency through
                        // formatPriceWithCurrencyLtr.
                        Text(
                            text = washContentItem.price.formatPriceWithCurrencyLtr(currency),
                            style = TextStyle(
                                color = Color(0xff4b246b),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = appFontFamily,
                                textAlign = TextAlign.Center,
                                lineHeight = 21.sp,
                            )
                        )
                    }
                    // The only action on the page; it passes this package to the callback.
                    Button(
                        onClick = { onWashPackageClicked(washContentItem) },
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4bd8f9)),
                        content = {
                            Text(
                                text = stringResource(R.string.choose_package),
                                style = TextStyle(
                                    color = Color(0xffffffff),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(400),
                                    fontFamily = appFontFamily,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 18.sp
                                )
                            )
                        }
                    )
                }
            }
        }
    }
}

// Sign-in promotion card on the home screen: a tappable box with an image,
// a title, a subtitle and a "sign in now" row.
@Composable
fun SingInCard(onClick: () -> Unit = {}) {
    // The padding comes before clip and clickable, so the 24dp side insets stay outside both the
    // rounded clip and the tap area. The height follows the taller of the 112dp image and the text
    // column.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .padding(horizontal = 24.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
    ) {

        // Drawn first and cropped to 112dp, so the text column is drawn over it.
        Image(
            painter = painterResource(id = R.drawable.log_in_card_purple),
            contentDescription = null,
            modifier = Modifier.height(112.dp),
            contentScale = ContentScale.Crop
        )

        // Its own 24dp and 16dp padding keeps the text off the image edges inside the clipped box.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp)
        ) {
            // Bold white title.
            Text(
                text = stringResource(R.string.you_didn_t_sign_in_till_now),
                style = TextStyle(
                    fontSize = 14.sp,
                    fontFamily = getAppFontFamily(),
                    fontWeight = FontWeight(700),
                    color = Color(0xFFFFFFFF),
                    lineHeight = 21.sp,
                )
            )

            // Small gap between the title and the subtitle.
            Spacer(Modifier.height(2.dp))

            // The subtitle is drawn at 70% opacity.
            Text(
                text = stringResource(R.string.make_your_experience_better_when_you_signing_in),
                modifier = Modifier.alpha(0.7f),
                style = TextStyle(
                    fontSize = 12.sp,
                    fontFamily = getAppFontFamily(),
                    fontWeight = FontWeight(400),
                    color = Color(0xFFFFFFFF),
                    lineHeight = 18.sp,
                )
            )

            // Gap before the sign-in row.
            Spacer(Modifier.height(12.dp))

            // A translucent 1dp border outlines the call-to-action row. Taps on it reach the
            // card's clickable.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = Color(0x66FFFFFF),
                        shape = RoundedCornerShape(8.dp)
                    )
            ) {
                // weight(1f) takes the remaining width, which pushes the arrow to the row's end.
                Text(
                    text = stringResource(R.string.sign_in_now),
                    modifier = Modifier
                        .padding(8.dp)
                        .weight(1f),
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontFamily = getAppFontFamily(),
                        fontWeight = FontWeight(500),
                        color = Color(0xFFFFFFFF),
                        lineHeight = 21.sp,
                    )
                )
                // The auto-mirrored arrow flips in right-to-left layouts, so it always points
                // toward the row's end.
                Icon(
                    Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    null,
                    tint = Color.White
                )
            }

        }
    }
}

// Car types section: a title and a horizontal row of car type items,
// each wired to the wash-home-car click callback.

@Composable
fun CarTypesSection(
    carTypes: List<Category>,
    onWashHomeCarClicked: (Category) -> Unit
) {
    // Section title with the same 24dp inset as the list below.
    Text(
        text = stringResource(R.string.car_types),
        modifier = Modifier.padding(horizontal = 24.dp),
        style = TextStyle(
            color = Color(0xFF222222),
            fontSize = 20.sp,
            fontWeight = FontWeight(600),
            fontFamily = appFontFamily,
            lineHeight = 28.sp
        )
    )

    // Gap between the title and the row.
    Spacer(modifier = Modifier.height(16.dp))

    // The 24dp content padding lets the first and last items line up with the title while still
    // scrolling to the screen edge.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        content = remember(carTypes, onWashHomeCarClicked) {{
            // The item lambda is remembered with carTypes and the callback as keys. It is rebuilt
            // only when either of them changes by equality.
            items(carTypes) { carType ->
                CarType(car = carType, onWashHomeCarClicked = onWashHomeCarClicked)
            }
        }}
    )
}

/**
 * Draws one car type tile: a 164 by 120dp clickable box with the logo centred over a white panel,
 * and the type name beneath. The caller's modifier is applied to the inner box, not to the outer
 * column.
 */
@Composable
fun CarType(
    modifier: Modifier = Modifier,
    car: Category,
    onWashHomeCarClicked: (Category) -> Unit
) {
    // Card layout is always left-to-right, regardless of the app locale
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // IntrinsicSize.Max makes the column as wide as its widest child, the 164dp box. The name
        // text then fills that width and centres under the tile.
        Column(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .padding(bottom = 8.dp)
                .background(Color.Transparent),
        ) {
            // The click is attached here, so only the box area, not the name below it, reports the
            // car type.
            Box(
                modifier = modifier
                    .width(164.dp)
                    .height(120.dp)
                    .background(Color.Transparent)
                    .clickable {
                        // Passes this category back unchanged.
                        onWashHomeCarClicked.invoke(car)
                    },
                contentAlignment = Alignment.Center
            ) {
                // With the forced left-to-right direction, the white panel always sits on the
                // left.
                Row(modifier = Modifier) {
                    // The white panel takes 55% of the width. Example: 164dp gives about 90dp of
                    // panel.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .tcShadow()
                            .background(Color.White, shape = RoundedCornerShape(8.dp))
                            .weight(.55f)
                    )
                    // The remaining 45% is empty, so the logo overhangs the panel's right edge.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .background(Color.Transparent)
                            .weight(.45f)
                    )
                }
                // Centred over the whole box, so it spans both halves. Inside only scales the logo
                // down, never up, and logo_tc is shown if loading fails.
                AsyncImage(
                    model = car.logo,
                    contentDescription = null,
                    error = painterResource(R.drawable.logo_tc),
                    contentScale = ContentScale.Inside
                )
            }
            // Gap between the tile and the name.
            Spacer(modifier = Modifier.height(8.dp))
            // The name goes through getTextSafety and is centred across the column width.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = car.name.getTextSafety(LocalContext.current),
                style = TextStyle(
                    color = Color(0xFF222222),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
            )
        }
    }
}

/**
 * Emits a title and a two-row horizontally scrolling grid of brand cards, each reporting its brand
 * through onBrandClicked.
 */
@Composable
fun BrandsBox(
    brands: Brands,
    onBrandClicked: (CarBrand) -> Unit
) {

    // The title goes through getTextSafety with the current context.
    Text(
        modifier = Modifier.padding(horizontal = 24.dp),
        text = brands.title.getTextSafety(LocalContext.current), style = TextStyle(
            fontSize = 20.sp,
            lineHeight = 28.sp,
            fontFamily = appFontFamily,
            fontWeight = FontWeight(600),
            color = Color(0xFF222222)
        )
    )
    // Gap between the title and the grid.
    Spacer(modifier = Modifier.height(16.dp))
    // The fixed 180dp height fits the two rows of 80dp cards plus the 16dp gap (176dp). Items fill
    // each column top to bottom before moving to the next column.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(2),
        modifier = Modifier.height(180.dp),
        contentPadding = PaddingValues(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // One BrandItem per entry in brands.content.
        items(brands.content) { brand ->
            BrandItem(brand, onBrandClicked)
        }
    }
}

@Composable
fun BrandItem(
    carBrand: CarBrand,
    onBrandClicked: (CarBrand) -> Unit
) {
    // A fixed 80dp square card, so the grid's row height math depends on this size.
    Card(
        modifier = (Modifier.size(80.dp)).tcShadow().clickable {
            // Passes this brand back.
            onBrandClicked(carBrand)
        }, shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(Color.White)
    ) {
        // Centres the logo in the card.
        Box(modifier = Modifier.fillMaxSize(), Alignment.Center) {
            // The brand name, passed through getTextSafety, is used as the image's content
            // description. Crop fills the whole card, trimming the logo if its aspect differs.
            AsyncImage(
                model = carBrand.logo,
                contentDescription = carBrand.name.getTextSafety(LocalContext.current),
                modifier = Modifier.fillMaxSize(),
                error = painterResource(id = R.drawable.logo_tc),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Emits a title, a full-width pager with one FeaturedCarItem per entry, and an indicator tied to
 * the pager's current page. The rent and favourite callbacks pass straight through to each page.
 */
@Composable
internal fun FeaturedCarsBox(
    featuredCars: FeaturedCars,
    locale: Locale,
    currency: String,
    onFeaturedCarClicked: (item: RentContentItem) -> Unit,
    onFavouriteCarClicked: (item: RentContentItem) -> Unit
) {
    // The title goes through getTextSafety with the current context.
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

    // Gap between the title and the pager.
    Spacer(modifier = Modifier.height(12.dp))

    // The page count equals the size of the content list.
    val pagerState = rememberPagerState(pageCount = { featuredCars.content.size })

    // Pages are 16dp apart and full width, and each item adds its own horizontal padding.
    HorizontalPager(
        state = pagerState, modifier = Modifier
            .fillMaxWidth(), pageSpacing = 16.dp
    ) { pageIndex ->

        val product = featuredCars.content[pageIndex]

        // The positional arguments follow FeaturedCarItem's parameter order: modifier, locale,
        // currency, car, rent callback, favourite callback.
        FeaturedCarItem(
            Modifier, locale, currency, product, onFeaturedCarClicked, onFavouriteCarClicked
        )
    }

    // Gap between the pager and the indicator.
    Spacer(modifier = Modifier.height(16.dp))
    // Uses the same indicator settings as the competition pager, including an itemPadding of -4dp.
    SwipeIndicator(
        modifier = Modifier.fillMaxWidth(),
        count = featuredCars.content.size,
        selectedIndex = pagerState.currentPage,
        spacing = 2.dp,
        itemPadding = (-4).dp
    )
}

/**
 * Chooses a layout by count. More than two services scroll in a LazyRow at their natural widths.
 * Two or fewer share one fixed row in equal parts, so with two services each gets half the width
 * minus the 16dp gap.
 */
@Composable
internal fun ServicesBox(list: List<Service>, onServiceClick: (item: Service) -> Unit) {

    // The threshold is strictly greater than two, so exactly two services still use the fixed row.
    if (list.size > 2) {

        // The row is inset 24dp, and the 4dp content padding adds room at the scrolling ends.
        LazyRow(
            modifier = Modifier.padding(horizontal = 24.dp),
            contentPadding = PaddingValues(horizontal = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            // One ServiceItem per service, with no extra modifier.
            items(list) {

                // A plain Modifier means each item sizes itself in the scrolling row.
                ServiceItem(Modifier, it, onServiceClick)
            }
        }
    } else {

        // IntrinsicSize.Max sizes the row to its tallest card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            // A plain loop is used because the row does not scroll.
            for (service in list) {

                // weight(1f) splits the width equally among the one or two cards.
                ServiceItem(Modifier.weight(1f), service, onServiceClick)
            }
        }
    }
}

/**
 * A single competition is shown as one padded card with no pager or indicator. Any other count,
 * including zero, uses a pager with a swipe indicator. scrollState is passed down unchanged, and
 * each card uses it to fade in or out.
 */
@Composable
internal fun CompetetionBox(
    competitions: List<Competition>,
    onCompetitionClick: (Competition) -> Unit,
    scrollState: () -> Int

) {
    // Exactly one competition takes the simple branch.
    if (competitions.size == 1) {

        // The padding is on the card itself because there is no pager to carry it.
        CompetitionCard(
            Modifier.padding(horizontal = 24.dp),
            competitions[0],
            onCompetitionClick,
            scrollState
        )
    } else {

        // The page count is read from the list size, so an empty list yields a pager with no
        // pages.
        val pagerState = rememberPagerState(pageCount = { competitions.size })

        // The 24dp inset is on the pager here, so every page shares it.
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

        // Gap between the pager and the indicator.
        Spacer(modifier = Modifier.height(16.dp))
        // The indicator follows the pager's current page.
        SwipeIndicator(
            modifier = Modifier.fillMaxWidth(),
            count = competitions.size,
            selectedIndex = pagerState.currentPage,
            spacing = 2.dp,
            itemPadding = (-4).dp
        )
    }
}

/**
 * A 193dp image card that reports its competition on tap. It fades out when the value returned by
 * scrollState reaches 350 and fades back in below that.
 */
@Composable
fun CompetitionCard(
    modifier: Modifier = Modifier,
    competition: Competition,
    onCompetitionClick: (Competition) -> Unit,
    scrollState: () -> Int
) {
    // 根据滚动位置计算的透明度动画
    val cardAlpha = animateFloatAsState(
        targetValue = if (scrollState() < 350) 1f else 0f,
        animationSpec = tween(durationMillis = 1500)
    )

    // The alpha is read inside the graphicsLayer block, so animation frames update the layer's
    // opacity.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(193.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable { onCompetitionClick(competition) } // 设置点击事件
            .graphicsLayer { this.alpha = cardAlpha.value }
    ) {
        // Size.ORIGINAL tells Coil to decode the image at its source size rather than the view's
        // size.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(competition.image)
                .size(Size.ORIGINAL)
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds // 拉伸填满
        )
    }
}

/**
 * A wallet top-up promo: a sentence with the bonus percentage highlighted, a button that calls
 * onClick, and a coin graphic with a percentage badge. percentage is a preformatted string, "5" by
 * default, and appears in both the sentence and the badge.
 */
@Composable
fun TCCreditCard(
    modifier: Modifier = Modifier,
    percentage: String = "5",
    onClick: () -> Unit = {}
) {
    // The background uses the primary_card_background2 colour resource, and the height follows the
    // tallest child.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .background(colorResource(R.color.primary_card_background2)),
        contentAlignment = Alignment.TopStart
    ) {
        // خلفية مطبوعة
        Image(
            painter = painterResource(id = R.drawable.print),
            contentDescription = null,
            modifier = Modifier
                .offset(y = 5.dp)
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(60.dp),
            contentScale = ContentScale.FillBounds
        )

        // The text column has weight 1 and the image box weight 0.5, so the text takes two thirds
        // of the row.
        Row(
            modifier = Modifier
                .background(Color.Transparent)
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Column 1: text + button
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
            ) {
                // Three spans in one Text let only the percentage use the larger bold primary
                // colour.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = buildAnnotatedString {
                        // Leading sentence part in regular weight.
                        withStyle(
                            style = SpanStyle(
                                color = Color(0xFF222222),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W400,
                                fontFamily = appFontFamily

                            ),
                        ) {
                            append(stringResource(R.string.charge_wallet_and_get))
                        }
                        // The surrounding spaces separate the value from the other parts. For
                        // example, "5" renders as " 5% ".
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(R.color.primaryColor),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = appFontFamily
                            )
                        ) { append(" $percentage% ") }
                        // Trailing sentence part, styled like the first.
                        withStyle(
                            style = SpanStyle(
                                color = Color(0xFF222222),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W400,
                                fontFamily = appFontFamily
                            ),
                        ) { append(stringResource(R.string.bonus_when_you_charge_your_account)) }
                    },
                )

                // Gap between the sentence and the button.
                Spacer(modifier = Modifier.height(8.dp))

                // The button calls onClick directly and is the card's only tap target.
                Button(
                    onClick = onClick,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.primaryColor)),
                ) {
                    // A single line at 9sp that is cut with an ellipsis when the localized label
                    // is too long.
                    Text(
                        text = stringResource(R.string.charge_wallet_now),
                        color = Color.White,
                        fontFamily = appFontFamily,
                        fontSize = 9.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .padding(vertical = 8.dp),
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // Column 2: coin image
            Box(modifier = Modifier
                .weight(0.5f), contentAlignment = Alignment.Center,) {
                // إجبار الاتجاه يسار→يمين
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {

                    // حاوية جوّا العمود عشان نحدد منطقة الصورة
                    Box(
                        modifier = Modifier
                            .size(140.dp)
                            .padding(vertical = 16.dp),
                        contentAlignment = Alignment.CenterEnd
                    ) {

                        // الدائرة
                        Box(
                            modifier = Modifier
                                .size(100.dp)
                                .clip(CircleShape)
                                .border(width = 2.dp, color = colorResource(R.color.primaryColor), shape = CircleShape)
                                .background(Color.White),
                            contentAlignment = Alignment.CenterEnd
                        ) {
                        }

                        // شريط النسبة فوق يمين الحاوية
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .size(32.dp)
                                .clip(CircleShape)
                                .background(colorResource(R.color.primaryColor)),
                            contentAlignment = Alignment.Center
                        ) {
                            // Builds the badge label by appending a percent sign. For example, "5"
                            // shows as "5%".
                            Text(
                                text =  percentage +  "%",
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.W500,
                                    fontFamily = appFontFamily,
                                    lineHeight = 21.sp
                                ),
                            )
                        }

                        // صورة العملة الذهبية
                        Image(
                            painter = painterResource(id = R.drawable.gold_coin_pic),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterEnd)
                                .width(86.dp)
                                .height(72.dp)
                        )
                    }
                }
            }

        }
    }
}

// The ServiceItem composable: a tappable card that shows a
// service's icon and its name.
@Composable
fun ServiceItem(modifier: Modifier = Modifier, serviceItem: Service, onServiceClicked: (Service) -> Unit) {
    // The caller's modifier comes first, so the weight from ServicesBox applies to the card
    // itself. The click passes this service back.
    Card(
        modifier = modifier.tcShadow().clickable { onServiceClicked(serviceItem) },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        )
    ) {
        // The top padding is zero, so the icon starts at the card's top edge.
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon fills the card's width, but its height is capped at 80dp. Inside never
            // scales the icon up.
            AsyncImage(
                model = serviceItem.icon,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 80.dp)
                    .aspectRatio(1f),
                contentScale = ContentScale.Inside
            )

            // Gap between the icon and the name.
            Spacer(modifier = Modifier.height(8.dp))

            // The name goes through getTextSafety and is centred across the card.
            Text(
                text = serviceItem.name.getTextSafety(LocalContext.current),
                style = TextStyle(
                    fontFamily = getAppFontFamily(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W600,
                    color = Color(0xFF222222),
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

// The featured car card on the home screen,
// with its photo, title, price, store and favourite and action buttons.
@Composable
fun FeaturedCarItem(
    modifier: Modifier = Modifier,
    local: Locale,
    currency: String,
    car: RentContentItem,
    onFeaturedCarClicked: (RentContentItem) -> Unit,
    onFavouriteCarClicked: (RentContentItem) -> Unit
) {
    // The caller's modifier is applied here and is combined with full width.
    Column(
        modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // ─── 1) Image Section ──────────────────────
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
        ) {
            // print background
            AsyncImage(
                model = R.drawable.print, contentDescription = null, modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(60.dp)
                    .offset(y = (-10).dp), contentScale = ContentScale.FillBounds
            )

            // car image on top
            AsyncImage(
                error = painterResource(R.drawable.logo_tc),
                model = car.carImage, contentDescription = null, modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .height(140.dp), contentScale = ContentScale.Fit
            )
        }

        // Gap between the image block and the card.
        Spacer(modifier = Modifier.height(8.dp))

        // ─── 2) Content Container ──────────────────────────────────────────────────────
        Card(
            modifier = modifier
                .padding(horizontal = 24.dp)
                .tcShadow()
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            // Full-width content with 16dp padding inside the card.
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)) {
                // SpaceBetween together with the title's weight keeps the heart icon at the row's
                // end, even for long names.
                Row(
                    modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
                ) {
                    // ── Row: Car Model Name + Heart Icon ────────────────────────────────────
                    Text(
                        modifier = Modifier.weight(1f),
                        text = car.carName.getTextSafety(LocalContext.current),
                        style = TextStyle(
                            color = Color(0xFF222222), fontSize = 14.sp, fontFamily = getAppFontFamily(), fontWeight = FontWeight(400),
                            lineHeight = 20.sp
                        )
                    )
                    // Keeps the title from touching the heart icon.
                    Spacer(modifier = Modifier.width(8.dp))
                    // The drawable follows car.isFavorite, and Unspecified keeps its own colours.
                    // A tap only hands the car to the callback, so the icon changes only when the
                    // caller supplies an updated item.
                    Icon(
                        modifier = Modifier.clickable { onFavouriteCarClicked.invoke(car) },
                        painter = painterResource(if (car.isFavorite) R.drawable.favorite_enabled else R.drawable.favorite_disabled),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                }

                // Gap between the title row and the price row.
                Spacer(modifier = Modifier.height(8.dp))
                // ── Price Row: “AED 100 / day” ───────────────────────────────────────────
                Row(
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                ) {
                    // The daily price is formatted with the currency through
                    // formatPriceWithCurrencyLtr.
                    Text(
                           text = (car.pricePerDay.formatPriceWithCurrencyLtr(currency)),
                        style = TextStyle(
                            color = Color(0xFF4B246B),
                            fontSize = 16.sp,
                            fontFamily = getAppFontFamily(),
                            fontWeight = FontWeight(700),
                            textAlign = TextAlign.Center,
                            lineHeight = 21.sp,
                        )
                    )
                    // Small gap before the per-day suffix.
                    Spacer(modifier = Modifier.width(2.dp))
                    // Localized per-day suffix in a smaller style.
                    Text(
                        text = stringResource(R.string.slash_day),
                        style = TextStyle(
                            color = Color(0xFF4B246B),
                            fontSize = 12.sp,
                            fontFamily = getAppFontFamily(),
                            fontWeight = FontWeight(400),
                            textAlign = TextAlign.Center,
                            lineHeight = 18.sp,
                        )
                    )
                }

                // Gap before the store and button row.
                Spacer(modifier = Modifier.height(8.dp))

                // ── Store + Reserve Button Row ────────────────────────────────────────────
                Row(
                    modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
                ) {
                    // ── Store Info ───────────────────────────────────────────────────────────
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A 24dp circle with a 1dp grey outline around the 16dp store icon.
                        Box(
                            modifier = Modifier
                                .size(24.dp)
                                .clip(CircleShape)
                                .border(1.dp, Color(0xFFA7B0C1), CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.buildings),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp)
                            )
                        }
                        // Gap between the store icon and the store name.
                        Spacer(modifier = Modifier.width(4.dp))
                        // The store name goes through getTextSafety with the current context.
                        Text(
                            text = car.storeName.getTextSafety(LocalContext.current), style = TextStyle(
                                color = Color(0xFF62718D),
                                fontSize = 12.sp,
                                fontFamily = getAppFontFamily(),
                                fontWeight = FontWeight(400),
                                textAlign = TextAlign.Center,
                                lineHeight = 18.sp,
                            )
                        )
                    }
                    // ── Reserve Button ───────────────────────────────────────────────────────
                    Button(
                        onClick = { onFeaturedCarClicked.invoke(car) }, shape = RoundedCornerShape(8.dp), colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.primaryColor)),
                    ) {
                        // The rent button is the only control that calls onFeaturedCarClicked; the
                        // rest of the card does not respond to taps.
                        Text(
                            text = stringResource(R.string.rent_now), style = TextStyle(
                                color = Color.White,
                                fontSize = 12.sp,
                                fontFamily = getAppFontFamily(),
                                fontWeight = FontWeight(400),
                                textAlign = TextAlign.Center,
                                lineHeight = 18.sp,
                            )
                        )
                    }
                }
            }
        }
    }
}
