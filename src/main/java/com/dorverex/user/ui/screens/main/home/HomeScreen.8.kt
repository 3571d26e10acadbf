package com.dorverex.user.ui.screens.main.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.data.models.homerentcontent.Brands
import com.dorverex.user.data.models.homerentcontent.CarBrand
import com.dorverex.user.ui.appFontFamily

/**
 * This emits the title, spacer and grid without a wrapping layout, so the caller's layout decides
 * how they are arranged.
 */
@Composable
fun BrandsBox(
    brands: Brands,
    onBrandClicked: (CarBrand) -> Unit
) {

    Text(
        modifier = Modifier.padding(horizontal = 24.dp),
        text = brands.title.getTextSafety(LocalContext.current), style = TextStyle(
            fontSize = 20.sp,
            lineHeight = 28.sp,
            fontFamily = appFontFamily,
            fontWeight = FontWeight(600),
            color = Color(0xFF222222)
        )
    )
    Spacer(modifier = Modifier.height(16.dp))
    // The 180dp height fits two 80dp rows plus the 16dp gap (176dp). Taller items or a third row
    // would be clipped. A horizontal grid also needs a bounded height to lay out.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(2),
        modifier = Modifier.height(180.dp),
        contentPadding = PaddingValues(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // In a horizontal grid, items fill each column top to bottom before moving right. An empty
        // list leaves only the title and spacer showing.
        items(brands.content) { brand ->
            BrandItem(brand, onBrandClicked)
        }
    }
}

@Composable
fun BrandItem(
    carBrand: CarBrand,
    onBrandClicked: (CarBrand) -> Unit
) {
    // The size comes first, so the shadow and the click area both cover exactly the 80dp card.
    Card(
        modifier = (Modifier.size(80.dp)).tcShadow().clickable {
            onBrandClicked(carBrand)
        }, shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(Color.White)
    ) {
        Box(modifier = Modifier.fillMaxSize(), Alignment.Center) {
            // If the logo fails to load, the logo_tc drawable is shown instead. Crop fills the
            // whole card and may cut off the edges of a logo.
            AsyncImage(
                model = carBrand.logo,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                error = painterResource(id = R.drawable.logo_tc),
                contentScale = ContentScale.Crop
            )
        }
    }
}
