/*
 * Binds WebSocketRepository twice: as a root single and as a scoped definition under
 * namedUserTokenScope.
 */
package com.privovio.daniel.di

import com.privovio.daniel.repository.WebSocketRepository
import org.koin.core.module.Module

internal object UserTokenScopeModule : Function1<Module, Unit> {
	override operator fun invoke(module: Module) {
		module.apply {
			single<WebSocketRepository> {
				// The single is resolved from userTokenScope, so root lookups get the scoped
				// instance.
				UserTokenScopeSingleDefinition(this, it)
			}
			scope(namedUserTokenScope, UserTokenScopeScopeDefinition)
		}
	}
}
