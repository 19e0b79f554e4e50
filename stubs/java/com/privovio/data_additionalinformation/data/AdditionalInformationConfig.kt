/*
 * Stand-in written for this project: how one kind of information is named at the back end and
 * parsed. Built by the program's generated ConfigHelper_Impl.
 */
package com.privovio.data_additionalinformation.data

import com.privovio.data_additionalinformation.model.DataParser
import com.privovio.data_additionalinformation.model.TargetFinder
import kotlin.reflect.KClass

class AdditionalInformationConfig(
    val typeKClass: KClass<*>,
    /** The back end's type name (the dataType of the endpoints and of the WebSocket). */
    val typeName: String,
    val version: Int,
    val requestType: String?,
    val dataParser: DataParser,
    val targetFinder: TargetFinder?,
    val responseType: String?,
    /** The column names the parser reads, in the order of its indices. */
    val targetAnnotationJsonNames: List<String>,
    val infoList: List<KClass<*>>,
) {
    /** Picks this config's columns, by name, out of a back-end row whose column names are [columns]. */
    fun parse(columns: List<String>, row: List<String?>) = dataParser.parse(
        targetAnnotationJsonNames.map { name -> columns.indexOf(name).let { if (it < 0) "" else row.getOrNull(it) ?: "" } }
    )
}
