/*
 * Receives the login library's callbacks and records what they mean for the app. Most navigation
 * callbacks only write a debug log. A successful login copies the returned profile, token, GUID,
 * account and password into the shared preference store. It then passes the token and GUID to the
 * backend service settings and to `UserInfo`, and updates `AuthManager`. The class holds no
 * fields, so the `Parcelable` code writes and reads nothing. Its dependencies come from the Koin
 * root scope, so Koin must be started before a success callback arrives.
 */
package com.privovio.apptemplate.login

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.loginlibrary.module.callback.OnLoginResultListener
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.module.AuthManager
import com.privovio.module.SharedPreferenceManager
import com.privovio.utils.UserInfo
import org.koin.core.KoinComponent

class DanielLogInResultListener() : OnLoginResultListener, KoinComponent, Parcelable {
    /**
     * Naming the companion `CREATOR` puts a static field of that name on the class, which is where
     * the `Parcelable` framework looks for the creator.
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

    /**
     * Reads nothing because `writeToParcel` writes nothing. Any field added later must be written
     * there and read here in the same order.
     */
    constructor(parcel: Parcel) : this() {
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

    override fun onLoginComplete(
        type: LoginType,
        isSuccess: Boolean,
        error: ErrorCode?,
        apiAction: ApiAction?
    ) {
    }

    override fun onFirstGoToBlankLoginPage() {
        Log.d(TAG, "Flurry event first goto blank loginPage")
    }

    override fun onNewGoToRegistryPage() {
        Log.d(TAG, "登入頁點擊註冊")
    }

    override fun onGoToForgotPassword() {
        Log.d(TAG, "點擊忘記密碼")
    }

    /**
     * The steps run in order. First the preferences are written, then the backend settings, then
     * `UserInfo` is filled from those settings, and finally `AuthManager` gets the status built
     * from `authType.value` and the expiry time.
     */
    override fun onLoginSuccessResult(resultInfo: LoginResultInfo) {
        // Inside `run`, each `get` resolves from the root scope, so the same singletons are
        // reached as elsewhere in the app.
        getKoin().rootScope.run {
            with(get<SharedPreferenceManager>()) {
                setMemberPK(resultInfo.memberProfileData.memberPk)
                setMemberName(resultInfo.memberProfileData.nickName)
                setChannelId(resultInfo.memberProfileData.channelId)
                setProfileUrl(resultInfo.memberProfileData.headImagePath)
                setMemberToken(resultInfo.authToken)
                setMemberGuid(resultInfo.memberGuid)
                setUserAccount(resultInfo.account)
                setUserPassword(resultInfo.password)
            }

            //==== BackendService start ====
            val setting = BackendService.getInstance().setting
            setting.setAuthToken(resultInfo.authToken)
            setting.setGuid(resultInfo.memberGuid)
            //==== BackendService end ====

            // ==== KotlinBackendLibraryUtils start ====
            val utils = getKoin().rootScope.get<UserInfo>()
            // Reads the token and GUID back from the backend `setting` instead of `resultInfo`, so
            // this block depends on the two setters just above having run first.
            utils.setAuthToken(setting.getAuthToken())
            utils.setGuid(setting.getGuid())
            // ==== KotlinBackendLibraryUtils end ====

            AuthManager.updateAuth(
                AuthManager.AuthStatus.fromInt(resultInfo.authType.value),
                resultInfo.expiredTime
            )
        }
    }

    /**
     * Returns 0 because the class holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }
}
