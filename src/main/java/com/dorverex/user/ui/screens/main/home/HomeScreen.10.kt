package com.dorverex.user.ui.screens.main.home

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.dorverex.user.data.models.competition.Competition

@Composable
fun CompetitionCard(
    modifier: Modifier = Modifier,
    competition: Competition,
    onCompetitionClick: (Competition) -> Unit,
    scrollState: () -> Int
) {
    // 根据滚动位置计算的透明度动画
    animateFloatAsState(
        targetValue = if (scrollState() < 350) 1f else 0f,
        animationSpec = tween(durationMillis = 1500)
    )

    // The clip comes before clickable so the press ripple stays inside the 8dp rounded corners.
    // The height is fixed, so every card is the same size whatever the image size.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(193.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable { onCompetitionClick(competition) } // 设置点击事件
            .graphicsLayer { }
    ) {
        // Size.ORIGINAL makes Coil decode the image at its full source resolution instead of the
        // card's size. The null contentDescription leaves the image out of accessibility
        // announcements.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(competition.image)
                .size(Size.ORIGINAL)
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds // 拉伸填满
        )
    }
}
