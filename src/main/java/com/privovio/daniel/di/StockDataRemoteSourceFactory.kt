/*
 * Supplies StockDataRemoteSource to Koin by calling its no-argument constructor and ignoring the
 * scope and parameters.
 */
package com.privovio.daniel.di

import com.privovio.daniel.repository.stockdata.StockDataRemoteSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StockDataRemoteSourceFactory : Function2<Scope, ParametersHolder, StockDataRemoteSource> {
    /**
     * Nothing is resolved from the scope, so this definition depends on no other binding.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): StockDataRemoteSource =
        StockDataRemoteSource()
}
