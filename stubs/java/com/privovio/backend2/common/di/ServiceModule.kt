/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.common.di

import com.privovio.backend2.common.service.CommonWeb
import org.koin.core.module.Module
import org.koin.dsl.module

fun getCommonServiceModule(): Module = module {
    single { CommonWeb(get()) }
}
