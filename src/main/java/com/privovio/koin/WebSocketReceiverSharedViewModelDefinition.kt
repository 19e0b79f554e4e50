/*
 * Builds a WebSocketReceiverSharedViewModel for Koin by resolving the unqualified
 * WebSocketRepository from the requesting scope, and ignores any definition parameters the caller
 * supplies.
 */
package com.privovio.koin

import com.privovio.apptemplate.WebSocketReceiverSharedViewModel
import com.privovio.repository.WebSocketRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WebSocketReceiverSharedViewModelDefinition : Function2<Scope, DefinitionParameters, WebSocketReceiverSharedViewModel> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): WebSocketReceiverSharedViewModel {
    return WebSocketReceiverSharedViewModel(scope.get(WebSocketRepository::class,
    null, null))
  }
}
