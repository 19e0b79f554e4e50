/*
 * The WebSocket repository is scoped, so there is one instance per user token scope instance.
 */
package com.privovio.koin

import org.koin.dsl.ScopeSet

internal val UserTokenScopeDefinitions: ScopeSet.() -> Unit = {
    scoped {
        WebSocketRepositoryScopeDefinition(it)
    }
}
