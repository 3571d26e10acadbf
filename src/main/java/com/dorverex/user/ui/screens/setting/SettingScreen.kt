/*
 * Renders a settings page as one vertically scrolling white column: a top bar with a back action
 * and the settings title, a fixed gap, then one row per entry of the given list, in list order.
 * The caller supplies both the list and the back callback. The only state kept here is the
 * remembered scroll position, and an empty list shows just the top bar and gap.
 */
package com.dorverex.user.ui.screens.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dorverex.user.R
import com.dorverex.user.ui.screens.compose_components.setting_screen.SettingItem
import com.dorverex.user.ui.screens.compose_components.setting_screen.SettingItem as SettingItemComponent
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TCTopBar

@Composable
fun SettingScreen(
    modifier: Modifier = Modifier,
    onNavigationBackClicked: () -> Unit,
    settingItems: List<SettingItem>
) {

    // The scroll modifier comes before the padding, so the 24 dp top and 16 dp bottom insets
    // scroll with the content instead of staying fixed around it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .verticalScroll(rememberScrollState())
            .padding(top = 24.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        //Top Bar
        TCTopBar(
            onNavigationBackClicked = onNavigationBackClicked,
            title = stringResource(R.string.title_setting)
        )

        Spacer(Modifier.height(32.dp))

        /* Setting items */
        settingItems.forEach { settingItem ->
            SettingItemComponent(settingItem = settingItem)
        }

    }
}
