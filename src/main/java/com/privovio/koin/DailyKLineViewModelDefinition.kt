/*
 * Builds DailyKLineViewModel for Koin, resolving its one constructor dependency by type.
 */
package com.privovio.koin

import com.privovio.apptemplate.stockpicking.daykpage.DailyKLineViewModel
import org.koin.core.definition.Definition

val DailyKLineViewModelDefinition: Definition<DailyKLineViewModel> = {
    DailyKLineViewModel(get())
}
