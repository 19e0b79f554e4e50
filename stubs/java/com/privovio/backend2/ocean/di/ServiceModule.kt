/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.ocean.di

import com.privovio.backend2.ocean.service.OceanWeb
import org.koin.core.module.Module
import org.koin.dsl.module

fun getOceanServiceModule(): Module = module {
    single { OceanWeb(get()) }
}
