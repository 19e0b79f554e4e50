package com.privovio.daniel

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.privovio.daniel.host.ManifestProvidersShadow
import com.privovio.daniel.main.MainActivity
import com.privovio.daniel.main.MainFunEnum
import com.privovio.daniel.service.UserService
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.purchase.model.authorization.ProductAuthorization
import com.privovio.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Launch -> app-status check -> sign-in page -> DealLoginSuccess -> MainActivity, unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ManifestProvidersShadow::class])
class SignInTest {
    private val server = StubServer()

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    /** Runs the main looper until [activity] starts another activity (null after 5 s). */
    private fun nextStarted(activity: Activity) = run {
        var intent: android.content.Intent? = null
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            intent = intent ?: shadowOf(activity).nextStartedActivity
            if (intent != null) return@run intent!!
            Thread.sleep(50)
        }
        intent
    }

    private fun <T : View> View.find(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).find(type) }
        else -> emptyList()
    }

    @Test
    fun signInThroughThePageReachesMainActivityUnpaid() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val toLogin = nextStarted(welcome)
        assertNotNull("the app-status check went on to sign-in", toLogin)
        assertEquals(LoginLibraryMainActivity::class.java.name, toLogin!!.component!!.className)

        val login = Robolectric.buildActivity(LoginLibraryMainActivity::class.java, toLogin).setup().get()
        val page = login.window.decorView
        val (account, _) = page.find(EditText::class.java)
        val button = page.find(Button::class.java).single()

        button.performClick()
        assertEquals("請輸入帳號", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(login).nextStartedActivity)

        account.setText("0912345678")
        button.performClick()
        val toMain = nextStarted(login)
        assertEquals(MainActivity::class.java.name, toMain!!.component!!.className)
        assertEquals("0912345678", LoginLibrarySharedPreferenceManager.getInstance(login).userAccount)

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.isFinishing)
        assertEquals(ProductAuthorization.State.Free, UserService.getInstance().authState.value)

        val tabs = main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.main_function_tabLayout)
        for (i in 0 until tabs.tabCount) {
            tabs.getTabAt(i)!!.view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val shown = (main as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(R.id.replace_fragment_layout)
            assertEquals((tabs.getTabAt(i)!!.tag as MainFunEnum).createFragment().javaClass, shown!!.javaClass)
        }
    }
}
