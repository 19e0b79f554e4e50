/*
 * Decides at start-up whether the user may go on to the login library. onCreate first finishes the
 * other activities of its affinity when it is not the task root, and then resolves any dynamic
 * link. When that succeeds or finds no link, checkAppConfigAndLogin fetches the remote config.
 * Depending on the app status, it blocks with a maintenance or forced-update dialog, offers an
 * optional update, or calls startCMLoginPage. That method passes the notification info from the
 * intent and the stored dynamicLinkInfo to the login library, then closes this screen.
 */
package com.privovio.daniel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.daniel.baseclass.BaseActivity
import com.privovio.daniel.dynamiclink.DynamicLinkController
import com.privovio.daniel.dynamiclink.DynamicLinkInfo
import com.privovio.daniel.login.DanielLogInResultListener
import com.privovio.daniel.login.DealLoginSuccess
import com.privovio.daniel.login.LogInPageSetting
import com.privovio.daniel.model.fcm.CommonTargetTypeEnum
import com.privovio.daniel.model.fcm.NotificationInfo
import com.privovio.daniel.model.fcm.Payload
import com.privovio.daniel.utils.DialogHelper
import com.privovio.daniel.viewModel.RemoteConfigViewModel
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginAction
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.remoteconfig_library.model.config.AppStatus
import com.facebook.appevents.AppEventsLogger
import java.sql.Date
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

class WelcomeActivity : BaseActivity() {

    companion object {
        private const val FOREGROUND_NOTIFICATION_PAYLOAD =
            "foreground_notification_payload"

        /**
         * Converts the payload's integer target type with CommonTargetTypeEnum.convertFromInt and
         * pairs it with its parameter. The receiver then needs only the parcelable
         * NotificationInfo.
         */
        fun createIntent(context: Context, payload: Payload): Intent {
            return Intent(context, WelcomeActivity::class.java).apply {
                // Handed on as the NotificationInfo that startCMLoginPage reads under KEY_NOTIFICATION.
                putExtra(KEY_NOTIFICATION, NotificationInfo(CommonTargetTypeEnum.convertFromInt(payload.commonTargetType), payload.commonParameter))
            }
        }

        private const val KEY_NOTIFICATION = "keyNotificationInfo"
    }

    /**
     * Set only by a successful dynamic-link callback, before the config check starts. It stays
     * null when there is no link or the lookup failed, and DealLoginSuccess then receives null.
     */
    private var dynamicLinkInfo: DynamicLinkInfo? = null

    /**
     * Resolved through Koin's viewModel delegate and scoped to this activity.
     */
    private val viewModel by viewModel<RemoteConfigViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_new)
        // The config check and the login start only from the dynamic-link callbacks or the failure
        // dialog, so onCreate triggers them only indirectly.
        dealWithNotification()
        dealWithDynamicLink()
    }

    /**
     * 如果此 Activity 不是 task 的根，就關閉同一 affinity 的所有 Activity
     */
    private fun dealWithNotification() {
        intent?.let { intent ->
            if (!this@WelcomeActivity.isTaskRoot) {
                finishAffinity()
            }
        }
    }

    private fun dealWithDynamicLink() {
        val controller = DynamicLinkController()
        //註冊／初始化 controller。
        controller.initDynamicLink(intent, object : DynamicLinkController.DynamicInitCallback {
            // The link info is stored before checkAppConfigAndLogin runs, so startCMLoginPage can
            // hand it to DealLoginSuccess.
            override fun doFromDynamicLinkTarget(dynamicLinkInfo: DynamicLinkInfo) {
                this@WelcomeActivity.dynamicLinkInfo = dynamicLinkInfo
                checkAppConfigAndLogin()
            }

            override fun noDynamicLink() {
                checkAppConfigAndLogin()
            }

            // A failed lookup does not end the flow, because the dialog's confirm button goes on
            // to the config check without link info.
            override fun failToDynamicLinkTarget(exception: Exception?) {
                showFailDynamicLinkDialog()
            }
        })
    }

    private fun checkAppConfigAndLogin() {
        // update() asks for a refresh. The observer below runs for every appConfig value delivered
        // while this activity is active, so each new value runs the status branch again.
        viewModel.update()
        viewModel.appConfig.observe(this) { remoteConfig ->
            when (remoteConfig.appStatus) {
                is AppStatus.IsInMaintain -> {
                    // Maintenance and forced update both end in dialogs that cannot be dismissed,
                    // and neither goes on to login.
                    showMaintainDialog(remoteConfig.appStatus.announcement)
                }
                is AppStatus.IsUnderReview -> {
                    startCMLoginPage("https://login.example/")
                }
                is AppStatus.NeedUpdate -> {
                    showNeedUpdateDialog(remoteConfig.appStatus.announcement)
                }
                is AppStatus.SuggestUpdate -> {
                    // Shows the suggestion at most once per calendar day, because java.sql.Date's
                    // toString gives a year-month-day string. A second launch on the same day
                    // finds the stored value equal and goes straight to login. The first launch of
                    // a new day, or one with nothing stored, saves today and shows the dialog.
                    val sharedPreferences = getSharedPreferences("remoteConfig", Context.MODE_PRIVATE)
                    val today = Date(System.currentTimeMillis()).toString()
                    val lastNoticeUpdateDate = sharedPreferences.getString("lastNoticeUpdateDate", "")
                    if (lastNoticeUpdateDate == today) {
                        startCMLoginPage("https://login.example/")
                    } else {
                        sharedPreferences.edit().putString("lastNoticeUpdateDate", today).apply()
                        showSuggestUpdateDialog(remoteConfig.appStatus.announcement, "https://login.example/")
                    }
                }
                is AppStatus.CanUse -> {
                    startCMLoginPage("https://login.example/")
                }
                else -> {
                    startCMLoginPage("https://login.example/")
                }
            }
        }
    }

    private fun startCMLoginPage(serverUrl: String) {
        // Read from the extra that createIntent sets, and null when the activity was started
        // without it.
        val notificationInfo: NotificationInfo? =
            intent.extras?.getParcelable(KEY_NOTIFICATION)
        val logInPageSetting = LogInPageSetting()
        // memberGUID comes from the Setting that Koin holds under BACKEND2_SETTING. The account
        // comes from the login library's preferences, and the password is left null.
        startActivity(
            LoginLibraryMainActivity.IntentBuilder(
                context = this,
                backportSupport = LoginLibraryMainActivity.IntentBuilder.BackportSupport(
                    loginAPIVersion = 17,
                    serverLoginUrl = serverUrl,
                    memberGUID = KoinJavaComponent.getKoin().get<Setting>(BACKEND2_SETTING).identityToken.memberGuid,
                    userAccount = LoginLibrarySharedPreferenceManager.getInstance(this).userAccount,
                    userPassword = null,
                    deviceToken = AppTemplateApplication.deviceToken
                ),
                dealLoginSuccess = DealLoginSuccess(
                    notificationInfo = notificationInfo,
                    dynamicLinkInfo = dynamicLinkInfo
                )
            )
                .setLoginResultListener(DanielLogInResultListener())
                // 以下設置登入註冊頁面的登入按鈕效果
                .setRegisterStyleSetting(logInPageSetting.registerStyleSetting)
                // 以下設置忘記密碼頁面的取得驗證按鈕效果
                .setForgotPasswordStyleSetting(logInPageSetting.forgotPasswordStyleSetting)
                // 以下設置驗證碼頁面的回上一頁與下一步鈕效果
                .setVerifyCodeStyleSetting(logInPageSetting.verifyCodeStyleSetting)
                // 以下設置登入頁面的登入按鈕效果
                .setLoginStyleSetting(logInPageSetting.loginStyleSetting)
                // 設定登入函式庫登入步驟
                .apply {
                    // A first-ever use asks the library for TO_LOGIN, and every later start asks
                    // for AUTO_LOGIN.
                    setLoginAction(
                        if (LoginLibrarySharedPreferenceManager.getInstance(
                                this@WelcomeActivity
                            ).isFirstUseApp
                        ) LoginAction.TO_LOGIN else LoginAction.AUTO_LOGIN
                    )
                }
                .build()
        )
        // This screen closes once the login library is launched, so Back does not return here. App
        // activation is then logged with AppEventsLogger.
        finish()
        AppEventsLogger.activateApp(application)
    }

    private fun showMaintainDialog(announcementText: String) {
        // An empty announcement from the config falls back to a local string resource, and the two
        // update dialogs follow the same rule.
        val announcement = if (announcementText.isNotEmpty()) {
            announcementText
        } else {
            getString(R.string.in_maintain)
        }
        // The dialog is not cancelable, so the only way out is the button, which closes this
        // screen.
        DialogHelper.showOneButton(
            context = this,
            title = getString(R.string.announcement),
            message = announcement,
            cancelable = false,
            listener = { _, _ ->
                finish()
            }
        )
    }

    private fun showNeedUpdateDialog(announcementText: String) {
        val announcement = if (announcementText.isNotEmpty()) {
            announcementText
        } else {
            getString(R.string.has_new_version_goto_update)
        }
        // The button opens the store page in the Play Store app, chosen with setPackage, in a new
        // task, then finishes. A forced update therefore never reaches login.
        DialogHelper.showOneButton(
            context = this,
            title = getString(R.string.announcement),
            message = announcement,
            cancelable = false,
            buttonText = getString(R.string.go_to_store),
            listener = { _, _ ->
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.privovio.daniel&hl=zh_TW")
                intent.setPackage("com.android.vending")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent)
                finish()
            }
        )
    }

    private fun showSuggestUpdateDialog(announcementText: String, serverUrl: String) {
        val announcement = if (announcementText.isNotEmpty()) {
            announcementText
        } else {
            getString(R.string.has_new_version_goto_update)
        }
        // The positive button behaves like the forced update. The negative button goes on to login
        // with the same serverUrl, so postponing still reaches startCMLoginPage.
        DialogHelper.showTwoButton(
            context = this,
            title = getString(R.string.announcement),
            message = announcement,
            cancelable = false,
            positiveButtonText = getString(R.string.go_to_store),
            negativeButton = getString(R.string.hold_update),
            positiveButtonListener = { _, _ ->
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.privovio.daniel&hl=zh_TW")
                intent.setPackage("com.android.vending")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent)
                finish()
            },
            negativeButtonListener = { _, _ ->
                startCMLoginPage(serverUrl)
            }
        )
    }

    private fun showFailDynamicLinkDialog() {
        // Confirming does not retry the dynamic link. It goes on to the config check with
        // dynamicLinkInfo still unset.
        DialogHelper.showOneButton(
            context = this@WelcomeActivity,
            title = getString(R.string.dialog_no_dynamic_link_title),
            message = getString(R.string.dialog_connect_fail_dynamic_link_message),
            cancelable = false,
            buttonText = getString(R.string.confirm),
            listener = { _, _ ->
                checkAppConfigAndLogin()
            }
        )
    }
}
