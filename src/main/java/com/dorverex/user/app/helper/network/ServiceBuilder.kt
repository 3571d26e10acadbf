/*
 * Builds the Retrofit implementation of APIService. The caller's interceptors and a single timeout
 * are applied to the OkHttp client. Request bodies go through the polymorphic converter before
 * Gson, and calls are adapted to RxJava2 types.
 */
package com.dorverex.user.app.helper.network

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ServiceBuilder {

    fun buildService(
        interceptors: List<Interceptor>, debugTimeOut: Long, releaseTimeOut: Long
    ): APIService {

        val okHttpClient = OkHttpClient.Builder()
        // Interceptors are added in list order, and OkHttp runs application interceptors in that
        // same order on each request.
        for (interceptor in interceptors) {
            okHttpClient.addInterceptor(interceptor)
        }
        // Connect, read and write timeouts all take releaseTimeOut in seconds, so 30 allows each
        // phase up to 30 s.
        okHttpClient.connectTimeout(releaseTimeOut, TimeUnit.SECONDS)
            .readTimeout(releaseTimeOut, TimeUnit.SECONDS)
            .writeTimeout(releaseTimeOut, TimeUnit.SECONDS).build()

        // Retrofit asks converter factories in the order they were added. The polymorphic factory
        // built for RequestBodyNetwork is consulted first, and lenient Gson handles whatever it
        // declines.
        val retrofit = Retrofit.Builder().client(okHttpClient.build())
            .baseUrl("https://api.service.example/v2/userapp/")
            .addConverterFactory(
                PolymorphicConverter.PolymorphicRequestBodyConverter.newFactory(
                    RequestBodyNetwork::class.java,
                )
            )
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        return retrofit.create(APIService::class.java)
    }
}
