/*
 * Shows a scrollable list of countries, each row with its flag, name and dial code, and reports
 * the one the user taps. SelectCountryPhoneSheet lays out a CountryPhoneItem row plus a divider
 * for each entry and passes the caller's callback down, so a tap hands back that row's
 * CountryPhoneInfo. No state is held here; the list and what happens on selection both come from
 * the caller.
 */
package com.dorverex.user.ui.sheets.compose_sheets.auth

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.dorverex.user.data.models.phone.CountryPhoneInfo
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.ScreenHorizontalDivider

@Composable
fun SelectCountryPhoneSheet(
    countriesPhoneInfo: List<CountryPhoneInfo>,
    onCountryPhoneSelected: (CountryPhoneInfo) -> Unit,
    modifier:Modifier=Modifier
) {
    // Connects the list's scrolling to a parent in the View system's nested scrolling, so a
    // hosting view container sees and can react to scrolls of this list.
    val nestedScrollInterop = rememberNestedScrollInteropConnection()
    // Height is capped at 80% of what the parent offers, e.g. 800dp of 1000dp, with 24dp padding
    // inside the scrolling content.
    LazyColumn (
        modifier= modifier
            .fillMaxWidth()
            .fillMaxHeight(0.8f)
            .nestedScroll(nestedScrollInterop),
        contentPadding = PaddingValues(24.dp)
    ){
        // Keys must be unique in a LazyColumn, so two entries with the same countryName would
        // throw; keys let rows keep their identity when the list changes.
        items(items= countriesPhoneInfo, key = { it.countryName }){ countryPhoneInfo ->
            CountryPhoneItem(
                countryPhoneInfo=countryPhoneInfo,
                onClick=onCountryPhoneSelected
            )
            // A divider follows every row, the last one included.
            ScreenHorizontalDivider()
        }
    }
}

@Composable
fun CountryPhoneItem(
    countryPhoneInfo: CountryPhoneInfo,
    onClick:(CountryPhoneInfo) -> Unit,
    modifier:Modifier = Modifier
){
    Row(
        modifier= modifier
            .fillMaxWidth()
            .clickable{ onClick(countryPhoneInfo) }
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        AsyncImage(
            model= countryPhoneInfo.flagUrl,
            modifier=Modifier.size(32.dp),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
        Spacer(modifier= Modifier.width(16.dp))
        Text(
            modifier= Modifier.weight(1f),
            text= countryPhoneInfo.countryName,
            style = TextStyle(
                fontFamily = appFontFamily,
                fontWeight = FontWeight(500),
                fontSize = 14.sp,
                color=Color(0xFF222222)
            )
        )
        Text(
            text= countryPhoneInfo.dialCode,
            style = TextStyle(
                fontFamily = appFontFamily,
                fontWeight = FontWeight(700),
                fontSize = 12.sp,
                color=Color(0xFF222222)
            )
        )
    }
}
