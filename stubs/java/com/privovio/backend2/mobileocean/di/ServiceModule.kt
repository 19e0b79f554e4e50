/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.mobileocean.di

import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import org.koin.core.module.Module
import org.koin.dsl.module

fun getMobileOceanServiceModule(): Module = module {
    single { MobileOceanWeb(get()) }
}
