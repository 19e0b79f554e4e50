/*
 * Builds AdPreventUseCase from the CustomRemoteConfig object itself, plus three more dependencies
 * that Koin resolves by type from the calling scope.
 */
package com.privovio.koin

import com.privovio.model.forum.AdPreventUseCase
import com.privovio.module.CustomRemoteConfig
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val AdPreventUseCaseDefinition: Scope.(DefinitionParameters) -> AdPreventUseCase = {
    AdPreventUseCase(
        CustomRemoteConfig,
        get(),
        get(),
        get(),
    )
}
