/*
 * Sends each analytics event to both Flurry and Firebase Analytics, using the same name and string
 * parameters and logging to Flurry first.
 */
package com.privovio.daniel.utils

import android.os.Bundle
import com.privovio.daniel.AppTemplateApplication
import com.flurry.android.FlurryAgent
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * 紀錄log輔助工具
 */
class LogHelper {
    companion object {

        /**
         * Parameters default to an empty map, so an event can be logged by its name alone.
         */
        fun logEvent(name: String, parameter: Map<String, String> = emptyMap()) {
            logFlurry(name, parameter)
            logFirebase(name, parameter)
        }

        fun logEvent(event: Event) {
            val name = event.name
            val parameter = event.parameters
            logFlurry(name, parameter)
            logFirebase(name, parameter)
        }

        private fun logFirebase(name: String, parameter: Map<String, String>) {
            // The Firebase instance is looked up from the application object on every call, so
            // AppTemplateApplication.instance must be set before any event is logged.
            val mFirebaseAnalytics: FirebaseAnalytics =
                FirebaseAnalytics.getInstance(AppTemplateApplication.instance)
            val paramBundle = Bundle().apply {
                parameter.forEach {
                    this.putString(it.key, it.value)
                }
            }
            mFirebaseAnalytics.logEvent(name, paramBundle)
        }

        private fun logFlurry(name: String, parameter: Map<String, String>) {
            FlurryAgent.logEvent(name, parameter)
        }
    }
}
