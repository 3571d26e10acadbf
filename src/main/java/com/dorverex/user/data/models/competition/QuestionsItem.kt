/*
 * A question's text and its answer options, together with a reference to the Competition it
 * belongs to.
 */
package com.dorverex.user.data.models.competition

import java.io.Serializable

data class QuestionsItem(
        val answers: List<AnswersItem>,
        val id: Int,
        val text: String,
        val competition: Competition
): Serializable
