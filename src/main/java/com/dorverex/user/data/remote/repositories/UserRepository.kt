/*
 * Wraps the user-side HTTP endpoints. Each suspend method builds a RequestType that describes the
 * verb, body, form fields or file parts, and hands it to networkController.request against one of
 * the URL fields below. The returned JSON is then parsed with Gson into a Model wrapper. Every
 * method first checks that networkController.request is set and throws NullPointerException if it
 * is not, so the network controller must be initialised before any call. The multipart methods and
 * the favourite-list query write into the repository's multiFormBodyParams and queryParams fields,
 * replacing them with a fresh HashMap at the start of each call. No method here catches
 * exceptions, so network and parsing failures reach the caller.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.attachments.Attachments
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.car.Car
import com.dorverex.user.data.models.favorite.ChangeFavoriteStatus
import com.dorverex.user.data.models.transactions.Transaction
import com.dorverex.user.data.models.user.AuthenticatePhone
import com.dorverex.user.data.models.user.AuthenticateUserRequestNetwork
import com.dorverex.user.data.models.user.IsBlocked
import com.dorverex.user.data.models.user.UpdateProfileRequestNetwork
import com.dorverex.user.data.models.user.UploadLicenseResult
import com.dorverex.user.data.models.user.UploadSingleImageRequestNetwork
import com.dorverex.user.data.models.user.User
import com.dorverex.user.data.models.user.VerifyPhoneRequestNetwork
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * this class contains all api calls to be used in Users module
 */
class UserRepository : BaseRepository() {

  /**
   * URL's
   */
    private val USERS = "${BASE_URL}users/"
    /**
     * Endpoints appended to USERS share the users/ segment after BASE_URL. favorites and
     * transactions are appended to BASE_URL directly, so changing USERS does not move them.
     */
    private val verifyPhone = "${USERS}new-verify-phone"
    private val authenticateUser = "${USERS}authenticate-user"
    private val profile = "${USERS}profile"
    /**
     * One URL serves two verbs: changeFavorite POSTs to it, and getFavoriteCars GETs from it with
     * a page query and an optional numOfDays query.
     */
    private val favorites = "${BASE_URL}user-favorites"
    private val transactions = "${BASE_URL}user-transactions"
    private val balance = "${USERS}balance"
    /**
     * Holds a %s slot for the media id, which deleteSingleMedia fills with String.format. For
     * example, mediaId "42" gives USERS followed by "delete-single-media/42". The id is inserted
     * exactly as given; this class does not encode it.
     */
    private val deleteSingleMedia = "${USERS}delete-single-media/%s"
    /**
     * Target of both uploadSingleImage (POST) and updateSingleImage (PATCH) with the same form
     * fields, so only the HTTP verb separates the two requests.
     */
    private val uploadSingleMedia = "${USERS}upload-single-media-validate-expiry"
    /**
     * Read by getUserAttachments, whose response is parsed as Model<Attachments>.
     */
    private val mediaRequirements = "${USERS}media-requirements"
    /**
     * Queried by isUserBlocked with a bare GET that carries only the default queries and headers
     * of RequestType.GET().
     */
    private val isUserBlocked = "${USERS}user-isblocked"

  /**
   * function verifyPhone to verify the user's phone number
   * return : Model<AuthenticatePhone>
   */
    suspend fun verifyPhone(verifyPhoneRequest: VerifyPhoneRequestNetwork): Model<AuthenticatePhone> {
        // The request is typed as the RequestType supertype, so the when below has to cover every
        // subtype. At run time only the POST branch is taken, sending verifyPhoneRequest as the
        // body with whatever headers RequestType.POST defaults to.
        val requestType: RequestType = RequestType.POST(body = verifyPhoneRequest)

        // The guard runs before any network work. If NetworkController.init() has not set request,
        // every method in this class fails at this check with a descriptive NullPointerException,
        // rather than later at the !! dereferences.
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }

        // The dispatch maps each RequestType variant to the matching client method on the same
        // URL. Multipart variants pass their parts as front/back or image, and the single-part
        // POST variant passes its image under the client's front parameter. The DELETE branch
        // sends only the URL, so no headers go with a delete.
        val responseJsonObject = when (requestType) {
            is RequestType.GET -> networkController.request!!.getSuspendRequest(
                fullUrl = verifyPhone,
                queries = requestType.queries,
                headers = requestType.headers
            )
            is RequestType.POST -> networkController.request!!.postSuspendRequest(
                fullUrl = verifyPhone,
                requestBody = requestType.body,
                headers = requestType.headers
            )
            is RequestType.POST_MULTI_PART -> networkController.request!!.postMultiPartSuspendRequest(
                fullUrl = verifyPhone,
                body = requestType.body,
                front = requestType.front,
                back = requestType.back,
                headers = requestType.headers
            )
            is RequestType.PUT -> networkController.request!!.putSuspendRequest(
                fullUrl = verifyPhone,
                requestBody = requestType.body,
                headers = requestType.headers
            )
            is RequestType.PATCH -> networkController.request!!.patchSuspendRequest(
                fullUrl = verifyPhone,
                requestBodyNetwork = requestType.body,
                headers = requestType.headers
            )
            is RequestType.PATCH_MULTI_PART -> networkController.request!!.patchMultiPartSuspendRequest(
                fullUrl = verifyPhone,
                body = requestType.body,
                front = requestType.front,
                back = requestType.back,
                headers = requestType.headers
            )
            is RequestType.PATCH_SINGLE_MULTI_PART -> networkController.request!!.patchSingleMultiPartSuspendRequest(
                fullUrl = verifyPhone,
                body = requestType.body,
                image = requestType.image,
                headers = requestType.headers
            )
            is RequestType.POST_SINGLE_MULTI_PART -> networkController.request!!.postSingleMultiPartSuspendRequest(
                fullUrl = verifyPhone,
                body = requestType.body,
                front = requestType.image,
                headers = requestType.headers
            )
            is RequestType.DELETE -> networkController.request!!.deleteSuspendRequest(
                fullUrl = verifyPhone
            )

        }
        // The anonymous TypeToken subclass keeps the generic argument AuthenticatePhone at run
        // time. That lets Gson build a Model<AuthenticatePhone> with typed content instead of a
        // raw Model holding untyped maps.
        return Gson().fromJson<Model<AuthenticatePhone>>(
            responseJsonObject,
            object : TypeToken<Model<AuthenticatePhone>>() {}.type
        )
    }

    /**
     * function isUserBlocked to determine if user blocked or not
     * return : Model<IsBlocked>
     */
    suspend fun isUserBlocked(): Model<IsBlocked> {
        // GET with its default queries and headers. Unlike the POST-based methods, this calls
        // getSuspendRequest directly instead of going through the variant dispatch.
        val requestType = RequestType.GET()

        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }

        val responseJsonObject = networkController.request!!.getSuspendRequest(
            fullUrl = isUserBlocked,
            queries = requestType.queries,
            headers = requestType.headers
        )
        // Parsed as Model<IsBlocked>. The blocked state lives inside that model and is not
        // inspected or acted on here.
        return Gson().fromJson<Model<IsBlocked>>(
            responseJsonObject,
            object : TypeToken<Model<IsBlocked>>() {}.type
        )
    }

    /**
     * function authenticateUser to authenticate the user
     * return : Model<User>
     */
    suspend fun authenticateUser(authenticateUserRequest: AuthenticateUserRequestNetwork): Model<User> {
        // Same POST flow as verifyPhone, but against the authenticateUser URL. The parsed User
        // payload is returned as is, and this method stores nothing from it.
        val requestType: RequestType = RequestType.POST(body = authenticateUserRequest)

        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }

        // With requestType fixed to POST, the branch that runs is postSuspendRequest with
        // authenticateUserRequest as requestBody. The other branches are present because a when
        // expression over the sealed supertype must be exhaustive.
        val responseJsonObject = when (requestType) {
            is RequestType.GET -> networkController.request!!.getSuspendRequest(
                fullUrl = authenticateUser,
                queries = requestType.queries,
                headers = requestType.headers
            )
            is RequestType.POST -> networkController.request!!.postSuspendRequest(
                fullUrl = authenticateUser,
                requestBody = requestType.body,
                headers = requestType.headers
            )
            is RequestType.POST_MULTI_PART -> networkController.request!!.postMultiPartSuspendRequest(
                fullUrl = authenticateUser,
                body = requestType.body,
                front = requestType.front,
                back = requestType.back,
                headers = requestType.headers
            )
            is RequestType.PUT -> networkController.request!!.putSuspendRequest(
                fullUrl = authenticateUser,
                requestBody = requestType.body,
                headers = requestType.headers
            )
            is RequestType.PATCH -> networkController.request!!.patchSuspendRequest(
                fullUrl = authenticateUser,
                requestBodyNetwork = requestType.body,
                headers = requestType.headers
            )
            is RequestType.PATCH_MULTI_PART -> networkController.request!!.patchMultiPartSuspendRequest(
                fullUrl = authenticateUser,
                body = requestType.body,
                front = requestType.front,
                back = requestType.back,
                headers = requestType.headers
            )
            is RequestType.PATCH_SINGLE_MULTI_PART -> networkController.request!!.patchSingleMultiPartSuspendRequest(
                fullUrl = authenticateUser,
                body = requestType.body,
                image = requestType.image,
                headers = requestType.headers
            )
            is RequestType.POST_SINGLE_MULTI_PART -> networkController.request!!.postSingleMultiPartSuspendRequest(
                fullUrl = authenticateUser,
                body = requestType.body,
                front = requestType.image,
                headers = requestType.headers
            )
            is RequestType.DELETE -> networkController.request!!.deleteSuspendRequest(
                fullUrl = authenticateUser
            )

        }
        // Deserialised as Model<User>, the same shape that profile() and updateProfile() return.
        return Gson().fromJson<Model<User>>(
            responseJsonObject,
            object : TypeToken<Model<User>>() {}.type
        )
    }

    /**
     * function uploadSingleImage to upload a single media file
     * return : Model<UploadLicenseResult>
     */
    suspend fun uploadSingleImage(
        image: MultipartBody.Part,
        network: UploadSingleImageRequestNetwork
    ): Model<UploadLicenseResult> {
        // A new map replaces multiFormBodyParams on every call, so fields from an earlier upload
        // or profile update never carry into this form.
        multiFormBodyParams = HashMap()
        // These form fields travel next to the file part. type and face are copied straight from
        // the request object and reach the client unchanged.
        multiFormBodyParams["type"] = network.type
        multiFormBodyParams["face"] = network.face

        // The single-image POST variant pairs the form map with one file part. The dispatch below
        // passes that part to postSingleMultiPartSuspendRequest as front.
        val requestType: RequestType =
            RequestType.POST_SINGLE_MULTI_PART(body = multiFormBodyParams, image = image)

        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }

        // The branch taken for this requestType is POST_SINGLE_MULTI_PART, which sends the form
        // map and the image to uploadSingleMedia.
        val responseJsonObject = when (requestType) {
            is RequestType.GET -> networkController.request!!.getSuspendRequest(
                fullUrl = uploadSingleMedia,
                queries = requestType.queries,
                headers = requestType.headers
            )
            is RequestType.POST -> networkController.request!!.postSuspendRequest(
                fullUrl = uploadSingleMedia,
                requestBody = requestType.body,
                headers = requestType.headers
            )
            is RequestType.POST_MULTI_PART -> networkController.request!!.postMultiPartSuspendRequest(
                fullUrl = uploadSingleMedia,
                body = requestType.body,
                front = requestType.front,
                back = requestType.back,
                headers = requestType.headers
            )
            is RequestType.PUT -> networkController.request!!.putSuspendRequest(
                fullUrl = uploadSingleMedia,
                requestBody = requestType.body,
                headers = requestType.headers
            )
            is RequestType.PATCH -> networkController.request!!.patchSuspendRequest(
                fullUrl = uploadSingleMedia,
                requestBodyNetwork = requestType.body,
                headers = requestType.headers
            )
            is RequestType.PATCH_MULTI_PART -> networkController.request!!.patchMultiPartSuspendRequest(
                fullUrl = uploadSingleMedia,
                body = requestType.body,
                front = requestType.front,
                back = requestType.back,
                headers = requestType.headers
            )
            is RequestType.PATCH_SINGLE_MULTI_PART -> networkController.request!!.patchSingleMultiPartSuspendRequest(
                fullUrl = uploadSingleMedia,
                body = requestType.body,
                image = requestType.image,
                headers = requestType.headers
            )
            is RequestType.POST_SINGLE_MULTI_PART -> networkController.request!!.postSingleMultiPartSuspendRequest(
                fullUrl = uploadSingleMedia,
                body = requestType.body,
                front = requestType.image,
                headers = requestType.headers
            )
            is RequestType.DELETE -> networkController.request!!.deleteSuspendRequest(
                fullUrl = uploadSingleMedia
            )

        }
        // The result is parsed as Model<UploadLicenseResult> whatever kind of media the type field
        // names.
        return Gson().fromJson<Model<UploadLicenseResult>>(
            responseJsonObject,
            object : TypeToken<Model<UploadLicenseResult>>() {}.type
        )
    }

    /**
     * function updateSingleImage to replace a single media file
     * return : Model<UploadLicenseResult>
     */
    suspend fun updateSingleImage(
        image: MultipartBody.Part,
        network: UploadSingleImageRequestNetwork
    ): Model<UploadLicenseResult> {
        // Same type/face form as uploadSingleImage, rebuilt in a fresh map so nothing from an
        // earlier call remains.
        multiFormBodyParams = HashMap()
        multiFormBodyParams["type"] = network.type
        multiFormBodyParams["face"] = network.face

        // PATCH_SINGLE_MULTI_PART sends the image under its own image parameter to the same
        // uploadSingleMedia URL. The request differs from a first upload only in the PATCH verb.
        val requestType: RequestType =
            RequestType.PATCH_SINGLE_MULTI_PART(body = multiFormBodyParams, image = image)

        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }

        // The branch taken here is PATCH_SINGLE_MULTI_PART, which calls
        // patchSingleMultiPartSuspendRequest with the form map as body and the part as image.
        val responseJsonObject = when (requestType) {
            is RequestType.GET -> networkController.request!!.getSuspendRequest(
                fullUrl = uploadSingleMedia,
                queries = requestType.queries,
                headers = requestType.headers
            )
            is RequestType.POST -> networkController.request!!.postSuspendRequest(
                fullUrl = uploadSingleMedia,
                requestBody = requestType.body,
                headers = requestType.headers
            )
            is RequestType.POST_MULTI_PART -> networkController.request!!.postMultiPartSuspendRequest(
                fullUrl = uploadSingleMedia,
                body = requestType.body,
                front = requestType.front,
                back = requestType.back,
                headers = requestType.headers
            )
            is RequestType.PUT -> networkController.request!!.putSuspendRequest(
                fullUrl = uploadSingleMedia,
                requestBody = requestType.body,
                headers = requestType.headers
            )
            is RequestType.PATCH -> networkController.request!!.patchSuspendRequest(
                fullUrl = uploadSingleMedia,
                requestBodyNetwork = requestType.body,
                headers = requestType.headers
            )
            is RequestType.PATCH_MULTI_PART -> networkController.request!!.patchMultiPartSuspendRequest(
                fullUrl = uploadSingleMedia,
                body = requestType.body,
                front = requestType.front,
                back = requestType.back,
                headers = requestType.headers
            )
            is RequestType.PATCH_SINGLE_MULTI_PART -> networkController.request!!.patchSingleMultiPartSuspendRequest(
                fullUrl = uploadSingleMedia,
                body = requestType.body,
                image = requestType.image,
                headers = requestType.headers
            )
            is RequestType.POST_SINGLE_MULTI_PART -> networkController.request!!.postSingleMultiPartSuspendRequest(
                fullUrl = uploadSingleMedia,
                body = requestType.body,
                front = requestType.image,
                headers = requestType.headers
            )
            is RequestType.DELETE -> networkController.request!!.deleteSuspendRequest(
                fullUrl = uploadSingleMedia
            )

        }
        // Parsed into the same Model<UploadLicenseResult> as the first upload, so callers can
        // handle both results alike.
        return Gson().fromJson<Model<UploadLicenseResult>>(
            responseJsonObject,
            object : TypeToken<Model<UploadLicenseResult>>() {}.type
        )
    }

    /**
     * Deletes one attachment by its id and reads the response payload as a String inside Model.
     */
    suspend fun deleteSingleMedia(mediaId: String): Model<String> {
        // DELETE is used as a singleton object, so no body, queries or headers are built for this
        // request.
        val requestType: RequestType = RequestType.DELETE

        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }

        // Every branch formats the URL again from mediaId. In the DELETE branch that runs, only
        // the formatted URL is passed to deleteSuspendRequest.
        val responseJsonObject = when (requestType) {
            is RequestType.GET -> networkController.request!!.getSuspendRequest(
                fullUrl = String.format(deleteSingleMedia, mediaId),
                queries = requestType.queries,
                headers = requestType.headers
            )
            is RequestType.POST -> networkController.request!!.postSuspendRequest(
                fullUrl = String.format(deleteSingleMedia, mediaId),
                requestBody = requestType.body,
                headers = requestType.headers
            )
            is RequestType.POST_MULTI_PART -> networkController.request!!.postMultiPartSuspendRequest(
                fullUrl = String.format(deleteSingleMedia, mediaId),
                body = requestType.body,
                front = requestType.front,
                back = requestType.back,
                headers = requestType.headers
            )
            is RequestType.PUT -> networkController.request!!.putSuspendRequest(
                fullUrl = String.format(deleteSingleMedia, mediaId),
                requestBody = requestType.body,
                headers = requestType.headers
            )
            is RequestType.PATCH -> networkController.request!!.patchSuspendRequest(
                fullUrl = String.format(deleteSingleMedia, mediaId),
                requestBodyNetwork = requestType.body,
                headers = requestType.headers
            )
            is RequestType.PATCH_MULTI_PART -> networkController.request!!.patchMultiPartSuspendRequest(
                fullUrl = String.format(deleteSingleMedia, mediaId),
                body = requestType.body,
                front = requestType.front,
                back = requestType.back,
                headers = requestType.headers
            )
            is RequestType.DELETE -> networkController.request!!.deleteSuspendRequest(
                fullUrl = String.format(deleteSingleMedia, mediaId)
            )
            is RequestType.PATCH_SINGLE_MULTI_PART -> networkController.request!!.patchSingleMultiPartSuspendRequest(
                fullUrl = String.format(deleteSingleMedia, mediaId),
                body = requestType.body,
                image = requestType.image,
                headers = requestType.headers
            )
            is RequestType.POST_SINGLE_MULTI_PART -> networkController.request!!.postSingleMultiPartSuspendRequest(
                fullUrl = String.format(deleteSingleMedia, mediaId),
                body = requestType.body,
                front = requestType.image,
                headers = requestType.headers
            )

        }
        return Gson().fromJson<Model<String>>(
            responseJsonObject,
            object : TypeToken<Model<String>>() {}.type
        )
    }

    /**
     * Fetches the current user with a plain GET. updateProfile sends its PATCH to this same
     * profile URL.
     */
    suspend fun profile(): Model<User> {
        val requestType = RequestType.GET()

        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }

        val responseJsonObject = networkController.request!!.getSuspendRequest(
            fullUrl = profile,
            queries = requestType.queries,
            headers = requestType.headers
        )
        return Gson().fromJson<Model<User>>(
            responseJsonObject,
            object : TypeToken<Model<User>>() {}.type
        )
    }

    /**
     * Reads the mediaRequirements URL and parses the response as Model<Attachments>.
     */
    suspend fun getUserAttachments(): Model<Attachments> {
        val requestType = RequestType.GET()

        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }

        val responseJsonObject = networkController.request!!.getSuspendRequest(
            fullUrl = mediaRequirements,
            queries = requestType.queries,
            headers = requestType.headers
        )
        // The TypeToken carries Attachments through to Gson in the same way as the other methods.
        return Gson().fromJson<Model<Attachments>>(
            responseJsonObject,
            object : TypeToken<Model<Attachments>>() {}.type
        )
    }

    /**
     * sends a multipart PATCH when a picture is given, otherwise a plain PATCH
     */
    suspend fun updateProfile(
        updateProfileRequest: UpdateProfileRequestNetwork,
        userPic: File? = null
    ): Model<User> {
        // A null userPic leaves fileToUpload null, which later selects the plain PATCH path. A
        // given file is wrapped as a form part named pic, whose filename is the file's own name.
        val fileToUpload =
            userPic?.let {
                // asRequestBody reads the file's content when OkHttp writes the request, not here,
                // so the file must still exist and be readable when the request is sent. The part
                // is labelled with the multipart/form-data media type.
                MultipartBody.Part.createFormData(
                    "pic",
                    it.name,
                    it.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                )
            }

        // The form map is filled even when no picture is given, but only the multipart branch
        // sends it. The plain PATCH sends updateProfileRequest itself.
        multiFormBodyParams = HashMap()
        multiFormBodyParams["firstName"] = updateProfileRequest.firstName ?: ""
        multiFormBodyParams["lastName"] = updateProfileRequest.lastName ?: ""
        multiFormBodyParams["email"] = updateProfileRequest.email ?: ""
        multiFormBodyParams["birthday"] = updateProfileRequest.birthday ?: ""


        // The value of this if expression is the function's result, so each branch ends with its
        // Gson parse instead of a return statement.
        return if (fileToUpload != null) {
            // PATCH_SINGLE_MULTI_PART carries the four-field form map and the pic part to the
            // profile URL.
            val requestType: RequestType =
                RequestType.PATCH_SINGLE_MULTI_PART(
                    body = multiFormBodyParams,
                    image = fileToUpload
                )

            // The null guard appears in each branch because it comes after the choice of request.
            // Either path still checks before request is dereferenced.
            if (networkController.request == null) {
                throw NullPointerException("Please call NetworkController.init() in your Application class")
            }

            // The taken branch is PATCH_SINGLE_MULTI_PART, which calls
            // patchSingleMultiPartSuspendRequest with the form as body and the picture as image.
            val responseJsonObject = when (requestType) {
                is RequestType.GET -> networkController.request!!.getSuspendRequest(
                    fullUrl = profile,
                    queries = requestType.queries,
                    headers = requestType.headers
                )
                is RequestType.POST -> networkController.request!!.postSuspendRequest(
                    fullUrl = profile,
                    requestBody = requestType.body,
                    headers = requestType.headers
                )
                is RequestType.POST_MULTI_PART -> networkController.request!!.postMultiPartSuspendRequest(
                    fullUrl = profile,
                    body = requestType.body,
                    front = requestType.front,
                    back = requestType.back,
                    headers = requestType.headers
                )
                is RequestType.PUT -> networkController.request!!.putSuspendRequest(
                    fullUrl = profile,
                    requestBody = requestType.body,
                    headers = requestType.headers
                )
                is RequestType.PATCH -> networkController.request!!.patchSuspendRequest(
                    fullUrl = profile,
                    requestBodyNetwork = requestType.body,
                    headers = requestType.headers
                )
                is RequestType.PATCH_MULTI_PART -> networkController.request!!.patchMultiPartSuspendRequest(
                    fullUrl = profile,
                    body = requestType.body,
                    front = requestType.front,
                    back = requestType.back,
                    headers = requestType.headers
                )
                is RequestType.PATCH_SINGLE_MULTI_PART -> networkController.request!!.patchSingleMultiPartSuspendRequest(
                    fullUrl = profile,
                    body = requestType.body,
                    image = requestType.image,
                    headers = requestType.headers
                )
                is RequestType.POST_SINGLE_MULTI_PART -> networkController.request!!.postSingleMultiPartSuspendRequest(
                    fullUrl = profile,
                    body = requestType.body,
                    front = requestType.image,
                    headers = requestType.headers
                )
                is RequestType.DELETE -> networkController.request!!.deleteSuspendRequest(
                    fullUrl = profile
                )

            }
            // The multipart reply is parsed as Model<User>, the same type the plain branch
            // returns.
            Gson().fromJson<Model<User>>(
                responseJsonObject,
                object : TypeToken<Model<User>>() {}.type
            )

        } else {
            // Without a picture, the typed request object itself is the body. Null fields are left
            // to the client's serialisation and are not turned into empty strings as in the form
            // path.
            val requestType: RequestType = RequestType.PATCH(body = updateProfileRequest)

            if (networkController.request == null) {
                throw NullPointerException("Please call NetworkController.init() in your Application class")
            }

            // The branch taken here is PATCH, which hands updateProfileRequest to
            // patchSuspendRequest as requestBodyNetwork.
            val responseJsonObject = when (requestType) {
                is RequestType.GET -> networkController.request!!.getSuspendRequest(
                    fullUrl = profile,
                    queries = requestType.queries,
                    headers = requestType.headers
                )
                is RequestType.POST -> networkController.request!!.postSuspendRequest(
                    fullUrl = profile,
                    requestBody = requestType.body,
                    headers = requestType.headers
                )
                is RequestType.POST_MULTI_PART -> networkController.request!!.postMultiPartSuspendRequest(
                    fullUrl = profile,
                    body = requestType.body,
                    front = requestType.front,
                    back = requestType.back,
                    headers = requestType.headers
                )
                is RequestType.PUT -> networkController.request!!.putSuspendRequest(
                    fullUrl = profile,
                    requestBody = requestType.body,
                    headers = requestType.headers
                )
                is RequestType.PATCH -> networkController.request!!.patchSuspendRequest(
                    fullUrl = profile,
                    requestBodyNetwork = requestType.body,
                    headers = requestType.headers
                )
                is RequestType.PATCH_MULTI_PART -> networkController.request!!.patchMultiPartSuspendRequest(
                    fullUrl = profile,
                    body = requestType.body,
                    front = requestType.front,
                    back = requestType.back,
                    headers = requestType.headers
                )
                is RequestType.PATCH_SINGLE_MULTI_PART -> networkController.request!!.patchSingleMultiPartSuspendRequest(
                    fullUrl = profile,
                    body = requestType.body,
                    image = requestType.image,
                    headers = requestType.headers
                )
                is RequestType.POST_SINGLE_MULTI_PART -> networkController.request!!.postSingleMultiPartSuspendRequest(
                    fullUrl = profile,
                    body = requestType.body,
                    front = requestType.image,
                    headers = requestType.headers
                )
                is RequestType.DELETE -> networkController.request!!.deleteSuspendRequest(
                    fullUrl = profile
                )

            }
            // Parsed exactly as in the multipart branch, so callers see one result type whichever
            // path ran.
            Gson().fromJson<Model<User>>(
                responseJsonObject,
                object : TypeToken<Model<User>>() {}.type
            )
        }
    }

    /**
     * Sends changeFavoriteStatus to the favorites URL and reads the reply as Model<Boolean>.
     */
    suspend fun changeFavorite(changeFavoriteStatus: ChangeFavoriteStatus): Model<Boolean> {
        val requestType: RequestType = RequestType.POST(body = changeFavoriteStatus)

        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }

        // The POST branch runs, passing changeFavoriteStatus as requestBody with the default
        // headers.
        val responseJsonObject = when (requestType) {
            is RequestType.GET -> networkController.request!!.getSuspendRequest(
                fullUrl = favorites,
                queries = requestType.queries,
                headers = requestType.headers
            )
            is RequestType.POST -> networkController.request!!.postSuspendRequest(
                fullUrl = favorites,
                requestBody = requestType.body,
                headers = requestType.headers
            )
            is RequestType.POST_MULTI_PART -> networkController.request!!.postMultiPartSuspendRequest(
                fullUrl = favorites,
                body = requestType.body,
                front = requestType.front,
                back = requestType.back,
                headers = requestType.headers
            )
            is RequestType.PUT -> networkController.request!!.putSuspendRequest(
                fullUrl = favorites,
                requestBody = requestType.body,
                headers = requestType.headers
            )
            is RequestType.PATCH -> networkController.request!!.patchSuspendRequest(
                fullUrl = favorites,
                requestBodyNetwork = requestType.body,
                headers = requestType.headers
            )
            is RequestType.PATCH_MULTI_PART -> networkController.request!!.patchMultiPartSuspendRequest(
                fullUrl = favorites,
                body = requestType.body,
                front = requestType.front,
                back = requestType.back,
                headers = requestType.headers
            )
            is RequestType.PATCH_SINGLE_MULTI_PART -> networkController.request!!.patchSingleMultiPartSuspendRequest(
                fullUrl = favorites,
                body = requestType.body,
                image = requestType.image,
                headers = requestType.headers
            )
            is RequestType.POST_SINGLE_MULTI_PART -> networkController.request!!.postSingleMultiPartSuspendRequest(
                fullUrl = favorites,
                body = requestType.body,
                front = requestType.image,
                headers = requestType.headers
            )
            is RequestType.DELETE -> networkController.request!!.deleteSuspendRequest(
                fullUrl = favorites
            )

        }
        return Gson().fromJson<Model<Boolean>>(
            responseJsonObject,
            object : TypeToken<Model<Boolean>>() {}.type
        )
    }

    /**
     * Builds the query for one page of the favourites list. page is passed through as a String and
     * is not checked here.
     */
    suspend fun getFavoriteCars(page: String, numOfDays: String?): Model<List<Car>> {
        // A fresh queryParams map on each call means a numOfDays from an earlier request cannot
        // stay attached when this call leaves it out.
        queryParams = HashMap()
        queryParams["page"] = page
        // numOfDays is added only when it is non-null. For example, page "2" with numOfDays null
        // sends just page=2, while numOfDays "7" adds numOfDays=7.
        numOfDays?.let { queryParams["numOfDays"] = it }

        // This GET carries the query map, and its headers stay at RequestType.GET's default.
        val requestType = RequestType.GET(queries = queryParams)

        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }

        val responseJsonObject = networkController.request!!.getSuspendRequest(
            fullUrl = favorites,
            queries = requestType.queries,
            headers = requestType.headers
        )
        // The TypeToken spells out List<Car>, so Gson builds a Car object for each element instead
        // of generic maps.
        return Gson().fromJson<Model<List<Car>>>(
            responseJsonObject,
            object : TypeToken<Model<List<Car>>>() {}.type
        )
    }

    /**
     * Fetches the transaction list with a GET that sends no query parameters, so there is no
     * paging as with favourites.
     */
    suspend fun getTransactions(): Model<List<Transaction>> {
        val requestType = RequestType.GET()

        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }

        val responseJsonObject = networkController.request!!.getSuspendRequest(
            fullUrl = transactions,
            queries = requestType.queries,
            headers = requestType.headers
        )
        // Like the favourites list, the element type Transaction is kept in the TypeToken so that
        // each entry is deserialised as a Transaction.
        return Gson().fromJson<Model<List<Transaction>>>(
            responseJsonObject,
            object : TypeToken<Model<List<Transaction>>>() {}.type
        )
    }

    /**
     * Same GET pattern as getTransactions, against the balance URL.
     */
    suspend fun getUserBalance(): Model<Float> {
        val requestType = RequestType.GET()

        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }

        val responseJsonObject = networkController.request!!.getSuspendRequest(
            fullUrl = balance,
            queries = requestType.queries,
            headers = requestType.headers
        )
        // The payload inside Model is parsed as a Float.
        return Gson().fromJson<Model<Float>>(
            responseJsonObject,
            object : TypeToken<Model<Float>>() {}.type
        )
    }
}
