/*
 * Shows a loading placeholder for the car list: a full-width column of three 200dp rounded boxes,
 * each painted by shimmerEffect.
 */
package com.dorverex.user.ui.screens.compose_components.car_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dorverex.user.app.helper.shimmerEffect

@Composable
fun CarListShimmerLayout(
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so the total height is 8 + 3×(200 + 20) + 16
    // = 684dp.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Three placeholder cards while the car list loads
        repeat(3) {
            // clip sits before shimmerEffect, so whatever that modifier draws is confined to the
            // 8dp rounded shape.
            Box(
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .height(200.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .shimmerEffect()
            )
            // The spacer also follows the last card, so 20 + 16 = 36dp lies below the third box.
            Spacer(modifier = Modifier.Companion.height(20.dp))
        }
    }
}
