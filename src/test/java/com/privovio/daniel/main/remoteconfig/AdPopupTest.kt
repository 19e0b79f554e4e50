package com.privovio.daniel.main.remoteconfig

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedDrawable
import com.makeramen.roundedimageview.RoundedImageView
import com.privovio.daniel.R
import com.privovio.daniel.WebActivity
import com.privovio.daniel.WelcomeActivity
import com.privovio.daniel.main.MainActivity
import com.privovio.daniel.module.SharedPreferenceManager
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 19: after sign-in the remote-config ad shows over MainActivity with its image; its button opens the link. */
@RunWith(RobolectricTestRunner::class)
class AdPopupTest {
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
    fun dailyAdShowsItsImageAndItsButtonOpensTheLink() {
        // Today's ad may have been shown by an earlier test in this process.
        SharedPreferenceManager.getInstance(Gson()).setRemoteConfigDate("")
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val login = Robolectric.buildActivity(LoginLibraryMainActivity::class.java, welcome.next(LoginLibraryMainActivity::class.java)).setup().get()
        login.window.decorView.find(EditText::class.java).first().setText("0912345678")
        login.window.decorView.find(Button::class.java).single().performClick()
        val main = Robolectric.buildActivity(MainActivity::class.java, login.next(MainActivity::class.java)).setup().get()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        until { application.latestPopupWindow?.isShowing == true }
        val popup = application.latestPopupWindow
        assertTrue(popup.isShowing)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.mian_cover_all_view).visibility)
        val image = popup.contentView.findViewById<RoundedImageView>(R.id.pop_up_window_image_view)
        until { image.drawable != null }
        // The remote-config image (an inline orange PNG: Glide decodes it, nothing is fetched).
        assertEquals(0xFFFF6F00.toInt(), (image.drawable as RoundedDrawable).sourceBitmap.getPixel(0, 0))
        val open = popup.contentView.findViewById<Button>(R.id.pop_up_window_button_right)
        assertEquals("Open", open.text.toString())

        open.performClick()
        val toWeb = main.next(WebActivity::class.java)
        assertTrue(toWeb.getStringExtra("url")!!.endsWith("redirect=https://www.example.com/ad"))
        assertEquals(false, popup.isShowing)
        assertEquals(View.GONE, main.findViewById<View>(R.id.mian_cover_all_view).visibility)
    }
}
