/*
 * Holds message and userName as string-to-string maps and implements Serializable.
 */
package com.dorverex.user.data.models.competition.useranswer

import java.io.Serializable
import java.util.HashMap

data class UserAnswerResponse(
    val message: HashMap<String,String>,
    val userName: HashMap<String,String>
) : Serializable
