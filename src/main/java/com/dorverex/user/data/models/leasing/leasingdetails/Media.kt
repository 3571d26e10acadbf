/*
 * A media entry with face count, card, required and profile-display flags, icon, and per-key
 * translated names.
 */
package com.dorverex.user.data.models.leasing.leasingdetails

import java.io.Serializable

data class Media(
    val faces: Int,
    val id: Int,
    val isCard: Boolean,
    val icon: String,
    val mediaTranslation: HashMap<String, String>,
    val name: String,
    val nameId: Int,
    val required: Boolean,
    val showInProfile: Boolean
):Serializable
