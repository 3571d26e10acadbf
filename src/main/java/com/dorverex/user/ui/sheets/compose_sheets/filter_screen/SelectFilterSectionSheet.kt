/*
 * Provides a generic filter-picking sheet with a titled header and close icon, a search bar, and a
 * scrolling list. The list starts with a select-all entry, then shows one entry per item, with an
 * apply button pinned below it. The sheet knows nothing about T; the caller decides how each item
 * looks. SelectableFilterSectionItem and SelectAllItemsInFilterSection provide ready-made rows
 * that show a bold title and a trailing icon when selected. Search text, selection and button
 * presses all flow back through callbacks.
 */
package com.dorverex.user.ui.sheets.compose_sheets.filter_screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.car_list.ActionButton
import com.dorverex.user.ui.screens.compose_components.sharedComponents.ScreenHorizontalDivider
import com.dorverex.user.ui.screens.compose_components.sharedComponents.SearchBar
import com.dorverex.user.ui.screens.compose_components.sharedComponents.SelectedItemIcon

/**
 * Shared 20 dp search icon image, kept as a composable lambda so it can be passed as slot content.
 */
internal val searchIcon: @Composable () -> Unit = {
    Image(
        painterResource(R.drawable.search_normal),
        null,
        modifier = Modifier.size(20.dp)
    )
}

/**
 * Has a LazyItemScope receiver so it can be handed directly to a lazy list as item content.
 */
internal val itemDivider: @Composable LazyItemScope.() -> Unit = {
    ScreenHorizontalDivider()
}

@Composable
fun <T> SelectFilterSectionSheet(
    modifier: Modifier = Modifier,
    title: String,
    onExitClicked: () -> Unit,
    onSubmitButtonClicked: () -> Unit,
    searchText: String,
    searchHint: String,
    onSearchTextChanged: (String) -> Unit,
    selectAllItemContent: @Composable () -> Unit,
    items: List<T>,
    itemContent: @Composable (T) -> Unit
) {
    // The sheet takes 90% of the available height. Inside it the list gets weight(1f), so it fills
    // whatever the header, search bar and button leave and scrolls within that space, keeping the
    // apply button visible at the bottom.
    Column(
        modifier = modifier.fillMaxWidth().fillMaxHeight(0.9f)
            .padding(horizontal = 24.dp, vertical = 24.dp)
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = title,
                style = TextStyle(
                    color = Color(0xFF222222),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = appFontFamily,
                    lineHeight = 28.sp,
                )
            )
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier.clickable{onExitClicked()},
                tint = Color(0xFF62718D)
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        SearchBar(searchHint,searchText,onSearchTextChanged){}
        LazyColumn(
            modifier = Modifier.weight(1f),
        ) {
            // The select-all row and its divider are two separate leading items, so the first
            // element of items sits at lazy position 2.
            item {
                selectAllItemContent()
            }
            item {
                ScreenHorizontalDivider()
            }
            // Items are addressed by index with no key, and each entry is followed by its own
            // divider, so a divider also follows the last item. An empty list still shows the
            // select-all row and one divider.
            items(items.size){
                itemContent(items[it])
                ScreenHorizontalDivider()
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Apply only fires onSubmitButtonClicked; the sheet neither closes itself nor reads the
        // selection.
        ActionButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.apply_text), onClick = onSubmitButtonClicked)
    }
}


@Composable
fun SelectableFilterSectionItem(
    modifier: Modifier = Modifier,
    image: @Composable () -> Unit,
    title: String,
    selected: Boolean,
    onClick:() -> Unit
) {
    // clickable comes before padding, so the 8 dp padding is part of the tap area.
    Row(
        modifier = modifier.clickable{onClick()}.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        image()
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) gives the title the free width, pushing the selected icon to the row end. The
        // selected style uses weight 700 with a 21 sp line height, against 400 and 20 sp
        // otherwise.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = if (selected){
                TextStyle(
                    color = Color(0xFF222222),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(700),
                    fontFamily = appFontFamily,
                    lineHeight = 21.sp
                )
            }else{
                TextStyle(
                    color = Color(0xFF222222),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = appFontFamily,
                    lineHeight = 20.sp
                )
            }
        )
        if (selected){
            SelectedItemIcon()
        }
    }
}

@Composable
fun SelectAllItemsInFilterSection(
    modifier: Modifier = Modifier,
    allItemText: String,
    selected: Boolean,
    onAllItemClicked: () -> Unit
) {
    // The modifier passed in is applied to the icon image, not the row. The image is drawn at 32
    // dp and shifted 2 dp left.
    SelectableFilterSectionItem(
        image = {
            Image(
                painter = painterResource(R.drawable.all_icon),
                contentDescription = null,
                modifier = modifier.offset(x = (-2).dp).size(32.dp)
            )
        },
        title = allItemText,
        selected = selected,
        onClick = onAllItemClicked
    )
}
