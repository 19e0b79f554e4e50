/*
 * Holds one shared Gson instance built with default settings.
 */
package com.privovio.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class Global {
    companion object {
        val GSON: Gson = GsonBuilder().create()
    }
}
