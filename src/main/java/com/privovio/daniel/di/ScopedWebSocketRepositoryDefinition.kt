/*
 * Koin factory for the WebSocketRepository held by the user token scope, used by
 * UserTokenScopeScopeDefinition.
 */
package com.privovio.daniel.di

import com.privovio.daniel.repository.WebSocketRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scoped web socket repository definition
 */
internal object ScopedWebSocketRepositoryDefinition :
	Function2<Scope, ParametersHolder, WebSocketRepository> {
	/**
	 * Ignores both arguments, so each scope instance gets a new repository with no parameters.
	 */
	override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): WebSocketRepository =
		WebSocketRepository()
}
