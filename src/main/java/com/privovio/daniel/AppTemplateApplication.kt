/*
 * Sets up process-wide state when the app starts: a static handle to the Application, the Koin
 * dependency graph built from crypto, login, backend, feature and app modules, the log-data
 * recorder, Glide's network loader, and listeners for activity lifecycle and login events.
 * onCreate runs these steps in a fixed order and stores the instance first, so later code can
 * reach it through the companion. Started activities are counted to keep the foreground flag
 * current and to clear DataCenter's cache when the app truly leaves the foreground. Login events
 * arriving through LoginHelper go to Flurry, and those of the LoginEvent type also go to Firebase
 * Analytics.
 */
package com.privovio.daniel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.backend2.di.getBackendServicesModule
import com.privovio.backend2.trial.di.getTrialServiceModule
import com.privovio.community.di.getCommunityBaseModule
import com.privovio.community.di.getCommunityDatabaseModule
import com.privovio.community.di.getCommunityHelperModule
import com.privovio.community.di.getCommunityLocalDataSourceModule
import com.privovio.community.di.getCommunityParserModule
import com.privovio.community.di.getCommunityRemoteDataSourceModule
import com.privovio.community.di.getCommunityRemoteServiceModule
import com.privovio.community.di.getCommunityRepositoryModule
import com.privovio.community.di.getCommunityUseCaseModule
import com.privovio.community.di.getCommunityViewModelModule
import com.privovio.community_white_list.di.getWhiteListModule
import com.privovio.community_white_list.di.getWhiteListParamModule
import com.privovio.crypto.di.KeyStoreAesParam
import com.privovio.crypto.di.KeyStoreHybridParam
import com.privovio.crypto.di.KeyStoreRsaParam
import com.privovio.crypto.di.getKeyStoreAesModule
import com.privovio.crypto.di.getKeyStoreHybridModule
import com.privovio.crypto.di.getKeyStoreRsaModule
import com.privovio.crypto.di.getTinkAesModule
import com.privovio.crypto.di.getTinkRsaModule
import com.privovio.cunstomgroup.di.getCustomGroupBaseModule
import com.privovio.cunstomgroup.di.getCustomGroupDatabaseModule
import com.privovio.cunstomgroup.di.getCustomGroupModelModule
import com.privovio.cunstomgroup.di.getCustomGroupViewModelModules
import com.privovio.daniel.di.danielViewModelModule
import com.privovio.daniel.di.koinModule
import com.privovio.daniel.di.repositoryModule
import com.privovio.daniel.di.useCaseModule
import com.privovio.daniel.di.userTokenScopeModule
import com.privovio.daniel.model.DataCenter
import com.privovio.daniel.module.CommonMethod
import com.privovio.daniel.service.FlurryService
import com.privovio.daniel.utils.KeyParams
import com.privovio.data_logdatarecorder.recorder.LogDataRecorder
import com.privovio.domain_logdatarecorder.data.information.Platform
import com.privovio.loginlibrary.di.getMemberProfileCacheModule
import com.privovio.loginlibrary.di.getLoginModule
import com.privovio.loginlibrary.di.getLoginSharedPreferencesModule
import com.privovio.loginlibrary.di.getVisitBindRepositoryModule
import com.privovio.loginlibrary.di.getVisitBindViewModelModule
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.log.LoginEventListener
import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent
import com.privovio.loginlibrary.util.LoginHelper
import com.privovio.purchase.di.getPurchaseUseCaseModule
import com.flurry.android.FlurryAgent
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.InputStream
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin

/**
 * @property isForeground 前景
 */
class AppTemplateApplication : Application() {

    /**
     * Becomes true when any activity starts and false only when the started-activity count falls
     * to zero outside a configuration change; other code can read it through instance.
     */
    var isForeground = false

    /**
     * Counts activities that have passed onActivityStarted but not yet onActivityStopped; it is
     * only changed from the lifecycle callbacks registered in initActivityCallBack.
     */
    private var activityCount = 0

    companion object {
        /**
         * Holds null until some code assigns it; nothing in this class writes it.
         */
        var deviceToken: String? = null

        /**
         * Backing field for instance and appContext, holding the single Application object for the
         * life of the process.
         */
        private lateinit var mInstance: AppTemplateApplication

        /**
         * Reads the lateinit field directly, so it throws if used before onCreate has assigned it.
         */
        val instance: AppTemplateApplication
            get() = mInstance

        /**
         * Hands out the application context rather than an activity, so holders stay tied to the
         * process and not to any screen.
         */
        val appContext: Context
            get() = mInstance.applicationContext
    }

    /**
     * Order matters: mInstance is set before anything below may read instance or appContext,
     * which throw UninitializedPropertyAccessException until then.
     */
    override fun onCreate() {
        super.onCreate()
        initializeTimber()
        mInstance = this

        // Flurry is initialised here, before the login listener below is registered, so it is
        // ready by the time any event reaches logFlurry.
        FlurryService.initializeFlurryAgent(baseContext)

        // Starts the global Koin container; any later Koin lookup depends on this block having
        // run, and androidContext binds this Application so modules can inject a Context.
        startKoin {

            // Sends Koin's own diagnostic output to the Android log.
            androidLogger()
            androidContext(this@AppTemplateApplication)
            // All modules are added in one list, grouped by feature; each Tink and KeyStore module
            // gets a distinct tag name, and the KeyStore ones receive their allowed key
            // characteristics from KeyParams.
            loadKoinModules(
                listOf(
                    // common
                    getTinkAesModule("tink_sharedPreferences_aes"),
                    getTinkRsaModule("tink_sharedPreferences_rsa"),
                    getKeyStoreAesModule(
                        KeyStoreAesParam(
                            tagName = "key_store_sharedPreferences_aes",
                            allowedCharacteristics = listOf(KeyParams.InputAes.keySet)
                        )
                    ),
                    getKeyStoreRsaModule(
                        KeyStoreRsaParam(
                            tagName = "key_store_sharedPreferences_rsa",
                            allowedCharacteristics = listOf(KeyParams.InputRsa.keySet)
                        )
                    ),
                    getKeyStoreHybridModule(
                        KeyStoreHybridParam(
                            tagName = "key_store_sharedPreferences_hybrid",
                            allowedCharacteristicsAes = listOf(KeyParams.InputHybrid.keySet)
                        )
                    ),
                    // login and visit
                    getMemberProfileCacheModule(),
                    getVisitBindRepositoryModule(),
                    getVisitBindViewModelModule(),
                    // backend api module
                    getBackendServicesModule(),
                    com.privovio.backend2.identityprovider.di.getIdentityProviderServiceModule(),
                    com.privovio.backend2.common.di.getCommonServiceModule(),
                    com.privovio.backend2.notification.di.getNotificationServiceModule(),
                    com.privovio.backend2.crm.di.getCrmServiceModule(),
                    com.privovio.backend2.billing.di.getBillingServiceModule(),
                    com.privovio.backend2.authorization.di.getAuthorizationServiceModule(),
                    // purchase usecase module
                    getPurchaseUseCaseModule(),
                    // login module
                    getLoginModule(),
                    com.privovio.loginlibrary.di.getLoginServiceModule(),
                    // custom group di
                    getCustomGroupBaseModule(),
                    getCustomGroupModelModule(),
                    getCustomGroupDatabaseModule(),
                    getCustomGroupViewModelModules(),
                    com.privovio.backend2.customgroup2.di.getCustomGroup2ServiceModule(),
                    com.privovio.backend2.additioninformationrevisit.di.getAdditionalInformationRevisitServiceModule(),
                    getTrialServiceModule(),
                    // community di
                    getCommunityBaseModule(),
                    getCommunityViewModelModule(),
                    getCommunityRepositoryModule(),
                    getCommunityLocalDataSourceModule(),
                    getCommunityRemoteDataSourceModule(),
                    getCommunityDatabaseModule(),
                    getCommunityRemoteServiceModule(),
                    getCommunityHelperModule(),
                    getCommunityUseCaseModule(),
                    getCommunityParserModule(),
                    com.privovio.backend2.realtimeaftermarket.di.getRealtimeAfterMarketServiceModule(),
                    com.privovio.backend2.mobileocean.di.getMobileOceanServiceModule(),
                    com.privovio.backend2.notes.di.getNotesServiceModule(),
                    com.privovio.backend2.media.di.getMediaServiceModule(),
                    com.privovio.backend2.videochannel.di.getVideoChannelServiceModule(),
                    com.privovio.backend2.note_extension.di.getNoteExtensionServiceModule(),
                    com.privovio.backend2.profile.di.getProfileServiceModule(),
                    com.privovio.backend2.ocean.di.getOceanServiceModule(),
                    com.privovio.backend2.cellphone.di.getCellphoneServiceModule(),
                    // White List
                    getWhiteListModule(),
                    getWhiteListParamModule(),
                    // LoginChineseSharedPreferences
                    getLoginSharedPreferencesModule(),
                    // 程式模組
                    repositoryModule,
                    danielViewModelModule,
                    useCaseModule,
                    userTokenScopeModule,
                    koinModule,
                    com.privovio.daniel.di.viewModelModule,
                    com.privovio.backend2.dtno.di.getDtnoServiceModule(),
                )
            )
        }
        // Configures the log-data recorder through its builder lambda; it is set up with a fixed
        // app id and the Android platform but switched off by setEnable(false).
        LogDataRecorder.initialization(this) {
            setEnable(false)
            setAppId(17)
            setPlatform(Platform.Android)
        }

        // replace swaps Glide's existing GlideUrl loaders for the OkHttp loader, so it handles
        // every URL.
        Glide.get(this).registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory())

        // 活動載入的監聽
        initActivityCallBack()

        // Every login event reaches one of the two overrides below; both send to Flurry, but only
        // LoginEvent is also sent to Firebase Analytics.
        LoginHelper.registerEventListener(object : LoginEventListener {
            override fun onLogChinese(event: LoginChineseEvent) {
                // Both overrides take the same steps, differing only in whether Firebase is called
                // afterwards.
                debugLog(event.name, event.parameters.toList())
                logFlurry(event)
            }

            override fun onLogEvent(event: LoginEvent) {
                debugLog(event.name, event.parameters.toList())
                logFlurry(event)
                logFirebase(event)
            }

            // Copies each parameter into a Bundle as a string and logs it under the event name;
            // FirebaseAnalytics.getInstance returns the app's shared instance, so fetching it per
            // event needs no stored field.
            private fun logFirebase(event: UserEvent) {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(this@AppTemplateApplication)
                val bundle = Bundle().apply {
                    event.parameters.forEach {
                        // If two parameters share a key, the later putString overwrites the
                        // earlier, so the last value wins.
                        putString(it.key, it.value)
                    }
                }
                firebaseAnalytics.logEvent(event.name, bundle)
            }

            // Turns the parameter list into a key-to-value map for FlurryAgent; toMap keeps the
            // last value when keys repeat, matching the Bundle built for Firebase.
            private fun logFlurry(event: UserEvent) {
                val flurryParams = event.parameters.map {
                    it.key to it.value
                }.toMap()
                FlurryAgent.logEvent(event.name, flurryParams)
            }

            private fun Map<String, String>.toBundle(): Bundle {
                return Bundle().apply {
                    this@toBundle.forEach {
                        putString(it.key, it.value)
                    }
                }
            }

            private fun debugLog(eventName: String, eventParams: List<UserEvent.Parameter> = emptyList()) {
            }
        })
    }

    /**
     * Registers a single callback object for the whole process; onCreate calls this once, so the
     * counting logic is never registered twice.
     */
    private fun initActivityCallBack() {
        this.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Runs CommonMethod.setupIsScreenAlwaysOn on each activity as soon as it is
                // created, before it starts.
                CommonMethod.setupIsScreenAlwaysOn(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                // Example: with activity A visible the count is 1; opening B raises it to 2 before
                // A stops and lowers it to 1, so the flag never turns false during the switch.
                activityCount++
                if (activityCount > 0) { // 螢幕開啟
                    isForeground = true
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // On rotation the only activity stops and the count hits 0, but
                // isChangingConfigurations is true, so the flag and cache stay; the recreated
                // activity then starts and the count returns to 1.
                activityCount--
                if (activityCount <= 0 && !activity.isChangingConfigurations) { // 螢幕關閉
                    isForeground = false
                    // Cached data is dropped when the last started activity stops for good, not for a
                    // rotation, so it is reloaded on the next return to the foreground.
                    DataCenter.getInstance().clear()
                }
            }

            // The remaining lifecycle events need no handling.
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        })
    }

    private fun initializeTimber() {
    }
}
