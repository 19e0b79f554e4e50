/*
 * Gson reads the nullable commKey from the "標的" key, and subclasses override it.
 */
package com.privovio.daniel.model.response.update

import com.google.gson.annotations.SerializedName

open class UpdateBase(
    @SerializedName("標的")
    open val commKey: String? = null
)
