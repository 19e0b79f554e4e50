/*
 * Starts the Flurry SDK with its own logging off, uncaught exception capture on, background
 * sessions counted in metrics, every performance metric enabled and the API key read from the
 * flurry_api_key string resource.
 */
package com.privovio.daniel.service

import android.content.Context
import android.util.Log
import com.privovio.daniel.R
import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryPerformance

object FlurryService {

    /** 初始Flurry的動作 */
    fun initializeFlurryAgent(context: Context) {
        FlurryAgent.Builder()
            .withLogEnabled(false)
            .withDataSaleOptOut(false)
            .withCaptureUncaughtExceptions(true)
            .withIncludeBackgroundSessionsInMetrics(true)
            .withLogLevel(Log.VERBOSE)
            .withPerformanceMetrics(FlurryPerformance.ALL)
            .build(context, context.getString(R.string.flurry_api_key))
    }
}
