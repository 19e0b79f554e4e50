/*
 * Supplies Firebase Remote Config through FirebaseRemoteConfig.getInstance(), which returns the
 * instance for the default FirebaseApp, so Firebase must be initialized first.
 */
package com.privovio.koin

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RepositoryModuleDefinition9 : Function2<Scope, DefinitionParameters, FirebaseRemoteConfig> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    }
