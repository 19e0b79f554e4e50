/*
 * Delivers a data-only push to FcmMessagingService and checks the created channel and the posted
 * notification's channel and title. It also checks that sending the content intent launches
 * WelcomeActivity. Signing in from that intent must end with MainActivity opening
 * AccessWebActivity at the pushed address, so the target survives the sign-in step.
 */
package com.privovio.daniel.fcm

import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.privovio.accessweb.view.AccessWebActivity
import com.privovio.daniel.R
import com.privovio.daniel.WelcomeActivity
import com.privovio.daniel.host.TheStart
import com.privovio.stubs.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push message becomes a notification whose tap opens the app, through sign-in, at its target. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    @get:Rule
    val backEnd = TheStart.BackEnd()

    @Test
    fun webUrlNotificationTapOpensThePageAfterSignIn() {
        val app = RuntimeEnvironment.getApplication()
        val webUrl = StubBackend.baseUrl() + "notice/1"
        val message = Bundle().apply {
            putString("title", "盤後通知")
            putString("message", "今日訊號")
            putString("commonTargetType", "4")
            putString("commonParameter", """{"webUrl":"$webUrl"}""")
        }
        // The service is built by Robolectric, and onMessageReceived gets a RemoteMessage made
        // from the bundle.
        Robolectric.setupService(FcmMessagingService::class.java).onMessageReceived(RemoteMessage(message))

        val manager = app.getSystemService(NotificationManager::class.java)
        val channelId = app.getString(R.string.default_notification_channel_id)
        assertNotNull("its channel was created", manager.getNotificationChannel(channelId))
        // single() fails if the message posted no notification or more than one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals(channelId, notification.channelId)
        assertEquals("盤後通知", notification.extras.getString("android.title"))

        // send() fires the PendingIntent. Robolectric records the activity it starts on the
        // application, where nextStartedActivity reads it.
        notification.contentIntent.send()
        val toWelcome = shadowOf(app).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, toWelcome.component!!.className)
        val main = TheStart.signIn("0912345678", launch = toWelcome) // fails unless sign-in goes on to MainActivity
        val toPage = TheStart.started(main, AccessWebActivity::class.java)
        assertEquals(webUrl, toPage.getStringExtra("access_web_url"))
    }
}
