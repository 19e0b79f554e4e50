/*
 * Reads a JSON array of ad entries from Firebase Remote Config, picks the entry meant for the
 * current user's tier, and publishes it through remoteConfigData when its open-type rule allows.
 * Construction sets a one-hour minimum fetch interval and XML defaults. updateConfigData parses
 * the stored string with Gson into RawRemoteConfigData, wraps each item in AdRemoteConfigData, and
 * hands the chosen entry to setConfigData. setConfigData checks state kept in
 * SharedPreferenceManager, either the last shown date or a per-id saved string, before
 * setRemoteConfigValue checks the user type again and posts the entry.
 */
package com.privovio.daniel.main.remoteconfig

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.daniel.R
import com.privovio.daniel.module.DateTimeDisplayMethod
import com.privovio.daniel.module.SharedPreferenceManager
import com.privovio.daniel.service.UserService
import com.privovio.daniel.utils.LogEventController
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AdRemoteConfigViewModel(private val firebaseRemoteConfig: FirebaseRemoteConfig,private val gson: Gson) : ViewModel() {
    /**
     * Built from the same Gson instance the ViewModel receives.
     */
    private val sharedPreferenceManager = SharedPreferenceManager.getInstance(gson)

    /**
     * Runs once per ViewModel instance; neither async task is awaited, so reads made right after
     * construction may not see these settings yet.
     */
    init {
        firebaseRemoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                minimumFetchIntervalInSeconds = 3600
            }
        )
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_default)
    }

    private val _remoteConfigData = MutableLiveData<AdRemoteConfigData>()
    val remoteConfigData: LiveData<AdRemoteConfigData> = _remoteConfigData

    /**
     * Returns true when the entry targets ALL, targets FREE and the user is not pro, or targets
     * PRO and the user is pro. For example, a pro user with a FREE entry gets false.
     */
    private fun isUserTypeMatch(adRemoteConfigData: AdRemoteConfigData): Boolean {
        val isPro = UserService.getInstance().isPro
        return if (adRemoteConfigData.userType == AdRemoteConfigData.ToUserType.ALL.value) {
            true
        } else if (!isPro && adRemoteConfigData.userType == AdRemoteConfigData.ToUserType.FREE.value) {
            true
        } else if (isPro && adRemoteConfigData.userType == AdRemoteConfigData.ToUserType.PRO.value) {
            true
        } else {
            false
        }
    }

    /**
     * A rejected entry leaves the previous LiveData value unchanged; setting value directly means
     * this must run on the main thread.
     */
    private fun setRemoteConfigValue(adRemoteConfigData: AdRemoteConfigData) {
        if (isUserTypeMatch(adRemoteConfigData)) {
            _remoteConfigData.value = adRemoteConfigData
        }
    }

    fun updateConfigData() {
        //取出資料
        val dataJson: String = firebaseRemoteConfig.getString(KEY_AD_REMOTE_CONFIG)
        // An empty value stops here, so nothing is parsed or posted.
        if (dataJson == "") return
        //解析
        val type = object : TypeToken<List<RawRemoteConfigData?>?>() {}.type
        // Malformed JSON makes Gson throw here; nothing in this method catches it.
        val dataList: List<RawRemoteConfigData> = gson.fromJson(dataJson, type)
        val configDataList =
            dataList.map { AdRemoteConfigData(it) }.toMutableList().toList()

        //設定對應userType的最新資料
        val isPro = UserService.getInstance().isPro
        // List order decides: for a free user and entries [PRO, ALL, FREE], the ALL entry is
        // chosen.
        val configData = if (!isPro) {
            configDataList.firstOrNull {
                it.userType == AdRemoteConfigData.ToUserType.ALL.value ||
                        it.userType == AdRemoteConfigData.ToUserType.FREE.value
            }
        } else {
            configDataList.firstOrNull {
                it.userType == AdRemoteConfigData.ToUserType.ALL.value ||
                        it.userType == AdRemoteConfigData.ToUserType.PRO.value
            }
        }
        // No entry for this tier means nothing is posted.
        if (configData == null) return
        LogEventController.logEvent(TAG, "deserializer: $configData")
        setConfigData(configData)
    }

    private fun setConfigData(adRemoteConfigData: AdRemoteConfigData) {
        // Any openType matching no branch falls through and does nothing, as CLOSE_TYPE does.
        when (adRemoteConfigData.openType) {
            //關閉
            AdRemoteConfigData.OpenType.CLOSE_TYPE.value -> {
                // 取消什麼都不用做
            }
            //1. 一天開啟一次
            AdRemoteConfigData.OpenType.ONCE_DAILY_TYPE.value -> {
                val datetime = DateTimeDisplayMethod.getYearMonthDayTextWithoutSlash()
                LogEventController.logEvent(TAG, "date is $datetime")
                val remoteConfigDate = sharedPreferenceManager.getRemoteConfigDate()
                // Posts only when today's date string differs from the saved one.
                if (datetime != remoteConfigDate) {
                    setRemoteConfigValue(adRemoteConfigData)
                }
                // The date is saved even when the user-type check rejects the entry, so later
                // calls on the same day post nothing.
                sharedPreferenceManager.setRemoteConfigDate(datetime)
            }
            //2. 每次開啟
            AdRemoteConfigData.OpenType.EVERY_TIME_TYPE.value -> {
                setRemoteConfigValue(adRemoteConfigData)
            }
            //3. 直到後台資料更換
            AdRemoteConfigData.OpenType.ONCE_TILL_CONFIG_CHANGE.value -> {
                // Maps each entry id to the string last saved for it.
                val localAdRemoteConfigData = sharedPreferenceManager.getReadAdRemoteConfigStringByGuid()
                val localRawRemoteConfigData = localAdRemoteConfigData[adRemoteConfigData.id]
                if (localRawRemoteConfigData == null) {
                    LogEventController.logEvent(TAG, "type3 id沒資料 ${adRemoteConfigData.id}")
                    // The entry is saved before posting, so it is not shown again until its
                    // content changes.
                    sharedPreferenceManager.setReadAdRemoteConfigByGuid(adRemoteConfigData)
                    setRemoteConfigValue(adRemoteConfigData)
                } else if (localRawRemoteConfigData != adRemoteConfigData.toString()) {
                    LogEventController.logEvent(TAG, "type3 id有資料但不一樣 ${adRemoteConfigData.id}")
                    sharedPreferenceManager.setReadAdRemoteConfigByGuid(adRemoteConfigData)
                    setRemoteConfigValue(adRemoteConfigData)
                } else {
                    LogEventController.logEvent(TAG, "type3 id有資料但一樣 ${adRemoteConfigData.id}")
                }
                // Reads the map again only to log what is now saved for this id.
                val readAdRemoteConfigStringByGuid =
                    sharedPreferenceManager.getReadAdRemoteConfigStringByGuid()
                LogEventController.logEvent(TAG, " result = ${readAdRemoteConfigStringByGuid[adRemoteConfigData.id]}")
            }
        }
    }

    companion object {
        private const val TAG = "RemoteConfigViewModel"
        /**
         * Remote Config key whose value holds the JSON array.
         */
        val KEY_AD_REMOTE_CONFIG = "AdNotifyInfo"
    }
}
