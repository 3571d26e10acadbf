/*
 * Renders an address-picker sheet with a title row and an optional close icon, a scrollable list
 * of the user's saved addresses, and a fixed button for adding a new one. SelectAddressSheetView
 * owns the layout and the list's scroll state, and draws each entry through AddressItem.
 * AddressItem marks the entry whose position equals the selected index. No selection state is kept
 * here: every tap goes out through a callback, so the caller must pass back an updated
 * selectedAddressIndex for the highlight to move.
 */
package com.dorverex.user.ui.sheets.addressSelection

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.data.models.user.UserAddress
import com.dorverex.user.ui.appFontFamily

/**
 * Stateless sheet body. selectedAddressIndex is a position in userAddresses, and it serves both as
 * the highlighted row and as the first scroll target.
 */
@Composable
fun SelectAddressSheetView(
    modifier: Modifier = Modifier,
    title: String? = null,
    showCloseIcon: Boolean,
    userAddresses: List<UserAddress>,
    selectedAddressIndex: Int,
    onAddressClicked: (UserAddress) -> Unit,
    onExitClicked: () -> Unit,
    onAddressAddedClicked: () -> Unit,
) {
    val scrollState = rememberLazyListState()
    // Keyed on a constant, so this runs once when the sheet enters composition and jumps to the
    // selected entry without animation. Later changes to selectedAddressIndex update the highlight
    // but do not scroll again.
    LaunchedEffect(true) {
        scrollState.scrollToItem(selectedAddressIndex)
    }
    // Height is a fraction of the space the parent offers. With 1000 px available, the sheet takes
    // 700 px when there are addresses and 300 px when the list is empty, which leaves room for
    // little more than the title and the add button.
    Column(
        modifier = modifier
            .fillMaxHeight(if (userAddresses.isNotEmpty()) 0.7f else 0.3f)
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
            .background(Color.White)
            .padding(horizontal = 24.dp, vertical = 32.dp)
    ) {
        // Title
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null title falls back to the default select-your-location string, while an empty
            // string is shown as it is.
            Text(
                text = title ?: stringResource(R.string.select_your_location),
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    fontSize = 20.sp,
                    lineHeight = 28.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(600),
                    color = Color(0xFF222222),
                )
            )
            // When the close icon is hidden, the sheet has no exit of its own, so dismissal is
            // left to the host.
            if (showCloseIcon) {
                Icon(imageVector = Icons.Default.Close,
                    contentDescription = null,
                    modifier = Modifier.clickable { onExitClicked() },
                    tint = Color.Gray)
            }
        }
        // The list below takes weight(1f), so it fills whatever height is left after the title,
        // these spacers and the add button, and it scrolls when the entries overflow. The
        // nested-scroll interop connection lets that scrolling cooperate with a View-based
        // scrolling parent.
        Spacer(modifier = Modifier.height(12.dp))
        // List of addresses.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .nestedScroll(rememberNestedScrollInteropConnection()),
            state = scrollState,
            contentPadding = PaddingValues(2.dp)
        ) {
            // The highlight is matched by position, not by address identity. Reordering
            // userAddresses without updating selectedAddressIndex moves the highlight to a
            // different address.
            itemsIndexed(userAddresses) { index, userAddress ->
                AddressItem(
                    isSelected = index == selectedAddressIndex,
                    addressItem = userAddress,
                    onAddressClicked = onAddressClicked
                )
                // The gap follows every entry, including the last, so the list ends with 12 dp of
                // empty space before its bottom edge.
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        // Add new location button.
        Row(
            modifier = Modifier
                .clickable {
                    // clickable comes before border and padding in the modifier chain, so the
                    // whole padded, bordered row is the tap target.
                    onAddressAddedClicked()
                }
                .border(
                    width = 1.5.dp,
                    color = Color(0x4D4B246B),
                    shape = RoundedCornerShape(8.dp)
                )
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.primary_card_background2),
                    shape = RoundedCornerShape(size = 8.dp)
                )
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 16 dp plus badge is aligned to the Box's top-end corner, where it overlaps the 6
            // dp padding ring around the 36 dp location image.
            Box {
                Image(
                    painter = painterResource(R.drawable.add_location_icon), contentDescription = null,
                    modifier = Modifier
                        .padding(6.dp)
                        .size(36.dp)
                )
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(16.dp)
                        .clip(CircleShape)
                        .background(colorResource(R.color.primaryColor)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = null,
                        tint = Color(0xFFFFFFFF)
                    )
                }
            }
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = stringResource(R.string.add_new_location),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 24.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(500),
                    color = Color(0xFF4B246B),
                )
            )
        }
    }
}

/**
 * A single tappable address card. It reports the whole UserAddress on click rather than its index,
 * so a caller that tracks selection by position has to look the address up again.
 */
@Composable
fun AddressItem(
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    addressItem: UserAddress,
    onAddressClicked: (UserAddress) -> Unit,
) {
    Card(
        modifier = modifier
            .tcShadow()
            .fillMaxWidth()
            .clickable { onAddressClicked(addressItem) },
        colors = CardDefaults.cardColors(containerColor = Color(0xFFFFFFFF)),
        shape = RoundedCornerShape(8.dp)
    ) {
        // Address row
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Selection switches both this marker drawable and the trailing check icon, which
            // keeps the two indicators in step.
            Image(
                painter = painterResource(
                    if (isSelected) R.drawable.selected_location_mark else R.drawable.unselected_location_mark
                ),
                contentDescription = null,
                modifier = Modifier.size(36.dp)
            )
            Spacer(modifier = Modifier.width(16.dp))
            // weight(1f) gives the text column the width left between the marker and the optional
            // check icon, so long text wraps instead of pushing the icon off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = addressItem.nickName,
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF000000),
                    )
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The second line prefers specialDirection. A null value becomes an empty string,
                // and any empty value falls back to getFullAddress(). So "Gate 3" is shown as it
                // is, while null or "" shows the full address.
                Text(
                    text = (addressItem.specialDirection ?: "").ifEmpty {
                        addressItem.getFullAddress()
                    },
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF62718D),
                    )
                )
            }
            // The check icon is left out of composition, not merely hidden, for unselected rows,
            // so their weighted text column is 20 dp wider than on the selected row.
            if (isSelected)
                Icon(
                    painter = painterResource(R.drawable.ic_check_primary), contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color(0xFF4BD8F9)
                )
        }
    }

}
