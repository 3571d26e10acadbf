/*
 * Wraps the authentication endpoints (register, login, OTP request and check, password reset,
 * update and creation, user verification) as suspend calls that return parsed server replies. Each
 * public method wraps its request body in a RequestType and passes it, with one fixed endpoint
 * URL, to processRequest. That helper calls the APIService held by the inherited networkController
 * and turns the JSON reply into the Model type the caller declares. The network controller must be
 * set up before any call, or every method throws.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.APIService
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.auth.CreatePasswordRequestNetwork
import com.dorverex.user.data.models.auth.ForgetPasswordRequestNetwork
import com.dorverex.user.data.models.auth.LoginUserRequestNetwork
import com.dorverex.user.data.models.auth.RegisterUserRequestNetwork
import com.dorverex.user.data.models.auth.RequestOtpRequestNetwork
import com.dorverex.user.data.models.auth.UpdatePasswordRequestNetwork
import com.dorverex.user.data.models.auth.UserPhoneInfos
import com.dorverex.user.data.models.auth.VerifyOtpRequestNetwork
import com.dorverex.user.data.models.auth.VerifyUserRequestNetwork
import com.dorverex.user.data.models.auth.VerifyUserResponse
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.user.User

class AuthRepository : BaseRepository() {

    /**
     * Endpoint URLs are built once per instance by appending a path to the inherited BASE_URL, so
     * a change to BASE_URL after construction does not reach them.
     */
    private val register =
        "${this.BASE_URL}users/register"
    private val login =
        "${this.BASE_URL}users/login"
    private val requestOtp =
        "${this.BASE_URL}users/request-otp"
    private val verifyOtp =
        "${this.BASE_URL}users/verify-otp"
    private val forgetPassword =
        "${this.BASE_URL}users/forget-password"
    private val updatePassword =
        "${this.BASE_URL}users/update-password"
    private val createPassword =
        "${this.BASE_URL}users/create-password"
    private val verifyUser =
        "${this.BASE_URL}users/verify-user"

    /**
     * Sends the request through the network controller's API service, picking the
     * call that matches the request type, and parses the JSON reply into [T].
     */
    private suspend inline fun <reified T> processRequest(
        url: String,
        requestType: RequestType
    ): T {
        // Copied into a local so the null check and the later read use the same controller
        // reference.
        val networkController = this.networkController
        // Fails early with a setup hint instead of a bare null assertion error when the service
        // was never created.
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request: APIService = networkController.request!!
        // Network errors from the APIService calls are not caught here and reach the caller of the
        // public method.
        val response: JsonElement = when (requestType) {
            is RequestType.GET ->
                request.getSuspendRequest(url, requestType.queries, requestType.headers)
            is RequestType.POST ->
                request.postSuspendRequest(url, requestType.body, requestType.headers)
            is RequestType.POST_MULTI_PART ->
                request.postMultiPartSuspendRequest(
                    url,
                    requestType.body,
                    requestType.front,
                    requestType.back,
                    requestType.headers
                )
            is RequestType.PUT ->
                request.putSuspendRequest(url, requestType.body, requestType.headers)
            else -> {
                // Any type not matched above is cast to PATCH, so a RequestType outside these five
                // variants would throw ClassCastException here.
                val patch = requestType as RequestType.PATCH
                request.patchSuspendRequest(url, patch.body, patch.headers)
            }
        }
        // Works only because the function is inline with a reified T: the anonymous TypeToken
        // keeps the full generic type, so for example Model<User> is parsed with User as its
        // payload instead of an erased type.
        return Gson().fromJson(response, object : TypeToken<T>() {}.type)
    }

    /**
     * Each public method below only picks the request kind and URL; the reply type is inferred
     * from its declared return type.
     */
    suspend fun registerUser(
        registerUserRequestNetwork: RegisterUserRequestNetwork
    ): Model<User> {
        return this.processRequest(
            requestType = RequestType.POST(registerUserRequestNetwork),
            url = this.register
        )
    }

    suspend fun loginUser(
        loginUserRequestNetwork: LoginUserRequestNetwork
    ): Model<User> {
        return this.processRequest(
            requestType = RequestType.POST(loginUserRequestNetwork),
            url = this.login
        )
    }

    /**
     * The reply payload is parsed as a plain String rather than a User.
     */
    suspend fun requestOtp(
        requestOtpRequestNetwork: RequestOtpRequestNetwork
    ): Model<String> {
        return this.processRequest(
            requestType = RequestType.POST(requestOtpRequestNetwork),
            url = this.requestOtp
        )
    }

    suspend fun verifyOtp(
        verifyOtpRequestNetwork: VerifyOtpRequestNetwork
    ): Model<User> {
        return this.processRequest(
            requestType = RequestType.POST(verifyOtpRequestNetwork),
            url = this.verifyOtp
        )
    }

    /**
     * Returns phone details instead of a user.
     */
    suspend fun forgetPassword(
        forgetPasswordRequestNetwork: ForgetPasswordRequestNetwork
    ): Model<UserPhoneInfos> {
        return this.processRequest(
            requestType = RequestType.POST(forgetPasswordRequestNetwork),
            url = this.forgetPassword
        )
    }

    /**
     * The only call that sends PATCH; every other call here sends POST.
     */
    suspend fun updatePassword(
        updatePasswordRequestNetwork: UpdatePasswordRequestNetwork
    ): Model<User> {
        return this.processRequest(
            requestType = RequestType.PATCH(updatePasswordRequestNetwork),
            url = this.updatePassword
        )
    }

    suspend fun createPassword(
        createPasswordRequestNetwork: CreatePasswordRequestNetwork
    ): Model<User> {
        return this.processRequest(
            requestType = RequestType.POST(createPasswordRequestNetwork),
            url = this.createPassword
        )
    }

    /**
     * The reply is parsed into a VerifyUserResponse payload.
     */
    suspend fun verifyUser(
        verifyUserRequestNetwork: VerifyUserRequestNetwork
    ): Model<VerifyUserResponse> {
        return this.processRequest(
            requestType = RequestType.POST(verifyUserRequestNetwork),
            url = this.verifyUser
        )
    }
}
