/*
 * Starts a stub back end, takes StockListAllViewModel from the global Koin container and checks
 * that its stock list keeps receiving rows for stock 2330 after subscribing. Each list the
 * LiveData emits is searched for 2330, and the match is recorded. The main looper is idled in a
 * loop so that posted work runs, until three distinct serial numbers and a named row are seen or
 * 30 seconds pass. The recorded rows are then checked against the stub server's data set: the
 * serials must be at least three and ascending, the last price must lie within the last daily bar,
 * and the name must match.
 */
package com.privovio.daniel.viewModel

import android.app.Application
import android.os.Looper
import com.privovio.backend2.additioninformationrevisit.di.BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE
import com.privovio.backend2.additioninformationrevisit.di.getAdditionalInformationRevisitServiceModule
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.di.getBackendServicesModule
import com.privovio.daniel.di.AdditionalInformationConfigHelperDefinition
import com.privovio.daniel.di.AdditionalInformationTimeEventDataSourceDefinition
import com.privovio.daniel.di.AdditionalInformationWebDataSourceDefinition
import com.privovio.daniel.di.StockListAllParametersProvider
import com.privovio.daniel.di.TimeEventManagerFactory
import com.privovio.daniel.host.TheStart
import com.privovio.daniel.model.additionalinformation.dataclass.StockList
import com.privovio.daniel.model.additionalinformation.information.DanielGroup
import com.privovio.daniel.model.additionalinformation.information.DanielGroupModel
import com.privovio.daniel.model.additionalinformation.information.DanielInGroupMarketRanking
import com.privovio.daniel.model.additionalinformation.information.DanielOperatingProfit
import com.privovio.daniel.model.additionalinformation.information.DanielTechnologyAndChipDistribution
import com.privovio.daniel.model.additionalinformation.information.DanielWithinCommunitiesStrongRanking
import com.privovio.daniel.model.additionalinformation.information.DanielWithinCommunitiesWeakRanking
import com.privovio.daniel.model.additionalinformation.information.StockCalculationStockList
import com.privovio.daniel.model.additionalinformation.information.StockCommodity
import com.privovio.daniel.repository.RepositoryFactory
import com.privovio.daniel.repository.additionalinformation.StockListAllRepositoryImpl
import com.privovio.daniel.repository.usecase.StockListAllUseCaseImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.usecase.GetAllAfterSubscribeAllUseCase
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.domain_additionalinformation.usecase.SignalUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.stubserver.DataSet
import com.privovio.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The stock list, built as the program builds it, takes the back end's pushed rows live. */
@RunWith(RobolectricTestRunner::class)
class StockListAllViewModelLiveTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server.
     */
    private val server = StubServer()

    @After
    fun tearDown() {
        // @After runs even when an assertion fails, so the server is always handed to
        // TheStart.stop once the test ends.
        TheStart.stop(server)
    }

    @Test
    fun subscribedStockReceivesPushedUpdates() {
        server.start()
        val app = RuntimeEnvironment.getApplication()
        // The view model as the program's Koin modules (loaded by AppTemplateApplication) build it.
        val viewModel = org.koin.core.context.GlobalContext.get().get<StockListAllViewModel>()

        val seen = mutableListOf<StockList>()
        // observeForever needs no lifecycle owner but must be called on the main thread, which
        // under Robolectric is the test thread; an emitted list that holds no 2330 row adds
        // nothing to seen.
        viewModel.stockList.observeForever { list -> list.firstOrNull { it.commKey == "2330" }?.let { seen += it } }
        viewModel.subscribe()
        val deadline = System.currentTimeMillis() + 30_000
        // This keeps looping while fewer than three distinct serials have been seen or the newest
        // row has an empty name, until the deadline; serials 5, 5, 6, 7 count as three. With seen
        // empty, the first test is already true, so seen.last() is never reached on an empty list.
        while (System.currentTimeMillis() < deadline && (seen.map { it.serialNumber }.distinct().size < 3 || seen.last().commName.isEmpty())) {
            // Tasks posted to Robolectric's paused main looper run only when it is idled; the
            // sleep leaves time for the server's pushes to arrive.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        viewModel.unsubscribe()
        // This runs whatever the unsubscribe posted to the main looper before the rows are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        // The first rows come from the list fetched over HTTP; every later serial is a pushed row.
        val serials = seen.map { it.serialNumber }.distinct()
        // distinct keeps first-seen order, so comparing with sorted requires ascending arrival: 5,
        // 6, 7 passes, while 5, 7, 6 fails.
        assertTrue("2330 got no pushed update: $serials", serials.size >= 3 && serials == serials.sorted())
        // getValue throws when the data set has no daily entry for 2330, and last() throws when
        // that list is empty.
        val day = DataSet.daily.getValue("2330").last()
        val last = seen.last()
        // A Kotlin range is inclusive, so a price equal to the day's low or high passes.
        assertTrue("${last.dealPrice} outside ${day.low}..${day.high}", last.dealPrice in day.low..day.high)
        // The newest row must carry this exact name; the loop above already waited for a non-empty
        // one.
        assertTrue(last.commName == "台積電")
    }
}
