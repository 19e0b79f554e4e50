/*
 * Holds one quarterly row from a JSON response, with each property filled by Gson from the key
 * named in its SerializedName annotation.
 */
package com.privovio.daniel.model.response

import com.google.gson.annotations.SerializedName

/**
 * Nullable types let a row missing some key still deserialize, leaving that property null.
 */
data class Dtno4769805(
    @SerializedName("年季")
    val date: String?,
    @SerializedName("毛利率(%)(單季)")
    val grossProfitMargin: String?,
    @SerializedName("營業利益率(%)(單季):期底")
    val operatingProfitRating: String?,
    @SerializedName("稅後純益(%)(單季)歸屬於母公司):期底")
    val netProfitMargin: String?,
    @SerializedName("公告基本每股盈餘(元):期底")
    val eps: String?,
    @SerializedName("每股營業利益(元)(單季):期底")
    val operatingProfitRatingPerShare: String?,
)
