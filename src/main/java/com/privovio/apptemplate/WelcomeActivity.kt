/*
 * Startup screen that checks the launch intent, then remote configuration, before handing off to
 * the login screen. onCreate first handles notification extras, then resolves a dynamic link. A
 * resolved link, no link, or confirming the failure dialog each lead to getConfig. The fetched app
 * status then chooses between a maintenance dialog, a forced or suggested upgrade dialog, or
 * saving the server URL and opening login. The dynamicLinkInfo field is set by the link callback
 * and read only when the login intent is built.
 */
package com.privovio.apptemplate

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.privovio.apptemplate.baseclass.OldBaseActivity
import com.privovio.apptemplate.dynamiclink.DynamicLinkController
import com.privovio.apptemplate.dynamiclink.DynamicLinkInfo
import com.privovio.apptemplate.login.LoginHelper
import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.model.DataCenter
import com.privovio.model.fcm.NotificationInfo
import com.privovio.model.variable.AppSetting
import com.privovio.module.GeneralDialog
import com.privovio.module.SharedPreferenceManager
import com.privovio.notify_library.util.NotificationClickCountUtil
import com.privovio.remoteconfig_library.callback.OnFetchAndActivate
import com.privovio.remoteconfig_library.util.FirebaseGetConfig
import com.privovio.remoteconfig_library.variable.AppConfig
import com.privovio.remoteconfig_library.variable.GetParam
import com.privovio.repository.WebSocketRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.context.GlobalContext

class WelcomeActivity : OldBaseActivity() {

    /**
     * Stays null when the intent has no link or the link fails to resolve; in both cases login is
     * started without link data.
     */
    private var dynamicLinkInfo: DynamicLinkInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_welcome_new)

        // Notification extras are handled before the dynamic link is resolved.
        dealWithNotification()

        dealWithDynamicLink()
    }

    private fun dealWithDynamicLink() {
        val dynamicLinkController = DynamicLinkController()
        dynamicLinkController.initDynamicLink(intent, object : DynamicLinkController.DynamicInitCallback {
            override fun doFromDynamicLinkTarget(dynamicLinkInfo: DynamicLinkInfo) {
                this@WelcomeActivity.dynamicLinkInfo = dynamicLinkInfo
                getConfig()
            }

            override fun failToDynamicLinkTarget(exception: Exception?) {
                showFailDynamicLinkDialog()
            }

            override fun noDynamicLink() {
                getConfig()
            }
        })
    }

    private fun dealWithNotification() {
        if (intent != null) {
            NotificationClickCountUtil.dealSnExtraValue(this, BackendService.instance.setting.serverUrl, intent)
        }

        // When this activity is not the root of its task, the websocket is disconnected,
        // DataCenter is cleared and every activity in the task affinity is finished.
        if (intent != null && !isTaskRoot) {
            val websocketRepository = GlobalContext.get().koin.rootScope.get<WebSocketRepository>()
            websocketRepository.disconnectWebSocket()
            DataCenter.instance.clear()
            NotificationClickCountUtil.dealSnExtraValue(this, BackendService.instance.setting.serverUrl, intent)
            finishAffinity()
        }
    }

    private fun getConfig() {
        // On NO_NETWORK the retry dialog calls this method again, so it repeats until a fetch gets
        // past that error. STATUS_ERROR and EXCEPTION fall back to the previously stored config.
        // Any other error leaves the screen as it is.
        FirebaseGetConfig.fetchAndActivate(this, GetParam(53), object : OnFetchAndActivate {
            override fun onSuccess(newConfig: AppConfig) {
                dealWithConfig(newConfig)
            }

            override fun onFailed(error: FirebaseGetConfig.Error, exception: Exception?, oldConfig: AppConfig?) {
                when (error) {
                    FirebaseGetConfig.Error.NO_NETWORK -> {
                        GeneralDialog.showRetryDialog(this@WelcomeActivity) {
                            getConfig()
                        }
                    }
                    FirebaseGetConfig.Error.STATUS_ERROR, FirebaseGetConfig.Error.EXCEPTION -> {
                        dealWithConfig(oldConfig)
                    }
                    else -> {

                    }

                }
            }
        })
    }

    /**
     * A null config, or a status not listed here, reaches the else branch, and no dialog or
     * navigation follows. Dialog and navigation work is wrapped in runOnUiThread, so it runs on
     * the main thread whichever thread delivers the config callback.
     */
    private fun dealWithConfig(config: AppConfig?) {
        when (config?.appStatus) {
            AppConfig.Status.APP_IS_IN_MAINTAIN -> {
                runOnUiThread { showNoEnableToUseDialog(config?.statusAnnouncement) }
            }
            AppConfig.Status.APP_NEED_UPDATE -> {
                runOnUiThread { showUpgradeVersionDialog() }
            }
            AppConfig.Status.APP_SUGGEST_UPDATE -> {
                runOnUiThread { showUpgradeSuggestionDialog() }
            }
            // The server URL is written to BackendService and to SharedPreferenceManager before
            // login starts, so later backend calls use it. If the config has no serverUrl, the
            // existing settings stay and login still opens.
            AppConfig.Status.APP_IS_UNDER_REVIEW, AppConfig.Status.APP_CAN_USE -> {
                (config?.serverUrl)?.let { serverUrl ->
                    BackendService.instance.setting.apply {
                        this.serverUrl = serverUrl
                        appId = AppSetting.APP_ID
                        Log.d("AlexSignalRepoImpl", "serverUrl:$serverUrl appId:${AppSetting.APP_ID}")
                    }
                    getKoin().rootScope.get<SharedPreferenceManager>().serverUrl = serverUrl
                }
                runOnUiThread {
                    goToLogin()
                }
            }
            else -> {
            }
        }
    }

    private fun goToLogin() {
        // Reads the NotificationInfo that getCommonTargetTypeIntent stored under KEY_NOTIFICATION.
        // It is null for a plain launch.
        val notificationInfo: NotificationInfo? =
            intent.extras?.getParcelable(KEY_NOTIFICATION)
        startActivity(
            LoginHelper().getLogInIntent(this, notificationInfo, dynamicLinkInfo)
        )
        // Finishing removes this screen from the back stack, so going back from login does not
        // return here.
        finish()
    }

    private fun showUpgradeVersionDialog() {
        // The dialog cannot be cancelled, and its only button opens the store page and closes the
        // activity, so the app cannot be used past this point.
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(getString(R.string.upgrade_app_version))
            .setNegativeButton(getString(R.string.dialog_complete)) { _, _ ->
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_url)))
                )
                finish()
            }
            .show()
    }

    private fun showUpgradeSuggestionDialog() {
        // The dialog can be cancelled, and both buttons close the activity; only the confirm
        // button opens the store page first.
        AlertDialog.Builder(this)
            .setCancelable(true)
            .setMessage(getString(R.string.suggest_upgrade_app_version))
            .setPositiveButton(getString(R.string.dialog_next_time)) { _, _ ->
                finish()
            }
            .setNegativeButton(getString(R.string.dialog_confirm)) { _, _ ->
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_url)))
                )
                finish()
            }
            .show()
    }

    private fun showNoEnableToUseDialog(message: String?) {
        // The message comes from the config's statusAnnouncement and may be null, leaving a dialog
        // with only the confirm button.
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(
                message
            )
            .setNegativeButton(getString(R.string.dialog_confirm)) { _, _ ->
                finish()
            }
            .show()
    }

    private fun showFailDynamicLinkDialog() {
        // Confirming continues to getConfig with dynamicLinkInfo still null, so login opens
        // without link data.
        runOnUiThread {
            androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(R.string.dialog_no_dynamic_link_title)
                .setMessage(R.string.dialog_connect_fail_dynamic_link_message)
                .setPositiveButton(R.string.confirm) { _, _ ->
                    getConfig()
                }
                .setCancelable(false)
                .create()
                .show()
        }
    }

    companion object {
        @Suppress("unused")
        fun createIntent(context: Context): Intent {
            return Intent(context, WelcomeActivity::class.java)
        }

        private const val KEY_NOTIFICATION = "keyNotificationInfo"

        @Suppress("unused")
        fun getCommonTargetTypeIntent(context: Context, notificationInfo: NotificationInfo) =
            Intent(context, WelcomeActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putParcelable(KEY_NOTIFICATION, notificationInfo)
                putExtras(bundle)
            }
    }
}
