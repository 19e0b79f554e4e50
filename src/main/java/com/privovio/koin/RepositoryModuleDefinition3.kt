/*
 * Builds a FilterRepository wrapping a freshly constructed FilterRemoteDataSource, without
 * consulting the Koin scope or the definition parameters.
 */
package com.privovio.koin

import com.privovio.repository.filter.FilterRemoteDataSource
import com.privovio.repository.filter.FilterRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RepositoryModuleDefinition3 : Function2<Scope, DefinitionParameters, FilterRepository> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): FilterRepository = FilterRepository(FilterRemoteDataSource())
    }
