/*
 * Renders a paged onboarding screen with a skip button at the top, a horizontal pager of
 * image-and-text pages in the middle, and a page indicator with navigation buttons at the bottom.
 * Page state flows both ways: changing selectedIndex jumps the pager to that page, and every
 * change of the pager's current page is reported back through onNewPageSwiped. The controller
 * buttons never move the pager themselves; they only hand a BtnControllerState to the caller, so
 * the pager moves only on a swipe or a new selectedIndex. Each page's text block slides in
 * horizontally whenever the current page changes.
 */
package com.dorverex.user.ui.screens.onboarding

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getLanguageSafety
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.onboarding.OnBoardingItem
import com.dorverex.user.ui.appFontFamily
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
fun OnBoardingScreen(
    modifier: Modifier = Modifier,
    onBoardingItems: List<OnBoardingItem>,
    selectedIndex: Int,
    onControllerBtnClicked: (BtnControllerState) -> Unit,
    onSkipClicked: () -> Unit,
    onNewPageSwiped: (Int) -> Unit = {},
) {
    // The page count is read from the lambda, so it follows the current list size; an empty list
    // gives a pager with no pages.
    val pagerState = rememberPagerState { onBoardingItems.size }
    val pagerCoroutineScope = rememberCoroutineScope()
    // Runs again only when the caller changes selectedIndex. The currentPage check skips the jump
    // when a swipe already landed on that page and the caller is echoing it back. scrollToPage
    // jumps without animation.
    LaunchedEffect(key1 = selectedIndex) {
        if (pagerState.currentPage != selectedIndex) {
            pagerCoroutineScope.launch {
                pagerState.scrollToPage(selectedIndex)
            }
        }
    }
    // This also runs on first composition, so the starting page is reported once. When a swipe
    // reports a page and the caller feeds it back as selectedIndex, the guard in the effect above
    // stops a second scroll.
    LaunchedEffect(key1 = pagerState.currentPage) {
        onNewPageSwiped(pagerState.currentPage)
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White),
    ) {
        // The 60dp bottom padding keeps the gap between the skip button and the pager.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, end = 24.dp, bottom = 60.dp),
        ) {
            Button(
                onClick = onSkipClicked,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clip(RoundedCornerShape(16.dp)),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = R.color.light_gray),
                ),
            ) {
                SkipLabel()
            }
        }

        // weight(1f) gives the pager all height left over after the skip bar and the controller
        // row, so the bottom row stays on screen.
        Box(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)) {
            // Every composed page gets the same pagerState, so each page restarts its own entry
            // animation when the current page changes. Index access is in range because the page
            // count comes from this same list.
            HorizontalPager(
                state = pagerState,
            ) { page ->
                val onBoardingItem = onBoardingItems[page]
                OnBoardingItem(
                    onBoardingItem = onBoardingItem,
                    pagerState = pagerState,
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 36.dp, top = 16.dp, end = 36.dp, bottom = 36.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The indicator and buttons both read pagerState.currentPage, so they switch as soon
            // as the pager's current page changes, which can happen mid-swipe.
            OnBoardingIndicator(
                count = onBoardingItems.size,
                currentPage = pagerState.currentPage,
            )
            ControllerBtnArea(
                onClick = onControllerBtnClicked,
                currentPage = pagerState.currentPage,
            )
        }
    }
}

/**
 * Chooses the buttons by page index, with branches only for 0, 1 and 2. Any other index renders
 * nothing, so pages past the third show no controls. The modifier parameter is not applied in any
 * branch.
 */
@Composable
fun ControllerBtnArea(
    modifier: Modifier = Modifier,
    onClick: (BtnControllerState) -> Unit,
    currentPage: Int,
) {
    when (currentPage) {
        0 -> {
            // The two buttons here are emitted straight into the caller's Row, not into a nested
            // Row. alpha(0f) hides BACK, but it still takes its 56dp of space and receives taps,
            // which do nothing because onClick is empty.
            ControllerButton(
                modifier = Modifier.alpha(0f),
                state = BtnControllerState.BACK,
                onClick = {},
            )
            ControllerButton(state = BtnControllerState.NEXT, onClick = onClick)
        }

        1 -> {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                ControllerButton(state = BtnControllerState.BACK, onClick = onClick)
                ControllerButton(state = BtnControllerState.NEXT, onClick = onClick)
            }
        }

        2 -> {
            // The Animatable is created only while this branch is composed. Leaving page 2 drops
            // it, and returning starts again from 0f and reruns the effect.
            val coroutineScope = rememberCoroutineScope()
            val btnIdleAnim = remember {
                Animatable(0f)
            }
            // The constant key makes the effect run once each time this branch enters composition.
            LaunchedEffect(key1 = true) {
                coroutineScope.launch {
                    animateControllerBtnAreaOffset(btnIdleAnim)
                }
            }

            // The lambda form of offset reads the animated value during placement, so each
            // animation frame moves the row by whole pixels, with toInt() truncating, without
            // recomposing it.
            Row(
                modifier = Modifier.offset { with(btnIdleAnim.value) { IntOffset(toInt(), 0) } },
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                ControllerButton(state = BtnControllerState.BACK, onClick = onClick)
                ControllerButton(state = BtnControllerState.DONE, onClick = onClick)
            }
        }


    }
}

/**
 * Draws one of three button styles by state. Every button passes its own state to onClick, so a
 * single callback can tell them apart. The caller's modifier is applied to whichever button is
 * drawn, which is how the transparency on page 0 reaches BACK.
 */
@Composable
fun ControllerButton(
    modifier: Modifier = Modifier,
    state: BtnControllerState,
    onClick: (BtnControllerState) -> Unit,
) {
    when (state) {
        BtnControllerState.NEXT -> {
            // clip comes before background, so the fill takes the 16dp rounded shape.
            IconButton(
                onClick = { onClick(state) },
                modifier = modifier
                    .size(56.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(colorResource(id = R.color.purple)),
            ) {
                NextIcon()
            }
        }

        BtnControllerState.BACK -> {
            IconButton(
                onClick = { onClick(state) },
                modifier = modifier
                    .size(56.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(colorResource(id = R.color.light_gray)),
            ) {
                BackIcon()
            }
        }

        BtnControllerState.DONE -> {
            // Unlike the 56dp square icon buttons, DONE has a fixed height but its width wraps the
            // label.
            Button(
                onClick = { onClick(state) },
                modifier = modifier
                    .height(56.dp)
                    .clip(RoundedCornerShape(16.dp)),
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.purple)),
            ) {
                DoneLabel()
            }
        }
    }
}


/**
 * Draws one bar per page. The selected bar is found by equality, so a currentPage outside 0 until
 * count highlights none.
 */
@Composable
fun OnBoardingIndicator(
    modifier: Modifier = Modifier,
    count: Int,
    currentPage: Int,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        repeat(count) {
            IndicatorItem(selected = currentPage == it)
        }
    }
}

/**
 * A 14x4dp bar, light blue when selected and light gray otherwise.
 */
@Composable
fun IndicatorItem(
    modifier: Modifier = Modifier,
    selected: Boolean,
) {
    Box(
        modifier = modifier
            .width(14.dp)
            .height(4.dp)
            .background(
                colorResource(if (selected) R.color.light_blue else R.color.light_gray),
                shape = RoundedCornerShape(5.dp),
            ),
    )
}

/**
 * Lays out one pager page: the image on top, a spacer, then a text block that slides in from the
 * right each time the pager's current page changes.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnBoardingItem(
    modifier: Modifier = Modifier,
    onBoardingItem: OnBoardingItem,
    pagerState: PagerState,
) {
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Size.ORIGINAL loads the image at its source resolution instead of the layout size. The
        // request is rebuilt on each recomposition.
        val imageRequest = ImageRequest.Builder(LocalContext.current)
            .data(data = onBoardingItem.image)
            .size(Size.ORIGINAL)
            .build()
        AsyncImage(
            model = imageRequest,
            contentDescription = onBoardingItem.description[LanguageSetting.getLanguageSafety(LocalContext.current)],
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .weight(2f),
            contentScale = ContentScale.Crop,
        )
        // The weights 2, 1 and 1 give the image half of the column height, the spacer a quarter
        // and the text block a quarter.
        Spacer(modifier = Modifier.weight(1f))
        val scope = rememberCoroutineScope()
        // Starts 1300 pixels to the right, so the text sits shifted off to the side until the
        // entry animation moves it.
        val offsetX = remember {
            Animatable(1300f)
        }
        // The Job is kept in remembered state so the next page change can cancel a running entry
        // animation before starting a new one, leaving only one coroutine driving offsetX.
        var animJob: Job? by remember { mutableStateOf<Job?>(null) }
        // Because the key is the shared current page, every composed page restarts its animation,
        // not only the page being shown.
        LaunchedEffect(key1 = pagerState.currentPage) {
            animJob?.cancel()
            animJob = scope.launch {
                animateOnBoardingItemEntry(offsetX)
            }
        }
        // The offset is last in the chain, so it shifts the whole padded, scrollable text block
        // sideways. It is read in placement, so animation frames do not recompose the column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 42.dp)
                .verticalScroll(rememberScrollState())
                .offset {
                    IntOffset(offsetX.value.toInt(), 0)
                },
        ) {
            Text(
                text = onBoardingItem.title.getTextSafety(LocalContext.current),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = Color(0xFF222222),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = appFontFamily,
                    lineHeight = 28.sp,
                ),
            )
            Spacer(Modifier.height(16.dp))
            // The description is resolved with getTextSafety here, while the image's
            // contentDescription indexes the same field by language.
            Text(
                text = onBoardingItem.description.getTextSafety(LocalContext.current),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = Color(0xFF62718D),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = appFontFamily,
                    lineHeight = 20.sp,
                ),
            )
        }
    }
}
