/*
 * Shows a bottom sheet whose content is a Compose language picker, and passes the chosen language
 * to the caller before the sheet closes.
 */
package com.dorverex.user.ui.sheets.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.databinding.BottomSheetLanguageBinding
import com.dorverex.user.ui.screens.base.BaseBottomSheet
import com.dorverex.user.ui.sheets.setting.SelectLanguageSheet

/**
 * The callback defaults to doing nothing, so the sheet can be created without a listener.
 */
class LanguageBottomSheet(
    private val onLanguageSelected: (Language) -> Unit = {}
) : BaseBottomSheet<BottomSheetLanguageBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetLanguageBinding =
        BottomSheetLanguageBinding::inflate

    override fun onBottomSheetCreated(view: View, savedInstanceState: Bundle?) {
        binding.composeView.setContent {
            // Each language button builds a fixed Language value (id 1 with iso code en for
            // English, id 2 with ar for Arabic), hands it to the callback, then dismisses, while
            // the exit button only dismisses without calling back.
            SelectLanguageSheet(
                onExitClicked = ::dismiss,
                onEnglishBtnClicked = {
                    onLanguageSelected(Language(id = 1, isoCode = "en", name = "English"))
                    dismiss()
                },
                onArabicBtnClicked = {
                    onLanguageSelected(Language(id = 2, isoCode = "ar", name = "العربية"))
                    dismiss()
                }
            )
        }
    }
}
