/*
 * Supplies PurchaseUrlRemoteConfigViewModel to Koin with a FirebaseRemoteConfig and a Gson taken
 * from the scope. It is wired the same way as the ad remote-config creator, and passed parameters
 * are ignored.
 */
package com.privovio.daniel.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.daniel.purchasepage.PurchaseUrlRemoteConfigViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PurchaseUrlRemoteConfigViewModelCreator : Function2<Scope, ParametersHolder, PurchaseUrlRemoteConfigViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): PurchaseUrlRemoteConfigViewModel {
        // Gson comes from the BACKEND2_GSON-qualified definition, so that qualified registration
        // must exist.
        return PurchaseUrlRemoteConfigViewModel(
            firebaseRemoteConfig = scope.get<FirebaseRemoteConfig>(), gson = scope.get<Gson>(BACKEND2_GSON)
        )
    }
}
