/*
 * Taps a bull page's column headers five times and checks the sort states its view model emits, in
 * order. GlobalContext.get() needs Koin already started when the test body runs.
 */
package com.privovio.daniel.main.bearbullpage.selectedstock

import com.privovio.daniel.model.DisplayFieldEnum
import com.privovio.daniel.model.PageType
import com.privovio.daniel.model.SortTypeEnum
import com.privovio.daniel.model.StockData
import com.privovio.daniel.model.TitleItem
import com.privovio.daniel.model.variable.AppSetting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** A column sort: the first tap sorts ascending, the next descending, another column starts ascending again. */
@RunWith(RobolectricTestRunner::class)
class BullBearViewModelSortTest {
    /**
     * stopKoin clears the global context, so the next Robolectric test can start Koin again
     * without startKoin failing on a context that is still running.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun tapsOnAColumnAlternateAndAnotherColumnStartsAscending() {
        val viewModel = BullBearViewModel(GlobalContext.get().get(), AppSetting.bullCondition, PageType.BULL)
        val (price, volume) = DisplayFieldEnum.PRICE_AND_VOLUME_BULL.titleItem as List<TitleItem<StockData>>
        val seen = mutableListOf<SortTypeEnum>()
        // observeForever needs no lifecycle owner and records each value that setSortType pushes.
        viewModel.sortTypeLiveData.observeForever { seen += it }

        // Expected trace: three taps on price give SORT, DESCENDING, SORT; the switch to volume
        // goes back to SORT, and a second volume tap gives DESCENDING.
        listOf(price, price, price, volume, volume).forEach(viewModel::setSortType)

        assertEquals(
            listOf(SortTypeEnum.SORT, SortTypeEnum.DESCENDING, SortTypeEnum.SORT, SortTypeEnum.SORT, SortTypeEnum.DESCENDING),
            seen
        )
    }
}
