/*
 * Packages a user's chosen answer to a competition, together with their name and phone, as a
 * network request body.
 */
package com.dorverex.user.data.models.competition.useranswer

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class UserAnswerRequest(
    val competitionId: Int,
    val userName: String,
    val userPhone: String,
    val answerId: Int,
) : RequestBodyNetwork
