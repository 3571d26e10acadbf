/*
 * Mutable holder for request header values; each field can be reassigned after construction.
 */
package com.dorverex.user.data.remote

class ApiHeader(
    var acceptedLanguage : String,
    var authorization : String,
    var apiKey : String,
    var system : String,
    var appName : String,
    var preferredCountryId : String,
    var deviceId : String
) {

    fun withAuthorization(token : String) {
        // Replaces any earlier value, so token abc yields Bearer abc.
        this.authorization = "Bearer %s".format(token)
    }
}
