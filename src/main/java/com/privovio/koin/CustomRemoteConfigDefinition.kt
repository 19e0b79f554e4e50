/*
 * Exposes the CustomRemoteConfig object through Koin, so other definitions can request it by type.
 */
package com.privovio.koin

import com.privovio.module.CustomRemoteConfig
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val CustomRemoteConfigDefinition: Scope.(DefinitionParameters) -> CustomRemoteConfig = {
    CustomRemoteConfig
}
