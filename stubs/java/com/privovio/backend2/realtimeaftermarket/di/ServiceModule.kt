/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.realtimeaftermarket.di

import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import org.koin.core.module.Module
import org.koin.dsl.module

fun getRealtimeAfterMarketServiceModule(): Module = module {
    single { RealTimeAfterMarketWeb(get()) }
}
