/*
 * Holds one attachment's texts, flags, type and links, and implements Serializable so it can go
 * through Java serialization.
 */
package com.dorverex.user.data.models.attachments

import java.io.Serializable
import java.util.HashMap

data class Attachment(
    val face_ar: String,
    val face_en: String,
    val fulfilled: Boolean,
    val id: Int,
    val mediaTranstlation: HashMap<String, String>,
    val required: Boolean,
    val type: String,
    val url: String,
    val icon: String,
): Serializable
