/*
 * Implements the login library's result callbacks. Lifecycle and navigation callbacks only write
 * debug lines under the LoginResult tag. A successful sign-in stores the auth token and member
 * guid in the SharedPreferenceManager that Koin supplies. The listener holds no state, so
 * parcelling writes nothing, and unparcelling builds an empty instance.
 */
package com.privovio.daniel.login

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.privovio.daniel.module.SharedPreferenceManager
import com.privovio.loginlibrary.module.callback.OnLoginResultListener
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Writes debug log lines; a successful sign-in keeps the member guid and token where the
 * program reads them (SharedPreferenceManager).
 */
class DanielLogInResultListener() : OnLoginResultListener, KoinComponent {

    override fun onLoginComplete(type: LoginType, isSuccess: Boolean, error: ErrorCode?, apiAction: ApiAction?) {
        // Joins the type name, action and success flag with no separators, and a null apiAction
        // appears as the text "null".
        Log.d(TAG, "${type.name}${apiAction?.action}$isSuccess")
    }

    override fun onLoginSuccessResult(resultInfo: LoginResultInfo) {
        // Resolves the manager from the global Koin container, so a SharedPreferenceManager
        // definition must be registered before a successful sign-in reaches this callback, or get
        // fails.
        with(getKoin().get<SharedPreferenceManager>()) {
            setMemberToken(resultInfo.authToken)
            setMemberGuid(resultInfo.memberGuid)
        }
    }

    override fun onFirstGoToBlankLoginPage() {
        Log.d(TAG, "Flurry event first goto blank loginPage")
    }

    override fun onFirstUseApp() {
        Log.d(TAG, "進入APP首頁")
    }

    override fun onHomeGoToRegistry() {
        Log.d(TAG, "APP首頁點擊註冊")
    }

    override fun onHomeGoToLogin() {
        Log.d(TAG, "APP首頁前往登入頁")
    }

    override fun onNewGoToRegistryPage() {
        Log.d(TAG, "登入頁點擊註冊")
    }

    override fun onGoToForgotPassword() {
        Log.d(TAG, "點擊忘記密碼")
    }

    /**
     * Reads nothing from the parcel, which matches writeToParcel writing nothing, so the restored
     * listener is an ordinary empty instance.
     */
    constructor(parcel: Parcel) : this() {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, so it becomes the static CREATOR field that Parcelable
     * unmarshalling looks up, and it also holds the log tag.
     */
    companion object CREATOR : Parcelable.Creator<DanielLogInResultListener> {
        private const val TAG = "LoginResult"

        override fun createFromParcel(parcel: Parcel): DanielLogInResultListener {
            return DanielLogInResultListener(parcel)
        }

        override fun newArray(size: Int): Array<DanielLogInResultListener?> {
            return arrayOfNulls(size)
        }

    }

}
