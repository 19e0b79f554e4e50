/*
 * Registers repository definitions with Koin and passes each request's parameters to its
 * definition.
 */
package com.privovio.koin

import org.koin.dsl.module

internal val repositoryModule = module {
    // Each factory entry builds a new instance on every request, and Koin does not cache it.
    factory {
        StockDataRepositoryDefinition(it)
    }

    factory {
        CustomGroupRepositoryDefinition(it)
    }

    factory {
        FilterRepositoryDefinition(it)
    }

    factory {
        IndexKLineRepositoryDefinition(it)
    }

    factory {
        IndicatorRepositoryDefinition(it)
    }

    factory {
        DtnoServiceCaseDefinition(it)
    }
    factory {
        StockPickingRepositoryDefinition(it)
    }

    // A single entry keeps one instance per Koin container, so user info, remote config and
    // preferences are shared by all callers.
    single {
        UserInfoDefinition(it)
    }

    single {
        FirebaseRemoteConfigDefinition(it)
    }

    single {
        SharedPreferenceManagerDefinition(it)
    }
}
