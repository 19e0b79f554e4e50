/*
 * Publishes the app configuration as LiveData and pushes a whitelist to the user service. update()
 * asks IRemoteConfig for a fresh config in viewModelScope and publishes either the fetched config
 * or, on failure, the config remoteConfig already holds. updateWhiteList() parses the Firebase
 * "whiteList" string with Gson the first time it is needed and hands the parsed list to the
 * UserService singleton.
 */
package com.privovio.daniel.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.daniel.R
import com.privovio.daniel.model.firebase.WhiteListData
import com.privovio.daniel.service.UserService
import com.privovio.remoteconfig_library.IRemoteConfig
import com.privovio.remoteconfig_library.RemoteConfigSettingImpl
import com.privovio.remoteconfig_library.model.config.AppConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.launch

class RemoteConfigViewModel(private val remoteConfig: IRemoteConfig, private val gson: Gson, private val appRemoteConfig: FirebaseRemoteConfig) : ViewModel() {

    private val _appConfig = MutableLiveData<AppConfig>()
    val appConfig: LiveData<AppConfig> = _appConfig

    /**
     * Lazy, so the string is read and parsed only once, on the first updateWhiteList() call; later
     * changes to the remote value are not picked up by this instance.
     */
    private val whiteList: WhiteListData by lazy {
        val string = appRemoteConfig.getString("whiteList")
        gson.fromJson(string, WhiteListData::class.java)
    }

    /**
     * 更新遠端設定，失敗時改用目前的設定
     */
    fun update() {
        viewModelScope.launch {
            val setting = RemoteConfigSettingImpl(
                automationSheetId = 61,
                inAppResource = R.xml.remote_config_library_defaults
            )
            val result = remoteConfig.updateAppConfig(remoteSetting = setting)
            // A null exceptionOrNull() means the Result succeeded, so the following getOrThrow()
            // cannot throw.
            if (result.exceptionOrNull() == null) {
                val fetchAndActivateResult = result.getOrThrow()
                // Setting value directly works because viewModelScope runs on the main dispatcher.
                _appConfig.value = fetchAndActivateResult.appConfig
            } else {
                _appConfig.value = remoteConfig.appConfig
            }
        }
    }

    fun updateWhiteList() {
        UserService.getInstance().updateWhiteList(whiteList.whiteList)
    }
}
