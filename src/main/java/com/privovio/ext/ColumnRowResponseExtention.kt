/*
 * Turns a ColumnRowResponse table into a JSON array of objects and parses that text with
 * Global.GSON into a typed list. getTitleIndexMapping maps each column title to its position.
 * toJsonArray uses that map to write one object per row. toListOfSomething passes the text to Gson
 * with a ListOfSomething type.
 */
package com.privovio.ext

import com.privovio.kotlinbackendlib.Response.ColumnRowResponse
import com.privovio.utils.Global

/**
 * get title name to index map
 */
fun ColumnRowResponse.getTitleIndexMapping(): Map<String, Int> =
    if (columns.isNullOrEmpty()) {
        emptyMap()
    } else {
        columns
            ?.mapIndexed { index, title ->
                title to index
            }
            ?.toMap()
            .orEmpty()
    }

/**
 * ColumnRowResponse to json array
 */
fun ColumnRowResponse.toJsonArray(): String {
    val stringBuilder = StringBuilder()
    val titleIndexMapping = getTitleIndexMapping()
    stringBuilder.append("[")
    rows?.forEachIndexed { index, row ->
        if (index != 0) {
            stringBuilder.append(",")
        }
        stringBuilder.append("{")
        var flag = false
        // A duplicate title keeps only its last column index, because toMap keeps the last pair.
        for((key, value) in titleIndexMapping){
            val item = row[value]
            // Empty cells are skipped, and flag says whether a comma must come first. For example,
            // columns ["a","b"] and row ["1",""] give {"a":"1"}.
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
 * ColumnRowResponse to List<X>
 */
fun <X> ColumnRowResponse.toListOfSomething(klass: Class<X>): List<X> {
    val type = ListOfSomething(klass)
    return Global.GSON.fromJson(toJsonArray(), type)
}
