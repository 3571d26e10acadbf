/*
 * Declares a Koin module that wires the app's networking and local storage. Its single block
 * builds an interceptor list and hands it to NetworkController.init: one interceptor rebuilds
 * every request with headers from a freshly resolved ApiHeader, and an AuthInterceptor's callback
 * logs the user out and reopens login. ApiHeader is a factory, so each resolution reads the
 * language, token, country id and ad id stored in SharedPreferenceManager at that moment, while
 * Gson and SharedPreferenceManager are singletons shared by every consumer.
 */
package com.dorverex.user.di

import android.content.Context
import androidx.core.app.TaskStackBuilder
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.google.gson.Gson
import com.dorverex.user.app.fcm.MessagingRepository
import com.dorverex.user.app.helper.ktx.addHeaders
import com.dorverex.user.app.helper.network.NetworkController
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.local.SharedPreferenceManager
import com.dorverex.user.data.local.SharedPreferenceManagerRepo
import com.dorverex.user.data.remote.ApiHeader
import com.dorverex.user.data.remote.interceptors.AuthInterceptor
import com.dorverex.user.data.remote.repositories.NotificationRepository
import com.dorverex.user.data.remote.repositories.TokenRepository
import com.dorverex.user.ui.screens.profile.ProfileViewModel
import okhttp3.Interceptor
import org.koin.dsl.module

val dataModule = module {
    single {
        val interceptors = ArrayList<Interceptor>()

        val collector = ChuckerCollector(
            context = get(),
            showNotification = true,
            retentionPeriod = RetentionManager.Period.ONE_HOUR,
        )
        // Built but not added to the interceptor chain
        ChuckerInterceptor.Builder(get())
            .collector(collector)
            .alwaysReadResponseBody(true)
            .build()
        interceptors.add { chain ->
            val original = chain.request()
            val requestBuilder = original.newBuilder()
            // ApiHeader is resolved inside the lambda on each request, so a token or language
            // saved after startup appears in the next request's headers.
            requestBuilder.addHeaders(apiHeader = get<ApiHeader>())
            // Passing the original method and body keeps the verb and payload unchanged; only the
            // headers differ from the incoming request.
            val request = requestBuilder.method(original.method, original.body).build()
            chain.proceed(request)
        }

        interceptors.add(AuthInterceptor {
            // A new ProfileViewModel is built each time the callback runs, pulling its
            // repositories from Koin at that point.
            val profileViewModel = ProfileViewModel(
                tokenRepository = get<TokenRepository>(),
                messagingRepository = get<MessagingRepository>(),
                notificationRepository = get<NotificationRepository>()
            )
            // Skipping when no user is logged in avoids running logout and relaunching screens for
            // a session that is already cleared.
            if (!profileViewModel.isUserLoggedIn()) return@AuthInterceptor
            // The main intent is added before login, so login opens on top and going back from it
            // lands on the main screen.
            profileViewModel.logout {
                // open login screen on top of main screen
                TaskStackBuilder.create(get<Context>())
                    .addNextIntent(NavigationRoute.openMain())
                    .addNextIntent(NavigationRoute.openLogin())
                    .startActivities()
            }
        })
        NetworkController.init(interceptors)
    }
    factory {
        // Each header value is read at resolution time, so nothing here is cached between
        // requests.
        val isoCode = get<SharedPreferenceManager>().getLanguage().isoCode
        val userToken = get<SharedPreferenceManager>().getUserToken()
        val countryId = get<SharedPreferenceManager>().getCountryId()
        val localAdId = get<SharedPreferenceManager>().getLocalAdId()
        ApiHeader(
            acceptedLanguage = isoCode,
            authorization = userToken,
            "YOUR_API_KEY",
            "android",
            "userapp",
            countryId,
            deviceId = localAdId
        )
    }
    single { Gson() }
    single<SharedPreferenceManager> { SharedPreferenceManagerRepo(get(), get<Gson>()) }
}
