/*
 * Pairs a String-keyed title map with a list of WashContentItem entries.
 */
package com.dorverex.user.data.models.homewashcontent

import java.io.Serializable
import java.util.HashMap

data class Packages(
    val title: HashMap<String, String>,
    val content: List<WashContentItem>
) : Serializable
