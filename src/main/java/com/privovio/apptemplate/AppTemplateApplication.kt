/*
 * Starts the app: onCreate records the running instance, loads every Koin module, routes Glide's
 * URL loading through OkHttp, and sets up analytics, login event logging, community and key-store
 * crypto. It then resolves the backend base URL in a named Koin scope. Everything after startKoin
 * depends on those modules being loaded first, because it reads objects from the global Koin
 * container. A lifecycle callback counts started activities to keep isForeground current. When the
 * count falls to zero outside a configuration change, it releases the WebSocket and clears the
 * shared caches.
 */
package com.privovio.apptemplate

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.android_analytics.FlurryInitParam
import com.privovio.android_backend.di.parserModule
import com.privovio.android_backend.di.serviceImplModule
import com.privovio.backend2.additioninformationrevisit.di.additionalInformationRevisitServiceModule
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.billing.di.billingServiceModule
import com.privovio.backend2.cellphone.di.cellphoneServiceModule
import com.privovio.backend2.common.di.commonServiceModule
import com.privovio.backend2.customgroup.di.customGroupServiceModule
import com.privovio.backend2.mobileocean.di.mobileOceanServiceModule
import com.privovio.backend2.notification.di.notificationServiceModule
import com.privovio.backend2.ocean.di.oceanServiceModule
import com.privovio.backend2.realtimeaftermarket.di.realtimeAfterMarketServiceModule
import com.privovio.community.di.CommunityHelper
import com.privovio.crypto.di.CryptoHelper
import com.privovio.crypto.di.KeyStoreAesParam
import com.privovio.crypto.di.KeyStoreHybridParam
import com.privovio.crypto.di.KeyStoreRsaParam
import com.privovio.crypto.di.getKeyStoreAesModule
import com.privovio.crypto.di.getKeyStoreHybridModule
import com.privovio.crypto.di.getKeyStoreRsaModule
import com.privovio.crypto.di.getTinkAesModule
import com.privovio.crypto.di.getTinkRsaModule
import com.privovio.cunstomgroup.di.customGroupBaseModule
import com.privovio.cunstomgroup.di.customGroupDatabaseModule
import com.privovio.cunstomgroup.di.customGroupModelModule
import com.privovio.cunstomgroup.di.customGroupViewModelModules
import com.privovio.di.HTTP_URL_NAMED
import com.privovio.di.URL_SCOPE_NAMED
import com.privovio.di.retrofitModule
import com.privovio.di.serviceModule
import com.privovio.koin.additionalInformationModule
import com.privovio.koin.repositoryModule
import com.privovio.koin.useCaseModule
import com.privovio.koin.userTokenScope_2
import com.privovio.koin.viewModelModule
import com.privovio.loginlibrary.di.loginServiceModule
import com.privovio.loginlibrary.di.loginSharedPreferencesModule
import com.privovio.loginlibrary.di.memberProfileCacheModule
import com.privovio.loginlibrary.di.visitBindRepositoryModule
import com.privovio.loginlibrary.di.visitBindViewModelModule
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.log.LoginEventListener
import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent
import com.privovio.loginlibrary.util.LoginHelper
import com.privovio.model.DataCenter
import com.privovio.module.CommonMethod
import com.privovio.module.FilterConditionModule
import com.privovio.purchase.di.purchaseUseCaseModule
import com.privovio.repository.WebSocketRepository
import com.privovio.repository.customgroup.CustomGroupRepository
import com.privovio.utils.KeyParams
import com.flurry.android.FlurryAgent
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.InputStream
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.parameter.parametersOf
import okhttp3.HttpUrl

class AppTemplateApplication : Application() {
    /**
     * Written only by the lifecycle callbacks. They set it true when a start makes activityCount
     * positive, and false when a stop drops the count to zero or below outside a configuration
     * change.
     */
    var isForeground = false

    /**
     * Number of activities started and not yet stopped. For example, A starts (1), then B starts
     * (2), then A stops (1) and the app stays in the foreground. When B stops (0), the app goes to
     * the background.
     */
    private var activityCount = 0

    companion object {
        /**
         * Set in onCreate; null until the system has created the Application.
         */
        private var mInstance: AppTemplateApplication? = null

        /**
         * 取得在Apllication phase的instance
         */
        val instance: AppTemplateApplication
            get() = mInstance ?: synchronized(this) {
                // The fallback object built here is returned directly and is not stored in
                // mInstance.
                AppTemplateApplication()
            }
    }


    override fun onCreate() {
        super.onCreate()
        // Assigned first so that anything run during the rest of startup can already reach
        // instance.
        mInstance = this
        startKoin {
            androidLogger()
            androidContext(this@AppTemplateApplication)
            // All modules go in as one list. The Koin lookups later in onCreate and in the
            // lifecycle callbacks (WebSocketRepository, CustomGroupRepository, the URL scope)
            // resolve only because these definitions are already loaded.
            loadKoinModules(
                listOf(
                    getTinkAesModule("tink_sharedPreferences_aes"),
                    getTinkRsaModule("tink_sharedPreferences_rsa"),
                    getKeyStoreAesModule(
                        KeyStoreAesParam(
                            "key_store_sharedPreferences_aes",
                            keySets = listOf(KeyParams.InputAes.keySet)
                        )
                    ),
                    getKeyStoreRsaModule(
                        KeyStoreRsaParam(
                            "key_store_sharedPreferences_rsa",
                            keySets = listOf(KeyParams.InputRsa.keySet)
                        )
                    ),
                    getKeyStoreHybridModule(
                        KeyStoreHybridParam(
                            "key_store_sharedPreferences_hybrid",
                            keySets = listOf(KeyParams.InputHybrid.keySet)
                        )
                    ),
                    customGroupViewModelModules,
                    customGroupBaseModule,
                    customGroupDatabaseModule,
                    customGroupModelModule,
                    customGroupServiceModule,
                    additionalInformationRevisitServiceModule,
                    additionalInformationModule,
                    serviceModule,
                    serviceImplModule,
                    parserModule,
                    retrofitModule,
                    memberProfileCacheModule,
                    loginServiceModule,
                    loginSharedPreferencesModule,
                    visitBindRepositoryModule,
                    visitBindViewModelModule,
                    backendBaseModule,
                    cellphoneServiceModule,
                    commonServiceModule,
                    notificationServiceModule,
                    billingServiceModule,
                    realtimeAfterMarketServiceModule,
                    mobileOceanServiceModule,
                    oceanServiceModule,
                    purchaseUseCaseModule,
                    repositoryModule,
                    viewModelModule,
                    useCaseModule,
                    userTokenScope_2,
                )
            )
        }
        val context = this
        // replace swaps Glide's existing GlideUrl-to-InputStream loaders for the OkHttp loader, so
        // it handles every URL.
        Glide.get(context)
            .registry
            .replace(
                GlideUrl::class.java,
                InputStream::class.java,
                OkHttpUrlLoader.Factory()
            )
        //Log設定
        initActivityCallBack()
        // Analytics is initialized before the login listener is registered, because that listener
        // sends events straight to Flurry.
        AnalyticAdapter.init(context, FlurryInitParam(), false)
        // Chinese login events go to Flurry only, while all other login events go to both Flurry
        // and Firebase. logFlurry takes a LoginEvent, so LoginChineseEvent has to be a LoginEvent
        // subtype for the first callback to compile.
        LoginHelper.registerEventListener(object : LoginEventListener {
            override fun onLogChinese(event: LoginChineseEvent) {
                debugLog(event.name, event.parameters.toList())
                logFlurry(event)
            }

            override fun onLogEvent(event: LoginEvent) {
                debugLog(event.name, event.parameters.toList())
                logFlurry(event)
                logFirebase(event)
            }

            // Looks up the FirebaseAnalytics instance on every event rather than holding one.
            private fun logFirebase(event: LoginEvent) {
                val firebaseAnalytics =
                    FirebaseAnalytics.getInstance(this@AppTemplateApplication)
                firebaseAnalytics.logEvent(event.name, event.parameters.toBundle())
            }

            private fun logFlurry(event: LoginEvent) {
                // With no parameters, the name-only overload is used. Otherwise the whole
                // parameter map is passed along with the name.
                if (event.parameters.isEmpty()) {
                    FlurryAgent.logEvent(event.name)
                } else {
                    FlurryAgent.logEvent(event.name, event.parameters)
                }
            }

            // Copies each entry as a string extra so Firebase can take the parameters. For
            // example, the map {"source": "home"} becomes a Bundle whose key "source" holds the
            // string "home".
            private fun Map<String, String>.toBundle(): Bundle {
                val bundle = Bundle()
                entries.forEach {
                    bundle.putString(it.key, it.value)
                }
                return bundle
            }

            private fun debugLog(
                eventName: String,
                eventParams: List<Pair<String, String>> = emptyList()
            ) {
            }
        })
        //社群取初始化
        CommunityHelper.init(this)
        // These run after startKoin, which already loaded the key-store modules together with
        // their key sets from KeyParams.
        CryptoHelper.initKeyStoreAesSource()
        CryptoHelper.initKeyStoreRsaSource()
        CryptoHelper.initKeyStoreHybridSource()

        // GlobalContext.get() requires Koin to be started, so this must stay after startKoin. The
        // scope id and the URL_SCOPE_NAMED qualifier identify which scope receives the URL.
        val urlScope = GlobalContext.get().koin.createScope("backend_url_scope_id", URL_SCOPE_NAMED)
        // The HttpUrl definition under HTTP_URL_NAMED receives the domain string as its parameter.
        // The returned object is not kept here.
        urlScope.get<HttpUrl>(HTTP_URL_NAMED) {
            val domain = "https://www.service.example/"
            parametersOf(domain)
        }
    }

    /**
     * Registered once from onCreate. The callbacks keep activityCount and isForeground in step
     * with the visible activities.
     */
    private fun initActivityCallBack() {
        this.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Runs for every activity the app creates, before it is shown.
                CommonMethod.setupIsScreenAlwaysOn(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                // Pre-increment, so the first start takes the count from 0 to 1 and marks the app
                // as foreground.
                if (++activityCount > 0) isForeground = true
            }

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                // Android starts the next activity before stopping the previous one, so switching
                // activities never drops the count to 0; a rotation does and is skipped. Reaching 0
                // means nothing is visible. The WebSocket is then disconnected and the shared caches
                // are cleared.
                if (--activityCount <= 0 && !activity.isChangingConfigurations) {
                    // The cleanup below reads repositories from the Koin root scope, so it relies
                    // on the modules loaded in onCreate.
                    isForeground = false
                    //App: 釋放 WebSocketRepository 資源
                    GlobalContext.get().koin.rootScope.get<WebSocketRepository>().disconnectWebSocket()
                    DataCenter.getInstance().clear()
                    FilterConditionModule.getInstance().clear()
                    //自選股修改
                    GlobalContext.get().koin.rootScope.get<CustomGroupRepository>().clearCacheData()
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
