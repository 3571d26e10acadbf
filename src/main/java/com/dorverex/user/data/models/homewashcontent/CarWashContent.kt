/*
 * Wraps a single Packages value and adds no fields of its own.
 */
package com.dorverex.user.data.models.homewashcontent

import java.io.Serializable

data class CarWashContent(
    val packages: Packages
) : Serializable
