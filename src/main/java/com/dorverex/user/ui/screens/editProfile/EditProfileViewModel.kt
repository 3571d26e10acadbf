/*
 * Backs an edit-profile screen by holding one EditProfileScreenState in Compose state, prefilled
 * from userDetails when the view model is built. Each on...Changed handler replaces that state
 * with a copy that changes one field. updateUserInfo checks the trimmed names and email and sends
 * the first failing message through the errors channel, which the UI reads via errorsFlow. When
 * the checks pass, it builds an UpdateProfileRequestNetwork, runs it through emit and collects the
 * results in viewModelScope. The birthday is kept as separate year, month and day strings and
 * joined again by getBirthdayString.
 */
package com.dorverex.user.ui.screens.editProfile

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.enum_.Param
import com.dorverex.user.app.helper.ktx.getDate
import com.dorverex.user.app.helper.ktx.getFullDate
import com.dorverex.user.app.helper.ktx.toTempFile
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.models.user.UpdateProfileRequestNetwork
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.UserRepository
import com.dorverex.user.ui.screens.auth.register.toGender
import com.dorverex.user.ui.screens.base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import org.joda.time.DateTime

class EditProfileViewModel(
    private val userRepository: UserRepository
) : BaseViewModel() {
    /**
     * Set only by onPhotoSelected with a non-null uri; while false, updateUserInfo sends no
     * picture file even if selectedPhotoUri holds a value.
     */
    private var isImageChanged = false
    private val stateHolder = mutableStateOf(EditProfileScreenState())

    /**
     * Default capacity is rendezvous, so trySend drops a message when no collector of errorsFlow
     * is waiting instead of suspending.
     */
    private val errors = Channel<String>()
    /**
     * receiveAsFlow hands each message to a single collector, so several collectors split the
     * messages between them.
     */
    val errorsFlow = errors.receiveAsFlow()

    private fun setState(newState: EditProfileScreenState) {
        stateHolder.value = newState
    }

    fun getState(): EditProfileScreenState {
        return stateHolder.value
    }

    fun onFirstNameChanged(firstName: String) {
        setState(getState().copy(firstName = firstName))
    }

    fun onLastNameChanged(lastName: String) {
        setState(getState().copy(lastName = lastName))
    }

    fun onEmailChanged(email: String) {
        setState(getState().copy(email = email))
    }

    fun onDayChanged(day: String) {
        setState(getState().copy(day = day))
    }

    fun onMonthChanged(month: String) {
        setState(getState().copy(month = month))
    }

    fun onYearChanged(year: String) {
        setState(getState().copy(year = year))
    }

    fun onCodeChanged(code: String) {
        setState(getState().copy(code = code))
    }

    fun onPhoneChanged(phone: String) {
        setState(getState().copy(phoneNumber = phone))
    }

    /**
     * Returns null when no stored country's dialCode equals the current code. The image path uses
     * the country code's first character and then the whole code lowercased, so code "FR" gives
     * the segments "F" and "fr".
     */
    fun getFlagIconUrl(): String? {
        val url = sharedPreferenceManagerRepo.getPhoneLipCountry()
            .find { it.dialCode == getState().code }
            ?: return null

        return String.format(
            "https://www.crwflags.com/fotw/images/%s/%s.gif",
            url.code.first(),
            url.code.lowercase()
        )
    }

    /**
     * Kotlin runs initializers and init blocks in declaration order, so this block must stay below
     * stateHolder, which setState uses.
     */
    init {
        // NavigationRoute.activity must be set before this view model is created.
        initProfile(context = NavigationRoute.activity)
    }

    /**
     * birthday is cut at fixed positions, so it must begin with yyyy-MM-dd:
     * "1990-04-07T00:00:00.000Z" gives year "1990", month "04" and day "07". A null birthday falls
     * back to today's strings from AppHelper, and null names or email become empty strings.
     */
    private fun initProfile(context: Context) {
        val user = userDetails
        val (day, month, year) = AppHelper.getCurrentDateStrings(locale)
        val userYear = user.birthday?.substring(0, 4) ?: year
        val userMonth = user.birthday?.substring(5, 7) ?: month
        val userDay = user.birthday?.substring(8, 10) ?: day
        val firstName = user.firstName ?: ""
        val lastName = user.lastName ?: ""
        val email = user.email ?: ""
        setState(
            getState().copy(
                userProfile = user.profilePic,
                firstName = firstName,
                lastName = lastName,
                email = email,
                gender = formatGender(user.gender, context),
                phoneNumber = user.phone,
                day = userDay,
                month = userMonth,
                year = userYear,
                code = user.phoneExt,
            )
        )
    }

    /**
     * Falls back to the not_found string when gender is null or toGender gives null.
     */
    private fun formatGender(gender: String?, context: Context): String {
        return gender?.toGender()?.getDisplayName(context)
            ?: context.getString(R.string.not_found)
    }

    fun updateUserInfo(context: Context) {
        val request = UpdateProfileRequestNetwork()
        val firstName = getState().firstName.trim()
        val lastName = getState().lastName.trim()
        val email = getState().email.trim()
        // The photo is copied to a temp file before any check below runs, so the copy happens even
        // when validation fails.
        val profilePicFile = if (isImageChanged) {
            getState().selectedPhotoUri?.toTempFile(context)
        } else null

        // Branches are tested in order and only the first failure is reported; for example, an
        // empty last name together with a bad email sends only enter_last_name.
        when {
            firstName.isEmpty() -> {
                errors.trySend(context.getString(R.string.enter_first_name))
            }

            lastName.isEmpty() -> {
                errors.trySend(context.getString(R.string.enter_last_name))
            }

            email.isEmpty() -> {
                errors.trySend(context.getString(R.string.enter_email))
            }

            // Any non-letter fails, so a space, hyphen or apostrophe inside a trimmed name is
            // rejected.
            !isValidName(firstName) || !isValidName(lastName) -> {
                errors.trySend(context.getString(R.string.enter_valid_name))
            }

            !isValidEmail(email) -> {
                errors.trySend(context.getString(R.string.enter_valid_email))
            }

            else -> {
                // false leaves out the time suffix, so year 1990, month 04 and day 07 give
                // "1990-04-07".
                val birthday = getBirthdayString(false)
                request.firstName = firstName
                request.lastName = lastName
                request.email = email
                request.birthday = birthday
                // onComplete stores response.data through sharedPreferenceManagerRepo as the saved
                // user.
                emit(
                    apiMethod = {
                        userRepository.updateProfile(
                            request,
                            profilePicFile
                        )
                    },
                    onComplete = { response ->
                        sharedPreferenceManagerRepo.saveUser(response.data)
                    },
                ).asFlow()
                    .onEach {
                        // On Finished, the user read from userDetails is passed to
                        // setProfileProperties, with each missing name, email or birthday replaced
                        // by Param.PARAM_NOT_EXIST.value.
                        if (it is Resource.Finished) {
                            val user = userDetails
                            val firstName =
                                user.firstName ?: Param.PARAM_NOT_EXIST.value

                            val lastName =
                                user.lastName ?: Param.PARAM_NOT_EXIST.value

                            val phone = user.phone

                            val email = user.email ?: Param.PARAM_NOT_EXIST.value

                            // getDate reformats the stored birthday using the "d/M/yyyy" pattern.
                            val dateOfBirth = user.birthday?.let { birthday ->
                                birthday.getDate("d/M/yyyy", context)
                            } ?: Param.PARAM_NOT_EXIST.value

                            // True when at least one media entry has the type "drivingLicense".
                            val isDrivingLicenseUploaded =
                                user.userMedia.any { it.type == "drivingLicense" }
                            // lastLogin records the moment this result arrives, not a value from
                            // the server.
                            val lastLogin = getFullDate(DateTime.now())

                            setProfileProperties(
                                firstName,
                                lastName,
                                phone,
                                email,
                                dateOfBirth,
                                isDrivingLicenseUploaded,
                                lastLogin
                            )
                        } else if (it is Resource.Error) {
                            errors.trySend(it.message)
                        } else if (it is Resource.Success) {
                            // Nothing in this class sets profileUpdatedSuccessfully back to false,
                            // so it stays true after the first success.
                            setState(getState().copy(profileUpdatedSuccessfully = true))
                        }
                    }.launchIn(viewModelScope)
            }
        }
    }

    private fun isValidName(name: String): Boolean {
        return name.all { it.isLetter() }
    }

    private fun isValidEmail(email: String): Boolean {
        // matches() requires the whole string to fit the pattern, not just part of it.
        val emailRegex = android.util.Patterns.EMAIL_ADDRESS
        return emailRegex.matcher(email).matches()
    }

    /**
     * Forwards every value unchanged to mixpanelRepository; it is called from the Finished branch
     * of updateUserInfo.
     */
    fun setProfileProperties(
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
        dateOfBirth: String,
        isDrivingLicenseUploaded: Boolean,
        lastLogin: String
    ) {
        mixpanelRepository.setProfileProperties(
            firstName = firstName,
            lastName = lastName,
            phone = phone,
            email = email,
            dateOfBirth = dateOfBirth,
            isDrivingLicenseUploaded = isDrivingLicenseUploaded,
            lastLogin = lastLogin
        )
    }

    /**
     * return String date in format year-month-day, followed by "T00:00:00.000Z" when [withTimeZone] is true
     * */
    fun getBirthdayString(withTimeZone: Boolean = true): String {
        val year = getState().year
        val month = getState().month
        val day = getState().day
        val birthday = "$year-$month-$day"

        // With the suffix, "1990-04-07" becomes "1990-04-07T00:00:00.000Z".
        return birthday.let {
            if (withTimeZone)
                it + "T00:00:00.000Z"
            else
                it
        }
    }

    /**
     * Cuts the date at the same fixed positions as initProfile, so a string shorter than ten
     * characters throws StringIndexOutOfBoundsException.
     */
    fun onBirthdayChanged(date: String) {
        val year = date.substring(0, 4)
        val month = date.substring(5, 7)
        val day = date.substring(8, 10)
        setState(getState().copy(day = day, month = month, year = year))
    }

    /**
     * A null uri leaves both isImageChanged and the earlier selection unchanged.
     */
    fun onPhotoSelected(uri: Uri?) {
        if (uri != null) {
            isImageChanged = true
            setState(getState().copy(selectedPhotoUri = uri))
        }
    }
}
