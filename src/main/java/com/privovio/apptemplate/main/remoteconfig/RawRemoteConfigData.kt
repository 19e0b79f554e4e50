/*
 * Gson target for one raw ad entry, with JSON keys mapped by SerializedName and nullable fields
 * for optional keys. getParameterString pulls the web URL out of the parameter object.
 */
package com.privovio.apptemplate.main.remoteconfig

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class RawRemoteConfigData(
    @SerializedName("id") val id: Int,
    @SerializedName("opentype") val openType: Int?,
    @SerializedName("imageurl") val imageUrl: String?,
    @SerializedName("buttontitlelist") val buttonTitleList: List<String>?,
    @SerializedName("usertype") val userType: Int?,
    @SerializedName("targettype") val targetType: Int?,
    @SerializedName("parameter") val parameterObject : JsonObject?,
){

    companion object {
        const val TARGET_TYPE_URL = 0

        const val KEY_PARAMETER_WEB_URL = "weburl"
    }

    /**
     * For targetType 0 this returns the weburl value, or null if the object or key is missing. Any
     * other value, including null, returns fixed text.
     */
    fun getParameterString(): String? {
        return when (targetType) {
            TARGET_TYPE_URL -> {
                parameterObject?.get(KEY_PARAMETER_WEB_URL)?.asString
            }
            else -> "parameter not found"
        }
    }
}
