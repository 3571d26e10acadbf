/*
 * Groups a String-keyed section title with an ordered list of ContentItem entries.
 */
package com.dorverex.user.data.models.homeservicesection

import java.io.Serializable
import java.util.HashMap

data class ServiceSection(
    val sectionTitle: HashMap<String, String>,
    val content: List<ContentItem>
) : Serializable
