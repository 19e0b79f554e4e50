/*
 * Koin factory function that creates a CustomGroupRemoteDataSource around the ICustomGroupProvider
 * registered in the scope.
 */
package com.privovio.daniel.di

import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.daniel.repository.customgroup.CustomGroupRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CustomGroupRemoteDataSourceDefinition: (Scope, ParametersHolder) -> CustomGroupRemoteDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder): CustomGroupRemoteDataSource {
        // The provider is fetched by its interface type with no qualifier, so resolution throws if
        // no such binding is reachable from this scope.
        return CustomGroupRemoteDataSource(scope.get<ICustomGroupProvider>())
    }
}
