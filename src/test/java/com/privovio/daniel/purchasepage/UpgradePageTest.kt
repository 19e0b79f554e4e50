/*
 * Drives the upgrade page that CommonMethod.goToPurchasePage opens from the welcome activity,
 * against TheStart's back end rule. openPage sets a member's identity token, follows the started
 * activity and waits until UpgradeFragment's isToUrl becomes true. The first test checks that the
 * buy button opens a browser address and that a restore leaves the member unpaid. The second turns
 * web purchase off and checks the billing refusal. It then registers a BillingUseCase that answers
 * paid, and checks that a restore makes the member pro and that the page closes only once the
 * success dialog is dismissed. After each test the user service logs out and auth goes back to
 * FREE.
 */
package com.privovio.daniel.purchasepage

import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.daniel.R
import com.privovio.daniel.host.TheStart
import com.privovio.daniel.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.daniel.module.AuthManager
import com.privovio.daniel.module.CommonMethod
import com.privovio.daniel.service.UserService
import com.privovio.purchase.model.authorization.ProductAuthorization
import com.privovio.purchase.usecase.BillingUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Locale

/** The upgrade page as an upgrade button opens it, for an unpaid member; billing answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class UpgradePageTest {
    @get:Rule
    val backEnd = TheStart.BackEnd()

    @After
    fun stop() {
        // Clears member and auth state, so a pro result from one test cannot carry into the next.
        UserService.getInstance().logout()
        AuthManager.updateAuth(AuthManager.AuthStatus.FREE, "-")
    }

    private fun openPage(): FragmentActivity {
        // The identity token is set after the welcome activity has started, just before the
        // purchase page is opened.
        val (welcome, _) = TheStart.welcome() // the remote config as the start loads it
        getKoin().get<Setting>(BACKEND2_SETTING).identityToken = IdentityToken("member-upgrade", "t")
        CommonMethod.goToPurchasePage(welcome, ClickPurchasePageEventEnum.OTHER_UPGRADE)
        // await polls until its lambda gives a non-null value. takeIf turns a false isToUrl into
        // null, so the wait lasts until the fragment switches to web purchase.
        return TheStart.follow<FragmentActivity>(TheStart.started(welcome)).also { page ->
            TheStart.await<Boolean>("the web purchase address") { page.supportFragmentManager.fragments.filterIsInstance<UpgradeFragment>().single().isToUrl.takeIf { it } }
        }
    }

    /**
     * Taps restore, confirms the AlertDialog that asks, and waits for the dialog that carries the
     * answer.
     */
    private fun restore(page: FragmentActivity) {
        page.findViewById<Button>(R.id.recover_button).performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The new dialog is compared with the confirmation dialog by identity, so the wait ends
        // only when a different dialog has been shown.
        TheStart.await("the restore's answer") { ShadowDialog.getLatestDialog().takeIf { it !== ask } }
    }

    /**
     * Reads the message of whichever dialog was shown last, throwing if it has no message view.
     */
    private fun shownMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun unpaidMemberSeesTheOffersAndRestoreLeavesThemUnpaid() {
        val page = openPage()
        val buy = page.findViewById<Button>(R.id.update_button)
        assertEquals("網頁購買", buy.text) // remote config's web purchase
        buy.performClick()
        val web = TheStart.started(page)
        assertEquals(Intent.ACTION_VIEW, web.action)
        // The address must carry a non-empty access token followed by the purchase redirect.
        assertTrue(web.dataString!!.matches(Regex("https://www\\.login-site\\.example/.*accesstoken=.+&redirect=https://www\\.example\\.com/purchase")))

        restore(page)
        assertEquals(page.getString(R.string.please_check_subscription_status), shownMessage())
        assertFalse(UserService.getInstance().isPro)
    }

    @Test
    fun billingResultDecidesThePlanAndWhatThePageSays() {
        val page = openPage()
        // With isToUrl false, the update button goes to billing instead of the browser.
        page.supportFragmentManager.fragments.filterIsInstance<UpgradeFragment>().single().isToUrl = false // no web purchase
        page.findViewById<Button>(R.id.update_button).performClick()
        // Retried, because billing answers after the click returns.
        TheStart.eventually { assertTrue(shownMessage().endsWith("daniel_onemonth_vip was not bought")) }
        assertFalse(UserService.getInstance().isPro)

        // only test code answers paid
        val expiry = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).parse("2027/01/31")
        // Registered before the second page is opened; the paid answer carries the parsed expiry
        // date.
        loadKoinModules(module {
            single<BillingUseCase> { object : BillingUseCase() {
                override fun authorization() = ProductAuthorization(ProductAuthorization.State.Paid, expiry)
            } }
        })
        val paidPage = openPage()
        restore(paidPage)
        assertTrue(UserService.getInstance().isPro)
        // The success message must end with the expiry in the same yyyy/MM/dd pattern, here
        // 2027/01/31.
        assertTrue(shownMessage().endsWith("2027/01/31"))
        // the page stays until the success dialog is dismissed
        assertFalse(paidPage.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // settle is given up to 1000 and its result is not checked, so the assertion that follows
        // is what fails when the page stays open.
        TheStart.settle(1000) { paidPage.isFinishing }
        assertTrue(paidPage.isFinishing)
    }
}
