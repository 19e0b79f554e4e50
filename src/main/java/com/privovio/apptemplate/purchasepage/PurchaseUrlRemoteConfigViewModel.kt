/*
 * Publishes a purchase URL and button label read from Firebase Remote Config. updateConfigData
 * reads both keys, updates hasUrl, remoteConfigUrl and buttonText, and logs the raw values.
 */
package com.privovio.apptemplate.purchasepage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.apptemplate.main.remoteconfig.RemoteConfigViewModel
import com.privovio.utils.LogEventController
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

class PurchaseUrlRemoteConfigViewModel(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val gson: Gson
) : RemoteConfigViewModel(firebaseRemoteConfig) {

    /**
     * Starts null and is only overwritten when a non-empty URL arrives, so it can keep an older
     * URL after hasUrl turns false.
     */
    private val _remoteConfigUrl = MutableLiveData<String>(null)
    val remoteConfigUrl: LiveData<String> = _remoteConfigUrl

    private val _hasUrl = MutableLiveData<Boolean>(false)
    val hasUrl: LiveData<Boolean> = _hasUrl

    /**
     * Has no initial value, so observers get nothing until a non-empty label is fetched.
     */
    private val _buttonText = MutableLiveData<String>()
    val buttonText: LiveData<String> = _buttonText

    override fun updateConfigData() {
        val urlString = firebaseRemoteConfig.getString(URL_KEY)
        // An empty value is treated as no URL configured.
        if (urlString != "") {
            _hasUrl.value = true
            _remoteConfigUrl.value = urlString
        } else {
            _hasUrl.value = false
        }

        val textString = firebaseRemoteConfig.getString(BUTTON_TEXT_KEY)
        // An empty label leaves the previous text in place.
        if (textString != "") {
            _buttonText.value = textString
        }

        LogEventController.logEvent("PurchaseUrlRemoteConfigViewModel", "urlString = $urlString textString = $textString")
    }

    companion object {
        private const val URL_KEY = "IapButtonControl"
        private const val BUTTON_TEXT_KEY = "IapButtonName"
    }
}
