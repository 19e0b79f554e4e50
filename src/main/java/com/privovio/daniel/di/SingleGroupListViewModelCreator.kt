/*
 * Builds SingleGroupListViewModel from three values passed by the caller and the
 * StockDataRepository from the Koin scope.
 */
package com.privovio.daniel.di

import com.privovio.daniel.main.group.singlegroup.singlegrouplist.SingleGroupListViewModel
import com.privovio.daniel.model.PageType
import com.privovio.daniel.repository.stockdata.StockDataRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleGroupListViewModelCreator : Function2<Scope, ParametersHolder, SingleGroupListViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): SingleGroupListViewModel {

        // Values are read by index, so callers must pass the list at 0, the group name String at 1
        // and the PageType at 2. A different order hands the wrong values to these arguments.
        return SingleGroupListViewModel(
            showCondition = holder.elementAt(0, ArrayList::class),
            groupName = holder.elementAt<String>(1, String::class),
            pageType = holder.elementAt<PageType>(2, PageType::class),
            repository = scope.get<StockDataRepository>()
        )
    }
}
