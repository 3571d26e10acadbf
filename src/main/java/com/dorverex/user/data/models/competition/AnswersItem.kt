/*
 * An answer option whose mutable isSelected flag starts false unless given.
 */
package com.dorverex.user.data.models.competition

import java.io.Serializable

data class AnswersItem(
        val answer: String,
        val id: Int,
        val isCorrect: Boolean,
        var isSelected: Boolean = false): Serializable
