package com.dorverex.user.app.helper.network

import okhttp3.MultipartBody

/**
 * Represents different HTTP request types for API communication.
 *
 * ## Request Types
 * - **GET**: Read data with optional query parameters
 * - **POST/PUT/PATCH**: Create/update data with body
 * - **DELETE**: Remove resource
 * - **Multipart**: File uploads (one or two file parts)
 *
 * ## Headers
 * All request types except DELETE carry custom headers
 *
 * @see RequestBodyNetwork
 */
sealed class RequestType{
    
    /**
     * GET request with query parameters.
     * 
     * @param queries URL query parameters
     * @param headers HTTP headers
     */
    data class GET(
        val queries: HashMap<String, Any?> = HashMap(),
        val headers: HashMap<String, Any> = HashMap()
    ): RequestType()
    
    /**
     * POST request with body.
     * 
     * @param body Request body object
     * @param headers HTTP headers
     */
    data class POST(
        val body: RequestBodyNetwork = EmptyBodyNetwork(),
        val headers: HashMap<String, Any> = HashMap()
    ): RequestType()
    
    /**
     * PATCH request with body.
     * 
     * @param body Request body object
     * @param headers HTTP headers
     */
    data class PATCH(
        val body: RequestBodyNetwork = EmptyBodyNetwork(),
        val headers: HashMap<String, Any> = HashMap()
    ): RequestType()

    /**
     * Multi-part POST for uploading two file parts.
     * 
     * @param body Multipart body parameters
     * @param front First file part
     * @param back Second file part
     * @param headers HTTP headers
     */
    data class POST_MULTI_PART(
        val body: HashMap<String, Any>,
        val front: MultipartBody.Part?,
        val back: MultipartBody.Part?,
        val headers: HashMap<String, Any> = HashMap()
    ): RequestType()

    /**
     * Multi-part PATCH for uploading two file parts.
     * 
     * @param body Multipart body parameters
     * @param front First file part
     * @param back Second file part
     * @param headers HTTP headers
     */
    data class PATCH_MULTI_PART(
        val body: HashMap<String, Any>,
        val front: MultipartBody.Part?,
        val back: MultipartBody.Part?,
        val headers: HashMap<String, Any> = HashMap()
    ): RequestType()

    /**
     * Multi-part POST for uploading single file part.
     * 
     * @param body Multipart body parameters
     * @param image Image file part
     * @param headers HTTP headers
     */
    data class POST_SINGLE_MULTI_PART(
        val body: HashMap<String, Any>,
        val image: MultipartBody.Part,
        val headers: HashMap<String, Any> = HashMap()
    ): RequestType()
    /**
     * Multi-part PATCH for uploading single file part.
     * 
     * @param body Multipart body parameters
     * @param image Image file part
     * @param headers HTTP headers
     */
    data class PATCH_SINGLE_MULTI_PART(
        val body: HashMap<String, Any>,
        val image: MultipartBody.Part,
        val headers: HashMap<String, Any> = HashMap()
    ): RequestType()

    /**
     * PUT request with body.
     * 
     * @param body Request body object
     * @param headers HTTP headers
     */
    data class PUT(
        val body: RequestBodyNetwork = EmptyBodyNetwork(),
        val headers: HashMap<String, Any> = HashMap()
    ): RequestType()

    /**
     * DELETE request.
     */
    data object DELETE: RequestType()
}
