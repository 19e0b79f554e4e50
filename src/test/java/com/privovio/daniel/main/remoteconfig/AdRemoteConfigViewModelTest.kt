package com.privovio.daniel.main.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.privovio.daniel.R
import com.privovio.daniel.module.SharedPreferenceManager
import com.privovio.daniel.service.UserService
import com.privovio.purchase.model.authorization.ProductAuthorization
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The ad pop-up's rules: which remote-config ad a free or pro user gets, and how often its open type shows it. */
@RunWith(RobolectricTestRunner::class)
class AdRemoteConfigViewModelTest {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()
    private val shown = mutableListOf<Int>()
    private lateinit var viewModel: AdRemoteConfigViewModel

    private fun Task<*>.finish() = repeat(500) { if (!isComplete) Thread.sleep(10) }

    @Before
    fun setUp() {
        val key = AdRemoteConfigViewModel.KEY_AD_REMOTE_CONFIG
        remoteConfig.setDefaultsAsync(mapOf(key to "pending")).finish()
        viewModel = AdRemoteConfigViewModel(remoteConfig, Gson())
        // The view model puts in the app's own defaults; the cases below replace them once they are in.
        repeat(500) { if (remoteConfig.getString(key) == "pending") Thread.sleep(10) }
        viewModel.remoteConfigData.observeForever { shown += it.id }
        SharedPreferenceManager.getInstance(Gson()).setRemoteConfigDate("")
    }

    @After
    fun tearDown() {
        // Remote config outlives the test in this process: the app's own defaults go back in.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_default).finish()
        UserService.getInstance().authState.value = ProductAuthorization.State.Free
        stopKoin()
    }

    private fun ad(id: Int, openType: Int, userType: Int, link: String = "ad/$id") =
        """{"id": $id, "opentype": $openType, "usertype": $userType, "targettype": 0, "parameter": {"weburl": "$link"}}"""

    /** Puts [ads] into remote config as AdNotifyInfo and lets the view model read it. */
    private fun update(vararg ads: String) {
        remoteConfig.setDefaultsAsync(mapOf(AdRemoteConfigViewModel.KEY_AD_REMOTE_CONFIG to ads.joinToString(",", "[", "]"))).finish()
        viewModel.updateConfigData()
    }

    @Test
    fun eachUserGetsTheFirstAdForAllOrForTheirType() {
        val ads = arrayOf(ad(11, 2, 1), ad(12, 2, 2), ad(13, 2, 0))
        update(*ads)
        UserService.getInstance().authState.value = ProductAuthorization.State.Paid
        update(*ads)
        update(ad(14, 2, 2), ad(15, 2, 0))
        update(ad(16, 2, 2))
        assertEquals(listOf(12, 11, 15), shown)
    }

    @Test
    fun openTypeDecidesHowOftenTheAdShows() {
        repeat(2) { update(ad(21, 0, 0)) }
        repeat(2) { update(ad(22, 2, 0)) }
        repeat(2) { update(ad(23, 1, 0)) }
        repeat(2) { update(ad(24, 3, 0)) }
        update(ad(24, 3, 0, link = "ad/24/changed"))
        assertEquals(listOf(22, 22, 23, 24, 24), shown)
    }
}
