/*
 * Gson-mapped stock key and name pair that sorts by key and can be duplicated.
 */
package com.privovio.daniel.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StockInfo : Serializable, Comparable<StockInfo> {
    @SerializedName(value = "Key")
    var commKey: String = ""

    /**
     * Accepts the name from either the JSON "Name" or "Value" field.
     */
    @SerializedName(value = "Name", alternate = ["Value"])
    var commName: String = ""

    /**
     * Uses lexicographic String order, so "10" sorts before "9", and commName is ignored.
     */
    override fun compareTo(other: StockInfo): Int {
        return if (commKey > other.commKey) 1
            else if (commKey < other.commKey) -1
                else 0
    }

    fun copy(): StockInfo {
        val copy = StockInfo()
        copy.commKey = commKey
        copy.commName = commName
        return copy
    }
}
