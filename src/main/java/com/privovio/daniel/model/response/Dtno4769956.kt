/*
 * Holds one monthly revenue row that Gson fills from JSON keys, with every property a nullable
 * String.
 */
package com.privovio.daniel.model.response

import com.google.gson.annotations.SerializedName

data class Dtno4769956(
    @SerializedName("年月")
    val date: String?,
    @SerializedName("單月合併營收(千):期底")
    val monthlyRevenueInThousand: String?,
    @SerializedName("單月合併營收年成長(%):期底")
    val monthlyRevenueGrowthRate: String?,
)
