/*
 * Constructs WebSocketReceiverSharedViewModel from the WebSocketRepository resolved in the given
 * scope.
 */
package com.privovio.daniel.di

import com.privovio.daniel.WebSocketReceiverSharedViewModel
import com.privovio.daniel.repository.WebSocketRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebSocketReceiverSharedViewModelFactory : Function2<Scope, ParametersHolder, WebSocketReceiverSharedViewModel> {
    /**
     * DanielViewModelModule registers this through factory, so each request yields a new view
     * model, while the repository's lifetime follows however its own binding is declared.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): WebSocketReceiverSharedViewModel =
        WebSocketReceiverSharedViewModel(
            webSocketRepository = scope.get<WebSocketRepository>(
                qualifier = null,
                parameters = null
            )
        )
}
