/*
 * Signs in, opens the community tab, waits until its texts include the member's own name, and taps
 * the 影音 section. The unpaid member must then reach a page whose fragments include
 * UpgradeFragment.
 */
package com.privovio.daniel.main

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.privovio.daniel.R
import com.privovio.daniel.host.TheStart
import com.privovio.daniel.host.TheStart.find
import com.privovio.daniel.host.TheStart.eventually
import com.privovio.daniel.purchasepage.UpgradeFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The VIP tab shows the community for the signed-in member; opening a paid section unpaid leads to the upgrade page. */
@RunWith(RobolectricTestRunner::class)
class VipTabTest {
    @get:Rule
    val backEnd = TheStart.BackEnd()

    @Test
    fun unpaidUserOpeningPaidVideoLandsOnUpgradePage() {
        val main = TheStart.signIn("0912345678")
        main.findViewById<TabLayout>(R.id.main_function_tabLayout).getTabAt(MainFunEnum.Community.mainTabPosition)!!.select()
        // lateinit keeps the list found on the last pass of eventually, so the tap below uses the
        // same views the assertion checked.
        lateinit var community: List<TextView>
        eventually {
            community = main.findViewById<View>(R.id.community_frameLayout).find(TextView::class.java)
            assertTrue("the member's own name", community.any { it.text == "0912345678" })
        }
        // single fails unless exactly one text reads 影音.
        community.single { it.text == "影音" }.performClick()

        // The upgrade page is built from the intent that main started on the tap.
        val upgradePage = TheStart.follow<FragmentActivity>(TheStart.started(main))
        eventually { assertTrue(upgradePage.supportFragmentManager.fragments.any { it is UpgradeFragment }) }
    }
}
