/*
 * Builds WhiteListRepository from two dependencies that Koin resolves by type from the calling
 * scope, in constructor order.
 */
package com.privovio.koin

import com.privovio.module.repository.WhiteListRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val WhiteListRepositoryDefinition: Scope.(DefinitionParameters) -> WhiteListRepository = {
    WhiteListRepository(
        get(),
        get(),
    )
}
