/*
 * Renders the home screen's scrollable body for a pull-to-refresh box. It shows the full layout
 * only once refreshing has stopped and services, featured cars, brands and wash packages have all
 * arrived; until then it shows a shimmer placeholder. The class takes all data and click callbacks
 * as constructor values, and invoke composes them top to bottom in one vertically scrolling
 * column. Competitions, car types, the sign-in card and the wash-offer block appear only when
 * their data or login state calls for them. A loading spinner can sit on top of either state.
 */
package com.dorverex.user.ui.screens.main.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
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
import com.dorverex.user.ui.getAppFontFamily

import java.util.Locale

/**
 * The same ScrollState drives this column and is also passed to the competitions section, so both
 * see one scroll position.
 */
internal class HomeScreenPullToRefreshContent(
    private val isRefreshing: Boolean,
    private val services: List<Service>,
    private val featuredCars: FeaturedCars?,
    private val brands: Brands?,
    private val washPackages: Packages?,
    private val modifier: Modifier,
    private val scrollState: ScrollState,
    private val spaceBetweenSections: Dp,
    private val isLoading: Boolean,
    private val competitions: List<Competition>,
    private val percentage: String,
    private val onTcCreditClicked: () -> Unit,
    private val carTypes: List<Category>,
    private val isUserLoggedIn: Boolean,
    private val onLoginClicked: () -> Unit,
    private val washOfferDetails: AppHelper.WashOfferDetails?,
    private val onCompetitionClick: (Competition) -> Unit,
    private val onServiceClicked: (Service) -> Unit,
    private val locale: Locale,
    private val currency: String,
    private val onFeaturedCarClicked: (RentContentItem) -> Unit,
    private val onFavouriteCarClicked: (RentContentItem) -> Unit,
    private val onBrandClicked: (CarBrand) -> Unit,
    private val carClicked: (Category) -> Unit,
    private val onWashPackageClicked: (WashContentItem) -> Unit,
    private val userWashOffer: UserWashOffer?,
    private val onWashOfferClicked: (UserWashOffer?) -> Unit
) {
    /**
     * boxScope must be the scope of the enclosing Box, because the spinner uses it to centre
     * itself.
     */
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // All four conditions must hold to show content. For example, if services are loaded but
        // brands is still null, the shimmer is shown instead.
        if (!isRefreshing && services.isNotEmpty() && featuredCars != null && brands != null && washPackages != null) {
            // verticalScroll comes before padding, so the top and bottom padding belong to the
            // scrolled content and move with it rather than staying fixed at the edges.
            Column(
                modifier = modifier
                    .verticalScroll(scrollState)
                    .fillMaxSize()
                    .padding(
                        top = spaceBetweenSections,
                        bottom = 4.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // Competition Section
                AnimatedVisibility(visible = competitions.isNotEmpty()) {
                    // Each section object is built and then invoked with the AnimatedVisibility
                    // scope as its argument.
                    HomeCompetitionsContent(
                        competitions = competitions,
                        onCompetitionClick = onCompetitionClick,
                        scrollState = scrollState,
                        spaceBetweenSections = spaceBetweenSections.value
                    )(this)
                }

                // The heading's size, weight and colour are fixed here rather than taken from a
                // theme.
                Text(
                    text = stringResource(R.string.try_our_service),
                    modifier = Modifier.padding(horizontal = 24.dp),
                    style = TextStyle(
                        fontSize = 20.sp,
                        lineHeight = 28.sp,
                        fontFamily = getAppFontFamily(),
                        fontWeight = FontWeight(600),
                        color = Color(0xFF222222),
                    )
                )

                Spacer(Modifier.height(spaceBetweenSections))

                // The branch condition already requires services to be non-empty, so this block is
                // visible whenever it is composed.
                AnimatedVisibility(visible = services.isNotEmpty()) {
                    HomeScreenServicesSection(
                        services = services,
                        onServiceClicked = onServiceClicked,
                        spaceBetweenSections = spaceBetweenSections
                    )(this)
                }

                AnimatedVisibility(visible = featuredCars != null) {

                    // featuredCars is known to be non-null here because of the outer condition.
                    HomeScreenFeaturedCarsSection(
                        featuredCars = featuredCars,
                        locale = locale,
                        currency = currency,
                        onFeaturedCarClicked = onFeaturedCarClicked,
                        onFavouriteCarClicked = onFavouriteCarClicked,
                        spaceBetweenSections = spaceBetweenSections
                    )(this)

                }

                AnimatedVisibility(visible = brands != null) {
                    HomeScreenBrandsSection(
                        brands = brands,
                        onBrandClicked = onBrandClicked,
                        spaceBetweenSections = spaceBetweenSections
                    )(this)
                }

                // The credit card is always shown in the content state, with the percentage string
                // passed through unchanged.
                TCCreditCard(
                    percentage = percentage,
                    onClick = onTcCreditClicked
                )

                Spacer(Modifier.height(spaceBetweenSections))

                // Car types may be empty without holding back the rest of the layout, because they
                // are not part of the outer condition.
                AnimatedVisibility(visible = carTypes.isNotEmpty()) {
                    CarTypesAnimatedContent(
                        carTypes = carTypes,
                        carClicked = carClicked,
                        spaceBetweenSections = spaceBetweenSections,
                    )(this)
                }

                // The sign-in card and its spacer appear only for logged-out users, so logged-in
                // users see car types followed directly by wash packages.
                if (!isUserLoggedIn) {
                    SingInCard(onClick = onLoginClicked)
                    Spacer(Modifier.height(spaceBetweenSections))
                }
                AnimatedVisibility(visible = washPackages != null) {
                    WashPackagesAnimatedContent(
                        washPackages = washPackages,
                        locale = locale,
                        currency = currency,
                        onWashPackageClicked = onWashPackageClicked,
                        spaceBetweenSections = spaceBetweenSections
                    )(this)
                }
                // The free-wash section needs active offer details. userWashOffer may still be
                // null and is handed over as is, together with the callback that receives it.
                if (washOfferDetails != null && washOfferDetails.active) {
                    GetWashPackageFreeSection(
                        offer = userWashOffer,
                        washOfferDetails = washOfferDetails,
                        onWashOfferClicked = onWashOfferClicked
                    )
                }
            }
        } else {
            // The shimmer covers both an active refresh and any missing required data.
            HomeScreenShimmerLayout()
        }

        // Show progress indicator while loading
        if (isLoading) {
            // This sits outside the if/else, so the spinner overlays either the content or the
            // shimmer. Align is only reachable through the BoxScope receiver, hence with(boxScope).
            CircularProgressIndicator(modifier = with(boxScope) { Modifier.align(Alignment.Center) })
        }
    }
}
