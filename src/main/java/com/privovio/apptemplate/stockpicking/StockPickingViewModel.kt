/*
 * Holds a stock's ranking info and the tab and sub-tab to open by default, exposing each as
 * read-only LiveData backed by a private MutableLiveData. getBullRank and getBearRank launch a
 * coroutine in viewModelScope and fetch from the repository. They write results only on success,
 * so a failed fetch leaves earlier values in place.
 */
package com.privovio.apptemplate.stockpicking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.model.DisplayFieldEnum
import com.privovio.repository.stockdata.StockDataRepository

import kotlinx.coroutines.launch

class StockPickingViewModel(private val stockDataRepository: StockDataRepository) : ViewModel() {

    /**
     * Both rank fetches write this field, so when both run, the one that completes last decides
     * the group name.
     */
    private val _groupName = MutableLiveData<String>()
    val groupName: LiveData<String> = _groupName

    private val _bullRank = MutableLiveData<String>()
    val bullRank: LiveData<String> = _bullRank

    private val _bearRank = MutableLiveData<String>()
    val bearRank: LiveData<String> = _bearRank

    private val _defaultStockPicking = MutableLiveData<StockPicking>(StockPicking.DAY_K)
    val defaultStockPicking: LiveData<StockPicking> = _defaultStockPicking

    private val _defaultSubTabPosition = MutableLiveData<Int>(DEFAULT_SUB_TAB_POSITION)
    val defaultSubTabPosition: LiveData<Int> = _defaultSubTabPosition

    fun getBullRank(commKey: String) {
        viewModelScope.launch {
            stockDataRepository.getSingleStockData(DisplayFieldEnum.RANK_BULL, commKey)
                .onSuccess {
                    val rankBullResponse = it.rankBullResponse
                    _groupName.value = rankBullResponse?.groupName
                    // A null response or a null rank becomes "-"; a null response also sets the
                    // group name to null.
                    _bullRank.value = rankBullResponse?.legalPersonChipRank?.toString() ?: "-"
                }
        }
    }

    fun getBearRank(commKey: String) {
        viewModelScope.launch {
            stockDataRepository.getSingleStockData(DisplayFieldEnum.RANK_BEAR, commKey)
                .onSuccess {
                    val rankBearResponse = it.rankBearResponse
                    _groupName.value = rankBearResponse?.groupName
                    _bearRank.value = rankBearResponse?.legalPersonChipRank?.toString() ?: "-"
                }
        }
    }

    /**
     * Both fields are set through setValue, so this must run on the main thread. Observers of the
     * first field are notified before the sub-tab position changes.
     */
    fun setDefaultPosition(stockPicking: StockPicking, subTabPosition: Int) {
        _defaultStockPicking.value = stockPicking
        _defaultSubTabPosition.value = subTabPosition
    }

}

private const val DEFAULT_SUB_TAB_POSITION = 0
