/*
 * Builds AdRemoteConfigViewModel for Koin, which can use this object as a definition because its
 * Function2 shape takes a scope and parameters; both dependencies come from the scope.
 */
package com.privovio.daniel.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.daniel.main.remoteconfig.AdRemoteConfigViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdRemoteConfigViewModelCreator : Function2<Scope, ParametersHolder, AdRemoteConfigViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): AdRemoteConfigViewModel {
        // Gson is looked up under the BACKEND2_GSON qualifier, so only the instance registered
        // with that qualifier is used.
        return AdRemoteConfigViewModel(
            firebaseRemoteConfig = scope.get<FirebaseRemoteConfig>(), gson = scope.get<Gson>(BACKEND2_GSON)
        )
    }
}
