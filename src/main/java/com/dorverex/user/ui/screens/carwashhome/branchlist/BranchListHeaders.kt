/*
 * These are the list headers and drag handles of the branch sheets, plus the horizontal row of
 * sponsored branches. All titles go through the private ListTitle, so they share one padding and
 * text style. Both drag handles go through the private SheetDragHandle and differ only in the
 * background modifier. Spacers set the vertical rhythm: each header puts 16dp below its title,
 * with 16dp above it except in the unavailable header.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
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
 * Title and horizontal row of the sponsored branches. The branch at selectedBranchIndex is drawn
 * selected; -1 selects none.
 */
@Composable
fun SponsoredBranchesHeader(
    sponsoredListState: LazyListState,
    sponsoredBranches: List<WashHomeBranches>,
    selectedBranchIndex: Int,
    locale: Locale,
    currency: String,
    onSponsoredBranchClicked: (WashHomeBranches) -> Unit
) {
    // The sponsored row sits between a 16dp spacer below the title and the title itself, keeping
    // the same spacing as ListHeaderSection.
    Column {
        Spacer(Modifier.height(16.dp))
        ListTitle(stringResource(R.string.sponsored_stations))
        Spacer(Modifier.height(16.dp))
        // The list state is passed in, so the caller owns the scroll position and can scroll the
        // row, for example to a selected branch.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = sponsoredListState,
            contentPadding = PaddingValues(horizontal = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Items have no key, so they are tracked by position. Selection compares the position
            // with selectedBranchIndex, so an index of -1 or one past the end highlights nothing.
            // The click hands back the branch itself, not its index.
            itemsIndexed(sponsoredBranches) { index, branch ->
                SponsoredStationBranchItem(
                    branch = branch,
                    isSelected = index == selectedBranchIndex,
                    locale = locale,
                    currency = currency,
                    onBranchClicked = onSponsoredBranchClicked
                )
            }
        }
    }
}

// Title above the other stations, shown after the sponsored row.
@Composable
fun ListHeaderSection() {
    Column {
        Spacer(Modifier.height(16.dp))
        ListTitle(stringResource(R.string.more_stations))
        Spacer(Modifier.height(16.dp))
    }
}

// Title above the stations that have no free slot at the chosen time.
@Composable
fun ListUnavailableHeader() {
    Column {
        // This header uses 8dp above its title instead of the 16dp used by the other headers.
        Spacer(Modifier.height(8.dp))
        ListTitle(stringResource(R.string.unavailable_stations))
        Spacer(Modifier.height(16.dp))
    }
}

@Composable
private fun ListTitle(text: String) {
    // The 24dp horizontal padding matches the content padding of the sponsored row, so titles line
    // up with the first card.
    Text(
        modifier = Modifier.padding(horizontal = 24.dp),
        text = text,
        style = TextStyle(
            color = Color(0xFF222222),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = getAppFontFamily(),
            lineHeight = 21.sp
        )
    )
}

// Drag handle of the branch items sheet, tinted like the sheet's header.
@Composable
fun BranchSheetDragHandle() {
    // The caller's modifier comes first in SheetDragHandle's chain, so this background also covers
    // the full width and the 12dp vertical padding.
    SheetDragHandle(Modifier.background(Color(0x1A4BD8F9)))
}

// Drag handle of the select time sheet.
@Composable
fun SelectTimeSheetDragHandle() {
    // With no background, only the grey bar is drawn on the sheet's own surface.
    SheetDragHandle(Modifier)
}

@Composable
private fun SheetDragHandle(modifier: Modifier) {
    // The outer box is the 40x4dp bar plus 12dp of padding above and below, so it is 28dp tall and
    // the bar is centred in it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // The 2dp corner radius is half the 4dp height, which rounds the bar's ends fully.
        Box(
            modifier = Modifier
                .size(width = 40.dp, height = 4.dp)
                .background(Color(0xFFD3D7E0), RoundedCornerShape(2.dp))
        )
    }
}
