/*
 * Checks whether the app's AdPreventUseCase lets a forum member post, against a StubServer that is
 * started before each test and stopped after it. signIn signs in an unlisted member in two places:
 * the login library's preferences and the backend2 identity token. With nothing else set, that
 * member is refused. The first test turns on one allowing condition at a time and calls the use
 * case directly. The second opens the forum detail page, expects a refusal to start the phone
 * binding dialog, follows the dialog to the access web page, and then returns a result so the
 * detail view model checks again. Remote config defaults are read when the test is built and put
 * back after each test.
 */
package com.privovio.daniel.model.forum

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.accessweb.view.AccessWebActivity
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.daniel.R
import com.privovio.daniel.WelcomeActivity
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.host.TheStart
import com.privovio.daniel.main.forum.BindingPhoneDialogActivity
import com.privovio.daniel.main.forum.ForumDetailFragment
import com.privovio.daniel.model.viewmodel.ForumDetailViewModel
import com.privovio.daniel.module.AuthManager
import com.privovio.daniel.module.CustomRemoteConfig
import com.privovio.daniel.module.SharedPreferenceManager
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The posting gate of forum replies, the AdPreventUseCase the program takes from Koin. */
@RunWith(RobolectricTestRunner::class)
class PostingGateTest {
    /**
     * Started in signIn and stopped through TheStart.stop in stop, so each test gets a fresh run
     * of the stub back end.
     */
    private val server = StubServer()
    private val login = LoginLibrarySharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication())
    private lateinit var prefs: SharedPreferenceManager
    private val config = FirebaseRemoteConfig.getInstance()
    /**
     * Remote config values read when the test instance is constructed, which JUnit does once per
     * test, so stop can restore them after a test rewrites emailAdblock.
     */
    private val defaults = config.all.mapValues { it.value.asString() }

    @Before
    fun signIn() {
        server.start()
        // Resolved from Koin inside the test method, after the server has started, rather than
        // when the instance is constructed.
        prefs = getKoin().get()
        login.memberGuid = "member-not-listed"
        login.authToken = "t"
        // The same unlisted GUID and token go into the backend2 setting as into the login
        // preferences, so both sign-in stores name one member.
        getKoin().get<Setting>(BACKEND2_SETTING).identityToken = IdentityToken("member-not-listed", "t")
    }

    @After
    fun stop() {
        // setDefaultsAsync returns before the values apply, so stop waits until emailAdblock reads
        // back its saved default before the server is stopped.
        config.setDefaultsAsync(defaults)
        settleUntil { config.getString("emailAdblock") == defaults["emailAdblock"].orEmpty() }
        TheStart.stop(server)
    }

    /**
     * Fails the test with "not reached" when TheStart.settle reports that done never became true.
     */
    private fun settleUntil(done: () -> Boolean) {
        check(TheStart.settle(until = done)) { "not reached" }
    }

    /**
     * Blocks on the suspend call to ask whether the signed-in member may create an article.
     * getOrThrow turns a failed Result into a thrown exception, so a back end error fails the test
     * instead of reading as a refusal.
     */
    private fun mayPost() = runBlocking { getKoin().get<AdPreventUseCase>().getIsAuthToCreateArticle().getOrThrow() }

    @Test
    fun eachBranchLetsTheMemberPost() {
        // Only the email branch is set up first: the domain list goes into remote config, and the
        // wait lasts until CustomRemoteConfig reports exactly that list.
        config.setDefaultsAsync(defaults + ("emailAdblock" to """["corp.example"]"""))
        settleUntil { CustomRemoteConfig.getEmailDomainWhiteList().domain == listOf("corp.example") }
        prefs.setUserEmail("lin@corp.example")
        assertTrue("email domain", mayPost())
        // An address outside the listed domain, with every other branch off, must be refused; this
        // shows each branch starts off.
        prefs.setUserEmail("lin@mail.example")
        assertFalse(mayPost())

        prefs.setIsBindCellphone(true)
        assertTrue("bound phone", mayPost())
        // Each branch is switched back off after its check, so every assertion tests only its own
        // condition.
        prefs.setIsBindCellphone(false)

        prefs.setAuthStatus(AuthManager.AuthStatus.MOBILE.value)
        assertTrue("paid", mayPost())
        prefs.setAuthStatus(AuthManager.AuthStatus.FREE.value)

        // The listed GUID is set last, while the email, phone and auth branches are all off.
        login.memberGuid = "6bc79079-476e-3729-ac61-94122cdab03a" // account 0911000222
        assertTrue("white list", mayPost())
    }

    @Test
    fun refusedMemberIsAskedToBindAPhoneAndCheckedAgainOnReturn() {
        // A plain article is opened in ForumDetailFragment through LoadFragmentActivity, with the
        // unlisted member still signed in.
        val article = ForumArticleInfo(1, "", "會員0101", "台積電站穩月線", 0, articleTypeEnum = ArticleTypeEnum.ARTICLE)
        val intent = LoadFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), ForumDetailFragment::class.java, ForumDetailFragment.createBundle(article))
        val detail = Robolectric.buildActivity(LoadFragmentActivity::class.java, intent).setup().get()
        var toDialog: Intent? = null
        // Waits for the detail page to start an activity. The intent is kept so the dialog can be
        // built from it and its result delivered later.
        settleUntil { toDialog = shadowOf(detail).nextStartedActivity; toDialog != null }
        assertEquals(BindingPhoneDialogActivity::class.java.name, toDialog!!.component!!.className)
        // ViewModelProvider on the fragment returns the instance that fragment already holds, so
        // the test reads the same availableToPost the page uses.
        val gate = ViewModelProvider(detail.supportFragmentManager.fragments.single()).get(ForumDetailViewModel::class.java)
        assertEquals(false, gate.availableToPost.value)

        // Sign in again from the app's start (auto sign-in of the stored account): the binding page opens as that member.
        login.userAccount = "0912345678"
        // With a stored account and isFirstUseApp false, WelcomeActivity starts the login
        // activity, which the test then runs with the intent it was given.
        login.isFirstUseApp = false
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        var toLogin: Intent? = null
        settleUntil { toLogin = shadowOf(welcome).nextStartedActivity; toLogin != null }
        Robolectric.buildActivity(LoginLibraryMainActivity::class.java, toLogin).setup()

        // Built from the intent the detail page started, so the dialog receives exactly what the
        // gate sent.
        val dialog = Robolectric.buildActivity(BindingPhoneDialogActivity::class.java, toDialog).setup().get()
        dialog.findViewById<View>(R.id.dialog_action_textView).performClick()
        val toWeb = shadowOf(dialog).nextStartedActivity
        assertEquals(AccessWebActivity::class.java.name, toWeb.component!!.className)
        // Read after the sign-in, so the expected GUID and token are the login preferences'
        // current values.
        val member = toWeb.getBundleExtra("access_web_headers")!!
        assertEquals(listOf(login.memberGuid, login.authToken), listOf(member.getString("memberGuid"), member.getString("authToken")))

        // Delivering RESULT_OK for the dialog's intent back to the detail activity is what leads
        // to the new check; the wait ends only when availableToPost becomes true.
        shadowOf(detail).receiveResult(toDialog, android.app.Activity.RESULT_OK, null)
        settleUntil { gate.availableToPost.value == true }
    }
}
