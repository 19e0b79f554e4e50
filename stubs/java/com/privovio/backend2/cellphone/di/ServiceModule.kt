/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.cellphone.di

import com.privovio.backend2.cellphone.service.CellphoneWeb
import org.koin.core.module.Module
import org.koin.dsl.module

fun getCellphoneServiceModule(): Module = module {
    single { CellphoneWeb(get()) }
}
