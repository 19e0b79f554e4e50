/*
 * Base for named events that collect string parameters. A repeated key overwrites its earlier
 * value, and a call with no pairs leaves the map unchanged.
 */
package com.privovio.daniel.utils

abstract class Event {
    abstract val name: String

    private val parameterMap = mutableMapOf<String, String>()

    fun setParameters(vararg parameters: Pair<String, String>) {
        if (parameters.isEmpty()) return
        parameters.forEach { (key, value) ->
            parameterMap[key] = value
        }
    }

    /**
     * Returns the backing map typed as read-only, so later setParameters calls show through any
     * reference already taken.
     */
    val parameters: Map<String, String> get() {
        return parameterMap
    }
}
