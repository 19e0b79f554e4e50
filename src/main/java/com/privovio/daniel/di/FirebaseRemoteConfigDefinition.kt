/*
 * Koin factory function that hands out Firebase Remote Config's default instance instead of
 * constructing one.
 */
package com.privovio.daniel.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FirebaseRemoteConfigDefinition: (Scope, ParametersHolder) -> FirebaseRemoteConfig {
    override fun invoke(scope: Scope, params: ParametersHolder): FirebaseRemoteConfig {
        // getInstance returns the instance tied to the default FirebaseApp, so Firebase must be
        // initialised before this runs.
        return FirebaseRemoteConfig.getInstance()
    }
}
