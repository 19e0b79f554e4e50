/*
 * Walks the sign-in path without TheStart.signIn's shortcuts: the status check, a refused empty
 * form, then a filled one, the stored account, the Free authorization state and each bottom tab's
 * fragment. The second test holds the custom-groups request open to watch the progress bar.
 * ManifestProvidersShadow creates the manifest's content providers before the app's onCreate, as a
 * device does.
 */
package com.privovio.daniel

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.privovio.daniel.host.ManifestProvidersShadow
import com.privovio.daniel.host.TheStart
import com.privovio.daniel.host.TheStart.find
import com.privovio.daniel.main.MainActivity
import com.privovio.daniel.main.MainFunEnum
import com.privovio.daniel.service.UserService
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.purchase.model.authorization.ProductAuthorization
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Launch -> app-status check -> sign-in page -> DealLoginSuccess -> MainActivity, unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ManifestProvidersShadow::class])
class SignInTest {
    @get:Rule
    val backEnd = TheStart.BackEnd()

    @Test
    fun signInThroughThePageReachesMainActivityUnpaid() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val toLogin = TheStart.started(welcome) // fails unless the app-status check went on to sign-in
        assertEquals(LoginLibraryMainActivity::class.java.name, toLogin.component!!.className)

        val login = Robolectric.buildActivity(LoginLibraryMainActivity::class.java, toLogin).setup().get()
        val page = login.window.decorView
        // Destructuring takes the first EditText as the account field. component2 throws if the
        // page has fewer than two.
        val (account, _) = page.find(EditText::class.java)
        val button = page.find(Button::class.java).single()

        // An empty account is refused with a toast and starts no activity.
        button.performClick()
        assertEquals("請輸入帳號", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(login).nextStartedActivity)

        account.setText("0912345678")
        button.performClick()
        val toMain = TheStart.started(login)
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        assertEquals("0912345678", LoginLibrarySharedPreferenceManager.getInstance(login).userAccount)

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        // Runs the work MainActivity posted during setup before its state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.isFinishing)
        assertEquals(ProductAuthorization.State.Free, UserService.getInstance().authState.value)

        val tabs = main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.main_function_tabLayout)
        // Each tab's tag is its MainFunEnum. Clicking the tab must put a fragment of the class
        // that the enum's createFragment makes into the replace container.
        for (i in 0 until tabs.tabCount) {
            tabs.getTabAt(i)!!.view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val shown = (main as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(R.id.replace_fragment_layout)
            assertEquals((tabs.getTabAt(i)!!.tag as MainFunEnum).createFragment().javaClass, shown!!.javaClass)
        }
    }

    @Test
    fun theMainPageShowsItsProgressUntilTheCustomGroupsArrive() {
        val asked = CountDownLatch(1)
        val answer = CountDownLatch(1)
        // Added first in the routes, this handler blocks the first GetGroups request on the
        // server's thread until answer opens or 15 s pass.
        backEnd.server.routes.add(0) {
            if (it.path == "/CustomGroup2/api/GetGroups" && asked.count > 0) { asked.countDown(); answer.await(15, TimeUnit.SECONDS) }
            null
        }
        try {
            val main = TheStart.signIn("0912345678")
            val progress = main.findViewById<View>(R.id.main_lording_progressBar)
            // Waits for the request to arrive, then 500 ms more, so the bar is checked while the
            // answer is still held back.
            TheStart.settle { asked.count == 0L }
            TheStart.settle(500)
            assertEquals(View.VISIBLE, progress.visibility)
            answer.countDown()
            // eventually retries the check with looper idles for up to 15 s, then rethrows its
            // last failure.
            TheStart.eventually { assertEquals(View.GONE, progress.visibility) }
        } finally {
            // Opens the latch again in case an assertion failed first, which frees the held
            // request.
            answer.countDown()
        }
    }
}
