/*
 * Gson-mapped technical flags held as nullable Ints that default to null. The generated equals and
 * hashCode cover only these four constructor properties, not the inherited commKey.
 */
package com.privovio.model.response.update

import com.google.gson.annotations.SerializedName

data class UpdateTech(

        @SerializedName("反轉紅K")
        var reverseRedK: Int? = null,

        @SerializedName("反轉綠K")
        var reverseGreenK: Int? = null,

        @SerializedName("大支撐")
        var bigSupport: Int? = null,

        @SerializedName("年線上下")
        var yearLine: Int? = null
) : UpdateBase()
