/* Stand-in written for this project: the usage-log recorder's set-up. The program switches
 * recording off, and nothing in it records, so the stand-in keeps the settings only. */
package com.privovio.data_logdatarecorder.recorder

import android.app.Application
import com.privovio.domain_logdatarecorder.data.information.Platform

object LogDataRecorder {
    class Settings internal constructor() {
        internal var enabled = false
        internal var appId = 0
        internal var platform = Platform.Android
        fun setEnable(enable: Boolean) { enabled = enable }
        fun setAppId(appId: Int) { this.appId = appId }
        fun setPlatform(platform: Platform) { this.platform = platform }
    }

    internal var settings = Settings()

    fun initialization(app: Application, block: Settings.() -> Unit) {
        settings = Settings().apply(block)
    }
}
