/*
 * Gson maps a JSON update onto this data class; commKey overrides UpdateBase, and the three Int?
 * values are private constructor properties.
 */
package com.privovio.daniel.model.response.update

import com.google.gson.annotations.SerializedName

data class UpdateMa(

    @SerializedName("標的")
    override var commKey: String? = null,

    @SerializedName("股價與20MA糾結")
    private var _twentyMaMix: Int? = null,

    @SerializedName("股價與60MA糾結")
    private var _sixtyMaMix: Int? = null,

    @SerializedName("股價與120MA糾結")
    private var _hundredTwentyMaMix: Int? = null
) : UpdateBase() {
}
