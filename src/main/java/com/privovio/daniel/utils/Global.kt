/*
 * Holds one app-wide Gson with default settings, reached as Global.GSON.
 */
package com.privovio.daniel.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class Global {
    companion object {
        val GSON: Gson = GsonBuilder().create()
    }
}
