/*
 * Builds SubscribeBillingViewModel for Koin, resolving both constructor dependencies by their
 * parameter types from the current scope.
 */
package com.privovio.koin

import com.privovio.apptemplate.purchasepage.SubscribeBillingViewModel
import org.koin.core.definition.Definition

val SubscribeBillingViewModelDefinition: Definition<SubscribeBillingViewModel> = {
    SubscribeBillingViewModel(
        get(),
        get()
    )
}
