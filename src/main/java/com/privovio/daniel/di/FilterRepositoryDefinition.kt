/*
 * Koin factory function that builds FilterRepository from the FilterRemoteDataSource resolved in
 * the scope.
 */
package com.privovio.daniel.di

import com.privovio.daniel.repository.filter.FilterRemoteDataSource
import com.privovio.daniel.repository.filter.FilterRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterRepositoryDefinition: (Scope, ParametersHolder) -> FilterRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): FilterRepository {
        // Parameters passed to invoke are not forwarded to the data source lookup.
        return FilterRepository(scope.get<FilterRemoteDataSource>())
    }
}
