/*
 * Runs after the login library reports success, but only when the context is a FragmentActivity;
 * any other context makes it do nothing. It calls UserService's setCMLoginLibrarySuccess and may
 * activate a serial key read from Firebase Remote Config, waiting for that request to finish. It
 * then posts a task that opens MainActivity and finishes the login screen. The notification and
 * dynamic-link data it carries decide which MainActivity intent is built, and Parcelable support
 * lets the object travel between components with both fields kept.
 */
package com.privovio.daniel.login

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.daniel.dynamiclink.DynamicLinkInfo
import com.privovio.daniel.main.MainActivity
import com.privovio.daniel.model.fcm.NotificationInfo
import com.privovio.daniel.service.UserService
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.parcelize.parcelableCreator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DealLoginSuccess(
    private val notificationInfo: NotificationInfo? = null,
    private val dynamicLinkInfo: DynamicLinkInfo? = null
) :
        IDealLoginSuccess,
        Parcelable,
        LifecycleObserver,
    KoinComponent{

    companion object {
        /**
         * The serialStatus value that turns on serial activation; any other value skips
         * activation, including 0, which Remote Config returns for a key that has no value.
         */
        private const val AUTO_ACTIVATION_ON = 1L
        @JvmField
        val CREATOR = object : Parcelable.Creator<DealLoginSuccess> {
            override fun createFromParcel(source: Parcel): DealLoginSuccess {
                // Reads in the order writeToParcel writes: a presence int and then the payload,
                // first for the notification and then for the dynamic link, where a 0 yields null.
                // Example: the stream 0, 1, link payload gives a null notification and a restored
                // dynamic link.
                return DealLoginSuccess(
                    if (source.readInt() == 0) null else parcelableCreator<NotificationInfo>().createFromParcel(
                        source
                    ),
                    if (source.readInt() == 0) null else DynamicLinkInfo.CREATOR.createFromParcel(
                        source
                    )
                )
            }

            override fun newArray(size: Int): Array<DealLoginSuccess?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 登入成功後 要處理的事情
     */
    override fun dealLoginSuccess(context: Context, loginResultInfo: LoginResultInfo) {
        //要把Success設定為true
        if(context is FragmentActivity){
            UserService.getInstance().setCMLoginLibrarySuccess()

            /** 從遠端取代碼進行呼叫，已決定是否啟動 */
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val serialStatus = firebaseRemoteConfig.getLong("serialStatus")
            // Any other value skips the serial request and goes straight to navigation.
            if (serialStatus == AUTO_ACTIVATION_ON) {
                val serialKey =
                    firebaseRemoteConfig.getString("serialKey")

                // Resolved through Koin only on first access, and that first access happens inside
                // the IO coroutine.
                val serialKeyImpl: CommonWeb by inject()

                // 等待序號啟用的請求完成後才繼續
                runBlocking {
                    // runBlocking returns only after this child job completes, so the calling
                    // thread waits while the request itself runs on the IO dispatcher.
                    launch(Dispatchers.IO) {
                        serialKeyImpl.invocationSerialNumber(serialKey)
                            .onSuccess {
                                // isSuccess is nullable, so only an explicit true triggers the
                                // update. A failure is only logged, so navigation still proceeds
                                // either way.
                                if (it.isSuccess == true) {
                                    UserService.getInstance().update()
                                }
                            }.onFailure {
                                it.printStackTrace()
                            }
                    }
                }
            }

            // Posting to the main looper makes navigation run on the main thread after this method
            // returns, whatever thread called it. startActivity comes before finish, so the new
            // screen is launched before the login screen closes.
            Handler(context.mainLooper).post {
                context.lifecycle.addObserver(this)
                context.startActivity(getMainActivityIntent(context, notificationInfo, dynamicLinkInfo))
                context.finish()
            }
        }
    }

    /**
     * 取得到進入MainActivity的Intent
     */
    private fun getMainActivityIntent(
        context: Context,
        notificationInfo: NotificationInfo?,
        dynamicLinkInfo: DynamicLinkInfo? = null
    ): Intent {
        return when {
            notificationInfo == null && dynamicLinkInfo == null -> {
                //都沒有要進入哪裡
                MainActivity.createIntent(context)
            }
            // When both values are set, the dynamic link wins because this branch is checked
            // before the notification branch.
            dynamicLinkInfo != null -> {
                //從deeplink進入
                MainActivity.createIntent(context, dynamicLinkInfo)
            }
            notificationInfo != null -> {
                //從通知進入
                MainActivity.createIntent(context, notificationInfo)
            }
            else -> {
                MainActivity.createIntent(context)
            }
        }
    }

    /**
     * Nothing written here needs special content flags such as file descriptors, so this returns
     * 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each optional field gets a 1 or 0 flag first, so createFromParcel knows whether a payload
     * follows. The notification must stay ahead of the dynamic link to match the reader.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if(notificationInfo == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            notificationInfo.writeToParcel(out, flags)
        }
        if(dynamicLinkInfo == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            dynamicLinkInfo.writeToParcel(out, flags)
        }
    }

}
