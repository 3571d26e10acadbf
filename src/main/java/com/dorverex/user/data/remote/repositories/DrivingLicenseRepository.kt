/*
 * Sends a user's driving-license images to the backend as multipart requests and turns the JSON
 * reply into typed models. Each of the four suspend methods resets the inherited form map, stores
 * the request's type in it, and wraps that map with the front and back file parts in a
 * RequestType. It then checks that the network controller was initialised, dispatches on the
 * RequestType subtype to the matching request call, and parses the reply with Gson. Upload methods
 * send POST and update methods send PATCH, and the validating pair use a second endpoint.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.user.UploadDrivingLicenseRequestNetwork
import com.dorverex.user.data.models.user.UploadLicenseResult
import com.dorverex.user.data.models.user.UserMediaFile
import okhttp3.MultipartBody

class DrivingLicenseRepository:BaseRepository() {

    //upload media
    private val uploadMedia = BASE_URL + "users/upload-media"
    /**
     * Posts both license sides plus the type field to users/upload-media and returns the server's
     * list of media files; it suspends until the reply string is returned.
     */
    suspend fun uploadDrivingLicense(
        frontFile: MultipartBody.Part?,
        backFile: MultipartBody.Part?,
        uploadDrivingLicenseRequest: UploadDrivingLicenseRequestNetwork
    ): Model<List<UserMediaFile>> {
        // A fresh map on every call keeps fields from an earlier request out of this one's form
        // body.
        multiFormBodyParams = HashMap()
        // type is the only text field in the form; the images travel as the separate front and
        // back parts.
        multiFormBodyParams["type"] = uploadDrivingLicenseRequest.type


        // Front and back are passed in as given, so a null part reaches the request layer
        // unchanged.
        val body: RequestType = RequestType.POST_MULTI_PART(
            body = multiFormBodyParams,
            front = frontFile,
            back = backFile
        )

        // Precondition: NetworkController.init() must have run first; the !! calls below rely on
        // this check having passed.
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }

        // The chain picks the request call by the RequestType subtype; body was built as
        // POST_MULTI_PART, so control reaches the final branch.
        val result = if (body is RequestType.GET) {
            networkController.request!!.getSuspendRequest(
                fullUrl = uploadMedia,
                queries = body.queries,
                headers = body.headers
            )
        } else if (body is RequestType.POST) {
            networkController.request!!.postSuspendRequest(
                fullUrl = uploadMedia,
                requestBody = body.body,
                headers = body.headers
            )
        } else {
            // The cast holds because body was created as POST_MULTI_PART above, and it smart-casts
            // body so front and back can be read.
            body as RequestType.POST_MULTI_PART
            networkController.request!!.postMultiPartSuspendRequest(
                fullUrl = uploadMedia,
                body = body.body,
                front = body.front,
                back = body.back,
                headers = body.headers
            )
        }


        // The anonymous TypeToken subclass keeps the full generic type Model<List<UserMediaFile>>
        // at runtime, which Gson needs to build UserMediaFile objects inside the list.
        return Gson().fromJson(result, object : TypeToken<Model<List<UserMediaFile>>>() {}.type)


    }

    //update media
    suspend fun updateDrivingLicense(
        frontFile: MultipartBody.Part?,
        backFile: MultipartBody.Part?,
        uploadDrivingLicenseRequest: UploadDrivingLicenseRequestNetwork
    ): Model<List<UserMediaFile>> {
        // Same form setup as the upload, reset first so no earlier fields are sent.
        multiFormBodyParams = HashMap()
        multiFormBodyParams["type"] = uploadDrivingLicenseRequest.type


        // PATCH_MULTI_PART makes this a PATCH to the same users/upload-media URL that the upload
        // posts to.
        val body: RequestType = RequestType.PATCH_MULTI_PART(
            body = multiFormBodyParams,
            front = frontFile,
            back = backFile
        )

        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }

        // body was built as PATCH_MULTI_PART, so none of the earlier type checks match and control
        // reaches the last branch.
        val result = if (body is RequestType.GET) {
            networkController.request!!.getSuspendRequest(
                fullUrl = uploadMedia,
                queries = body.queries,
                headers = body.headers
            )
        } else if (body is RequestType.POST) {
            networkController.request!!.postSuspendRequest(
                fullUrl = uploadMedia,
                requestBody = body.body,
                headers = body.headers
            )
        } else if (body is RequestType.POST_MULTI_PART) {
            networkController.request!!.postMultiPartSuspendRequest(
                fullUrl = uploadMedia,
                body = body.body,
                front = body.front,
                back = body.back,
                headers = body.headers
            )
        } else if (body is RequestType.PUT) {
            networkController.request!!.putSuspendRequest(
                fullUrl = uploadMedia,
                requestBody = body.body,
                headers = body.headers
            )
        } else if (body is RequestType.PATCH) {
            networkController.request!!.patchSuspendRequest(
                fullUrl = uploadMedia,
                requestBodyNetwork = body.body,
                headers = body.headers
            )
        } else {
            // The cast holds because body was created as PATCH_MULTI_PART above.
            body as RequestType.PATCH_MULTI_PART
            networkController.request!!.patchMultiPartSuspendRequest(
                fullUrl = uploadMedia,
                body = body.body,
                front = body.front,
                back = body.back,
                headers = body.headers
            )
        }


        // Parsed into the same list shape as the upload reply.
        return Gson().fromJson(result, object : TypeToken<Model<List<UserMediaFile>>>() {}.type)
    }

    // Upload driving license with validation
    private val uploadMediaWithValidation = BASE_URL + "users/upload-media-validate-expiry"
    /**
     * Same flow as uploadDrivingLicense but sent to users/upload-media-validate-expiry, with the
     * reply parsed as a single UploadLicenseResult rather than a list.
     */
    suspend fun uploadDrivingLicenseWithValidation(
        frontFile: MultipartBody.Part?,
        backFile: MultipartBody.Part?,
        uploadDrivingLicenseRequest: UploadDrivingLicenseRequestNetwork
    ): Model<UploadLicenseResult> {
        multiFormBodyParams = HashMap()
        multiFormBodyParams["type"] = uploadDrivingLicenseRequest.type

        // POST_MULTI_PART again, so the final else branch performs the send.
        val body: RequestType = RequestType.POST_MULTI_PART(
            body = multiFormBodyParams,
            front = frontFile,
            back = backFile
        )

        // Same init precondition as the other methods.
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }

        val result = if (body is RequestType.GET) {
            networkController.request!!.getSuspendRequest(
                fullUrl = uploadMediaWithValidation,
                queries = body.queries,
                headers = body.headers
            )
        } else if (body is RequestType.POST) {
            networkController.request!!.postSuspendRequest(
                fullUrl = uploadMediaWithValidation,
                requestBody = body.body,
                headers = body.headers
            )
        } else {
            // The cast holds because body was created as POST_MULTI_PART above.
            body as RequestType.POST_MULTI_PART
            networkController.request!!.postMultiPartSuspendRequest(
                fullUrl = uploadMediaWithValidation,
                body = body.body,
                front = body.front,
                back = body.back,
                headers = body.headers
            )
        }

        // This endpoint's reply is read as Model<UploadLicenseResult>, so the TypeToken names that
        // type instead of the media-file list.
        return Gson().fromJson(result, object : TypeToken<Model<UploadLicenseResult>>() {}.type)
    }

    // Update driving license with validation
    suspend fun updateDrivingLicenseWithValidation(
        frontFile: MultipartBody.Part?,
        backFile: MultipartBody.Part?,
        uploadDrivingLicenseRequest: UploadDrivingLicenseRequestNetwork
    ): Model<UploadLicenseResult> {
        // Update counterpart of the validating upload: same fresh form map and type field, sent as
        // PATCH to users/upload-media-validate-expiry.
        multiFormBodyParams = HashMap()
        multiFormBodyParams["type"] = uploadDrivingLicenseRequest.type

        // PATCH_MULTI_PART is what separates this call from uploadDrivingLicenseWithValidation,
        // which sends the same parts as POST.
        val body: RequestType = RequestType.PATCH_MULTI_PART(
            body = multiFormBodyParams,
            front = frontFile,
            back = backFile
        )

        // Throws before any request is made if the controller has no request object.
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }

        // body was built as PATCH_MULTI_PART, so control passes every earlier check and reaches
        // the last branch.
        val result = if (body is RequestType.GET) {
            networkController.request!!.getSuspendRequest(
                fullUrl = uploadMediaWithValidation,
                queries = body.queries,
                headers = body.headers
            )
        } else if (body is RequestType.POST) {
            networkController.request!!.postSuspendRequest(
                fullUrl = uploadMediaWithValidation,
                requestBody = body.body,
                headers = body.headers
            )
        } else if (body is RequestType.POST_MULTI_PART) {
            networkController.request!!.postMultiPartSuspendRequest(
                fullUrl = uploadMediaWithValidation,
                body = body.body,
                front = body.front,
                back = body.back,
                headers = body.headers
            )
        } else if (body is RequestType.PUT) {
            networkController.request!!.putSuspendRequest(
                fullUrl = uploadMediaWithValidation,
                requestBody = body.body,
                headers = body.headers
            )
        } else if (body is RequestType.PATCH) {
            networkController.request!!.patchSuspendRequest(
                fullUrl = uploadMediaWithValidation,
                requestBodyNetwork = body.body,
                headers = body.headers
            )
        } else {
            // The cast holds because body was created as PATCH_MULTI_PART above.
            body as RequestType.PATCH_MULTI_PART
            networkController.request!!.patchMultiPartSuspendRequest(
                fullUrl = uploadMediaWithValidation,
                body = body.body,
                front = body.front,
                back = body.back,
                headers = body.headers
            )
        }

        // Parsed with the same UploadLicenseResult type as the validating upload.
        return Gson().fromJson(result, object : TypeToken<Model<UploadLicenseResult>>() {}.type)
    }
}
