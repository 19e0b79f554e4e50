/*
 * Builds MainViewModel for Koin by resolving three repositories from the scope. No caller
 * parameters are read.
 */
package com.privovio.daniel.di

import com.privovio.daniel.main.MainViewModel
import com.privovio.daniel.repository.customgroup.CustomGroupRepository
import com.privovio.daniel.repository.filter.FilterRepository
import com.privovio.daniel.repository.stockdata.StockDataRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MainViewModelCreator : Function2<Scope, ParametersHolder, MainViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): MainViewModel {
        // StockDataRepository is supplied under the cmPortalRepository argument name, so this is
        // where that constructor argument gets its instance.
        return MainViewModel(
            cmPortalRepository = scope.get<StockDataRepository>(),
            filterRepository = scope.get<FilterRepository>(),
            customGroupRepository = scope.get<CustomGroupRepository>()
        )
    }
}
