/*
 * Builds AdRemoteConfigViewModel for Koin from a type-resolved dependency and the instance bound
 * under the BACKEND2_GSON qualifier.
 */
package com.privovio.koin

import com.privovio.apptemplate.main.remoteconfig.AdRemoteConfigViewModel
import com.privovio.backend2.base.di.BACKEND2_GSON
import org.koin.core.definition.Definition

val AdRemoteConfigViewModelDefinition: Definition<AdRemoteConfigViewModel> = {
    AdRemoteConfigViewModel(
        get(),
        get(BACKEND2_GSON)
    )
}
