package com.privovio.daniel.di

import com.privovio.daniel.model.forum.AdPreventUseCase
import com.privovio.daniel.model.forum.AdPreventUseCaseController
import com.privovio.daniel.repository.customgroup.CustomGroupRepository
import com.privovio.daniel.repository.filter.FilterRepository
import com.privovio.daniel.repository.stockdata.StockDataRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin

/**
 * Used both as the scope id and as the qualifier name, so every access to userTokenScope reaches
 * the same scope instance.
 */
private const val KEY_USER_TOKEN_SCOPE = "KEY_USER_TOKEN_SCOPE"

/**
 * Each repository is a single, so every view model built below shares one instance per Koin
 * application.
 */
val repositoryModule = module {
    singleOf(::StockDataRepository)
    singleOf(::FilterRepository)
    singleOf(::CustomGroupRepository)
}

/**
 * Creators read caller parameters by position, so parametersOf values must keep the order each
 * creator expects.
 */
val danielViewModelModule = module {
    viewModel { params -> MainViewModelCreator(this, params) }
    viewModel { params -> BullBearViewModelCreator(this, params) }
    viewModel { params -> SingleCustomGroupViewModelCreator(this, params) }
    viewModel { params -> GroupViewModelCreator(this, params) }
    viewModel { params -> SingleGroupListViewModelCreator(this, params) }
    viewModel { params -> StockPickingViewModelCreator(this, params) }
    viewModel { params -> IndexKLineViewModelCreator(this, params) }
    viewModel { params -> IndicatorViewModelCreator(this, params) }
    viewModel { params -> DailyKLineViewModelCreator(this, params) }
    viewModel { params -> WeeklyKLineViewModelCreator(this, params) }
    viewModel { params -> AdRemoteConfigViewModelCreator(this, params) }
    viewModel { params -> PurchaseUrlRemoteConfigViewModelCreator(this, params) }
    viewModel { params -> ForumDetailViewModelCreator(this, params) }
    viewModel { params -> CustomGroupViewModelCreator(this, params) }
}


val useCaseModule = module {
    // Consumers request the AdPreventUseCase interface and receive the one
    // AdPreventUseCaseController single.
    singleOf(::AdPreventUseCaseController) { bind<AdPreventUseCase>() }
}

/**
 * 在同一個 [UserToken] 底下需要 share instance 的地方, 就可以透過這個取得
 */
internal val namedUserTokenScope = named(KEY_USER_TOKEN_SCOPE)

/**
 * Returns the shared user token scope, creating it on first access.
 */
internal val userTokenScope: Scope
    get() = getKoin().getOrCreateScope(KEY_USER_TOKEN_SCOPE, namedUserTokenScope)

/**
 * Uses the same name as namedUserTokenScope so that getOrCreateScope resolves definitions declared
 * here.
 */
val userTokenScopeModule = module {
    scope(named(namedUserTokenScope.value)) {
    }
}
