/*
 * Koin factory function that builds CustomGroupRepository from the CustomGroupRemoteDataSource
 * resolved in the same scope.
 */
package com.privovio.daniel.di

import com.privovio.daniel.repository.customgroup.CustomGroupRemoteDataSource
import com.privovio.daniel.repository.customgroup.CustomGroupRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CustomGroupRepositoryDefinition :(Scope, ParametersHolder) -> CustomGroupRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): CustomGroupRepository {
        // The invocation parameters are ignored; the remote data source is the repository's only
        // dependency.
        return CustomGroupRepository(scope.get<CustomGroupRemoteDataSource>())
    }
}
