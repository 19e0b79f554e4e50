/*
 * Builds PurchaseUrlRemoteConfigViewModel for Koin from a type-resolved dependency and the
 * instance bound under the BACKEND2_GSON qualifier.
 */
package com.privovio.koin

import com.privovio.apptemplate.purchasepage.PurchaseUrlRemoteConfigViewModel
import com.privovio.backend2.base.di.BACKEND2_GSON
import org.koin.core.definition.Definition

val PurchaseUrlRemoteConfigViewModelDefinition: Definition<PurchaseUrlRemoteConfigViewModel> = {
    PurchaseUrlRemoteConfigViewModel(
        get(),
        get(BACKEND2_GSON)
    )
}
