/*
 * Creates SingleCustomGroupViewModel from a list passed by the caller and the StockDataRepository
 * resolved from the Koin scope.
 */
package com.privovio.daniel.di

import com.privovio.daniel.main.customgroup.singlecustomgroup.SingleCustomGroupViewModel
import com.privovio.daniel.repository.stockdata.StockDataRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleCustomGroupViewModelCreator : Function2<Scope, ParametersHolder, SingleCustomGroupViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): SingleCustomGroupViewModel {

        // Position 0 is read as a raw ArrayList, so the element type is not checked here and must
        // match what the constructor expects.
        return SingleCustomGroupViewModel(
            customGroupCommKeyList = holder.elementAt(0, ArrayList::class), repository = scope.get<StockDataRepository>()
        )
    }
}
