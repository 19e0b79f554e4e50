/*
 * Builds GroupViewModel from one value passed by the caller, the page type, together with the
 * StockDataRepository resolved from the Koin scope.
 */
package com.privovio.daniel.di

import com.privovio.daniel.main.group.GroupViewModel
import com.privovio.daniel.model.PageType
import com.privovio.daniel.repository.stockdata.StockDataRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GroupViewModelCreator : Function2<Scope, ParametersHolder, GroupViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): GroupViewModel {
        // The PageType must be the first parameter supplied when the view model is requested,
        // because it is read by index 0.
        val groupPageType = holder.elementAt<PageType>(0, PageType::class)
        return GroupViewModel(
            repository = scope.get<StockDataRepository>(),
            pageType = groupPageType
        )
    }
}
