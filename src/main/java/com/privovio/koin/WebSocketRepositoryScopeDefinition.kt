/*
 * Builds the scoped WebSocket repository from the member GUID and auth token that the login
 * library has stored.
 */
package com.privovio.koin

import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.repository.WebSocketRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val WebSocketRepositoryScopeDefinition: Scope.(DefinitionParameters) -> WebSocketRepository =
    {
        val sharedPreferenceManager = LoginLibrarySharedPreferenceManager.getInstance(androidContext())
        val memberId = sharedPreferenceManager.memberGuid
        val token = sharedPreferenceManager.authToken
        WebSocketRepository(
            memberId,
            token
        )
    }
