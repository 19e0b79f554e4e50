/* Stand-in written for this project: billing's Koin getter (the program resolves BillingUseCase). */
package com.privovio.purchase.di

import com.privovio.purchase.usecase.BillingUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

fun getPurchaseUseCaseModule(): Module = module {
    single { BillingUseCase() }
}
