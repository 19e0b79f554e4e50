/*
 * Request body for switching main push on or off, with Gson mapping properties to capitalized JSON
 * keys.
 */
package com.privovio.android_backend.service.usersetting.updatemainfcm

import com.google.gson.annotations.SerializedName

data class UpdateMainFcmBody(
    @SerializedName("IsNeedPush")
    val isNeedPush: Boolean,
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("Guid")
    val guid: String,
    @SerializedName("AuthToken")
    val authToken: String
)
