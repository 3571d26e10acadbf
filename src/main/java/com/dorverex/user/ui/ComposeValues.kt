/*
 * Builds Compose FontFamily values from bundled font resources, with each family mapping a weight
 * to one font file, and picks the app-wide family from the current language. getAppFontFamily
 * reads LocalContext, so it and appFontFamily must run inside a composition. The Get* builders
 * create a new FontFamily on each call. Compose resolves a weight that a family does not list to
 * one of the listed weights, so asking Poppins for Medium still yields a face.
 */
package com.dorverex.user.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.akexorcist.localizationactivity.core.LanguageSetting
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.isEnglish

@Composable
        fun GetNotoNaskhArabicFont(modifier: Modifier = Modifier): FontFamily {
            return FontFamily(
                Font(R.font.notonaskharabic_regular, FontWeight.Normal),
                Font(R.font.notonaskharabic_medium, FontWeight.Medium),
                Font(R.font.notonaskharabic_bold, FontWeight.Bold),
                Font(R.font.notonaskharabic_semibold, FontWeight.SemiBold)

            )
        }
@Composable
        fun GetTajArabicFont(modifier: Modifier = Modifier): FontFamily {
            return FontFamily(
                Font(R.font.taj_reg, FontWeight.Normal),
                Font(R.font.taj_medium, FontWeight.Medium),
                Font(R.font.tag_bold, FontWeight.Bold),
                Font(R.font.tag_bold, FontWeight.SemiBold)

            )
        }
@Composable
        fun GetCairoArabicFont(modifier: Modifier = Modifier): FontFamily {
            return FontFamily(
                Font(R.font.cairo_regular, FontWeight.Normal),
                Font(R.font.cairo_medium, FontWeight.Medium),
                Font(R.font.cairo_bold, FontWeight.Bold),
                Font(R.font.cairo_semibold, FontWeight.SemiBold)

            )
        }
@Composable
        fun GetRubikFont(modifier: Modifier = Modifier): FontFamily {
            return FontFamily(
                Font(R.font.rubik_regular, FontWeight.Normal),
                Font(R.font.rubik_meduim, FontWeight.Medium),
                Font(R.font.rubik_bold, FontWeight.Bold),
                Font(R.font.rubik_semibold, FontWeight.SemiBold)

            )
        }
@Composable
        fun getAppFontFamily(): FontFamily {
            // The branch follows what LanguageSetting reports for the context found at this point
            // in the composition, and it is evaluated again each time the caller recomposes.
            val context = LocalContext.current
            return if (LanguageSetting.isEnglish(context)) GetPoppinsFamily() else GetRubikFont()
        }

/**
 * Property form of getAppFontFamily (Poppins for English, Rubik otherwise), read inside a
 * composition.
 */
val appFontFamily: FontFamily
    /**
     * The JVM name stops this getter from compiling to getAppFontFamily, which would clash with
     * the composable function of that name in this file.
     */
    @JvmName("appFontFamily") @Composable get() = getAppFontFamily()
@Composable
        fun GetPoppinsFamily(): FontFamily {
            return FontFamily(
                Font(R.font.poppins_regular, FontWeight.Normal),
                Font(R.font.poppins_bold, FontWeight.Bold)
            )
        }
@Composable
        fun GetExpoFontFamily(): FontFamily {
            return FontFamily(
                Font(R.font.expo_light, FontWeight.Normal),
                Font(R.font.expo_medium, FontWeight.Medium),
                Font(R.font.expo_bold, FontWeight.Bold)
            )
        }
@Composable
        fun GetGraphikArabic(modifier: Modifier = Modifier): FontFamily {
            return FontFamily(
                Font(R.font.graphikarabic_regular, FontWeight.Normal),
                Font(R.font.graphikarabic_medium, FontWeight.Medium),
                Font(R.font.graphikarabic_bold, FontWeight.Bold),
                Font(R.font.graphikarabic_semibold, FontWeight.SemiBold)

            )
        }
