/*
 * Registers the app's shared objects with Koin and keeps one cache-time manager in a file-level
 * field outside the container. Single definitions are built on first lookup and then reused, while
 * the custom group provider pulls its API and setting from the graph. Several definitions resolve
 * web services and the backend and JWT settings by type, so a loaded module must provide them or
 * Koin fails at the first lookup. The cache-time manager goes through a locked lazy helper, so
 * repeated resolution in this process returns the same object.
 */
package com.privovio.daniel.di

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.setting.Platform
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.cunstomgroup.di.CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupProvider
import com.privovio.cunstomgroup.model.group.ICustomGroupApi
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepository
import com.privovio.daniel.AppTemplateApplication
import com.privovio.daniel.module.CustomGroupSettingImpl
import com.privovio.daniel.repository.RepositoryFactory
import com.privovio.daniel.repository.customgroup.CustomGroupKeyNameRepository
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebDataSourceImpl
import com.privovio.data_additionalinformation.model.cachevalidtime.MarketDataCacheValidTimeManager
import com.privovio.data_additionalinformation.model.cachevalidtime.MarketDataCacheValidTimeManagerImpl
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.remoteconfig_library.IRemoteConfig
import com.privovio.remoteconfig_library.RemoteConfigImpl
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

//todo 利用 koin 處理
private val lockObj = Any()
/**
 * Null until the helper first builds the manager, then kept for the life of the process.
 */
private var marketDataCacheValidTimeManagerInstance: MarketDataCacheValidTimeManagerImpl? =
    null

/**
 * Arguments only matter on the first call; later calls return the stored instance and ignore
 * whatever is passed.
 */
private fun getMarketDataCacheValidTimeManagerInstance(
    targetGetter: AdditionalInformationTargetGetter,
    configHelper: AdditionalInformationConfigHelper,
    cacheDatabase: CacheDatabase,
    timeProvider: TimeProvider = TimeProviderImpl(),
    dispatcher: CoroutineContext = EmptyCoroutineContext + Dispatchers.IO
): MarketDataCacheValidTimeManagerImpl {
    // Double-checked lazy creation: the first read skips the lock once an instance exists, and the
    // second read inside the lock stops two threads that both saw null from each creating a
    // manager.
    return marketDataCacheValidTimeManagerInstance
        ?: synchronized(lockObj) {
            marketDataCacheValidTimeManagerInstance
                ?: MarketDataCacheValidTimeManagerImpl(
                    targetGetter,
                    configHelper,
                    cacheDatabase,
                    timeProvider,
                    dispatcher
                ).also { marketDataCacheValidTimeManagerInstance = it }
        }
}

val koinModule = module {

    // Lenient mode accepts JSON that strict parsing rejects, and serializeNulls writes null fields
    // as explicit nulls instead of leaving them out.
    single<Gson> {
        GsonBuilder()
            .setLenient()
            .serializeNulls()
            .create()
    }

    single<IRemoteConfig> {
        RemoteConfigImpl(
            context = androidApplication(),
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance(),
        )
    }

    // Bound under a qualifier, so a lookup must pass that same qualifier; a plain
    // get<KeyNameRepository>() does not match this definition.
    single<KeyNameRepository>(qualifier = CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY) {
        CustomGroupKeyNameRepository(
            gson = get<Gson>(),
            get<RealTimeAfterMarketWeb>(),
        )
    }

    // A factory, so each lookup gets a new CustomGroupSettingImpl rather than a shared one.
    factory<CustomGroupSetting> {
        CustomGroupSettingImpl()
    }

    single<ICustomGroupApi> {
        CustomGroupApi(
            customGroupWeb = get<CustomGroup2Web>()
        )
    }

    // Both arguments are resolved from the constructor's parameter types, binding to the
    // ICustomGroupApi single and the CustomGroupSetting factory above.
    single<ICustomGroupProvider> {
        CustomGroupProvider(
            customGroupApi = get(),
            customGroupSetting = get(),
        )
    }

    // One RepositoryFactory.configHelper feeds both the web data source and the manager, and the
    // helper's default time provider and IO dispatcher are used.
    single<MarketDataCacheValidTimeManager> {
        getMarketDataCacheValidTimeManagerInstance(
            AdditionalInformationWebDataSourceImpl(
                RepositoryFactory.configHelper,
                get<AdditionalInformationRevisitWeb>()
            ),
            configHelper = RepositoryFactory.configHelper,
            CacheDatabase.getInstance(AppTemplateApplication.appContext)
        )
    }

    // Backend2
    single<GlobalBackend2Manager> {
        // The builder takes backend and JWT settings from the graph, and the apply block sets app
        // id, platform and client id before build.
        GlobalBackend2Manager.Builder(
            get<BackendSetting>(),
            get<JwtSetting>()
        ).apply {
            appId = 17
            platform = Platform.Android
            clientId = "CLIENT_ID_PLACEHOLDER"
        }.build()
    }
}
