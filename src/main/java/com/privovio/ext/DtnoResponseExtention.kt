/*
 * Builds a JSON array from a DtnoResponse's title list and data rows, one object per row keyed by
 * title, then parses it with Global.GSON into List<X> through DtnoResponseListOfSomething.
 */
package com.privovio.ext

import com.privovio.kotlinbackendlib.OkHttpService.MobileService.DtnoResponse
import com.privovio.utils.Global

/**
 * get title name to index map
 */
fun DtnoResponse.getTitleIndexMapping(): Map<String, Int> =
    if (title.isNullOrEmpty()) {
        emptyMap()
    } else {
        title
            .mapIndexed { index, title ->
                title to index
            }
            ?.toMap()
            .orEmpty()
    }

/**
 * DtnoResponse to json array
 */
fun DtnoResponse.toJsonArray(): String {
    val stringBuilder = StringBuilder()
    val titleIndexMapping = getTitleIndexMapping()
    stringBuilder.append("[")
    // Objects are separated by commas, and a row with no non-empty cells still adds "{}".
    data.forEachIndexed { index, row ->
        if (index != 0) {
            stringBuilder.append(",")
        }
        stringBuilder.append("{")
        var flag = false
        // Each cell is read at its title's index, so every row needs at least as many cells as
        // there are titles. For example, titles ["x","y"] and row ["","7"] give {"y":"7"}.
        for((key, value) in titleIndexMapping){
            val item = row[value]
            if(item.isNotEmpty()){
                if(flag){
                    stringBuilder.append(",")
                }
                stringBuilder.append("\"")
                    .append(key)
                    .append("\":\"")
                    .append(row[value])
                    .append("\"")
                flag = true
            }
        }
        stringBuilder.append("}")
    }
    stringBuilder.append("]")
    return stringBuilder.toString()
}

/**
 * DtnoResponse to List<X>
 */
fun <X> DtnoResponse.toListOfSomething(klass: Class<X>): List<X> {
    val type = DtnoResponseListOfSomething(klass)
    return Global.GSON.fromJson(toJsonArray(), type)
}
