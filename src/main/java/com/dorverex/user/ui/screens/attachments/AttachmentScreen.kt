/*
 * Shows a full-screen list of attachments under a top bar with a back action, and draws a centered
 * progress spinner over the list while loading. The screen holds no state of its own: the caller
 * passes in the list and the loading flag and gets back-clicks and attachment taps through the two
 * callbacks. The Scaffold applies navigation-bar insets, the Box layers the spinner over the
 * content, and the Column stacks the bar above the lazy list.
 */
package com.dorverex.user.ui.screens.attachments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dorverex.user.R
import com.dorverex.user.data.models.attachments.Attachment
import com.dorverex.user.ui.screens.compose_components.attachments.AttachmentItem
import com.dorverex.user.ui.screens.compose_components.sharedComponents.ScreenHorizontalDivider
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TCTopBar

@Composable
fun AttachmentScreen(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    attachments: List<Attachment> = listOf(),
    onNavigationBackClicked: () -> Unit,
    onAttachmentClicked: (Attachment) -> Unit,
) {
    // Only navigation-bar insets are given to the Scaffold, so innerPadding keeps the content
    // clear of the system navigation bar but adds no status-bar padding.
    Scaffold(
        modifier = Modifier.fillMaxSize().background(Color.White),
        containerColor = Color.White,
        contentWindowInsets = WindowInsets.navigationBars
    ) { innerPadding ->
        Box(
            modifier = modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .padding(vertical = 12.dp),
            ) {
                TCTopBar(
                    onNavigationBackClicked = onNavigationBackClicked,
                    title = stringResource(R.string.attachments)
                )

                Spacer(modifier = Modifier.height(4.dp))

                LazyColumn(
                    contentPadding = PaddingValues(vertical = 8.dp)
                ) {
                    // Items are keyed by id, so Compose keeps each row's state tied to its
                    // attachment when the list changes; two attachments with the same id would
                    // make the LazyColumn throw.
                    items(
                        items = attachments,
                        key = { it.id }
                    ) { item ->
                        ScreenHorizontalDivider()

                        Spacer(modifier = Modifier.height(24.dp))

                        AttachmentItem(
                            attachment = item,
                            onAttachmentClicked = onAttachmentClicked
                        )

                        // The closing 24dp gap is skipped for any item equal to the last one, so
                        // three distinct attachments get trailing gaps after the first two only.
                        if (item != attachments.last()) Spacer(modifier = Modifier.height(24.dp))
                    }
                }
            }

            // The spinner is drawn after the Column in the same Box, so it appears on top while
            // the list stays rendered underneath.
            if (isLoading)
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(R.color.primaryColor),
                )
        }
    }
}
