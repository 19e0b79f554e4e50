/*
 * Creates BullBearViewModel from two values passed by the caller, plus the StockDataRepository
 * resolved from the Koin scope.
 */
package com.privovio.daniel.di

import com.privovio.daniel.main.bearbullpage.selectedstock.BullBearViewModel
import com.privovio.daniel.model.PageType
import com.privovio.daniel.repository.stockdata.StockDataRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BullBearViewModelCreator : Function2<Scope, ParametersHolder, BullBearViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): BullBearViewModel {

        // Values are read by position, so callers must pass the ArrayList first (index 0) and the
        // PageType second (index 1).
        return BullBearViewModel(
            showCondition = holder.elementAt(0, ArrayList::class),
            pageType = holder.elementAt<PageType>(1, PageType::class),
            repository = scope.get<StockDataRepository>(),
        )
    }
}
