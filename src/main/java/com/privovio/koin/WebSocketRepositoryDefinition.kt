package com.privovio.koin

import com.privovio.repository.WebSocketRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Resolves the repository from the user token scope rather than the root scope
internal val WebSocketRepositoryDefinition: Scope.(DefinitionParameters) -> WebSocketRepository = {
    getUserTokenScope().get()
}
