package com.dorverex.user.ui.screens.notification

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.R
import com.dorverex.user.ui.getAppFontFamily

// Empty-state list item shown when there are no notifications.
internal val noNotificationsItem: @Composable LazyItemScope.() -> Unit = {
	Column(
		modifier = Modifier
			.fillParentMaxSize()
			.offset(y = (-24).dp),
		verticalArrangement = Arrangement.Center,
		horizontalAlignment = Alignment.CenterHorizontally,
		content = {
			Image(
				painter = painterResource(id = R.drawable.no_notification_img),
				contentDescription = null,
				modifier = Modifier.Companion
					.width(width = 149.9967f.dp)
					.height(height = 155.79898f.dp)
			)
			Spacer(modifier = Modifier.Companion.height(height = 16.dp))
			Text(
				text = stringResource(id = R.string.no_notifications_yet),
				style = TextStyle(
					color = Color(0xFF222222),
					fontSize = 20.sp,
					fontWeight = FontWeight(weight = 600),
					fontFamily = getAppFontFamily(),
					lineHeight = 28.sp,
					textAlign = TextAlign.Companion.Center
				)
			)
		}
	)
}

// Placeholder list item shown while notifications are loading.
internal val notificationsLoadingItem: @Composable LazyItemScope.() -> Unit = {
	NotificationShimmerBox()
}
