/*
 * Immutable value holding one store's contacts, social links, terms files, translations and
 * requirement list, written and read as a single object graph through Java serialization.
 */
package com.dorverex.user.data.models.leasing.leasingdetails

import com.dorverex.user.data.models.leasing.SocialMedia
import java.io.Serializable
import java.util.HashMap

/**
 * Java serialization also writes each field, so the nested list elements and the translation
 * HashMap must be serializable too.
 */
data class Store(
    val email: String,
    val facebookLink: String,
    val id: Int,
    val instagramLink: String,
    val logo: String,
    val phone: String,
    val phoneExt: String,
    val signature: String,
    val status: String,
    val storeSocialMedia: List<SocialMedia>,
    val storeRequirements: List<StoreRequirement>,
    val storeTranslation: HashMap<String, String>,
    val tACFileAr: String,
    val tACFileEn: String,
    val twitterLink: String
): Serializable
