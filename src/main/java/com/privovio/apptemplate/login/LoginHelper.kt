/*
 * Builds Intents that open the login library's main activity. Each one carries the `MainActivity`
 * Intent to land on afterwards, the app's page styles and a new result listener. Session values
 * stored in `SharedPreferenceManager`, plus the notification token from the library's own
 * preferences, are read when the Intent is built. They go in as backport support. The logout
 * variant also sets `LoginAction.LOGOUT`. Koin must be started, because the preference manager is
 * resolved with `get()`.
 */
package com.privovio.apptemplate.login

import android.content.Context
import android.content.Intent
import com.privovio.apptemplate.dynamiclink.DynamicLinkInfo
import com.privovio.apptemplate.main.MainActivity
import com.privovio.loginlibrary.module.callback.OnLoginResultListener
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginAction
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.model.fcm.NotificationInfo
import com.privovio.model.variable.AppSetting
import com.privovio.module.SharedPreferenceManager
import org.koin.core.KoinComponent
import org.koin.core.get

class LoginHelper: KoinComponent {
    /**
     * 用這個 Intent 來跳轉執行為登入
     */
    fun getLogInIntent(context: Context
                       , notificationInfo: NotificationInfo?
                       , dynamicLinkInfo: DynamicLinkInfo? = null
    ): Intent {
        // A dynamic link takes priority over a notification. With both non-null, the landing
        // Intent is `MainActivity.createIntent(context, dynamicLinkInfo)`. With both null, it is
        // the plain `MainActivity` Intent.
        return createLoginIntent(
            context = context,
            redirectIntent = if(notificationInfo == null && dynamicLinkInfo == null){
                MainActivity.createIntent(context)
            } else if(dynamicLinkInfo != null){
                MainActivity.createIntent(context, dynamicLinkInfo)
            } else if(notificationInfo != null){
                MainActivity.createIntent(context, notificationInfo)
            } else {
                MainActivity.createIntent(context)
            }
        )
    }

    /**
     * Always lands on the plain `MainActivity` Intent, so no notification or dynamic link is
     * carried through a logout.
     */
    fun logoutAndGoToLogin(context: Context): Intent {
        return createLoginIntent(
            context = context,
            redirectIntent =  MainActivity.createIntent(context),
            loginAction = LoginAction.LOGOUT
        )
    }

    /**
     * 創建進入登入 Intent
     */
    private fun createLoginIntent(
        context: Context, redirectIntent: Intent, loginAction: LoginAction? = null): Intent {
        val logInPageSetting = LogInPageSetting()
        // Stored values are read once here, so an Intent built earlier keeps the credentials that
        // existed at that moment.
        val sharedPreferenceManager: SharedPreferenceManager =
            get()
        val loginLibrarySharedPreferenceManager =
            LoginLibrarySharedPreferenceManager.getInstance(context)
        val setting = LoginLibraryMainActivity.IntentBuilder(
            context = context,
            landingPage = redirectIntent,
            backportSupport = LoginLibraryMainActivity.IntentBuilder.BackportSupport(
                appId = AppSetting.APP_ID.value,
                serverUrl = sharedPreferenceManager.getServerUrl(),
                memberGuid = sharedPreferenceManager.getMemberGuid(),
                memberToken = sharedPreferenceManager.getMemberToken(),
                userAccount = sharedPreferenceManager.getUserAccount(),
                userPassword = sharedPreferenceManager.getUserPassword(),
                deviceToken = loginLibrarySharedPreferenceManager.notificationToken
            )
        ).apply {
            // A new stateless listener is attached each time. This is possible because the
            // listener's `Parcelable` code carries no data.
            setLoginResultListener(DanielLogInResultListener())
            setLoginStyleSetting(logInPageSetting.loginStyleSetting)
            setRegisterStyleSetting(logInPageSetting.registerStyleSetting)
            setForgotPasswordStyleSetting(logInPageSetting.forgotPasswordStyleSetting)
            setVerifyCodeStyleSetting(logInPageSetting.verifyCodeStyleSetting)
            // The login action is set only when one is given. `getLogInIntent` passes none, so
            // only the logout path sets it.
            loginAction?.let {
                setLoginAction(it)
            }
        }.build()

        return setting
    }
}
