/*
 * Request body holding two mutable strings, usable wherever a RequestBodyNetwork is expected.
 */
package com.dorverex.user.data.models.user

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class UploadSingleImageRequestNetwork(
    var type: String,
    var face: String
) : RequestBodyNetwork
