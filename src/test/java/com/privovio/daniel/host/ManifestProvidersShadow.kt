package com.privovio.daniel.host

import android.app.Application
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication

/**
 * Host part, test only: a device creates the manifest's content providers (among them the SDKs'
 * start-up providers: FirebaseInitProvider, FacebookInitProvider, FlurryContentProvider) before
 * Application.onCreate runs; Robolectric does not (robolectric issue 8461). With this shadow they
 * are created, highest initOrder first, when the Application's onCreate calls super.onCreate().
 * A device also starts every process afresh, while Robolectric keeps static state between tests:
 * the Koin context a previous test's application started is stopped first.
 */
@Implements(Application::class)
class ManifestProvidersShadow : ShadowApplication() {
    @RealObject
    private lateinit var application: Application

    @Implementation
    protected fun onCreate() {
        org.koin.core.context.stopKoin()
        @Suppress("DEPRECATION")
        val providers = application.packageManager
            .getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        providers.sortedByDescending { it.initOrder }.forEach { info ->
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.name) as Class<android.content.ContentProvider>
            Robolectric.buildContentProvider(type).create(info)
        }
    }
}
