/*
 * Checks that the first Taiwan lookup of CustomGroupKeyNameRepository returns stock names from the
 * back end. Koin is started with the backend services and realtime after-market modules, and a
 * member token is set. getMap must then map 2330 to its StockKeyName. TheStart's back end rule
 * answers the requests.
 */
package com.privovio.daniel.repository.customgroup

import com.google.gson.Gson
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.di.getBackendServicesModule
import com.privovio.backend2.realtimeaftermarket.di.getRealtimeAfterMarketServiceModule
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import com.privovio.daniel.host.TheStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.koin.core.context.startKoin

/** The search's stock names: the first lookup loads the whole key/name table (dtno 4210983). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CustomGroupKeyNameRepositoryTest {
    @get:Rule
    val backEnd = TheStart.BackEnd()
    /**
     * Koin is started while the test instance is constructed, before the rule's back end runs the
     * test body.
     */
    private val koin = startKoin { modules(getBackendServicesModule(), getRealtimeAfterMarketServiceModule()) }.koin

    @Test
    fun firstLookupLoadsTheStockNames() = runBlocking {
        koin.get<Setting>(BACKEND2_SETTING).identityToken = IdentityToken(memberGuid = "member-0043", token = "t")
        // The repository gets its remaining dependency from Koin, and getOrThrow makes a failed
        // load fail the test with its cause.
        val names = CustomGroupKeyNameRepository(Gson(), koin.get()).getMap(GroupType.Tw).getOrThrow()
        assertEquals(StockKeyName("2330", "台積電"), names["2330"])
    }
}
