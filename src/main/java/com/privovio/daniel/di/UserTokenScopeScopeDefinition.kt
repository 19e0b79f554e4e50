/*
 * Declares the named scope's contents: one scoped WebSocketRepository per scope instance.
 */
package com.privovio.daniel.di

import com.privovio.daniel.repository.WebSocketRepository
import org.koin.dsl.ScopeDSL

internal object UserTokenScopeScopeDefinition : Function1<ScopeDSL, Unit> {
	override operator fun invoke(scope: ScopeDSL) {
		scope.run {
			scoped<WebSocketRepository> {
				// Passes the owning scope and the caller's parameters to the factory.
				ScopedWebSocketRepositoryDefinition(this, it)
			}
		}
	}
}
