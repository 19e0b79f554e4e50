/*
 * Builds MainViewModel for Koin, resolving all three constructor dependencies by parameter type.
 */
package com.privovio.koin

import com.privovio.apptemplate.main.MainViewModel
import org.koin.core.definition.Definition

val MainViewModelDefinition: Definition<MainViewModel> = {
    MainViewModel(
        get(),
        get(),
        get()
    )
}
