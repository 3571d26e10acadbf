/*
 * Gives screen view models a shared base that wraps suspend API calls into LiveData streams of
 * Resource states, turns failures into a message for the user, tracks page-based loading, and
 * reads the user, country, language and rental dates from injected preferences and AppHelper. The
 * emit, emitWithModel and emitGeocode builders all follow one sequence: Loading, then Success or
 * Error, then Finished. launch runs a call without any stream. Subclasses share the mutable page
 * and canLoadMore state, which handlePaginationInfo advances and resetItemCount rewinds. Live chat
 * setup chooses between a pre-filled visitor and a pre-chat form according to login state.
 */
package com.dorverex.user.ui.screens.base

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.data.local.SharedPreferenceManager
import com.dorverex.user.data.local.models.NewFeaturesDialog
import com.dorverex.user.data.models.base.GeocodeModel
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.base.PageInfo
import com.dorverex.user.data.models.country.Country
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.data.models.user.User
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.logevents.MixpanelRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import org.joda.time.DateTime
import org.joda.time.Days
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException
import zendesk.chat.Chat
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatProvidersConfiguration
import zendesk.chat.PreChatFormFieldStatus
import zendesk.chat.VisitorInfo
import java.util.Locale

open class BaseViewModel : ViewModel(), KoinComponent {
    val sharedPreferenceManagerRepo: SharedPreferenceManager by inject()
    val mixpanelRepository: MixpanelRepository by inject()
    val mContext: Context by inject()
    /**
     * user and showDialog are read once when the view model is created, so later preference
     * changes don't reach them, while userDetails reads the preferences again on each access.
     */
    val user = sharedPreferenceManagerRepo.getUser()

    /**
     * Only the country part of this locale is reused, by currentLocale.
     */
    val locale = Locale("en", "KW")
    /**
     * page holds the next page number to request, starting at 1.
     */
    var page = 1
    var canLoadMore = true
    val showDialog = sharedPreferenceManagerRepo.showDialog()

    private var firebaseAnalytics: FirebaseAnalytics =
        Firebase.analytics

    fun saveNewValuesForDialog(newFeaturesDialog: NewFeaturesDialog) {
        sharedPreferenceManagerRepo.saveNewValuesForDialog(newFeaturesDialog)
    }

    /**
     * The liveData block runs only once it has an active observer. Callbacks run before the
     * matching state is emitted, and onComplete receives the whole Model while Success carries
     * only its data. An exception thrown by onComplete is caught like an API failure and ends as
     * Error.
     */
    fun <T> emit(
        apiMethod: suspend () -> Model<T>,
        onComplete: ((Model<T>) -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ): LiveData<Resource<T>> =
        liveData {
            emit(Resource.Loading())

            try {
                val apiResponse = apiMethod()
                onComplete?.invoke(apiResponse)
                emit(Resource.Success(apiResponse.data))
            } catch (ex: Exception) {
                onError?.invoke(ex)
                emit(Resource.Error(handleError(ex)))
            } finally {
                // asFlow() keeps only the latest value: a collector takes Success or Error before Finished replaces it
                yield()
                emit(Resource.Finished())
            }
        }

    /**
     * For calls that pass only the API call, as a trailing lambda.
     */
    fun <T> emit(apiMethod: suspend () -> Model<T>): LiveData<Resource<T>> = emit(apiMethod, null, null)

    /**
     * Works the same as emit, but Success carries the whole Model, so observers can read fields
     * beyond data.
     */
    fun <T> emitWithModel(
        apiMethod: suspend () -> Model<T>,
        onComplete: ((Model<T>) -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ): LiveData<Resource<Model<T>>> =
        liveData {
            emit(Resource.Loading())

            try {
                val apiResponse = apiMethod()
                onComplete?.invoke(apiResponse)
                emit(Resource.Success(apiResponse))
            } catch (ex: Exception) {
                onError?.invoke(ex)
                emit(Resource.Error(handleError(ex)))
            } finally {
                yield()
                emit(Resource.Finished())
            }
        }

    fun <T> emitWithModel(apiMethod: suspend () -> Model<T>): LiveData<Resource<Model<T>>> =
        emitWithModel(apiMethod, null, null)

    /**
     * Nothing is emitted, and the message from handleError is discarded, so callers see failures
     * only through onError. The coroutine lives in viewModelScope and is cancelled when the view
     * model is cleared.
     */
    fun <T> launch(
        apiMethod: suspend () -> Model<T>,
        onComplete: ((Model<T>) -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ) {
        viewModelScope.launch {
            try {
                val apiResponse = apiMethod()
                onComplete?.invoke(apiResponse)
            } catch (ex: Exception) {
                onError?.invoke(ex)
                handleError(ex)
            }
        }
    }


    /**
     * Used for calls returning GeocodeModel rather than Model<T>; Success carries the response
     * unchanged.
     */
    fun emitGeocode(
        apiMethod: suspend () -> GeocodeModel,
        onComplete: ((GeocodeModel) -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ): LiveData<Resource<GeocodeModel>> =
        liveData {
            emit(Resource.Loading())

            try {
                val apiResponse = apiMethod()
                onComplete?.invoke(apiResponse)
                emit(Resource.Success(apiResponse))
            } catch (ex: Exception) {
                onError?.invoke(ex)
                emit(Resource.Error(handleError(ex)))
            } finally {
                yield()
                emit(Resource.Finished())
            }
        }

    fun emitGeocode(apiMethod: suspend () -> GeocodeModel): LiveData<Resource<GeocodeModel>> = emitGeocode(apiMethod, null, null)


    /**
     * toLocalDate drops the time of day, so only calendar days count: a pickup on the 3rd at 22:00
     * and a return on the 5th at 08:00 give 2. A return before the pickup gives a negative count.
     */
    val totalRentalDays: Long
        get() {
            val days = Days.daysBetween(
                AppHelper.pickupDate.toLocalDate(),
                AppHelper.returnDate.toLocalDate()
            )
            return days.days.toLong()
        }

    fun getTotalRentalDays(pickupDay: DateTime, returnDay: DateTime): Long {
        val days = Days.daysBetween(pickupDay.toLocalDate(), returnDay.toLocalDate())
        return days.days.toLong()
    }

    val pickupDate: DateTime
        get() = AppHelper.pickupDate

    val returnDate: DateTime
        get() = AppHelper.returnDate

    val userDetails: User
        get() = sharedPreferenceManagerRepo.getUser()

    val country: Country
        get() = sharedPreferenceManagerRepo.getCountry()

    val language: Language
        get() = sharedPreferenceManagerRepo.getLanguage()

    val countryId: String
        get() = sharedPreferenceManagerRepo.getCountryId()

    /**
     * Only an HttpException has its error body read as JSON into a Model, and that Model's message
     * is returned. A missing response or body, JSON that fails to parse, or a null message falls
     * back to the default string, as does every other exception type.
     */
    protected fun handleError(ex: Exception): String {
        if (ex is HttpException) {
            return try {
                val gson = GsonBuilder().setPrettyPrinting().create()
                val body: Model<*>? =
                    gson.fromJson(
                        ex.response()!!.errorBody()!!.string(),
                        object : TypeToken<Model<*>?>() {}.type
                    )

                body?.message ?: mContext.getString(R.string.api_default_error)
            } catch (e: Exception) {
                mContext.getString(R.string.api_default_error)
            }
        }

        return mContext.getString(R.string.api_default_error)
    }

    /**
     * With currentPage 2 and lastPage 3, page becomes 3 and canLoadMore stays true. With
     * currentPage 3, page becomes 4 and loading stops. An empty page stops loading without
     * changing page.
     */
    fun handlePaginationInfo(pageInfo: PageInfo) {
        if (pageInfo.itemsCount > 0) {
            page = pageInfo.currentPage + 1
            canLoadMore = page <= pageInfo.lastPage
        } else {
            canLoadMore = false
        }
    }

    /**
     * For a logged-in user, the visitor details are set on the chat globally as a side effect and
     * the builder is returned unchanged. Guests get a pre-chat form that requires name and phone
     * and leaves email optional.
     */
    fun liveChat(): ChatConfiguration {
        val builder = ChatConfiguration.builder()

        if (sharedPreferenceManagerRepo.isUserLoggedIn()) {
            val details = userDetails
            val name = details.getFullName()
            val email = details.email
            val phoneNumber = details.phone
            // A null email is passed on as an empty string because setZenDeskVisitor takes only
            // non-null values.
            setZenDeskVisitor(name, email ?: "", phoneNumber)
        } else {
            builder
                .withPreChatFormEnabled(true)
                .withNameFieldStatus(PreChatFormFieldStatus.REQUIRED)
                .withEmailFieldStatus(PreChatFormFieldStatus.OPTIONAL)
                .withPhoneFieldStatus(PreChatFormFieldStatus.REQUIRED)
        }

        return builder.build()
    }

    /**
     * Replaces the chat providers configuration on the shared Chat instance, with the department
     * fixed to "Support".
     */
    private fun setZenDeskVisitor(name: String, email: String, phone: String) {
        val visitorInfo =
            VisitorInfo.builder()
                .withPhoneNumber(phone)
                .withEmail(email)
                .withName(name)
                .build()
        Chat.INSTANCE.setChatProvidersConfiguration(
            ChatProvidersConfiguration.builder().withVisitorInfo(visitorInfo)
                .withDepartment("Support").build()
        )
    }

    /**
     * Call this before reloading a list from its start, so that handlePaginationInfo counts from
     * page 1 again.
     */
    fun resetItemCount() {
        page = 1
        canLoadMore = true
    }

    fun isUserLoggedIn(): Boolean {
        return sharedPreferenceManagerRepo.isUserLoggedIn()
    }

    /**
     * A null context counts as unavailable, and so does every result other than SUCCESS.
     */
    fun isGmsAvailable(context: Context?): Boolean {
        return if (context == null) false else GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    /**
     * Pairs the saved language's isoCode with the country of locale, so an isoCode of ar yields
     * ar_KW.
     */
    val currentLocale: Locale
        get() = Locale(language.isoCode, locale.country)
}
