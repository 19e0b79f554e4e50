/*
 * Drives the More tab of a freshly signed-in member. The test checks the member texts, draws the
 * head image, then taps every cell and reads the intent or window flag each tap produces. It ends
 * with logout, which must start the welcome screen, finish main and clear the stored member guid.
 * The second test hosts the tab's fragment alone and sets the process-wide UserService and
 * AuthManager state, checking the plan, expiry and upgrade texts for each combination. It resets
 * that state in finally, because the state outlives the test.
 */
package com.privovio.daniel.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.daniel.R
import com.privovio.daniel.WebActivity
import com.privovio.daniel.WelcomeActivity
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.host.TheStart
import com.privovio.daniel.host.TheStart.started
import com.privovio.daniel.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.daniel.module.AuthManager
import com.privovio.daniel.module.customViews.CircleImageView
import com.privovio.daniel.service.UserService
import com.privovio.daniel.tutorial.TutorialActivity
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.purchase.model.authorization.ProductAuthorization
import com.privovio.stubs.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Locale

/** The More tab of a signed-in, unpaid member: what it shows, where each cell leads, logout. */
@RunWith(RobolectricTestRunner::class)
class MoreTabTest {
    @get:Rule
    val backEnd = TheStart.BackEnd()

    /**
     * Every cell is an included layout with its own other_cell_button, so the button is looked up
     * inside the given cell rather than across the whole window.
     */
    private fun FragmentActivity.tap(cell: Int) = findViewById<View>(cell)
        .findViewById<Button>(R.id.other_cell_button).performClick()

    @Test
    fun moreTabShowsTheMemberAndOpensEachTarget() {
        val main = TheStart.signIn("0912345678")
        main.findViewById<TabLayout>(R.id.main_function_tabLayout).getTabAt(MainFunEnum.More.mainTabPosition)!!.select()
        // Running the main looper's pending tasks lets the tab's fragment create and fill its
        // views before the texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
        assertEquals("帳號： 0912345678", text(R.id.account_textView))
        assertEquals("權限：試用版", text(R.id.authority_textView))
        assertEquals("到期日：-", text(R.id.dead_line_textView))
        assertEquals("Version: 1.0 (2023.12.13.17.03)", text(R.id.version_textView))
        // the member's head takes a drawable of any kind, a plain colour too
        main.findViewById<CircleImageView>(R.id.user_head_circleImageView).apply {
            setImageDrawable(ColorDrawable(Color.GRAY))
            draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)))
        }

        main.tap(R.id.table_row_first_column_first)
        // started gives the intent that main started last, so each check reads the result of the
        // tap just before it.
        started(main).let {
            assertEquals(LoadFragmentActivity::class.java.name, it.component!!.className)
            assertEquals(ClickPurchasePageEventEnum.OTHER_UPGRADE.value, it.getStringExtra("clickButton"))
        }
        main.tap(R.id.table_row_first_column_second)
        val tutorial = started(main)
        assertEquals(TutorialActivity::class.java.name, tutorial.component!!.className)
        // the device's chooser
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "Chooser" } })
        main.tap(R.id.table_row_first_column_third)
        val shared = started(main).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(main.getString(R.string.share_url)))
        // Each of these cells must start ACTION_VIEW on exactly the URL paired with it, compared
        // as the intent's data string.
        for ((cell, link) in listOf(R.id.table_row_second_column_first to "https://www.finance.example/learn/course/demo",
            R.id.table_row_second_column_second to "https://www.facebook.com/groups/000000000000000/",
            R.id.table_row_second_column_third to "https://line.me/R/ti/p/%40example",
            R.id.table_row_third_column_first to "https://play.google.com/store/apps/details?id=com.privovio.daniel&hl=zh_TW",
            R.id.table_row_third_column_third to "https://www.store.example/product.do?id=0")) {
            main.tap(cell)
            started(main).let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals(link, it.dataString) }
        }

        // keep the screen on: this window now, and every activity created after
        main.tap(R.id.table_row_third_column_second)
        // In Kotlin the infix `and` binds tighter than `!=`, so this tests whether the
        // keep-screen-on bit is set in the window flags.
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        main.tap(R.id.table_row_four_column_first)
        val memberCentre = started(main)
        assertEquals(WebActivity::class.java.name, memberCentre.component!!.className)
        // The member centre URL must carry an access token of hex digits and dashes, and a
        // redirect to the member page.
        assertTrue(memberCentre.getStringExtra("url")!!.matches(Regex(
            "https://www\\.login-site\\.example/.*accesstoken=[0-9a-f-]+&redirect=https://www\\.finance\\.example/member/")))
        // This activity is created only after the keep-screen-on tap, so the flag it has must come
        // from the setting rather than from main's window.
        val later = Robolectric.buildActivity(TutorialActivity::class.java, tutorial).create().get()
        assertTrue(later.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

        main.tap(R.id.table_row_four_column_second)
        // The live chat link is built on the stub back end's base URL, with a guid and isPro=false
        // for this unpaid member.
        assertTrue(started(main).dataString!!.matches(Regex(Regex.escape(StubBackend.baseUrl()) + "crm/livechat\\?appId=17&guid=.+&isPro=false")))
        val more = main.supportFragmentManager.findFragmentById(R.id.replace_fragment_layout)!!
        // settle waits until no fragment tagged loading remains. The assertion after it reports
        // the case where the wait ended with the dialog still open.
        TheStart.settle { more.childFragmentManager.findFragmentByTag("loading") == null }
        assertNull("the loading dialog is closed", more.childFragmentManager.findFragmentByTag("loading"))
        for ((view, url) in listOf(R.id.service_textView to R.string.service_policy_url,
            R.id.private_textView to R.string.privacy_policy_url, R.id.author_textView to R.string.author_policy_url)) {
            main.findViewById<TextView>(view).performClick()
            assertEquals(main.getString(url), started(main).getStringExtra("url"))
        }

        // Logout must clear the member guid to an empty string in both the login library's
        // preferences and the backend2 setting's identity token.
        main.findViewById<TextView>(R.id.logOut_button).performClick()
        assertEquals(WelcomeActivity::class.java.name, started(main).component!!.className)
        assertTrue(main.isFinishing)
        assertEquals("", LoginLibrarySharedPreferenceManager.getInstance(main).memberGuid)
        assertEquals("", getKoin().get<Setting>(BACKEND2_SETTING).identityToken.memberGuid)
    }

    @Test
    fun planLabelFollowsPaidStatusAndTrial() {
        val intent = LoadFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), OtherFragment::class.java, Bundle())
        val page = Robolectric.buildActivity(LoadFragmentActivity::class.java, intent).setup()
        val user = UserService.getInstance()
        val expiry = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).parse("2027/01/31")
        // Sets the authorization state and status, cycles the page through pause and resume, then
        // returns the plan, expiry and upgrade cell title texts in that order.
        fun label(state: ProductAuthorization.State, auth: AuthManager.AuthStatus, authTime: String): List<String> {
            user.authState.value = state
            AuthManager.updateAuth(auth, authTime)
            page.pause().resume()
            val upgradeCell = page.get().findViewById<View>(R.id.table_row_first_column_first)
            return listOf(page.get().findViewById<TextView>(R.id.authority_textView), page.get().findViewById(R.id.dead_line_textView),
                upgradeCell.findViewById(R.id.other_cell_title_textView)).map { it.text.toString() }
        }
        try {
            // The expiry is not set yet, so the paid state with FREE status shows the trial label
            // with "-" and offers the upgrade. After expiry is set, MOBILE status shows the date
            // as yyyy/MM/dd and the already-pro title.
            assertEquals(listOf("權限：專業試用版", "到期日：-", "升級專業版"), label(ProductAuthorization.State.Paid, AuthManager.AuthStatus.FREE, "-"))
            user.expireTime = expiry
            assertEquals(listOf("權限：手機專業版", "到期日：2027/01/31", "已是專業版"),
                label(ProductAuthorization.State.Paid, AuthManager.AuthStatus.MOBILE, expiry.toString()))
        } finally {
            // UserService and AuthManager are shared for the whole process, so they are reset even
            // when an assertion fails.
            user.logout()
            AuthManager.updateAuth(AuthManager.AuthStatus.FREE, "-")
        }
    }
}
