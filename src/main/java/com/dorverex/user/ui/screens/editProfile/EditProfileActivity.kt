/*
 * Lets the user edit their profile. The activity's Compose content shows state read from
 * EditProfileViewModel and passes field edits, birthday picks and photo picks back to it. The save
 * button asks the view model to store the changes. Errors come back through errorsFlow as toasts,
 * and a true profileUpdatedSuccessfully flag closes the screen. The wiring is rebuilt in init on
 * each resume, and again after a successful result for request code 1990.
 */
package com.dorverex.user.ui.screens.editProfile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getDateTimeFromDate
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.databinding.ActivityEditProfileBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import com.dorverex.user.ui.sheets.calendar.DatePickerBottomSheet
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditProfileActivity : BaseActivity<ActivityEditProfileBinding>() {

    private val viewModel: EditProfileViewModel by viewModel()
    private var birthday: String? = null
    override val bindingInflater: (LayoutInflater) -> ActivityEditProfileBinding
        get() = ActivityEditProfileBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        window.statusBarColor = getColor(R.color.light_purple_background)
    }

    /**
     * init runs on every resume, so the click listener and the whole Compose content are set again
     * each time the activity comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        init()
    }
    private fun init(){
        binding.btnSave.setOnClickListener {
            // The activity itself is passed to the view model. The outcome arrives later through
            // errorsFlow or the profileUpdatedSuccessfully flag, not as a return value.
            viewModel.updateUserInfo(this)
        }
        binding.composeView.apply {
            this.setContent {
                val state = viewModel.getState()
                // The photo picker gives null when the user cancels. That null goes to
                // onPhotoSelected unchanged.
                val launcher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia(),
                    onResult = {
                        viewModel.onPhotoSelected(it)
                    }
                )
                // The key true never changes, so errors are collected once while this content
                // stays composed. Each error resets the save button so the user can try again.
                LaunchedEffect(true) {
                    viewModel.errorsFlow.collect {
                        showToast(it)
                        binding.btnSave.reset()
                    }
                }
                // This is keyed on the success flag, so it runs again whenever the flag changes.
                // It only acts when the flag is true: it resets the button, shows a toast and
                // finishes the activity.
                LaunchedEffect(viewModel.getState().profileUpdatedSuccessfully){
                    if (viewModel.getState().profileUpdatedSuccessfully){
                        binding.btnSave.reset()
                        showToast(getString(R.string.data_updated_successfully))
                        finish()
                        return@LaunchedEffect
                    }
                }
                // A newly picked photo wins over the stored profile string, which is parsed into a
                // Uri. If both are null, no uri is passed.
                EditProfileScreen(
                    modifier = Modifier,
                    uri = state.selectedPhotoUri ?: state.userProfile?.let { Uri.parse(it) },
                    codeIcon = {
                                    viewModel.getFlagIconUrl()?.let {
                                        // The flag icon is drawn at 32dp, and only when
                                        // getFlagIconUrl returns a non-null value.
                                        AsyncImage(
                                            model = it,
                                            contentDescription = null,
                                            modifier = Modifier.size(32.dp),
                                            contentScale = ContentScale.Fit
                                        )
                                    }
                    },
                    firstName = state.firstName,
                    lastName = state.lastName,
                    email = state.email,
                    gender = state.gender,
                    phoneNumber = state.phoneNumber,
                    day = state.day,
                    month = state.month,
                    year = state.year,
                    code = state.code,
                    onDateClicked = {
                        DatePickerBottomSheet(viewModel.getBirthdayString().getDateTimeFromDate()){
                            // The sheet opens at the current birthday string converted by
                            // getDateTimeFromDate. Whatever the user picks is handed straight to
                            // onBirthdayChanged.
                            viewModel.onBirthdayChanged(it)
                        }.show(supportFragmentManager , "Date Picker")
                    },
                    onFirstNameChange = {
                        viewModel.onFirstNameChanged(it)
                    },
                    onLastNameChange = {
                        viewModel.onLastNameChanged(it)
                                        },
                    onEmailChange = {
                        viewModel.onEmailChanged(it)
                                     },
                    onPhoneChange = {
                        viewModel.onPhoneChanged(it)
                                     },
                    onCodeChange = {
                        viewModel.onCodeChanged(it)
                                           },
                    onImageClick = {
                        launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                                     },
                    onBackClick ={ onBackPressed() }
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1990 with RESULT_OK rebuilds the screen through init. Any other
        // request code goes to the superclass, and a 1990 result that is not RESULT_OK is dropped.
        if (requestCode == 1990){
            if (resultCode == RESULT_OK){
                init()
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
