/* Stand-in written for this project: the app status read from Firebase Remote Config, over the
 * in-app defaults. Keys (all optional; a missing one reads as false / 0 / ""):
 *   app_is_in_maintain (boolean), maintain_announcement (string)   -> IsInMaintain
 *   review_version_code (long): equal to this build's versionCode   -> IsUnderReview
 *   min_version_code (long): above this build's versionCode        -> NeedUpdate(update_announcement)
 *   latest_version_code (long): above this build's versionCode     -> SuggestUpdate(update_announcement)
 *   otherwise CanUse.
 * A fetch is only tried while Firebase data collection is on (manifest meta-data
 * firebase_data_collection_default_enabled); this build turns it off, so nothing leaves the machine
 * and the update fails over to the in-app defaults. */
package com.privovio.remoteconfig_library

import android.app.Application
import androidx.annotation.XmlRes
import androidx.core.content.pm.PackageInfoCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.remoteconfig_library.model.config.AppConfig
import com.privovio.remoteconfig_library.model.config.AppStatus
import kotlinx.coroutines.tasks.await

interface RemoteConfigSetting {
    val automationSheetId: Int
    val inAppResource: Int
}

class RemoteConfigSettingImpl(
    override val automationSheetId: Int,
    @XmlRes override val inAppResource: Int
) : RemoteConfigSetting

class UpdateAppConfigResult(val appConfig: AppConfig)

interface IRemoteConfig {
    /** The status from the values in force (the in-app defaults until a fetch succeeds). */
    val appConfig: AppConfig

    suspend fun updateAppConfig(remoteSetting: RemoteConfigSetting): Result<UpdateAppConfigResult>
}

class RemoteConfigImpl(
    private val context: Application,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : IRemoteConfig {

    override var appConfig: AppConfig = AppConfig(AppStatus.CanUse)
        private set

    override suspend fun updateAppConfig(remoteSetting: RemoteConfigSetting): Result<UpdateAppConfigResult> =
        runCatching {
            firebaseRemoteConfig.setDefaultsAsync(remoteSetting.inAppResource).await()
            appConfig = read()
            check(FirebaseApp.getInstance().isDataCollectionDefaultEnabled) {
                "Remote Config fetch not tried: Firebase data collection is off"
            }
            firebaseRemoteConfig.fetchAndActivate().await()
            appConfig = read()
            UpdateAppConfigResult(appConfig)
        }

    private fun read(): AppConfig {
        val versionCode = PackageInfoCompat.getLongVersionCode(
            context.packageManager.getPackageInfo(context.packageName, 0)
        )
        val config = firebaseRemoteConfig
        val status = when {
            config.getBoolean("app_is_in_maintain") ->
                AppStatus.IsInMaintain(config.getString("maintain_announcement"))
            config.getLong("review_version_code") == versionCode -> AppStatus.IsUnderReview
            config.getLong("min_version_code") > versionCode ->
                AppStatus.NeedUpdate(config.getString("update_announcement"))
            config.getLong("latest_version_code") > versionCode ->
                AppStatus.SuggestUpdate(config.getString("update_announcement"))
            else -> AppStatus.CanUse
        }
        return AppConfig(status)
    }
}
