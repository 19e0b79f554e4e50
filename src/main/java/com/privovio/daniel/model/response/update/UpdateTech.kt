/*
 * Gson data model whose four nullable Int fields map from Chinese-named JSON keys, each null when
 * its key is absent.
 */
package com.privovio.daniel.model.response.update

import com.google.gson.annotations.SerializedName

data class UpdateTech(
    @SerializedName("反轉紅K")
    var reverseRedK : Int? = null,
    @SerializedName("反轉綠K")
    var reverseGreenK : Int? = null,
    @SerializedName("大支撐")
    var bigSupport : Int? = null,
    @SerializedName("年線上下")
    var yearLine : Int? = null,
):UpdateBase()
