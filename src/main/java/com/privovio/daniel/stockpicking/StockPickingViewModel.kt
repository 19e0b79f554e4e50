/*
 * Holds state for the stock page. It fetches the bull and bear legal-person chip ranks for a
 * commodity key from the repository inside viewModelScope, then publishes each rank with its group
 * name. It also keeps the default tab and sub-tab set by setDefaultPosition. Both fetches write
 * the same group name, so whichever succeeds last decides it. A failed fetch leaves every value as
 * it was.
 */
package com.privovio.daniel.stockpicking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.daniel.model.DisplayFieldEnum
import com.privovio.daniel.model.StockData
import com.privovio.daniel.repository.stockdata.StockDataRepository
import kotlinx.coroutines.launch

class StockPickingViewModel(private val stockDataRepository: StockDataRepository) : ViewModel() {

    private val _groupName = MutableLiveData<String>()
    val groupName: LiveData<String> = _groupName

    private val _bullRank = MutableLiveData<String>()
    val bullRank: LiveData<String> = _bullRank

    private val _bearRank = MutableLiveData<String>()
    val bearRank: LiveData<String> = _bearRank

    /**
     * Empty until setDefaultPosition is called (a link naming a tab); until then the page's
     * onResume selects DAY_K itself, built with the page's lock.
     */
    private val _defaultStockPicking = MutableLiveData<StockPicking>()
    val defaultStockPicking: LiveData<StockPicking> = _defaultStockPicking

    /**
     * Starts at 0, so observers receive sub-tab 0 before any call to setDefaultPosition.
     */
    private val _defaultSubTabPosition: MutableLiveData<Int> = MutableLiveData(0)
    val defaultSubTabPosition: LiveData<Int> = _defaultSubTabPosition

    fun getBullRank(commKey: String) {
        viewModelScope.launch {
            stockDataRepository.getSingleStockData(DisplayFieldEnum.RANK_BULL, commKey)
                .onSuccess {
                    // The result is cast to StockData for this field. If rankBullResponse is null,
                    // the group name becomes null.
                    _groupName.value = (it as StockData).rankBullResponse?.groupName
                    // A rank of 12 is shown as "12", and a missing response or rank is shown as
                    // "-".
                    _bullRank.value = it.rankBullResponse?.legalPersonChipRank?.toString() ?: "-"
                }
        }
    }

    fun getBearRank(commKey: String) {
        viewModelScope.launch {
            stockDataRepository.getSingleStockData(DisplayFieldEnum.RANK_BEAR, commKey)
                .onSuccess {
                    // This writes the same group name LiveData as getBullRank, replacing whatever
                    // that call stored.
                    _groupName.value = (it as StockData).rankBearResponse?.groupName
                    _bearRank.value = it.rankBearResponse?.legalPersonChipRank?.toString() ?: "-"
                }
        }
    }

    fun setDefaultPosition(stockPicking: StockPicking, subTabPosition: Int) {
        // The tab is set before the sub-tab. An active observer of defaultStockPicking that reads
        // defaultSubTabPosition during dispatch still sees the previous sub-tab.
        _defaultStockPicking.value = stockPicking
        _defaultSubTabPosition.value = subTabPosition
    }

}
