/*
 * Draws a full-screen document-verification page. It shows a back arrow, an illustration, a title
 * and explanatory text, a scrolling list of attachment cards and a confirm button at the bottom,
 * with an optional centred spinner over everything. All state comes in through parameters and
 * every user action leaves through callbacks, so the screen holds no state of its own and redraws
 * whenever the caller passes new values. Attachment clicks go straight through to each card, and
 * the loading flag only adds the overlay on top of the layout.
 */
package com.dorverex.user.ui.screens.verification

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.data.models.attachments.Attachment
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.AutoResizedText
import com.dorverex.user.ui.screens.compose_components.verification.AttachmentCardData
import com.dorverex.user.ui.screens.compose_components.verification.AttachmentsCard

/**
 * Callers own isLoading, the card list and the button text, and must pass new values to change
 * what is shown. showConfirmButton feeds only the button's background colour further down, and
 * confirmButtonText is displayed exactly as given.
 */
@Composable
fun VerificationScreen(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    attachmentCardsData: List<AttachmentCardData>,
    onAttachmentClicked: (Attachment) -> Unit,
    onBackClicked: () -> Unit,
    showConfirmButton: Boolean,
    confirmButtonText: String,
    onConfirmClicked: () -> Unit
) {
    // The content insets are limited to the navigation bars, so innerPadding lifts the content
    // above the system navigation bar but adds no top inset here. The white container colour and
    // backgrounds keep every layer white.
    androidx.compose.material3.Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        containerColor = Color.White,
        contentWindowInsets = WindowInsets.navigationBars
    ) { innerPadding ->
        androidx.compose.foundation.layout.Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(Color.White)
        ) {
            // This Column has no fillMaxSize. Because the list below carries a weight, it still
            // stretches to the height the Box allows, which pushes the button to the bottom.
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .padding(start = 24.dp,
                        top = 12.dp,
                        end = 24.dp,
                        bottom = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The full-width wrapper lets the arrow align to the top start. Placed directly in
                // the centre-aligned Column, the arrow would be centred instead.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp)
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBackIos,
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp)
                            .align(Alignment.TopStart)
                            .clickable { onBackClicked() },
                        tint = Color(0xFF62718D)
                    )
                }

                Image(
                    painter = painterResource(R.drawable.verification_img),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.verification_process),
                    style = TextStyle(
                        fontSize = 16.sp,
                        lineHeight = 21.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight(700),
                        color = Color(0xFF000000),
                        textAlign = TextAlign.Center,
                    )
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = stringResource(R.string.the_following_documents_are_required_to_be_able_to_complete_rent_process),
                    style = TextStyle(
                        fontSize = 12.sp,
                        lineHeight = 18.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF62718D),
                        textAlign = TextAlign.Center,
                    )
                )

                Spacer(modifier = Modifier.height(8.dp))

                // weight(1f) gives the list whatever height is left after the header, spacers and
                // button are measured. A long list therefore scrolls inside that slot instead of
                // pushing the button off screen, and with an empty list the slot stays blank.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Each entry in attachmentCardsData becomes one card. The same
                    // onAttachmentClicked is handed to every card, which passes back the
                    // Attachment that was tapped.
                    items(attachmentCardsData) { data ->
                        AttachmentsCard(
                            data = data,
                            onAttachmentClicked = onAttachmentClicked
                        )
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                // Picks one of two fill colours from showConfirmButton. The background is applied
                // before clickable and padding, so the rounded fill covers the whole padded area.
                val buttonModifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = if (showConfirmButton) Color(0xFF4B246B) else Color(0xFFD3D7E0),
                        shape = RoundedCornerShape(8.dp)
                    )

                // clickable comes before padding, so the touch target includes the 16dp top and
                // bottom padding and the 30dp and 32dp side padding, not just the text itself.
                AutoResizedText(
                    text = confirmButtonText,
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 24.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight(500),
                        color = Color(0xFFFFFFFF),
                        textAlign = TextAlign.Center,
                    ),
                    modifier = buttonModifier
                        .clickable { onConfirmClicked() }
                        .padding(start = 30.dp, top = 16.dp, end = 32.dp, bottom = 16.dp)
                )
            }
            // Declared after the Column inside the same Box, so the spinner is drawn on top of the
            // content, centred within the padded area.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(R.color.primaryColor)
                )
            }
        }
    }
}
