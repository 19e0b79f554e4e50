/*
 * Wires the app's dependency graph for Koin. repositoryModule registers data sources,
 * repositories, remote config and helpers. useCaseModule exposes the ad-prevention use case, and
 * danielViewModelModule registers view models built by creator functions. Definitions are resolved
 * lazily by type when first requested, so one module may depend on types declared in another as
 * long as all are loaded together. userTokenScope opens one named scope shared by every caller,
 * and that scope's key also serves as its qualifier.
 */
package com.privovio.daniel.di

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.daniel.indexpicking.recontructure.danielrepository.IndexKLineRepository
import com.privovio.daniel.model.forum.AdPreventUseCase
import com.privovio.daniel.model.forum.AdPreventUseCaseController
import com.privovio.daniel.module.CustomRemoteConfig
import com.privovio.daniel.repository.customgroup.CustomGroupRemoteDataSource
import com.privovio.daniel.repository.customgroup.CustomGroupRepository
import com.privovio.daniel.repository.filter.FilterRemoteDataSource
import com.privovio.daniel.repository.filter.FilterRepository
import com.privovio.daniel.repository.stockdata.StockDataRemoteSource
import com.privovio.daniel.repository.stockdata.StockDataRepository
import com.privovio.daniel.utils.UserInfo
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebDataSourceImpl
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin

/**
 * Serves as both the scope id and the qualifier name, so every access to userTokenScope finds the
 * same scope instead of creating a second one.
 */
private const val KEY_USER_TOKEN_SCOPE = "KEY_USER_TOKEN_SCOPE"

val repositoryModule = module {
    single(definition = StockDataRemoteSourceFactory)
    // A factory builds a new StockDataRepository on every request, and its StockDataRemoteSource
    // is looked up by type at that moment.
    factory {
        StockDataRepository(
            get<StockDataRemoteSource>()
        )
    }
    factory {
        CustomGroupRepository(
            get<CustomGroupRemoteDataSource>()
        )
    }
    // This is a factory too, so every CustomGroupRepository built above gets its own data source;
    // the one constructor argument is resolved by the parameter's type.
    factory {
        CustomGroupRemoteDataSource(
            get()
        )
    }
    factory(definition = FilterRemoteDataSourceDefinition)
    factory {
        FilterRepository(
            get<FilterRemoteDataSource>()
        )
    }
    factory(definition = IndexKLineRepositoryDefinition)
    single<UserInfo>(definition = UserInfoDefinition)
    // getInstance() returns the default Firebase app's shared instance, and registering it as a
    // single lets other definitions receive it through get().
    single<FirebaseRemoteConfig> {
        FirebaseRemoteConfig.getInstance()
    }
    single(definition = SharedPreferenceManagerFactory)
    single(definition = WhiteListCheckRepositoryFactory)
    factory(definition = WhiteListCheckerFactory)
    single(definition = TimeEventManagerFactory)
    single {
        // Both arguments are resolved by the constructor's parameter types when this single is
        // first requested, so a missing registration fails then, not when the module is built.
        AdditionalInformationWebDataSourceImpl(get(), get())
    }
    single(definition = AdditionalInformationConfigHelperDefinition)
    single(definition = AdditionalInformationRevisitWebDefinition)
    single(definition = AdditionalInformationTimeEventDataSourceDefinition)
}

val useCaseModule = module {
    // As a single, this keeps the CheckWhiteListViewModel and other dependencies it first resolves
    // for the app's lifetime.
    // Consumers request the AdPreventUseCase interface and receive the one
    // AdPreventUseCaseController single.
    singleOf(::AdPreventUseCaseController) { bind<AdPreventUseCase>() }
    // Registers the CustomRemoteConfig value AdPreventUseCaseController is given.
    single {
        CustomRemoteConfig
    }
}

val danielViewModelModule = module {
    // Each view model is built by a creator given the current Scope and the ParametersHolder, so
    // values passed with parametersOf at the call site reach the constructor.
    viewModel { params -> MainViewModelCreator(this, params) }
    viewModel { params -> BullBearViewModelCreator(this, params) }
    viewModel { params -> SingleCustomGroupViewModelCreator(this, params) }
    viewModel { params -> GroupViewModelCreator(this, params) }
    viewModel { params -> SingleGroupListViewModelCreator(this, params) }
    viewModel { params -> StockPickingViewModelCreator(this, params) }
    viewModel { params -> IndexKLineViewModelCreator(this, params) }
    viewModel { params -> IndicatorViewModelCreator(this, params) }
    viewModel { params -> WebSocketReceiverSharedViewModelFactory(this, params) }
    viewModel { params -> DailyKLineViewModelCreator(this, params) }
    viewModel { params -> WeeklyKLineViewModelCreator(this, params) }
    viewModel { params -> AdRemoteConfigViewModelCreator(this, params) }
    viewModel { params -> PurchaseUrlRemoteConfigViewModelCreator(this, params) }
    viewModel { params -> ForumDetailViewModelCreator(this, params) }
    viewModel { params -> CustomGroupViewModelCreator(this, params) }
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
 * The root WebSocketRepository single and the user token scope that holds its instance.
 */
val userTokenScopeModule = module(moduleDeclaration = UserTokenScopeModule)
