/*
 * Koin factory function that builds StockDataRepository around the StockDataRemoteSource resolved
 * from the scope.
 */
package com.privovio.daniel.di

import com.privovio.daniel.repository.stockdata.StockDataRemoteSource
import com.privovio.daniel.repository.stockdata.StockDataRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StockDataRepositoryDefinition: (Scope, ParametersHolder) -> StockDataRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): StockDataRepository {
        // The remote source is fetched without a qualifier, so this lookup throws if no
        // StockDataRemoteSource is registered.
        return StockDataRepository(
            stockDataRemoteSource = scope.get<StockDataRemoteSource>()
        )
    }
}
