/*
 * Draws, inside one lazy list item, a sponsored-stations heading, a horizontally scrolling row of
 * sponsored branch cards, and a second heading for the stations listed after it. The row's scroll
 * position is kept in the caller's LazyListState, so it outlives recomposition and the caller can
 * read or move it. Selection arrives as an index. A click only reports the branch through the
 * callback, so the caller decides what becomes selected.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.data.models.carwashhome.branches.WashHomeBranches
import com.dorverex.user.ui.getAppFontFamily
import com.dorverex.user.ui.screens.carwashhome.branchlist.components.SponsoredStationBranchItem

import java.util.Locale

/**
 * The LazyItemScope receiver means this can only be called from within a lazy list's item content.
 */
@Composable
private fun LazyItemScope.SponsoredBranchesItem(
    lazyRowSponsoredStationState: LazyListState,
    sponsoredBranches: List<WashHomeBranches>,
    selectedSponsoredBranchIndex: Int,
    locale: Locale,
    currency: String,
    onSponsoredBranchClicked: (WashHomeBranches) -> Unit
) {
    // The three 16dp spacers sit before the first title, before the row and before the second
    // title.
    Spacer(Modifier.height(16.dp))
    Text(
        modifier = Modifier.padding(horizontal = 24.dp),
        text = stringResource(R.string.sponsored_stations),
        style = TextStyle(
            color = Color(0xFF222222),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = getAppFontFamily(),
            lineHeight = 21.sp
        )
    )
    Spacer(Modifier.height(16.dp))
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = lazyRowSponsoredStationState,
        contentPadding = PaddingValues(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // With key = null, Compose keys each card by its position, so card state follows the slot,
        // not the branch, if the list is reordered. A card is highlighted only when its index
        // equals selectedSponsoredBranchIndex. A value such as -1 or one past the end highlights
        // no card.
        itemsIndexed(
            items = sponsoredBranches,
            key = null
        ) { index, branch ->
            SponsoredStationBranchItem(
                branch = branch,
                isSelected = index == selectedSponsoredBranchIndex,
                locale = locale,
                currency = currency,
                onBranchClicked = { onSponsoredBranchClicked(it) }
            )
        }
    }
    Spacer(Modifier.height(16.dp))
    Text(
        modifier = Modifier.padding(horizontal = 24.dp),
        text = stringResource(R.string.more_stations),
        style = TextStyle(
            color = Color(0xFF222222),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = getAppFontFamily(),
            lineHeight = 21.sp
        )
    )
}
