/*
 * Builds, once per process, a map from model classes to repositories that all share one web socket
 * data source. getAllSupport picks the web socket URL from remote config or a stub fallback, then
 * creates the web socket data source. It then wires fifteen repositories: six read through a
 * shared CustomDataSource, eight through a shared memory, Room and web chain, and Signal through
 * its own memory-over-web chain. Lazily created objects are published through @Volatile fields
 * after a double-checked synchronized(this) block. As a result, the first successful call fixes
 * the URL, Setting, web service and Context for the process.
 */
package com.privovio.daniel.repository

import android.content.Context

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.daniel.model.additionalinformation.information.CandlestickChartTickIndexCommodityIndexTick
import com.privovio.daniel.model.additionalinformation.information.CandlestickChartTickStockCommodityStockTick
import com.privovio.daniel.model.additionalinformation.information.DanielGroup
import com.privovio.daniel.model.additionalinformation.information.DanielGroupModel
import com.privovio.daniel.model.additionalinformation.information.DanielInGroupMarketRanking
import com.privovio.daniel.model.additionalinformation.information.DanielOperatingProfit
import com.privovio.daniel.model.additionalinformation.information.DanielTechnologyAndChipDistribution
import com.privovio.daniel.model.additionalinformation.information.DanielWithinCommunitiesStrongRanking
import com.privovio.daniel.model.additionalinformation.information.DanielWithinCommunitiesWeakRanking
import com.privovio.daniel.model.additionalinformation.information.IndexCalculation
import com.privovio.daniel.model.additionalinformation.information.StockCalculationStockDetail
import com.privovio.daniel.model.additionalinformation.information.StockCalculationStockList
import com.privovio.daniel.model.additionalinformation.information.StockCommodity
import com.privovio.daniel.model.additionalinformation.information.StockEntrust
import com.privovio.daniel.utils.URLValidator
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationMemoryDataSourceImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationPersistentDataSourceImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebDataSourceImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSourceImpl
import com.privovio.data_additionalinformation.datasource.websocket.WebSocketDataSourceImpl
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.AdditionalInformationSupport
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTotalManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTotalManagerImpl
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.timeevent.TimeEventProvider
import com.privovio.data_additionalinformation.repository.AdditionalInformationRepositoryImpl
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

import java.util.concurrent.TimeUnit

import kotlin.reflect.KClass

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.java.KoinJavaComponent

/**
 * 提供取得 [AdditionalInformationRepository] 的工廠類別, 這邊只處理取得必要的資料, 與內部 [ConfigHelper] 設置,對於
 * 取得 [AdditionalInformationRepository] 需要提供的參數與動作延遲至初始設置安排
 */
object RepositoryFactory {

    /**
     * Single config helper built from the abstract ConfigHelper class; the same instance reaches
     * every data source below, either directly or through configHelper.
     */
    private val helper: ConfigHelper =
        AdditionalInformationSupport.helperBuilder(ConfigHelper::class.java).build()

    /**
     * Exposes helper under its base type, so outside callers share the same instance without
     * depending on the ConfigHelper subclass.
     */
    val configHelper: AdditionalInformationConfigHelper
        get() = helper

    val gson: Gson
        get() {
            // Resolved from Koin with the BACKEND2_GSON qualifier on every read and never cached
            // here, so Koin must be started before this getter is used.
            return KoinJavaComponent.getKoin().get(BACKEND2_GSON)
        }

    /**
     * CustomDataSource shared by the six realtime entries of the map; it is set once in
     * getRealtimeDataSource and never reset.
     */
    @Volatile
    private var customDataSource: AdditionalInformationDataSource? = null

    /**
     * Memory-over-persistent chain shared by the eight persistent entries; it is set once in
     * getPersistentDataSource and never reset.
     */
    @Volatile
    private var persistentDataSource: AdditionalInformationDataSource? = null

    /**
     * The one web socket data source; every repository and data source in the map is built on this
     * instance.
     */
    @Volatile
    private var cachedWebSocketDataSource: AdditionalInformationWebSocketDataSource? = null

    /**
     * Created on first access, which happens in getRealtimeDataSource; only CustomDataSource
     * receives it.
     */
    private val totalManager: MemoryCacheTotalManager by lazy {
        MemoryCacheTotalManagerImpl.getInstance()
    }

    /**
     * Stays null until getAllSupport finishes its first build; afterwards that same map is
     * returned to every caller and the arguments of later calls are not used.
     */
    @Volatile
    private var supportRepositoryMap: Map<KClass<*>, AdditionalInformationRepository>? = null

    /**
     * Remote config key whose value replaces the stub web socket URL when URLValidator accepts it.
     */
    private const val FIREBASE_WEB_SOCKET_URL_KEY = "realtimeWebSocketUrl"

    /**
     * 取得所有支援的[AdditionalInformationRepository], [Map]中的類別為泛型所表示的實體類別
     */
    fun getAllSupport(
        context: Context,
        setting: Setting,
        web: AdditionalInformationRevisitWeb,
        timeEventProvider: TimeEventProvider,
        timeEventDataSource: AdditionalInformationTimeEventDataSource,
    ): Map<KClass<*>, AdditionalInformationRepository> {

        // Double-checked locking: the unlocked read returns an already published map without
        // taking the lock. The second read inside synchronized(this) stops two threads that both
        // saw null from building two maps. The helper getters below lock this again, which the JVM
        // allows because monitors are reentrant for the thread already holding them.
        return supportRepositoryMap ?: synchronized(this) {
            supportRepositoryMap ?: run {
                // When the remote value fails URLValidator.isURL, the stub backend URL is used
                // instead. This choice runs only while the map is first built, so a later remote
                // config change does not reach this process.
                val webSocketUrl = if (URLValidator.isURL(
                        FirebaseRemoteConfig.getInstance().getString(
                            FIREBASE_WEB_SOCKET_URL_KEY
                        )
                    )
                ) {
                    FirebaseRemoteConfig.getInstance().getString(FIREBASE_WEB_SOCKET_URL_KEY)
                } else {
                    // Plain concatenation with no separator added: a stub base ending in "/" gives
                    // ".../realtime", while one without it gets "realtime" glued onto its last
                    // segment.
                    com.privovio.stubs.StubBackend.webSocketUrl() + "realtime"
                }

                // Built before the map so one instance is handed to every repository and data
                // source below. If it was already cached, the setting and URL computed here are
                // not applied.
                val webSocketDataSource = getWebSocketDataSource(
                    setting = setting,
                    webSocketUrl = webSocketUrl
                )
                // Keys are KClass objects, so lookups must use the exact model class. The realtime
                // entries receive one CustomDataSource, because getRealtimeDataSource returns the
                // cached instance after its first call. The persistent entries likewise share one
                // chain, while Signal gets a fresh memory-over-web source of its own.
                // getRepository still creates a separate AdditionalInformationRepositoryImpl for
                // every entry.
                mapOf<KClass<*>, AdditionalInformationRepository>(
                    StockCalculationStockList::class to getRepository(
                        webSocketDataSource = webSocketDataSource,
                        dataSource = getRealtimeDataSource(
                            webSocketDataSource = webSocketDataSource,
                            web = web
                        ),
                        timeEventDataSource = timeEventDataSource
                    ),
                    StockCalculationStockDetail::class to getRepository(
                        webSocketDataSource = webSocketDataSource,
                        dataSource = getRealtimeDataSource(
                            webSocketDataSource = webSocketDataSource,
                            web = web
                        ),
                        timeEventDataSource = timeEventDataSource
                    ),
                    IndexCalculation::class to getRepository(
                        webSocketDataSource = webSocketDataSource,
                        dataSource = getRealtimeDataSource(
                            webSocketDataSource = webSocketDataSource,
                            web = web
                        ),
                        timeEventDataSource = timeEventDataSource
                    ),
                    StockCommodity::class to getRepository(
                        webSocketDataSource = webSocketDataSource,
                        dataSource = getPersistentDataSource(
                            context = context,
                            webSocketDataSource = webSocketDataSource,
                            web = web,
                            timeEventProvider = timeEventProvider
                        ),
                        timeEventDataSource = timeEventDataSource
                    ),
                    DanielInGroupMarketRanking::class to getRepository(
                        webSocketDataSource = webSocketDataSource,
                        dataSource = getPersistentDataSource(
                            context = context,
                            webSocketDataSource = webSocketDataSource,
                            web = web,
                            timeEventProvider = timeEventProvider
                        ),
                        timeEventDataSource = timeEventDataSource
                    ),
                    DanielTechnologyAndChipDistribution::class to getRepository(
                        webSocketDataSource = webSocketDataSource,
                        dataSource = getPersistentDataSource(
                            context = context,
                            webSocketDataSource = webSocketDataSource,
                            web = web,
                            timeEventProvider = timeEventProvider
                        ),
                        timeEventDataSource = timeEventDataSource
                    ),
                    DanielOperatingProfit::class to getRepository(
                        webSocketDataSource = webSocketDataSource,
                        dataSource = getPersistentDataSource(
                            context = context,
                            webSocketDataSource = webSocketDataSource,
                            web = web,
                            timeEventProvider = timeEventProvider
                        ),
                        timeEventDataSource = timeEventDataSource
                    ),
                    DanielGroupModel::class to getRepository(
                        webSocketDataSource = webSocketDataSource,
                        dataSource = getPersistentDataSource(
                            context = context,
                            webSocketDataSource = webSocketDataSource,
                            web = web,
                            timeEventProvider = timeEventProvider
                        ),
                        timeEventDataSource = timeEventDataSource
                    ),
                    DanielGroup::class to getRepository(
                        webSocketDataSource = webSocketDataSource,
                        dataSource = getPersistentDataSource(
                            context = context,
                            webSocketDataSource = webSocketDataSource,
                            web = web,
                            timeEventProvider = timeEventProvider
                        ),
                        timeEventDataSource = timeEventDataSource
                    ),
                    DanielWithinCommunitiesWeakRanking::class to getRepository(
                        webSocketDataSource = webSocketDataSource,
                        dataSource = getPersistentDataSource(
                            context = context,
                            webSocketDataSource = webSocketDataSource,
                            web = web,
                            timeEventProvider = timeEventProvider
                        ),
                        timeEventDataSource = timeEventDataSource
                    ),
                    DanielWithinCommunitiesStrongRanking::class to getRepository(
                        webSocketDataSource = webSocketDataSource,
                        dataSource = getPersistentDataSource(
                            context = context,
                            webSocketDataSource = webSocketDataSource,
                            web = web,
                            timeEventProvider = timeEventProvider
                        ),
                        timeEventDataSource = timeEventDataSource
                    ),
                    Signal::class to getRepository(
                        webSocketDataSource = webSocketDataSource,
                        dataSource = AdditionalInformationMemoryDataSourceImpl(
                            webSocketDataSource = webSocketDataSource,
                            dataSource = AdditionalInformationWebDataSourceImpl(
                                helper = helper,
                                web = web
                            )
                        ),
                        timeEventDataSource = timeEventDataSource
                    ),
                    CandlestickChartTickStockCommodityStockTick::class to getRepository(
                        webSocketDataSource = webSocketDataSource,
                        dataSource = getRealtimeDataSource(
                            webSocketDataSource = webSocketDataSource,
                            web = web
                        ),
                        timeEventDataSource = timeEventDataSource
                    ),
                    CandlestickChartTickIndexCommodityIndexTick::class to getRepository(
                        webSocketDataSource = webSocketDataSource,
                        dataSource = getRealtimeDataSource(
                            webSocketDataSource = webSocketDataSource,
                            web = web
                        ),
                        timeEventDataSource = timeEventDataSource
                    ),
                    StockEntrust::class to getRepository(
                        webSocketDataSource = webSocketDataSource,
                        dataSource = getRealtimeDataSource(
                            webSocketDataSource = webSocketDataSource,
                            web = web
                        ),
                        timeEventDataSource = timeEventDataSource
                    ),
                ).also {
                    // Published only after the whole map is built, so readers outside the lock
                    // never see a partly filled map. If a constructor throws, this field stays
                    // null and the next call builds again, reusing any data sources already
                    // cached.
                    supportRepositoryMap = it
                }
            }
        }
    }

    /**
     * @param [webSocketDataSource] 與server實際進行連線操作
     * @param [dataSource] 僅提供查詢與更新的資料來源
     */
    private fun getRepository(
        webSocketDataSource: AdditionalInformationWebSocketDataSource,
        dataSource: AdditionalInformationDataSource,
        timeEventDataSource: AdditionalInformationTimeEventDataSource,
    ): AdditionalInformationRepository {
        // Creates a new repository on every call; instances are shared only through the data
        // sources passed in.
        return AdditionalInformationRepositoryImpl(
            webSocketDataSource = webSocketDataSource,
            dataSource = dataSource,
            timeEventDataSource = timeEventDataSource
        )
    }

    /**
     * Returns the cached web socket data source when present, otherwise builds it under the lock.
     * Once the instance exists, setting and webSocketUrl from later calls are ignored.
     */
    private fun getWebSocketDataSource(
        setting: Setting,
        webSocketUrl: String
    ): AdditionalInformationWebSocketDataSource {
        return cachedWebSocketDataSource ?: synchronized(this) {
            cachedWebSocketDataSource ?: run {
                // OkHttp client used as the web socket factory: COMPATIBLE_TLS allows wss URLs and
                // CLEARTEXT allows unencrypted ws URLs, and a connect attempt fails after 30
                // seconds.
                AdditionalInformationWebSocketDataSourceImpl(
                    helper = helper,
                    webSocketDataSourceFactory = WebSocketDataSourceImpl.DEFAULT_FACTORY,
                    request = Request.Builder()
                        .url(webSocketUrl)
                        .build(),
                    setting = setting,
                    webSocketFactory = OkHttpClient.Builder()
                        .connectionSpecs(
                            listOf(
                                ConnectionSpec.COMPATIBLE_TLS,
                                ConnectionSpec.CLEARTEXT
                            )
                        )
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .addInterceptor(
                            HttpLoggingInterceptor().apply {
                                // NONE keeps headers and bodies of requests this client makes
                                // out of the log.
                                level = HttpLoggingInterceptor.Level.NONE
                            }
                        )
                        .build()
                ).also {
                    // Stored inside the lock before being returned, so callers waiting on
                    // synchronized(this) find it on their second check instead of building
                    // another.
                    cachedWebSocketDataSource = it
                }
            }
        }
    }

    /**
     * 客製化的資料來源
     */
    private fun getRealtimeDataSource(
        webSocketDataSource: AdditionalInformationWebSocketDataSource,
        web: AdditionalInformationRevisitWeb
    ): AdditionalInformationDataSource {
        // Same double-checked pattern: only the first call's webSocketDataSource and web are used,
        // and every later realtime entry receives that cached instance.
        return customDataSource ?: synchronized(this) {
            customDataSource ?: run {
                // Pairs the realtime source with a freshly built web data source as otherSource,
                // and gives it the process-wide memory cache manager.
                CustomDataSource(
                    configHelper = helper,
                    webSocketDataSource = webSocketDataSource,
                    totalManager = totalManager,
                    otherSource = AdditionalInformationWebDataSourceImpl(
                        helper = helper,
                        web = web
                    )
                ).also {
                    customDataSource = it
                }
            }
        }
    }

    /**
     * Returns the shared chain of a memory layer over a Room-backed persistent layer over a web
     * layer. The context is read only when the chain is first built.
     */
    private fun getPersistentDataSource(
        context: Context,
        webSocketDataSource: AdditionalInformationWebSocketDataSource,
        web: AdditionalInformationRevisitWeb,
        timeEventProvider: TimeEventProvider
    ): AdditionalInformationDataSource {
        return persistentDataSource ?: synchronized(this) {
            persistentDataSource ?: run {
                // Layer order, outermost first: memory wrapper, then the persistent source with
                // CacheDatabase and time events, then the web source innermost.
                AdditionalInformationMemoryDataSourceImpl(
                    webSocketDataSource = webSocketDataSource,
                    dataSource = AdditionalInformationPersistentDataSourceImpl(
                        helper = configHelper,
                        database = CacheDatabase.getInstance(context),
                        timeEventProvider = timeEventProvider,
                        dataSource = AdditionalInformationWebDataSourceImpl(
                            helper = helper,
                            web = web
                        )
                    )
                ).also {
                    // Cached for the process, so StockCommodity and the Daniel* entries all read
                    // through this one chain and its single memory layer.
                    persistentDataSource = it
                }
            }
        }
    }
}
