/*
 * Gson-mapped row holding a stock code, a name and four high and low levels, all kept as nullable
 * strings.
 */
package com.privovio.daniel.model.response

import com.google.gson.annotations.SerializedName

data class CDP(
    @SerializedName("股票代號")
    val commKey: String?,

    @SerializedName("股票名稱")
    val name: String?,

    @SerializedName("AH(最高值)")
    val ah: String?,

    @SerializedName("NH(近高值)")
    val nh: String?,

    @SerializedName("AL(最低值)")
    val al: String?,

    @SerializedName("NL(近低值)")
    val nl: String?
)
