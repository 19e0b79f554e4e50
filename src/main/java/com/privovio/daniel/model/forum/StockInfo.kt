/*
 * Holds a stock key and name pair. When Gson reads JSON, the name can come from either "Name" or
 * "Value". Instances are ordered by key alone, and `copy()` gives a separate instance.
 */
package com.privovio.daniel.model.forum

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StockInfo(
    @SerializedName("Key")
    var Commkey: String = "", // 0050
    @SerializedName(
        value = "Name",
        alternate = ["Value"]
    )
    var CommName: String = "" // 元大台灣50
) : Serializable, Comparable<StockInfo> {
    /**
     * Compares only `Commkey`, as a string, and reduces the result to -1, 0 or 1; for example, "A"
     * against "B" gives -1. Two entries with the same key compare as 0 even when their names
     * differ.
     */
    override operator fun compareTo(other: StockInfo): Int {
        return when {
            Commkey.compareTo(other.Commkey) > 0 -> {
                1
            }
            Commkey.compareTo(other.Commkey) < 0 -> {
                -1
            }
            else -> {
                0
            }
        }
    }

    /**
     * Returns a new instance, so changing the `var` fields of the copy leaves the original
     * unchanged.
     */
    fun copy(): StockInfo {
        val stockInfo = StockInfo()
        stockInfo.Commkey = Commkey
        stockInfo.CommName = CommName
        return stockInfo
    }
}
