/*
 * Renders one attachment as a card: a header row with its localized title, then a 180dp tappable
 * area that shows either the uploaded image or an "upload now" placeholder. attachment.fulfilled
 * picks the branch in both parts. The only output is onAttachmentClicked, and it always receives
 * the same attachment. The caller decides whether a tap means choosing a first file or replacing
 * an existing one.
 */
package com.dorverex.user.ui.screens.compose_components.attachments

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.akexorcist.localizationactivity.core.LanguageSetting
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.ktx.isEnglish
import com.dorverex.user.data.models.attachments.Attachment
import com.dorverex.user.ui.getAppFontFamily

/**
 * Holds no remembered state, so what it shows changes only when the caller passes a new
 * Attachment.
 */
@Composable
fun AttachmentItem(
    modifier: Modifier = Modifier,
    attachment: Attachment,
    onAttachmentClicked: (Attachment) -> Unit
) {
    // Only horizontal padding is applied, so any vertical gap between stacked items must come from
    // the passed modifier or the parent layout.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 0.dp)
    ) {
        // Title Row with Change button (if fulfilled)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Joins three parts with single spaces: the translated media text, the face in English
            // or Arabic by the current language setting, and the required label. The required part
            // already starts with a space. A required item with face_en "Front" therefore reads
            // "<media> Front  (<required>)" with two spaces, and an optional one ends with a
            // trailing space.
            Text(
                text = "${attachment.mediaTranstlation.getTextSafety(LocalContext.current)}" + " " +
                        "${if (LanguageSetting.isEnglish(LocalContext.current)) attachment.face_en else attachment.face_ar}" + " " +
                        "${if (attachment.required) " (${stringResource(R.string.required)})" else ""}",
                style = TextStyle(
                    color = Color(0xFF000000),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W700,
                    fontFamily = getAppFontFamily(),
                    lineHeight = 21.sp
                )
            )
            // The "change" link exists only once a file is attached. Before that, the upload area
            // below is the sole tap target.
            if (attachment.fulfilled) {
                Text(
                    text = stringResource(R.string.change),
                    modifier = Modifier.clickable {
                        // This uses the same callback and argument as the area tap, so both
                        // targets behave identically.
                        onAttachmentClicked(attachment)
                    },
                    style = TextStyle(
                        color = Color(0xFF442767),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W500,
                        fontFamily = getAppFontFamily(),
                        lineHeight = 24.sp
                    )
                )
            }
        }

        // Fixed 12dp gap between the title row and the upload area.
        Spacer(modifier = Modifier.height(12.dp))

        // Image/Upload area container
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
                .background(
                    color = Color(0x0F4B246B),
                    shape = RoundedCornerShape(8.dp)
                )
                .clickable { onAttachmentClicked(attachment) },
            contentAlignment = Alignment.Center
        ) {
            // A fulfilled attachment previews attachment.url inside a white 4dp frame. Otherwise
            // the placeholder artwork is drawn.
            if (attachment.fulfilled) {
                // Display the uploaded image
                Box(
                    modifier = Modifier
                        .width(250.dp)
                        .height(148.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(color = Color.White)
                        .padding(4.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Coil loads the url asynchronously. On failure it shows the upload icon
                    // drawable, so a broken url looks like the placeholder icon inside the white
                    // frame. FillBounds stretches the image without keeping its aspect ratio to
                    // fill 250x148 minus the 4dp padding, which is 242x140.
                    AsyncImage(
                        model = attachment.url,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        error = painterResource(id = R.drawable.upload_now_img),
                        contentScale = ContentScale.FillBounds
                    )
                }
            } else {
                // Show "Upload Now" placeholder
                Box(
                    modifier = Modifier
                        .width(250.dp)
                        .height(148.dp)
                        .clip(RoundedCornerShape(6.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // The container drawable fills the whole 250x148 box. The Column after it is
                    // drawn on top, because later children of a Box are drawn above earlier ones.
                    Image(
                        painter = painterResource(id = R.drawable.upload_now_container),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )
                    // The Column gets no size of its own, so the Box's center alignment places the
                    // icon and label as one centered group.
                    Column(
                        modifier = Modifier,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The icon is fixed at 40dp square and stretched to fit.
                        Image(
                            painter = painterResource(id = R.drawable.upload_now_img),
                            contentDescription = null,
                            modifier = Modifier.size(40.dp),
                            contentScale = ContentScale.FillBounds
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        // The pale colour is meant to sit on the placeholder artwork. It would be
                        // hard to read on a white background.
                        Text(
                            text = stringResource(R.string.upload_now),
                            style = TextStyle(
                                color = Color(0xFFD3D7E0),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.W500,
                                fontFamily = getAppFontFamily(),
                                lineHeight = 16.sp
                            )
                        )
                    }
                }
            }
        }
    }
}
