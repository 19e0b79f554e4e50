/*
 * Reads two remote config strings, a purchase URL and a button label, and exposes them to the
 * purchase page as LiveData. The updateConfigData override does all the reading and fills the
 * three LiveData fields. The same FirebaseRemoteConfig instance is passed to
 * RemoteConfigViewModel.
 */
package com.privovio.daniel.purchasepage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.privovio.daniel.main.remoteconfig.RemoteConfigViewModel
import com.privovio.daniel.utils.LogEventController
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

class PurchaseUrlRemoteConfigViewModel(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val gson: Gson
): RemoteConfigViewModel(firebaseRemoteConfig) {

    /**
     * Stays null until a non-empty URL is read.
     */
    private val _remoteConfigUrl = MutableLiveData<String?>(null)
    val remoteConfigUrl: LiveData<String?>
        get() = _remoteConfigUrl

    /**
     * Observers should check this flag rather than test the URL for null.
     */
    private val _hasUrl = MutableLiveData(false)
    val hasUrl: LiveData<Boolean>
        get() = _hasUrl

    /**
     * Has no initial value, so observers receive nothing until a non-empty label is read.
     */
    private val _buttonText = MutableLiveData<String>()
    val buttonText: LiveData<String>
        get() = _buttonText

    /**
     * Sets LiveData values directly, so it must be called on the main thread.
     */
    override fun updateConfigData() {
        val urlString = firebaseRemoteConfig.getString(URL_KEY)
        if (urlString != "") {
            _hasUrl.value = true
            _remoteConfigUrl.value = urlString
        } else {
            _hasUrl.value = false
        }

        val textString = firebaseRemoteConfig.getString(BUTTON_TEXT_KEY)
        if (textString != "") {
            _buttonText.value = textString
        }
        // Logs both raw strings, including empty ones.
        LogEventController.logEvent("PurchaseUrlRemoteConfigViewModel", "urlString = $urlString textString = $textString")
    }

    companion object {
        private const val URL_KEY = "IapButtonControl"
        private const val BUTTON_TEXT_KEY = "IapButtonName"
    }
}
