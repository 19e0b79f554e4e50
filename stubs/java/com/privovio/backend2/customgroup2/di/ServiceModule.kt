/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.customgroup2.di

import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import org.koin.core.module.Module
import org.koin.dsl.module

fun getCustomGroup2ServiceModule(): Module = module {
    single { CustomGroup2Web(get()) }
}
