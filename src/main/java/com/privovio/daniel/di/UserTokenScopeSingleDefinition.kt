package com.privovio.daniel.di

import com.privovio.daniel.repository.WebSocketRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Root-level single definition that hands out the [WebSocketRepository] held by the user token scope.
 */
internal object UserTokenScopeSingleDefinition : Function2<Scope, ParametersHolder, WebSocketRepository> {
	/**
	 * Resolves from userTokenScope instead of constructing one, so root-level callers get that
	 * scope's instance.
	 */
	override operator fun invoke(scopeDSL: Scope, parametersHolder: ParametersHolder): WebSocketRepository =
		userTokenScope.get(WebSocketRepository::class, null, null)
}
