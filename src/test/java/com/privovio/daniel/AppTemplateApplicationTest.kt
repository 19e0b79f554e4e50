/*
 * Checks that application start-up sets up Firebase, Crashlytics, Remote Config, Facebook, Flurry,
 * Glide and Koin under Robolectric without reaching any host but loopback. A ProxySelector
 * installed once per class records each non-loopback URI that HTTP clients ask about, and the
 * first test asserts the record is still empty after a pause. Koin is stopped after every test so
 * the next test's application can start it again.
 */
package com.privovio.daniel

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.facebook.FacebookSdk
import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryEventRecordStatus
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.community_white_list.usecase.WhiteListInspectorChainUseCase
import com.privovio.daniel.host.ManifestProvidersShadow
import com.privovio.loginlibrary.util.MemberProfileCache
import com.privovio.purchase.usecase.BillingUseCase
import com.privovio.remoteconfig_library.IRemoteConfig
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** AppTemplateApplication.onCreate starts every SDK and Koin, and nothing leaves this machine. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ManifestProvidersShadow::class])
class AppTemplateApplicationTest {

    companion object {
        /** Every URL off this machine that anything opens (HttpURLConnection and OkHttp ask the ProxySelector first). */
        val opened = mutableListOf<String>()

        @BeforeClass
        @JvmStatic
        fun recordConnections() {
            ProxySelector.setDefault(object : ProxySelector() {
                override fun select(uri: URI): List<Proxy> {
                    // The lock is needed because SDK background threads may call select
                    // concurrently; NO_PROXY lets the connection go ahead directly, so recording
                    // never blocks it.
                    if (uri.host != "127.0.0.1") synchronized(opened) { opened += uri.toString() }
                    return listOf(Proxy.NO_PROXY)
                }

                // Connection failures are ignored; only the attempt in select matters.
                override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) = Unit
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun onCreateStartsEverySdkOffline() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AppTemplateApplication)

        assertEquals(listOf(FirebaseApp.DEFAULT_APP_NAME), FirebaseApp.getApps(app).map { it.name })
        assertFalse(FirebaseApp.getInstance().isDataCollectionDefaultEnabled)
        // These calls touch Crashlytics and Remote Config so any network work they start gets
        // recorded.
        FirebaseCrashlytics.getInstance().log("started")
        FirebaseRemoteConfig.getInstance()
        assertTrue(FacebookSdk.isInitialized())
        assertEquals(FlurryEventRecordStatus.kFlurryEventRecorded, FlurryAgent.logEvent("AppStarted"))
        // Passes only when an OkHttp loader is registered for GlideUrl models.
        assertTrue(Glide.get(app).registry.getModelLoaders(GlideUrl("http://127.0.0.1/a.png")).any { it is OkHttpUrlLoader })

        // Gives background work started above two seconds to try connecting before the record is
        // copied under the lock and checked.
        Thread.sleep(2000)
        assertEquals(emptyList<String>(), synchronized(opened) { opened.toList() })
    }

    @Test
    fun onCreateStartsKoinWithTheLibraryModules() {
        // Each get throws if its definition is missing, which fails the test.
        val koin = GlobalContext.get()
        koin.get<BillingUseCase>()
        koin.get<MemberProfileCache>()
        koin.get<IRemoteConfig>()
        koin.get<WhiteListInspectorChainUseCase>()
    }
}
