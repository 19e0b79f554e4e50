/*
 * Covers dynamic links end to end. link wraps an app address in a link parameter, and resolve runs
 * DynamicLinkController on it and returns what its callback reported. Other tests check
 * DynamicLinkInfo's page lookups and DealLoginSuccess's parcel round trip. The last ones check the
 * pages MainActivity opens after signing in with a link. signInWith passes the link as
 * WelcomeActivity's launch intent, so it travels through sign-in as a tapped link would.
 */
package com.privovio.daniel.dynamiclink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import com.google.android.material.tabs.TabLayout
import com.privovio.accessweb.view.AccessWebActivity
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.dynamiclink.JumpActionEnum.JUMP_TO_ARTICLE
import com.privovio.daniel.dynamiclink.JumpActionEnum.JUMP_TO_INDEX
import com.privovio.daniel.dynamiclink.JumpActionEnum.JUMP_TO_MAIN
import com.privovio.daniel.dynamiclink.JumpActionEnum.JUMP_TO_STOCK
import com.privovio.daniel.host.TheStart
import com.privovio.daniel.host.TheStart.settle
import com.privovio.daniel.host.TheStart.started
import com.privovio.daniel.login.DealLoginSuccess
import com.privovio.daniel.main.MainActivity
import com.privovio.daniel.main.MainFunEnum
import com.privovio.daniel.main.forum.ForumFragment
import com.privovio.daniel.indexpicking.MarketFragment
import com.privovio.daniel.model.fcm.CommonTargetTypeEnum
import com.privovio.daniel.model.fcm.NotificationInfo
import com.privovio.daniel.stockpicking.earningspershare.EarningsPerShareFragment
import com.privovio.daniel.stockpicking.StockPicking
import com.privovio.daniel.stockpicking.StockPickingFragment
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A dynamic link opened before sign-in is carried through it and opened by MainActivity. */
@RunWith(RobolectricTestRunner::class)
class DynamicLinkTest {
    @get:Rule
    val backEnd = TheStart.BackEnd()

    /**
     * Uri.encode escapes '&' and '=', so "type=main&tab=2" stays one value of the link parameter
     * and is not split into two.
     */
    private fun link(query: String) = Uri.parse("https://links.example/?link=" + Uri.encode("https://app.example/?$query"))

    /** Opens [query]'s link in WelcomeActivity, signs in and builds the MainActivity it starts. */
    private fun signInWith(query: String) = TheStart.signIn("0912345678", launch = Intent(Intent.ACTION_VIEW, link(query)))

    @Test
    fun stockLinkOpensTheStockPageAndSubPageAfterSignIn() {
        // The test expects sub EPS to pick EARNINGS_PER_SHARE and detail KD to give sub-tab 1. The
        // stockId becomes a one-element list.
        val main = signInWith("type=stock&sub=EPS&stockId=2330&detail=KD")
        val toStock = started(main, LoadFragmentActivity::class.java)
        assertEquals(StockPickingFragment::class.java, toStock.getSerializableExtra("fragment"))
        assertEquals(arrayListOf("2330"), toStock.getSerializableExtra("stockList"))
        assertEquals(StockPicking.EARNINGS_PER_SHARE, toStock.getSerializableExtra("defaultStockPicking"))
        assertEquals(1, toStock.getIntExtra("defaultSubTabPosition", -1))
        val stockPage = Robolectric.buildActivity(LoadFragmentActivity::class.java, toStock).setup().get()
        val page = stockPage.supportFragmentManager.fragments.filterIsInstance<StockPickingFragment>().single()
        // The picking fragment adds its child page later, so the test waits for one before
        // checking that it is the EPS page.
        settle { page.childFragmentManager.fragments.isNotEmpty() }
        assertEquals(listOf(EarningsPerShareFragment::class.java), page.childFragmentManager.fragments.map { it.javaClass })
    }

    /** What the controller reports for [query]: the link's info, null for "no link", "nothing" when it reports nothing. */
    private fun resolve(query: String?): Any? {
        // A sentinel string, so a callback that never fires is told apart from noDynamicLink's
        // null.
        var result: Any? = "nothing"
        // A null query gives an intent with no data, which is the no-link case.
        DynamicLinkController().initDynamicLink(Intent(Intent.ACTION_VIEW, query?.let { link(it) }),
            object : DynamicLinkController.DynamicInitCallback {
                override fun doFromDynamicLinkTarget(info: DynamicLinkInfo) { result = info }
                override fun noDynamicLink() { result = null }
                override fun failToDynamicLinkTarget(exception: Exception?) { result = exception }
            })
        // Callbacks posted to the main looper run here, before result is read.
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test
    fun linkQueryIsReadByItsType() {
        // Each type reads its own parameters: tab stays a String, nid becomes an Int, Taiex fills
        // taiex, and sub and stockId fill stockSubPage and stockId.
        assertEquals(DynamicLinkInfo(JUMP_TO_MAIN, tabIndex = "2"), resolve("type=main&tab=2"))
        assertEquals(DynamicLinkInfo(JUMP_TO_ARTICLE, nid = 42), resolve("type=article&nid=42"))
        assertEquals(DynamicLinkInfo(JUMP_TO_INDEX, taiex = "OTC_Stock"), resolve("type=Taiex&Taiex=OTC_Stock"))
        assertEquals(DynamicLinkInfo(JUMP_TO_STOCK, stockId = "2317", stockSubPage = "DayK"), resolve("type=stock&sub=DayK&stockId=2317"))
        // A link missing a parameter its type needs, an unknown type or no link is "no link".
        assertNull(resolve("type=stock&sub=DayK"))
        // "Main" does not match "main", so this type counts as unknown.
        assertNull(resolve("type=Main&tab=2"))
        assertNull(resolve(null))
    }

    @Test
    fun articleLinkWithAnIdThatIsNoNumberReportsAFailure() {
        // A nid that does not parse as a number goes to failToDynamicLinkTarget with the
        // NumberFormatException, not to noDynamicLink.
        assertTrue(resolve("type=article&nid=12a") is NumberFormatException)
    }

    @Test
    fun linkValuesNameTheirPages() {
        // Tab strings map to MainFunEnum entries, for example "5" to Forum. A missing taiex gives
        // index 0 and OTC_Stock gives 1. Volume falls on the DAY_K page, and with no detail the
        // sub-tab position is 2.
        assertEquals(MainFunEnum.Forum, DynamicLinkInfo(JUMP_TO_MAIN, tabIndex = "5").getDefaultMainTabItemEnum())
        assertEquals(MainFunEnum.Community, DynamicLinkInfo(JUMP_TO_MAIN, tabIndex = "6").getDefaultMainTabItemEnum())
        assertEquals(MainFunEnum.SelectBull, DynamicLinkInfo(JUMP_TO_MAIN, tabIndex = "9").getDefaultMainTabItemEnum())
        assertEquals(1, DynamicLinkInfo(JUMP_TO_INDEX, taiex = "OTC_Stock").getIndexPosition())
        assertEquals(0, DynamicLinkInfo(JUMP_TO_INDEX).getIndexPosition())
        assertEquals(StockPicking.MONTH_REVENUE, DynamicLinkInfo(JUMP_TO_STOCK, stockSubPage = "Monthly_Revenue").getStockPickingTabPosition())
        assertEquals(StockPicking.DAY_K, DynamicLinkInfo(JUMP_TO_STOCK, stockSubPage = "Volume").getStockPickingTabPosition())
        assertEquals(5, DynamicLinkInfo(JUMP_TO_STOCK, detail = "Institutional_investors").getStockPickingSubTabPosition())
        assertEquals(2, DynamicLinkInfo(JUMP_TO_STOCK).getStockPickingSubTabPosition())
    }

    @Test
    fun signInCarriesTheLinkThroughAParcelAndPutsItBeforeTheNotification() {
        val parcel = Parcel.obtain()
        // Written to a Parcel and read back, as it would be when passed as an extra.
        DealLoginSuccess(NotificationInfo(CommonTargetTypeEnum.WebUrl, "{}"), DynamicLinkInfo(JUMP_TO_ARTICLE, nid = 42))
            .writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // Only created, not set up: dealLoginSuccess is called on it directly with a made-up login
        // result.
        val login = Robolectric.buildActivity(LoginLibraryMainActivity::class.java).get()
        DealLoginSuccess.CREATOR.createFromParcel(parcel).dealLoginSuccess(login, LoginResultInfo("0912345678", "guid", "token"))
        val toMain = started(login, MainActivity::class.java)
        // When both are present, only the link reaches MainActivity; the notification extra is
        // left out.
        assertEquals(DynamicLinkInfo(JUMP_TO_ARTICLE, nid = 42), toMain.getParcelableExtra<DynamicLinkInfo>("keyDynamicLink"))
        assertNull(toMain.getParcelableExtra<NotificationInfo>("keyNotificationInfo"))
    }

    @Test
    fun tabIndexAndArticleLinksOpenTheirPages() {
        val forum = signInWith("type=main&tab=5")
        val tabs = forum.findViewById<TabLayout>(R.id.main_function_tabLayout)
        // MainActivity selects the linked tab after it starts, so the test waits for the selection
        // to leave position 0 before reading it.
        settle { tabs.selectedTabPosition != 0 }
        assertEquals(MainFunEnum.Forum.mainTabPosition, tabs.selectedTabPosition)
        assertTrue(forum.supportFragmentManager.findFragmentById(R.id.replace_fragment_layout) is ForumFragment)

        val otc = started(signInWith("type=Taiex&Taiex=OTC_Stock"), LoadFragmentActivity::class.java)
        assertEquals(MarketFragment::class.java, otc.getSerializableExtra("fragment"))
        // The OTC_Stock link opens MarketFragment at market position 1, and the article link's web
        // address ends with its nid.
        assertEquals(1, otc.getIntExtra("market_position", -1))

        val article = started(signInWith("type=article&nid=42"), AccessWebActivity::class.java)
        assertTrue(article.getStringExtra("access_web_url")!!.endsWith("nid=42"))
    }
}
