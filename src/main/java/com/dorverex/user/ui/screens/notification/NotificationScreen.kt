/*
 * Shows the notification list with pull-to-refresh, shimmer placeholders while refreshing, a
 * load-more trigger at the bottom and a jump back to a saved scroll position. NotificationScreen
 * renders screenState.notifications, a mixed list of Title headers and NotificationItem rows, in a
 * LazyColumn. One remembered LazyListState is shared by the list, the click handler, the restore
 * effect and the end-of-list watcher. A click sends the notification up with the list's current
 * first visible index and offset. When backToClickedNotificationOffset is set, the restore effect
 * scrolls to the position held in AppHelper and then calls onBackToClickedNotificationOffset.
 */
package com.dorverex.user.ui.screens.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.shimmerEffect
import com.dorverex.user.data.models.notification.Notification
import com.dorverex.user.data.models.notification.NotificationUI
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TCTopBar
import com.dorverex.user.ui.screens.notification.components.NotificationItem

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Two refresh flags are used here: the isRefreshing parameter drives the pull indicator and gates
 * the scroll restore, while screenState.isRefreshing chooses between the shimmer and the list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationScreen(
    modifier: Modifier = Modifier,
    screenState: NotificationScreenState,
    onNavigationBackClicked: () -> Unit,
    onNotificationClicked: (notification: Notification, firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int) -> Unit,
    onBackToClickedNotificationOffset: () -> Unit,
    onRefresh: () -> Unit,
    isRefreshing: Boolean,
    onNotificationListReachToEnd: () -> Unit
) {

    val pullToRefreshState = rememberPullToRefreshState()

    // Kept outside the list so its position survives while the shimmer replaces the LazyColumn,
    // and so both effects and the click handler read the same state.
    val lazyListState = rememberLazyListState()

    // Keyed on all three inputs, so it runs again when the list arrives, when a refresh ends or
    // when the flag is raised, whichever of them comes last.
    LaunchedEffect(
        key1 = screenState.notifications,
        key2 = isRefreshing,
        key3 = screenState.backToClickedNotificationOffset
    ) {
        // No restore happens during a refresh, so the jump waits for the refreshed data and not
        // the old list.
        if (screenState.backToClickedNotificationOffset && !isRefreshing) {
            // An index of -1 is treated as no saved position. The empty-list check stops a scroll
            // into a list that has no items yet.
            if (screenState.notifications.isNotEmpty() && AppHelper.firstVisibleClickedNotificationItemIndex != -1) {
                println(
                    "scroll to Item ${AppHelper.firstVisibleClickedNotificationItemIndex} " +
                            "${AppHelper.firstVisibleClickedNotificationItemScrollOffset}"
                )
                // scrollToItem suspends until the jump is applied, so the callback below only runs
                // after the list has moved.
                lazyListState.scrollToItem(
                    index = AppHelper.firstVisibleClickedNotificationItemIndex,
                    scrollOffset = AppHelper.firstVisibleClickedNotificationItemScrollOffset
                )
                // Called only on the path that actually scrolled; if the list is empty or no
                // position is saved, the flag is left as it is.
                onBackToClickedNotificationOffset()
            }
        }
    }

    // Emits true whenever the last list item becomes visible
    LaunchedEffect(lazyListState) {
        // The item count includes Title headers, the empty-state item and the loading spinner row,
        // not only notifications. Example: with 20 items and the last visible index at 19, 19 >=
        // 19 gives true. With no laid-out items the count is 0 and the index defaults to 0, so 0
        // >= -1 is also true.
        snapshotFlow {
            val totalItemsCount = lazyListState.layoutInfo.totalItemsCount
            val lastVisibleItem = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()
            val lastVisibleIndex = lastVisibleItem?.index ?: 0
            lastVisibleIndex >= totalItemsCount - 1
        }
            .distinctUntilChanged()
            .collect { reachedEnd ->
                if (reachedEnd) {
                    // distinctUntilChanged means this fires once each time the value turns true,
                    // plus once if the first value is already true. It does not fire again until
                    // the user scrolls away from the end and back.
                    onNotificationListReachToEnd()
                }
            }
    }


    // Only navigation bar insets are applied, so the top bar itself is padded by the Scaffold's
    // innerPadding.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        containerColor = Color.White,
        contentWindowInsets = WindowInsets.navigationBars,
        content = { innerPadding ->
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = { onRefresh() },
                state = pullToRefreshState
            ) {
                Box(
                    modifier = modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .background(Color.White)
                ) {
                    Box(
                        modifier = modifier
                            .fillMaxSize()
                            .background(Color.White)
                    ) {
                        Column(
                            modifier = Modifier.fillMaxSize()
                        ) {
                            TCTopBar(
                                modifier = Modifier
                                    .padding(
                                        start = 13.dp,
                                        top = 13.dp,
                                        end = 13.dp
                                    ),
                                onNavigationBackClicked = onNavigationBackClicked,
                                title = stringResource(R.string.notification),
                                containerColor = Color.Transparent
                            )
                            // While the shimmer shows, the LazyColumn leaves the composition, but
                            // lazyListState survives because it is remembered above.
                            if (screenState.isRefreshing) {
                                NotificationShimmerLayout()
                            } else {
                                // weight(1f) gives the list whatever height the top bar leaves in
                                // the Column.
                                LazyColumn(
                                    modifier = Modifier.weight(1f),
                                    state = lazyListState,
                                    contentPadding = PaddingValues(
                                        start = 24.dp,
                                        end = 24.dp
                                    ),
                                    verticalArrangement = Arrangement.spacedBy(16.dp)
                                ) {
                                    // An empty list shows one item containing the empty-state
                                    // content. In that case no spinner row is added, even while
                                    // fetching.
                                    if (screenState.notifications.isEmpty() && !screenState.isRefreshing) {
                                        item {
                                            NoNotificationAvailable()
                                        }
                                    } else {
                                        // Each row is rendered by its NotificationUI subtype. The
                                        // index is ignored, and any other subtype falls through to
                                        // an empty branch.
                                        itemsIndexed(
                                            items = screenState.notifications
                                        ) { _, data ->
                                            when (data) {
                                                is NotificationUI.Title -> {
                                                    Text(
                                                        text = data.title,
                                                        modifier = Modifier
                                                            .padding(
                                                                top = 16.dp
                                                            ),
                                                        style = TextStyle(
                                                            color = Color(0xFF222222),
                                                            fontSize = 14.sp,
                                                            fontWeight = FontWeight(700),
                                                            fontFamily = appFontFamily,
                                                            lineHeight = 21.sp
                                                        )
                                                    )
                                                }

                                                is NotificationUI.NotificationItem -> {
                                                    // The click passes the list's first visible index
                                                    // and pixel offset as they are at tap time. This is
                                                    // the same kind of position that the restore effect
                                                    // later reads back from AppHelper.
                                                    NotificationItem(
                                                        modifier = Modifier.fillMaxWidth(),
                                                        notification = data.notification,
                                                        onClicked = {
                                                            onNotificationClicked(
                                                                data.notification,
                                                                lazyListState.firstVisibleItemIndex,
                                                                lazyListState.firstVisibleItemScrollOffset
                                                            )
                                                        }
                                                    )
                                                }

                                                else -> {}
                                            }
                                        }
                                        // The spinner is an extra trailing item while more
                                        // notifications load, so it raises totalItemsCount by one
                                        // for the end-of-list check.
                                        if (screenState.fetchingNotification) {
                                            item {
                                                Row(
                                                    modifier = Modifier
                                                        .fillMaxWidth(),
                                                    horizontalArrangement = Arrangement.Center,
                                                ) {
                                                    CircularProgressIndicator(
                                                        modifier = Modifier
                                                            .padding(bottom = 16.dp)
                                                            .size(24.dp),
                                                        color = Color.Black,
                                                        strokeWidth = 2.dp
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    )
}

/**
 * A fixed loading placeholder that mimics one date header followed by notification cards, using
 * shimmerEffect on each bar.
 */
@Composable
fun NotificationShimmerLayout(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
    ) {
        // The 16 dp top gap and the 70 dp by 10 dp bar mirror the padded Title header of the real
        // list.
        Spacer(modifier = Modifier.height(16.dp))
        Spacer(
            modifier = Modifier
                .width(70.dp)
                .height(10.dp)
                .shimmerEffect()
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The 0..9 range is inclusive, so exactly ten cards are drawn. The Column does not scroll,
        // so cards past the bottom of the screen are simply not seen.
        for (i in 0..9) {
            NotificationShimmerBox()
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * One grey 120 dp card with rounded 8 dp corners. It holds an avatar circle, two text lines, a
 * small dot at the top end and a short bar at the bottom end.
 */
@Composable
fun NotificationShimmerBox(modifier: Modifier = Modifier) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFEEEEEE))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 24.dp)
        ) {
            // The avatar and text lines are centred against each other vertically, in the way a
            // notification row pairs an icon with its text.
            Row(
                modifier = Modifier.padding(bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .width(50.dp)
                        .height(50.dp)
                        .clip(CircleShape)
                        .shimmerEffect(),
                )
                Spacer(Modifier.width(8.dp))
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The first line fills the width left after the 50 dp avatar and the 8 dp gap.
                    // The second line uses 0.7 of that width, so the two lines look like text of
                    // different lengths.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(10.dp)
                            .shimmerEffect()
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth(0.7f)
                            .height(10.dp)
                            .shimmerEffect()
                    )
                }
            }
        }
        // align places this dot in the card's top-end corner, outside the padded Column, so it
        // overlaps that corner area.
        Box(
            modifier = modifier
                .width(8.dp)
                .height(8.dp)
                .padding(12.dp)
                .align(Alignment.TopEnd)
                .clip(CircleShape)
                .shimmerEffect()
        )
        // The bottom-end bar, 40 dp by 10 dp, is inset 12 dp from the end and 16 dp from the
        // bottom.
        Spacer(
            modifier = Modifier
                .padding(end = 12.dp, bottom = 16.dp)
                .align(Alignment.BottomEnd)
                .width(40.dp)
                .height(10.dp)
                .shimmerEffect()
        )
    }
}

/**
 * Empty-state list item: the no-notifications picture and text, filling the list's height.
 */
@Composable
fun LazyItemScope.NoNotificationAvailable() = noNotificationsItem()
