/*
 * Request body for updating the push setting of one club, with Gson mapping each property to its
 * capitalized JSON key.
 */
package com.privovio.android_backend.service.usersetting.updateclubfcm

import com.google.gson.annotations.SerializedName

data class UpdateClubFcmBody(
    @SerializedName("PushSettingType")
    val pushSettingType: Int,
    @SerializedName("ClubId")
    val clubId: Long,
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("Guid")
    val guid: String,
    @SerializedName("AuthToken")
    val authToken: String
)
