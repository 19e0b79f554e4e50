package com.privovio.daniel.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.privovio.daniel.R
import com.privovio.daniel.host.TheStart
import com.privovio.daniel.purchasepage.UpgradeFragment
import com.privovio.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 10: the VIP tab shows the community for the signed-in member; opening a paid section unpaid leads to the upgrade page. */
@RunWith(RobolectricTestRunner::class)
class VipTabTest {
    private val server = StubServer().apply { start() }

    @After
    fun stop() {
        stopKoin()
        server.shutdown()
    }

    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }

    private fun View.texts(): List<TextView> = if (this is TextView) listOf(this)
    else (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).texts() } }.orEmpty()

    @Test
    fun unpaidUserOpeningPaidVideoLandsOnUpgradePage() {
        val main = TheStart.signIn("0912345678")
        main.findViewById<TabLayout>(R.id.main_function_tabLayout).getTabAt(MainFunEnum.Community.mainTabPosition)!!.select()
        settle()
        val community = main.findViewById<View>(R.id.community_frameLayout).texts()
        assertTrue("the member's own name", community.any { it.text == "0912345678" })
        community.single { it.text == "影音" }.performClick()

        val upgradePage = TheStart.follow<FragmentActivity>(TheStart.started(main))
        settle()
        assertTrue(upgradePage.supportFragmentManager.fragments.any { it is UpgradeFragment })
    }
}
