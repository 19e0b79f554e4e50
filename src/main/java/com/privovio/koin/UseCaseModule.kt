/*
 * Registers these definitions as singles, so each one is created once and then shared.
 */
package com.privovio.koin

import org.koin.dsl.module

internal val useCaseModule = module {

    single {
        AdPreventUseCaseDefinition(it)
    }

    single {
        WhiteListRepositoryDefinition(it)
    }

    single {
        CustomRemoteConfigDefinition(it)
    }
}
