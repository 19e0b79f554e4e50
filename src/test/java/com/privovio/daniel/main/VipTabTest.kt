package com.privovio.daniel.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.daniel.R
import com.privovio.daniel.purchasepage.UpgradeFragment
import com.privovio.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 10: an unpaid user who opens a paid section of the VIP tab lands on the upgrade page. */
@RunWith(RobolectricTestRunner::class)
class VipTabTest {
    private val server = StubServer()

    @Before
    fun signIn() {
        server.start()
        KoinJavaComponent.getKoin().get<Setting>(BACKEND2_SETTING).identityToken = IdentityToken("member-vip", "")
    }

    @After
    fun stop() {
        stopKoin()
        server.shutdown()
    }

    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }

    private fun View.buttons(): List<Button> = if (this is Button) listOf(this)
    else (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).buttons() } }.orEmpty()

    @Test
    fun unpaidUserOpeningPaidVideoLandsOnUpgradePage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TabLayout>(R.id.main_function_tabLayout).getTabAt(MainFunEnum.Community.mainTabPosition)!!.select()
        settle()
        main.findViewById<View>(R.id.community_frameLayout).buttons().single { it.text == "影音" }.performClick()

        val upgradeIntent = shadowOf(main).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val host = Class.forName(upgradeIntent.component!!.className) as Class<FragmentActivity>
        val upgradePage = Robolectric.buildActivity(host, upgradeIntent).setup().get()
        settle()
        assertTrue(upgradePage.supportFragmentManager.fragments.any { it is UpgradeFragment })
    }
}
