/*
 * Koin factory function that creates a UserInfo with its no-argument constructor, using neither
 * the scope nor the parameters.
 */
package com.privovio.daniel.di

import com.privovio.daniel.utils.UserInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserInfoDefinition: (Scope, ParametersHolder) -> UserInfo {
    override fun invoke(scope: Scope, params: ParametersHolder): UserInfo {
        return UserInfo()
    }
}
