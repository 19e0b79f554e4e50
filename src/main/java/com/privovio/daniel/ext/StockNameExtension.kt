/*
 * Keeps only the response elements of the reified subtype T, in their original order.
 */
package com.privovio.daniel.ext

import com.privovio.daniel.model.response.ResponseDataBase

inline fun <reified T : ResponseDataBase> List<ResponseDataBase>.toListOfSomething(): List<T> {
    val list = mutableListOf<T>()
    forEach {
        if (it is T) {
            list.add(it)
        }
    }
    return list
}
