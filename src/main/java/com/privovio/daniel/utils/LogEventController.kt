package com.privovio.daniel.utils

import android.util.Log

/**
 * Debug trace of what the app is doing: every call writes its message under its tag to the
 * debug log. Analytics events go through LogHelper, not through here.
 */
object LogEventController {
    fun logEvent(tag: String, message: String) {
        Log.d(tag, message)
    }
}
