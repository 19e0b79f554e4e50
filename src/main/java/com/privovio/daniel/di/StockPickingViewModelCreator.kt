/*
 * Provides StockPickingViewModel to Koin, with the StockDataRepository resolved from the scope as
 * its only dependency.
 */
package com.privovio.daniel.di

import com.privovio.daniel.repository.stockdata.StockDataRepository
import com.privovio.daniel.stockpicking.StockPickingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StockPickingViewModelCreator : Function2<Scope, ParametersHolder, StockPickingViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): StockPickingViewModel {
        // Passed parameters are never read, so anything supplied when requesting this view model
        // has no effect.
        return StockPickingViewModel(
            stockDataRepository = scope.get<StockDataRepository>()
        )
    }
}
