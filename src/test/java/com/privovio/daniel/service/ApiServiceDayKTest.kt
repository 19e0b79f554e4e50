package com.privovio.daniel.service

import com.privovio.backend2.di.getBackendServicesModule
import com.privovio.backend2.mobileocean.di.getMobileOceanServiceModule
import com.privovio.backend2.ocean.di.getOceanServiceModule
import com.privovio.backend2.realtimeaftermarket.di.getRealtimeAfterMarketServiceModule
import com.privovio.stubserver.DataSet
import com.privovio.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/** The day K of a stock, asked through the program's ApiService, comes from the replacement back end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiServiceDayKTest {
    private val server = StubServer()

    @Before
    fun setUp() {
        server.start()
        startKoin {
            modules(getBackendServicesModule(), getRealtimeAfterMarketServiceModule(), getMobileOceanServiceModule(), getOceanServiceModule())
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun dayKRowsAreTheAskedStocksLastDays() = runBlocking {
        val rows = ApiService.getInstance().getDtNo16556318("2454", 30).getOrThrow()

        val expected = DataSet.daily.getValue("2454").takeLast(30)
        assertEquals(expected.map { it.date }, rows.map { it.date })
        assertEquals(expected.map { it.close }, rows.map { it.close!!.toDouble() })
        assertEquals(expected.map { it.volume.toString() }, rows.map { it.volume })
    }
}
