/*
 * Holds one service-section entry; tabTitle, description and title map String keys to String text.
 */
package com.dorverex.user.data.models.homeservicesection

import java.io.Serializable
import java.util.HashMap

/**
 * Serializable holds because String and HashMap fields are serializable.
 */
data class ContentItem(
    val image: String,
    val tabTitle: HashMap<String, String>,
    val description: HashMap<String, String>,
    val title: HashMap<String, String>,
    val type: String
) : Serializable
