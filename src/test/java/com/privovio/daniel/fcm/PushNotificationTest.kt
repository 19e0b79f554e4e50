package com.privovio.daniel.fcm

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.google.firebase.messaging.RemoteMessage
import com.privovio.accessweb.view.AccessWebActivity
import com.privovio.daniel.R
import com.privovio.daniel.WelcomeActivity
import com.privovio.daniel.main.MainActivity
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.stubs.StubBackend
import com.privovio.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 18: a push message becomes a notification whose tap opens the app, through sign-in, at its target. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    private val server = StubServer()

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    /** Runs the main looper until [done] (at most 15 s). */
    private fun until(done: () -> Boolean) = repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }

    /** The first [type] this activity starts (others it starts are passed over). */
    private fun Activity.next(type: Class<*>): Intent {
        var found: Intent? = null
        until { found = generateSequence { shadowOf(this).nextStartedActivity }.firstOrNull { it.component!!.className == type.name }; found != null }
        return found ?: error("${javaClass.simpleName} started no ${type.simpleName}")
    }

    private fun <T : View> View.find(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).find(type) }
        else -> emptyList()
    }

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
        Robolectric.setupService(FcmMessagingService::class.java).onMessageReceived(RemoteMessage(message))

        val manager = app.getSystemService(NotificationManager::class.java)
        val channelId = app.getString(R.string.default_notification_channel_id)
        assertNotNull("its channel was created", manager.getNotificationChannel(channelId))
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals(channelId, notification.channelId)
        assertEquals("盤後通知", notification.extras.getString("android.title"))

        notification.contentIntent.send()
        val toWelcome = shadowOf(app).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, toWelcome.component!!.className)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, toWelcome).setup().get()
        val login = Robolectric.buildActivity(LoginLibraryMainActivity::class.java, welcome.next(LoginLibraryMainActivity::class.java)).setup().get()
        login.window.decorView.find(EditText::class.java).first().setText("0912345678")
        login.window.decorView.find(Button::class.java).single().performClick()
        val toMain = login.next(MainActivity::class.java)
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        val toPage = main.next(AccessWebActivity::class.java)
        assertEquals(webUrl, toPage.getStringExtra("access_web_url"))
    }
}
