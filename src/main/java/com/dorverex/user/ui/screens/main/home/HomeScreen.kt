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
    // Passed into the inner body so the scroll position lives across recompositions of the refresh
    // box content.
    val scrollState = rememberScrollState()
    // The box only reports the pull through onRefresh and never clears the indicator itself. The
    // caller must set refreshing to true while work runs and back to false when it ends, or the
    // spinner stays visible.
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
