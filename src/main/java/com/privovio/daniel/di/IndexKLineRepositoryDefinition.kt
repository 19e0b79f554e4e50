/*
 * Koin factory function that creates an IndexKLineRepository with its no-argument constructor.
 */
package com.privovio.daniel.di

import com.privovio.daniel.indexpicking.recontructure.danielrepository.IndexKLineRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexKLineRepositoryDefinition: (Scope, ParametersHolder) -> IndexKLineRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): IndexKLineRepository {
        // Neither the scope nor the parameters are used, so this function resolves nothing from
        // Koin.
        return IndexKLineRepository()
    }
}
