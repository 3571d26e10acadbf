/*
 * Retrofit interface in which every call takes its URL through @Url, so an absolute URL replaces
 * the client's base URL. Every call also returns the raw JsonElement, and
 * NetworkController.processRequest converts that with Gson. Request bodies are sent as
 * RequestBodyNetwork objects, form fields as @PartMap maps and files as MultipartBody parts.
 * Headers are passed as a map on each call.
 */
package com.dorverex.user.app.helper.network

import com.google.gson.JsonElement

import java.util.HashMap

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface APIService {
    @GET
    suspend fun getSuspendRequest(
        @Url fullUrl: String,
        @QueryMap queries: HashMap<String, Any?>,
        @HeaderMap headers: HashMap<String, Any>,
    ): JsonElement

    @POST
    suspend fun postSuspendRequest(
        @Url fullUrl: String,
        @Body requestBody: RequestBodyNetwork,
        @HeaderMap headers: HashMap<String, Any>,
    ): JsonElement

    @Multipart
    @POST
    suspend fun postMultiPartSuspendRequest(
        @Url fullUrl: String,
        @PartMap body: HashMap<String, Any>,
        @Part front: MultipartBody.Part?,
        @Part back: MultipartBody.Part?,
        @HeaderMap headers: HashMap<String, Any>,
    ): JsonElement

    @Multipart
    @POST
    suspend fun postSingleMultiPartSuspendRequest(
        @Url fullUrl: String,
        @PartMap body: HashMap<String, Any>,
        @Part front: MultipartBody.Part,
        @HeaderMap headers: HashMap<String, Any>,
    ): JsonElement

    @PUT
    suspend fun putSuspendRequest(
        @Url fullUrl: String,
        @Body requestBody: RequestBodyNetwork,
        @HeaderMap headers: HashMap<String, Any>,
    ): JsonElement

    @PATCH
    suspend fun patchSuspendRequest(
        @Url fullUrl: String,
        @Body requestBodyNetwork: RequestBodyNetwork,
        @HeaderMap headers: HashMap<String, Any>,
    ): JsonElement

    /**
     * Unlike every other call here, DELETE sends no body and no per-call headers.
     */
    @DELETE
    suspend fun deleteSuspendRequest(
        @Url fullUrl: String,
    ): JsonElement

    @Multipart
    @PATCH
    suspend fun patchMultiPartSuspendRequest(
        @Url fullUrl: String,
        @PartMap body: HashMap<String, Any>,
        @Part front: MultipartBody.Part?,
        @Part back: MultipartBody.Part?,
        @HeaderMap headers: HashMap<String, Any>,
    ): JsonElement

    /**
     * The single-part variants take a non-null part, so the image is always sent.
     */
    @Multipart
    @PATCH
    suspend fun patchSingleMultiPartSuspendRequest(
        @Url fullUrl: String,
        @PartMap body: HashMap<String, Any>,
        @Part image: MultipartBody.Part,
        @HeaderMap headers: HashMap<String, Any>,
    ): JsonElement
}
