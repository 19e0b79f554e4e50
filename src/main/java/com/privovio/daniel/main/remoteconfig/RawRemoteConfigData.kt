/*
 * Gson model for one item of the remote ad JSON array; the annotations map each field to its
 * lowercase key, and every field except id may be null when absent.
 */
package com.privovio.daniel.main.remoteconfig

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class RawRemoteConfigData(
    // Firebase 後台對應ID
    @SerializedName("id") val id: Int,
    @SerializedName("opentype") val openType: Int?,
    @SerializedName("imageurl") val imageUrl: String?,
    @SerializedName("buttontitlelist")val buttonTitleList: List<String>?,
    @SerializedName("usertype")val userType: Int?,
    @SerializedName("targettype")val targetType: Int?,
    @SerializedName("parameter") val parameterObject: JsonObject?
) {
    /**
     * With targetType 0, returns parameter.weburl as a string, or null when the object or key is
     * missing; any other targetType, including null, returns the literal "parameter not found".
     */
    fun getParameterString(): String? {
        return when (targetType) {
            TARGET_TYPE_URL -> {
                this.parameterObject?.get(
                    KEY_PARAMETER_WEB_URL
                )?.asString
            }
            else -> {
                "parameter not found"
            }
        }
    }

    companion object {
        const val KEY_PARAMETER_WEB_URL = "weburl"
        const val TARGET_TYPE_URL = 0
    }

}
