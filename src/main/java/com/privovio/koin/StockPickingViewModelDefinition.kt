/*
 * Builds StockPickingViewModel for Koin, resolving its one constructor dependency by type from the
 * current scope.
 */
package com.privovio.koin

import com.privovio.apptemplate.stockpicking.StockPickingViewModel
import org.koin.core.definition.Definition

val StockPickingViewModelDefinition: Definition<StockPickingViewModel> = {
    StockPickingViewModel(
        get()
    )
}
