/*
 * Draws the label of an ad button as row content. It reads the Android Context from the
 * composition, turns the ad's buttonText into a string with getTextSafety, and shows it in white,
 * medium-weight 12sp text with a 21sp line height in the app font. The ad is captured at
 * construction, so a different ad needs a new instance.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.components

import android.content.Context

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.washhomecarad.WashHomeCarAd
import com.dorverex.user.ui.getAppFontFamily

import kotlin.jvm.functions.Function3

internal class WashHomeCarAdButtonContent(
    private val washHomeCarAd: WashHomeCarAd
) : Function3<RowScope, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        content: RowScope,
        cmpsr: Composer,
        changed: Int
    ) {
        sourceInformation(cmpsr, "C225@9108L7,231@9357L18,224@9015L538:WashHomeCarComponents.kt#r66znu")
        // The body runs unless bit 0 is clear, bit 4 is set and the composer is skipping. For
        // example, changed = 0b0001_0000 while skipping goes to skipToGroupEnd, while changed = 0
        // gives 0, which is not 0b0001_0000, so the body always runs.
        if ((changed and 0b0001_0001) != 0b0001_0000 || !cmpsr.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -796301883,
                    changed,
                    -1,
                    "com.dorverex.user.ui.screens.carwashhome.typeandservice.components.WashHomeCarAd.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (WashHomeCarComponents.kt:224)"
                )
            }
            val buttonText = washHomeCarAd.buttonText
            // Reads LocalContext.current
            sourceInformationMarkerStart(cmpsr, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            // The Context is read from the composition at this point in the tree and is used only
            // to resolve buttonText into a string.
            val context: Context = cmpsr.consume(LocalContext)
            sourceInformationMarkerEnd(cmpsr)
            // All style values are fixed here, so only the ad's buttonText and the Context change
            // what is shown.
            Text(
                text = buttonText.getTextSafety(context),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = getAppFontFamily(cmpsr, 0),
                    lineHeight = 21.sp
                ),
                cmpsr = cmpsr,
                changed = 0,
                changed1 = 0,
                defaultsChanged = 65534
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            cmpsr.skipToGroupEnd()
        }
    }
}
