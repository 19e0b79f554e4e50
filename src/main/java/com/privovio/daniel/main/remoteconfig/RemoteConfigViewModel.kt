/*
 * Abstract ViewModel base that applies a one-hour minimum fetch interval and XML defaults to the
 * given Remote Config instance on construction; each subclass defines how it reads values in
 * updateConfigData.
 */
package com.privovio.daniel.main.remoteconfig

import androidx.lifecycle.ViewModel
import com.privovio.daniel.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

abstract class RemoteConfigViewModel(private val firebaseRemoteConfig: FirebaseRemoteConfig): ViewModel() {

    init {
        firebaseRemoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                minimumFetchIntervalInSeconds = 3600
            }
        )
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_default)
    }

    abstract fun updateConfigData()
}
