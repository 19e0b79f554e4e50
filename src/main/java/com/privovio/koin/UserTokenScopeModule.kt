/*
 * The root-level factory forwards WebSocket repository requests into the user token scope.
 */
package com.privovio.koin

import org.koin.dsl.module

internal val userTokenScope = module {

    factory {
        WebSocketRepositoryDefinition(it)
    }

    scope(namedUserTokenScope, UserTokenScopeDefinitions)
}
