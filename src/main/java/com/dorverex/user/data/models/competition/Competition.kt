/*
 * A competition's image, name, id and active flag, plus its list of QuestionsItem entries.
 */
package com.dorverex.user.data.models.competition

import java.io.Serializable

data class Competition(
        val image: String,
        val questions: List<QuestionsItem>,
        val name: String,
        val id: Int,
        val isActive: Boolean
): Serializable
