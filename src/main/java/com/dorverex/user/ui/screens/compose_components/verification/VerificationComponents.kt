/*
 * Renders a card that lists the documents a verification step needs, with one row for each
 * attachment and its upload state shown through colors and icons. AttachmentsCard takes an
 * AttachmentCardData and chooses its header icon based on whether every attachment is fulfilled.
 * It then lays out an AttachmentItem for each entry, with a gap only between rows. Each row passes
 * taps to the caller's onAttachmentClicked, but only while its attachment is still unfulfilled, so
 * the caller decides what uploading does. Nothing is remembered between renders; every pass reads
 * the attachment fields directly.
 */
package com.dorverex.user.ui.screens.compose_components.verification

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.dorverex.user.R
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.ktx.isEnglish
import com.dorverex.user.data.models.attachments.Attachment
import com.dorverex.user.ui.getAppFontFamily

/**
 * Draws one attachment row. The single flag attachment.fulfilled drives the border, background,
 * text color, click handling and trailing content together, so changing that flag changes all of
 * them at once.
 */
@Composable
private fun AttachmentItem(
    attachment: Attachment,
    onAttachmentClicked: (Attachment) -> Unit,
) {
    // Fulfilled items get a tinted background; pending ones only a border
    val baseModifier = if (attachment.fulfilled) {
        Modifier
            .border(1.dp, Color(0x3305CC62), RoundedCornerShape(8.dp))
            .background(Color(0x0F05CC62), RoundedCornerShape(8.dp))
    } else {
        Modifier.border(1.dp, Color(0xFFD3D7E0), RoundedCornerShape(8.dp))
    }
    // Modifier order matters here. The border and background come before padding, so they cover
    // the padded area. The clickable also comes before padding, so the whole row, padding
    // included, is the tap target. A fulfilled row gets an empty Modifier in place of clickable,
    // so taps on it do nothing.
    Row(
        modifier = baseModifier
            .fillMaxWidth()
            .then(
                if (attachment.fulfilled) Modifier else Modifier.clickable { onAttachmentClicked(attachment) }
            )
            .padding(vertical = 8.dp, horizontal = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label is the translated media name followed by a side value in parentheses. When the
        // active language is English, face_en is shown; for any other language, face_ar is used.
        Text(
            text = "${attachment.mediaTranstlation.getTextSafety(LocalContext.current)} (${
                if (LanguageSetting.isEnglish(LocalContext.current)) attachment.face_en else attachment.face_ar
            })",
            style = TextStyle(
                fontSize = 12.sp,
                lineHeight = 18.sp,
                fontFamily = getAppFontFamily(),
                fontWeight = FontWeight(400),
                color = if (attachment.fulfilled) Color(0xFF222222) else Color(0xFF62718D),
                textAlign = TextAlign.Center,
            )
        )
        // A fulfilled row shows a done icon and has no action. A pending row shows the upload
        // label and icon, which matches the fact that only pending rows accept taps.
        when (attachment.fulfilled) {
            true -> {
                Image(
                    painter = painterResource(R.drawable.uploaded_icon),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
            }

            else -> {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.upload),
                        style = TextStyle(
                            fontSize = 12.sp,
                            fontFamily = getAppFontFamily(),
                            fontWeight = FontWeight(500),
                            color = Color(0xFF62718D),
                            lineHeight = 21.sp,
                        )
                    )
                    Spacer(Modifier.width(8.dp))
                    Icon(
                        painter = painterResource(R.drawable.upload_icon),
                        contentDescription = null,
                        tint = Color(0xFF62718D)
                    )
                }
            }
        }
    }
}

@Composable
fun AttachmentsCard(
    modifier: Modifier = Modifier,
    data: AttachmentCardData,
    onAttachmentClicked: (Attachment) -> Unit
) {
    // The caller's modifier comes first, and tcShadow is appended after it.
    Card(
        modifier = modifier
            .tcShadow(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        )
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The header icon is the uploaded one only when every attachment is fulfilled.
                // Since all returns true on an empty list, a card with no attachments also shows
                // the uploaded icon.
                Image(
                    painter = painterResource(
                        if (data.attachments.all { it.fulfilled }) R.drawable.uploaded_icon
                        else R.drawable.not_uploaded_icon
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                Spacer(Modifier.width(12.dp))
                Text(
                    text = data.title,
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        fontFamily = getAppFontFamily(),
                        fontWeight = FontWeight(400),
                        color = Color(0xFF000000),
                        textAlign = TextAlign.Center,
                    )
                )
            }
            Spacer(Modifier.height(12.dp))
            // Indices are used so the 12dp spacer goes only between items and not after the last
            // one. For example, with three attachments, spacers follow indices 0 and 1; with one
            // attachment, size - 1 is 0 and no spacer is added.
            for (i in data.attachments.indices) {
                AttachmentItem(
                    attachment = data.attachments[i],
                    onAttachmentClicked = onAttachmentClicked
                )
                if (i < data.attachments.size - 1) {
                    Spacer(Modifier.height(12.dp))
                }
            }
        }
    }
}
