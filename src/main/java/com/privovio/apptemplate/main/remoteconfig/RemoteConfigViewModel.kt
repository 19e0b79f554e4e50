/*
 * Abstract base ViewModel that sets a one-hour minimum fetch interval and XML-resource defaults on
 * construction. Subclasses decide how config values are read and published.
 */
package com.privovio.apptemplate.main.remoteconfig

import androidx.lifecycle.ViewModel
import com.privovio.apptemplate.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

abstract class RemoteConfigViewModel(
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : ViewModel() {

    init {
        firebaseRemoteConfig.apply {
            val configSettings = remoteConfigSettings {
                minimumFetchIntervalInSeconds = 3600
            }
            setConfigSettingsAsync(configSettings)
            setDefaultsAsync(R.xml.remote_config_default)
        }
    }

    /**
     * Called by users of the subclass to apply current config values.
     */
    abstract fun updateConfigData()
}
