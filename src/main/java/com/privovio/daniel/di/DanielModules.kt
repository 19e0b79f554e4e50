package com.privovio.daniel.di

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.daniel.indexpicking.recontructure.danielrepository.IndexKLineRepository
import com.privovio.daniel.model.forum.AdPreventUseCase
import com.privovio.daniel.module.CustomRemoteConfig
import com.privovio.daniel.module.SharedPreferenceManager
import com.privovio.daniel.repository.customgroup.CustomGroupRemoteDataSource
import com.privovio.daniel.repository.customgroup.CustomGroupRepository
import com.privovio.daniel.repository.filter.FilterRemoteDataSource
import com.privovio.daniel.repository.filter.FilterRepository
import com.privovio.daniel.repository.stockdata.StockDataRemoteSource
import com.privovio.daniel.repository.stockdata.StockDataRepository
import com.privovio.daniel.repository.whitelist.WhiteListCheckRepository
import com.privovio.daniel.repository.whitelist.WhiteListChecker
import com.privovio.daniel.utils.UserInfo
import com.privovio.daniel.viewModel.CheckWhiteListViewModel
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebDataSourceImpl
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Definitions are lazy: a single is built on first request and then shared, while a factory builds
 * a new instance on every request.
 */
val repositoryModule = module {
    // Every StockDataRepository the factory below creates shares this one remote source.
    single {
        StockDataRemoteSource(get())
    }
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
    // Because this is a factory, each CustomGroupRepository gets its own data source.
    factory {
        CustomGroupRemoteDataSource(
            get()
        )
    }
    factory {
        FilterRemoteDataSource(
            get()
        )
    }
    factory {
        FilterRepository(
            get<FilterRemoteDataSource>()
        )
    }
    factory {
        IndexKLineRepository(
            get()
        )
    }
    // androidContext() throws unless Koin was started with an Android context.
    single<UserInfo> {
        UserInfo(androidContext())
    }
    // Returns Firebase's default instance, so the default Firebase app must be initialised before
    // first resolution.
    single<FirebaseRemoteConfig> {
        FirebaseRemoteConfig.getInstance()
    }
    single {
        SharedPreferenceManager(androidContext())
    }
    single {
        WhiteListCheckRepository(androidContext(), get())
    }
    factory {
        WhiteListChecker(get(), get())
    }
    single {
        TimeEventManager(androidContext(), get())
    }
    single {
        AdditionalInformationWebDataSourceImpl(get(), get())
    }
    single {
        AdditionalInformationConfigHelper(get())
    }
    single {
        AdditionalInformationRevisitWeb(get())
    }
    single<AdditionalInformationTimeEventDataSource> {
        AdditionalInformationTimeEventDataSource(get())
    }
}

val useCaseModule = module {
    // As a single, this keeps the CheckWhiteListViewModel and other dependencies it first resolves
    // for the app's lifetime.
    single {
        AdPreventUseCase(
            customRemoteConfig = CustomRemoteConfig,
            cellphoneWebImp = get<CellphoneWeb>(),
            whiteListCheckRepository = get<WhiteListCheckRepository>(),
            sharedPreferenceManager = get<SharedPreferenceManager>(),
            loginLibrarySharedPreferenceManager = LoginLibrarySharedPreferenceManager.getInstance(androidContext()),
            viewModel = get<CheckWhiteListViewModel>()
        )
    }
    // Registers the same CustomRemoteConfig value that AdPreventUseCase references directly.
    single {
        CustomRemoteConfig
    }
}
