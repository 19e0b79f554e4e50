/*
 * Shared parent that holds the Gson-mapped key string; its private setter means only Gson, via
 * reflection, ever fills it.
 */
package com.privovio.model.response.update

import com.google.gson.annotations.SerializedName

open class UpdateBase {
    @SerializedName("標的")
    var commKey: String? = null
        get() = field
        private set(value) {
            field = value
        }
}
