/*
 * Reads a JSON list of ad entries from Firebase Remote Config, turns each raw entry into
 * AdRemoteConfigData, and picks the first whose user type suits the cached auth state. The chosen
 * entry is routed by its open type: never shown, shown once per calendar day, shown on every call,
 * or shown once until its content changes. The daily and until-changed modes keep their state in
 * SharedPreferenceManager. An entry reaches remoteConfigData only after a second user-type check
 * against the auth type. updateConfigData only reads the current value with getString; fetching
 * and activation happen elsewhere.
 */
package com.privovio.apptemplate.main.remoteconfig

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.apptemplate.R
import com.privovio.module.AuthManager
import com.privovio.module.DateTimeDisplayMethod
import com.privovio.module.SharedPreferenceManager
import com.privovio.utils.LogEventController
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AdRemoteConfigViewModel(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val gson: Gson
) : ViewModel() {

    private val sharedPreferenceManager = SharedPreferenceManager.getInstance(gson)

    private val _remoteConfigData = MutableLiveData<AdRemoteConfigData>()

    val remoteConfigData: LiveData<AdRemoteConfigData> = _remoteConfigData

    init {
        firebaseRemoteConfig.apply {
            val configSettings = remoteConfigSettings {
                // 3600 seconds, so Remote Config fetches are allowed at most once an hour.
                minimumFetchIntervalInSeconds = 3600
            }
            setConfigSettingsAsync(configSettings)
            setDefaultsAsync(R.xml.remote_config_default)
        }
    }

    /**
     * Checks against the cached authType, not trial status. For example, a PRO entry with a FREE
     * auth type gives false, and an unknown userType value always gives false.
     */
    private fun isUserTypeMatch(adRemoteConfigData: AdRemoteConfigData): Boolean =
        AuthManager.getAuthFromCache().authType.run {
            return when (adRemoteConfigData.userType) {
                AdRemoteConfigData.ToUserType.ALL.value -> true
                AdRemoteConfigData.ToUserType.PRO.value ->
                    this != AuthManager.AuthStatus.FREE
                AdRemoteConfigData.ToUserType.FREE.value ->
                    this == AuthManager.AuthStatus.FREE
                else -> false
            }
        }

    private fun setRemoteConfigValue(adRemoteConfigData: AdRemoteConfigData) {
        if (isUserTypeMatch(adRemoteConfigData)) {
            // Assigning value directly means this must run on the main thread.
            _remoteConfigData.value = adRemoteConfigData
        }
    }

    companion object {
        val KEY_AD_REMOTE_CONFIG = "AdNotifyInfo"
    }

    fun updateConfigData() {
        val get = firebaseRemoteConfig.getString(KEY_AD_REMOTE_CONFIG)
        // With no stored list there is nothing to parse, so nothing is published.
        if (get == "")
            return

        LogEventController.logEvent("RemoteConfigViewModel", get)

        // TypeToken keeps the List element type, which erasure would otherwise hide from Gson.
        val type = object :
            TypeToken<List<RawRemoteConfigData>>() {}.type

        // Malformed JSON makes Gson throw here, and this method does not catch it.
        val rawData: List<RawRemoteConfigData> = gson.fromJson(get, type)

        val deserializer: List<AdRemoteConfigData> =
            rawData.map {
                AdRemoteConfigData(it)
            }

        // Trial users get configs meant for free users, others get the pro ones
        val matchSettingConfig = deserializer
            .firstOrNull { adRemoteConfigData ->
                val isTrialUser = AuthManager.getAuthFromCache().isInTri
                // Trial status is read again for each element that firstOrNull tests.
                return@firstOrNull if (isTrialUser) {
                    adRemoteConfigData.userType == AdRemoteConfigData.ToUserType.ALL.value ||
                            adRemoteConfigData.userType == AdRemoteConfigData.ToUserType.FREE.value
                } else {
                    adRemoteConfigData.userType == AdRemoteConfigData.ToUserType.ALL.value ||
                            adRemoteConfigData.userType == AdRemoteConfigData.ToUserType.PRO.value
                }
            }
        // If no entry matches, nothing is logged or published and the LiveData keeps its old
        // value.
        matchSettingConfig?.let {
            LogEventController.logEvent("RemoteConfigViewModel", "deserializer: $matchSettingConfig")
            setConfigData(matchSettingConfig)
        }

    }

    private fun setConfigData(adRemoteConfigData: AdRemoteConfigData) {
        when (adRemoteConfigData.openType) {
            // Close type publishes nothing, and no stored state changes.
            AdRemoteConfigData.OpenType.CLOSE_TYPE.value -> {
            }
            AdRemoteConfigData.OpenType.ONCE_DAILY_TYPE.value -> {
                val now = DateTimeDisplayMethod.getYearMonthDayTextWithoutSlash()
                    .apply {
                        LogEventController.logEvent("RemoteConfigViewModel", "date is $this")
                    }
                // A matching stored date means the entry was already handled today. The date is
                // saved either way, so a second call on the same day publishes nothing, even if
                // the user-type check failed the first time.
                if (now != sharedPreferenceManager.remoteConfigDate) {
                    setRemoteConfigValue(adRemoteConfigData)
                }
                sharedPreferenceManager.remoteConfigDate = now
            }
            AdRemoteConfigData.OpenType.EVERY_TIME_TYPE.value -> {
                setRemoteConfigValue(adRemoteConfigData)
            }
            AdRemoteConfigData.OpenType.ONCE_TILL_CONFIG_CHANGE.value -> {
                // Keyed by entry id, this holds the string form of the entry last recorded. Any
                // change that alters toString counts as a new config.
                val value = sharedPreferenceManager.readAdRemoteConfigStringByGuid[adRemoteConfigData.id]
                when {
                    value == null -> {
                        LogEventController.logEvent("RemoteConfigViewModel", "type3 id沒資料 ${adRemoteConfigData.id}")
                        // The entry is recorded before the user-type check, so an entry rejected
                        // there is still marked as seen.
                        sharedPreferenceManager.setReadAdRemoteConfigByGuid(adRemoteConfigData)
                        setRemoteConfigValue(adRemoteConfigData)
                    }
                    value != adRemoteConfigData.toString() -> {
                        LogEventController.logEvent(
                            "RemoteConfigViewModel",
                            "type3 id有資料但不一樣 ${adRemoteConfigData.id}"
                        )
                        sharedPreferenceManager.setReadAdRemoteConfigByGuid(adRemoteConfigData)
                        setRemoteConfigValue(adRemoteConfigData)
                    }
                    else -> {
                        LogEventController.logEvent(
                            "RemoteConfigViewModel",
                            "type3 id有資料但一樣 ${adRemoteConfigData.id}"
                        )
                    }
                }
                // Only logs the stored value after the update.
                sharedPreferenceManager.readAdRemoteConfigStringByGuid.apply {
                    LogEventController.logEvent("RemoteConfigViewModel", " result = ${this[adRemoteConfigData.id]}")
                }
            }
        }
    }
}
