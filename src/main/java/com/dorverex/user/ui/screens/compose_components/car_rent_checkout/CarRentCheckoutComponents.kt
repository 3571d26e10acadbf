/*
 * Draws a checkout header for a car: a left column with the car's name and model year above a row
 * holding a building icon and the branch's name and address, and a fixed-size car image box on the
 * right. Content comes only from the car and branch arguments plus app resources; the composable
 * holds no state, so calling it again with new arguments just redraws it. The left column is
 * weighted and the image box has a fixed width, so the text takes whatever width the box leaves.
 */
package com.dorverex.user.ui.screens.compose_components.car_rent_checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.branch.AvailableBranch
import com.dorverex.user.data.models.car.CarDetails
import com.dorverex.user.ui.getAppFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.AutoResizedText

/**
 * The branch may be null; then both branch lines show empty text instead of being removed, so the
 * header keeps the same height and layout.
 */
@Composable
fun CarDetailsHeader(
    modifier: Modifier = Modifier,
    car: CarDetails,
    branch: AvailableBranch?,
) {

    Row(modifier, verticalAlignment = Alignment.CenterVertically) {


        // weight(1f) gives this column the row width left after the 110dp image box, and the 8dp
        // end padding keeps the text from touching the image.
        Column(
            Modifier.padding(end = 8.dp).weight(1f),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // Read once here and shared by the title and branch-name lookups, since getTextSafety
            // takes a Context.
            val context = LocalContext.current
            // Joins the looked-up name and the model year with one space, so a name of Corolla and
            // a modelYear of 2022 give "Corolla 2022".
            AutoResizedText(
                text = "${car.name.getTextSafety(context)} ${car.modelYear}",
                modifier = Modifier
                    .fillMaxWidth()
                , style = TextStyle(
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                    fontFamily = getAppFontFamily(),
                    fontWeight = FontWeight(700),
                    color = Color(0xFF222222),
                )
            )
            Spacer(Modifier.height(16.dp))

            Row (modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically){
                // The badge is clipped before the border is drawn, so the icon is cut to the same
                // circle that the 1dp outline traces.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .border(1.dp, Color(0xFFA7B0C1), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon is decorative and has no content description; the 6dp padding
                    // insets it from the circular border.
                    Image(
                        painter = painterResource(R.drawable.buildings),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(6.dp)
                    )
                }
                Spacer(Modifier.width(8.dp))
                Column (
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
                    // A null branch or a null name both fall back to an empty string through the
                    // elvis operator.
                    AutoResizedText(text = branch?.name?.getTextSafety(context) ?: "",
                        modifier = Modifier.fillMaxWidth(),
                        style = TextStyle(
                            color = Color(0xFF62718D),
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                            fontFamily = getAppFontFamily(),
                            fontWeight = FontWeight(400),
                            textAlign = TextAlign.Start
                        ))
                    // The address is shown as stored, without the getTextSafety lookup that the
                    // name goes through.
                    AutoResizedText(text = branch?.address ?: "",
                        modifier = Modifier.fillMaxWidth(),
                        style = TextStyle(
                            color = Color(0xFF62718D),
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                            fontFamily = getAppFontFamily(),
                            fontWeight = FontWeight(400),
                            textAlign = TextAlign.Start
                        ))
                }
            }


        }



        // The box is a fixed 110 by 70dp with a 6dp rounded background, and the image inside is
        // only 49dp tall, so the background stays visible around it.
        Box(
            Modifier
                .width(110.dp)
                .height(70.dp)
                .background(colorResource(R.color.car_details_header_background), RoundedCornerShape(6.dp))
            , contentAlignment = Alignment.Center) {
            // Only the first colour variant's image is used; getOrNull(0) returns null on an empty
            // list instead of throwing, and a null at any step passes a null model to Coil, while
            // the logo placeholder shows during loading.
            AsyncImage(
                model = car.carColorDetails.getOrNull(0)?.carImage?.imagePath,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(49.dp).padding(6.dp),
                placeholder = painterResource(R.drawable.logo_tc),
                contentScale = ContentScale.Fit
            )
        }

    }
}
