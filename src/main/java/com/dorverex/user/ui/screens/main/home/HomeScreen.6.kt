package com.dorverex.user.ui.screens.main.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.R
import com.dorverex.user.data.models.category.Category
import com.dorverex.user.ui.appFontFamily

// Car types section: a title and a horizontal row of car type items,
// each wired to the wash-home-car click callback.

@Composable
fun CarTypesSection(
    carTypes: List<Category>,
    onWashHomeCarClicked: (Category) -> Unit
) {
    // No layout wraps these three children, so the caller's layout decides how they stack.
    Text(
        text = stringResource(R.string.car_types),
        modifier = Modifier.padding(horizontal = 24.dp),
        style = TextStyle(
            color = Color(0xFF222222),
            fontSize = 20.sp,
            fontWeight = FontWeight(600),
            fontFamily = appFontFamily,
            lineHeight = 28.sp
        )
    )

    Spacer(modifier = Modifier.height(16.dp))

    // The content lambda is remembered, keyed on the list and the callback, so it is rebuilt only
    // when either key changes. A new callback instance on every recomposition would rebuild it
    // each time. The 24 dp content padding lines the first item up with the title.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        content = remember(carTypes, onWashHomeCarClicked) {{
            // An empty list still shows the title and spacer above an empty row.
            items(carTypes) { carType ->
                CarType(car = carType, onWashHomeCarClicked = onWashHomeCarClicked)
            }
        }}
    )
}
