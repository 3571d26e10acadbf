/*
 * Renders the orders screen: a top bar, a horizontally scrolling row of filter chips, and below
 * them a shimmer placeholder, an empty-state message with a make-order button, or a lazy list of
 * orders. All data arrives through OrderListScreenState and the filter list, and every user action
 * goes back out through the callback parameters. Apart from the pull-to-refresh and scroll
 * positions it remembers, the composable holds no state of its own. The isRefreshing flag drives
 * both the refresh indicator and the shimmer, so the caller must set it false again after
 * onRefresh for orders or the empty state to show.
 */
package com.dorverex.user.ui.screens.order.order_list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.app.helper.shimmerEffect
import com.dorverex.user.data.models.order.order_list.OrderListItem
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.order.FilterOrderItem
import com.dorverex.user.ui.screens.compose_components.order.FilterOrderListChip
import com.dorverex.user.ui.screens.compose_components.order.OrderListItem
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TCTopBar
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TcButton

/**
 * The opt-in is needed because PullToRefreshBox and rememberPullToRefreshState are experimental
 * Material3 APIs. The content is chosen in a fixed order: refreshing shows the shimmer, then an
 * empty list shows the empty state, and only otherwise the orders appear.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderListScreen(
    modifier: Modifier = Modifier,
    state: OrderListScreenState,
    filterOrderListItems: List<FilterOrderItem>,
    currency : String,
    onNavigationBackClicked : () -> Unit,
    onFilterOrderClicked : (Int) -> Unit,
    onOrderListItemClicked : (OrderListItem) -> Unit,
    onRefresh: () -> Unit,
    onActionButtonClicked : (OrderListItem, String) -> Unit,
    onMakeOrderButtonClicked : () -> Unit
){

    // Remembered so the indicator's drag progress survives recomposition while the user pulls.
    val pullToRefreshState = rememberPullToRefreshState()

    // Because contentWindowInsets is limited to the navigation bars, the padding passed as it
    // reserves space only for the navigation bar, not the status bar.
    Scaffold(containerColor = Color.White, modifier = Modifier.fillMaxSize().background(Color.White), contentWindowInsets = WindowInsets.navigationBars) {
        PullToRefreshBox(isRefreshing = state.isRefreshing, onRefresh = onRefresh, modifier = modifier.fillMaxSize().padding(it), state = pullToRefreshState) {
            Column (modifier = modifier.fillMaxSize().background(Color.White).padding(top = 24.dp, bottom = 16.dp)){
                TCTopBar(onNavigationBackClicked = onNavigationBackClicked, title = stringResource(R.string.orders))
                Spacer(modifier = Modifier.height(8.dp))
                // Horizontal scrolling lets any number of chips fit on one line, and the
                // remembered scroll state keeps the row's position across recompositions.
                Row (modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 24.dp), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically){
                    // Selection is by position. The chip whose index equals
                    // state.selectedFilterOrderIndex is highlighted, and a tap reports only its
                    // index, so the caller must map it back into filterOrderListItems. For
                    // example, tapping the third chip calls onFilterOrderClicked(2).
                    filterOrderListItems.forEachIndexed { index, item ->
                        FilterOrderListChip(label = item.title, isSelected = index == state.selectedFilterOrderIndex, onClicked = {onFilterOrderClicked(index)} )
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The shimmer replaces the list whenever a refresh is running, even if orders from
                // an earlier load are still in the state.
                if (state.isRefreshing){
                    OrderListShimmerLayout()
                }else{
                    if (state.orderListItem.isEmpty()){
                        Box(modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp)) {
                            // This Column fills the whole Box, and the button below is aligned to
                            // the Box's bottom edge, drawn over it. The -32dp offset lifts the
                            // centred image and text upward.
                            Column (modifier = Modifier.fillMaxSize().offset(y = (-32).dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally){
                                Image(painter = painterResource(R.drawable.no_order_img), contentDescription = null, modifier = Modifier.width(185.dp).height(148.dp))
                                Spacer(modifier = Modifier.height(16.dp))
                                Text(stringResource(R.string.no_orders_yet), style = TextStyle(
                                    fontSize = 20.sp,
                                    lineHeight = 28.sp,
                                    fontFamily = appFontFamily,
                                    fontWeight = FontWeight(600),
                                    textAlign = TextAlign.Center,
                                    color = Color(0xFF222222),
                                ))
                                Spacer(modifier = Modifier.height(2.dp))
                                Text(stringResource(R.string.you_haven_t_make_any_orders), style = TextStyle(
                                    fontSize = 14.sp,
                                    lineHeight = 20.sp,
                                    fontFamily = appFontFamily,
                                    fontWeight = FontWeight(400),
                                    textAlign = TextAlign.Center,
                                    color = Color(0xFF62718D),
                                ))
                            }
                            // The button sits on top of the centred column at BottomCenter, so a
                            // tap on it reaches only onMakeOrderButtonClicked.
                            TcButton(buttonText = stringResource(R.string.make_order), onClick = {onMakeOrderButtonClicked()}, modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter))
                        }
                    }else{
                        LazyColumn (
                            contentPadding = PaddingValues(24.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            // Keying rows by id keeps each row's composition tied to its order
                            // when the list changes. Ids must be unique within
                            // state.orderListItem, since LazyColumn rejects duplicate keys.
                            items(
                                items = state.orderListItem,
                                key = {it.id}
                            ) { item ->
                                OrderListItem(orderListItem = item, currency = currency, onItemClicked = onOrderListItemClicked, onActionButtonClicked = onActionButtonClicked)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Loading placeholder with the same 24dp side padding as the order list, so the cards roughly line
 * up with the real rows.
 */
@Composable
fun OrderListShimmerLayout(modifier: Modifier = Modifier){
    Column (
        modifier = modifier.fillMaxWidth().padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // Three cards of 200dp, each followed by a 20dp spacer, take 660dp plus 40dp of vertical
        // padding.
        for (i in 0 until 3){
            // The clip comes before shimmerEffect in the chain, so it bounds what later modifiers
            // draw to the 8dp rounded card shape.
            Box(modifier = Modifier.fillMaxWidth().height(200.dp).clip(RoundedCornerShape(8.dp)).shimmerEffect())
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}
