/*
 * Builds the body of a bottom sheet for one car-wash branch: a decorated header with the branch
 * logo, name and optional tracking badge, a two-column grid of the branch's items, and a
 * full-width action button. The composable keeps no state of its own. It renders what it is given
 * and forwards taps to the supplied callbacks: the close icon goes to onExitClicked, each card's
 * add, plus and minus go to the matching item callback through ItemCard, and the bottom button
 * goes to onDoneButtonClicked. A true branch.isPromoted switches on an upsell heading and changes
 * the button label.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.carwashhome.branchdetails.items.Items
import com.dorverex.user.data.models.carwashhome.branches.WashHomeBranches
import com.dorverex.user.ui.getAppFontFamily
import java.util.Locale

/**
 * The locale and currency values are not read here; they are handed unchanged to every ItemCard.
 * An empty branchItems list leaves the grid blank, but the header and button still render.
 */
@Composable
fun SelectBranchItemsSheet(
    modifier: Modifier = Modifier,
    branch: WashHomeBranches,
    branchItems: List<Items>,
    locale: Locale,
    currency: String,
    onAddItemToCartClicked: (Items) -> Unit,
    onPlusClicked: (Items) -> Unit,
    onMinusClicked: (Items) -> Unit,
    onExitClicked: () -> Unit,
    onDoneButtonClicked: () -> Unit
) {
	// fillMaxHeight(0.9f) caps the sheet at 90% of the available height. The clip rounds only the
	// top corners, so the bottom edge stays square.
	Column(
		modifier = modifier
			.fillMaxHeight(0.9f)
			.padding(bottom = 16.dp)
			.clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
	) {
		// Box paints its children in declaration order, so the two decorative images sit beneath
		// the header column and the close icon.
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.background(Color(0x1A4BD8F9)),
		) {
			// Both images are anchored bottom-centre at half opacity. FillBounds stretches each
			// one to its fixed size regardless of the drawable's aspect ratio.
			Image(
				painter = painterResource(id = R.drawable.below_img_sheet),
				contentDescription = null,
				modifier = Modifier
					.alpha(0.5f)
					.width(393.99997.dp)
					.height(157.8911.dp)
					.align(Alignment.BottomCenter),
				contentScale = ContentScale.FillBounds
			)
			// This image is declared second and is the taller of the two, so it overlaps the first
			// image from the same bottom edge.
			Image(
				painter = painterResource(id = R.drawable.above_img_sheet),
				contentDescription = null,
				modifier = Modifier
					.alpha(0.5f)
					.width(393.99997.dp)
					.height(178.51898.dp)
					.align(Alignment.BottomCenter),
				contentScale = ContentScale.FillBounds
			)
			Column(
				modifier = Modifier
					.fillMaxWidth()
					.padding(horizontal = 32.dp, vertical = 24.dp),
				verticalArrangement = Arrangement.Center,
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				// Coil loads the logo asynchronously. FillBounds forces it into a 102dp square,
				// and the clip then rounds its corners.
				AsyncImage(
					model = branch.logo,
					contentDescription = null,
					modifier = Modifier
						.width(102.dp)
						.height(102.dp)
						.clip(RoundedCornerShape(12.dp)),
					contentScale = ContentScale.FillBounds
				)
				Spacer(Modifier.height(8.dp))
				Text(
					text = branch.branchName.getTextSafety(LocalContext.current),
					style = TextStyle(
						color = Color(0xFF222222),
						fontSize = 14.sp,
						fontWeight = FontWeight(700),
						fontFamily = getAppFontFamily(),
						lineHeight = 21.sp
					)
				)
				// The spacer sits inside the condition, so no gap is left under the name when
				// tracking is not offered.
				if (branch.provideTracking) {
					Spacer(Modifier.height(8.dp))
					Row(
						modifier = Modifier
							.background(Color(0xFFFFFFFF), RoundedCornerShape(4.dp))
							.padding(6.dp),
						verticalAlignment = Alignment.CenterVertically
					){
						Image(
							painter = painterResource(id = R.drawable.tracking_icon2),
							contentDescription = null
						)
						Spacer(Modifier.width(8.dp))
						Text(
							text = stringResource(R.string.provide_tracking),
							style = TextStyle(
								color = Color(0xFF222222),
								fontSize = 12.sp,
								fontWeight = FontWeight(400),
								fontFamily = getAppFontFamily(),
								lineHeight = 18.sp
							)
						)
					}
				}
			}
			// The icon is the last child of the Box, so it draws above everything else and
			// receives the tap. offset follows layout direction, so the icon stays 24dp in from
			// the end and top edges in both LTR and RTL.
			Icon(
				modifier = Modifier
					.align(Alignment.TopEnd)
					.offset(x = (-24).dp, y = 24.dp)
					.clickable {
						onExitClicked()
					},
				imageVector = Icons.Default.Close,
				contentDescription = null,
				tint = Color(0xFF62718D)
			)
		}
		Spacer(Modifier.height(16.dp))
		// isPromoted is compared with true, so both null and false hide the heading and its
		// spacer.
		if (branch.isPromoted == true) {
			Text(
				modifier = Modifier.padding(horizontal = 24.dp),
				text = stringResource(R.string.may_want_to_add_some_products_to_your_order),
				style = TextStyle(
					color = Color(0xFF222222),
					fontSize = 20.sp,
					fontWeight = FontWeight(600),
					fontFamily = getAppFontFamily(),
					lineHeight = 28.sp
				)
			)
			Spacer(modifier = Modifier.height(16.dp))
		}
		// The weights 0.35, 0.3 and 0.35 add up to 1. The centred "products" label therefore takes
		// 30% of the row, with a divider on each side.
		Row(
			modifier = Modifier.padding(horizontal = 24.dp),
			verticalAlignment = Alignment.CenterVertically
		){
			HorizontalDivider(
				modifier = Modifier
					.weight(0.35f)
					.background(Color(0x80D3D7E0)),
				thickness = 1.dp
			)
			Text(
				modifier = Modifier
					.padding(horizontal = 2.dp)
					.weight(0.3f),
				text = stringResource(R.string.products),
				style = TextStyle(
					color = Color(0xFF62718D),
					fontSize = 14.sp,
					lineHeight = 20.sp,
					fontWeight = FontWeight(400),
					fontFamily = getAppFontFamily(),
					textAlign = TextAlign.Center
				)
			)
			HorizontalDivider(
				modifier = Modifier
					.weight(0.35f)
					.background(Color(0x80D3D7E0)),
				thickness = 1.dp
			)
		}
		Spacer(Modifier.height(4.dp))
		// weight(1f) gives the grid only the height left over after the header and button, so the
		// button stays on screen and the grid scrolls. The interop connection passes the grid's
		// nested scroll events to an enclosing View-based scrolling parent.
		LazyVerticalGrid(
			modifier = Modifier
				.weight(1f)
				.nestedScroll(rememberNestedScrollInteropConnection()),
			columns = GridCells.Fixed(2),
			contentPadding = PaddingValues(
				horizontal = 24.dp,
				vertical = 20.dp
			),
			verticalArrangement = Arrangement.spacedBy(16.dp),
			horizontalArrangement = Arrangement.spacedBy(16.dp)
		) {
			// One ItemCard is created per item, in list order. The same three item callbacks are
			// shared by every card.
			items(branchItems) { item ->
				ItemCard(
					item = item,
					locale = locale,
					currency = currency,
					onAddItemToCartClicked = onAddItemToCartClicked,
					onPlusClicked = onPlusClicked,
					onMinusClicked = onMinusClicked,
					9.dp
				)
			}
		}
		// Only the label depends on isPromoted; both labels trigger the same onDoneButtonClicked.
		// The outer paddings, applied before background, act as margins. clickable comes after
		// background, so the tap area matches the coloured shape, and the inner padding is
		// included in that tap area.
		Text(
			text = if (branch.isPromoted == true) stringResource(R.string.proceed_to_checkout) else stringResource(R.string.done),
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 8.dp)
				.padding(horizontal = 24.dp)
				.background(
					colorResource(id = R.color.primaryColor),
					RoundedCornerShape(8.dp)
				)
				.clickable {
					onDoneButtonClicked()
				}
				.padding(
					start = 30.dp,
					top = 16.dp,
					end = 32.dp,
					bottom = 16.dp
				),
			style = TextStyle(
				color = Color(0xFFFFFFFF),
				fontSize = 14.sp,
				fontWeight = FontWeight(500),
				fontFamily = getAppFontFamily(),
				lineHeight = 24.sp,
				textAlign = TextAlign.Center
			)
		)
	}
}
