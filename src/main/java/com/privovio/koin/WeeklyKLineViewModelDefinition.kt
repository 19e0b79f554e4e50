/*
 * Builds WeeklyKLineViewModel for Koin, resolving its one constructor dependency by type.
 */
package com.privovio.koin

import com.privovio.apptemplate.stockpicking.weekkpage.WeeklyKLineViewModel
import org.koin.core.definition.Definition

val WeeklyKLineViewModelDefinition: Definition<WeeklyKLineViewModel> = {
    WeeklyKLineViewModel(get())
}
