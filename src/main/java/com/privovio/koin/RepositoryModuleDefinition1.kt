/*
 * Builds a StockDataRepository around a newly created StockDataRemoteSource, so the source belongs
 * to that repository and is not resolved from Koin; scope and parameters are unused.
 */
package com.privovio.koin

import com.privovio.repository.stockdata.StockDataRemoteSource
import com.privovio.repository.stockdata.StockDataRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RepositoryModuleDefinition1 : Function2<Scope, DefinitionParameters, StockDataRepository> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): StockDataRepository = StockDataRepository(StockDataRemoteSource())
    }
