/*
 * Base ViewModel for stock list pages. Choosing a display field with getDisplayList stores it in
 * _currentDisplayFieldEnum, and the source registered in init reloads the list through the
 * subclass's getDisplayListFromPage, sets isLoading around the call and publishes either the list
 * or an error. refreshDisplayList and receiveRealTickData re-emit the current field to run the
 * same reload. Subclasses supply fetching, sort setup, navigation bundles and event logging. After
 * a successful load, signal channels are recorded, and setMap merges signals per channel and
 * republishes them.
 */
package com.privovio.daniel.main.stocklistbase

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.daniel.main.MainFunEnum
import com.privovio.daniel.model.BaseDataModel
import com.privovio.daniel.model.DisplayFieldEnum
import com.privovio.daniel.model.PageType
import com.privovio.daniel.model.SortTypeEnum
import com.privovio.daniel.model.TitleItem
import com.privovio.daniel.repository.SingleLiveEvent
import com.privovio.daniel.repository.stockdata.StockDataRepository
import com.privovio.daniel.service.additionalinfo.ShowDataSignal
import com.privovio.daniel.utils.LogEventController
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

abstract class StockListBaseViewModel<T : BaseDataModel>(
    protected val repository: StockDataRepository
) : ViewModel(),
    KoinComponent {
    abstract fun getGoToOtherPageBundle(
        position: Int,
        pageType: PageType,
        isLocked: Boolean
    ): Bundle?

    companion object {
        private const val bigSupportChannelId = "9000070" // 大戶支持度
    }

    private val TAG = StockListBaseViewModel::class.java.simpleName

    /**
     * Sorts the list held by displayListLiveData in place and emits no new value. With no
     * comparator the order stays the same, but indices are still rewritten from 0, so three items
     * get 0, 1 and 2.
     */
    fun sortList() {
        val orderList = displayListLiveData.value ?: return
        comparator?.let { orderList.sortWith(it) }
        orderList.forEachIndexed { index, data -> data.index = index }
    }

    private var hasGetChannel = false
    private val cacheMap: MutableMap<String, List<ShowDataSignal>> by lazy { mutableMapOf() }
    /**
     * Each subscribe call appends its whole channel array, so every successful load adds another
     * entry, even for the same channel.
     */
    private val cacheChannelIds = mutableListOf<Array<out String>>()

    /**
     * The outer key is the channel id and the inner key is the signal's commKey, so a later signal
     * with the same commKey replaces the earlier one.
     */
    private val signalMaps = mutableMapOf<String, MutableMap<String, ShowDataSignal>>()
    private val _liveSignalsMap = MediatorLiveData<Map<String, Map<String, ShowDataSignal>>>()
    val liveSignalsMap: LiveData<Map<String, Map<String, ShowDataSignal>>>
        get() = _liveSignalsMap

    val sortTypeLiveData = MutableLiveData<SortTypeEnum>()

    abstract fun setSortType(tag: TitleItem<T>)

    abstract fun logFirstTimeOpenPageFlurryEvent()

    abstract fun logFieldClickedFlurryEvent(tag: DisplayFieldEnum)

    protected var bullBearEnum = MainFunEnum.SelectBull
        set(value) {
            field = value
        }

    protected var comparator: Comparator<T>? = null
    protected var clickedSortTimes = 0
    protected var currentTitleItem: TitleItem<T>? = null
    private val _currentDisplayFieldEnum: MutableLiveData<DisplayFieldEnum> =
        MutableLiveData()
    val currentDisplayFieldEnumLiveData: LiveData<DisplayFieldEnum>
        get() = _currentDisplayFieldEnum

    fun getDisplayList(displayFieldEnum: DisplayFieldEnum) {
        LogEventController.logEvent(TAG, "getDisplayList")
        _currentDisplayFieldEnum.value = displayFieldEnum
    }

    fun refreshDisplayList() {
        LogEventController.logEvent(TAG, "refreshDisplayList")
        // Setting the same value again still reaches the mediator source in init, which starts a
        // fresh reload.
        _currentDisplayFieldEnum.value = _currentDisplayFieldEnum.value
    }

    fun receiveRealTickData(displayFieldEnum: DisplayFieldEnum) {
        // A tick only reloads when it matches the field being shown. It is also ignored when no
        // field has been chosen yet, because null never equals the argument.
        if (_currentDisplayFieldEnum.value != displayFieldEnum) return
        LogEventController.logEvent(TAG, "receiveRealTickData")
        _currentDisplayFieldEnum.value?.let { _currentDisplayFieldEnum.value = it }
    }

    protected val _displayListLiveData = MediatorLiveData<ArrayList<T>>()
    val displayListLiveData: LiveData<ArrayList<T>>
        get() = _displayListLiveData

    protected val _isLoading: MutableLiveData<Boolean> = MutableLiveData()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    protected val _responseError: SingleLiveEvent<Throwable> =
        SingleLiveEvent<Throwable>()
    val responseError: LiveData<Throwable>
        get() = _responseError


    abstract suspend fun getDisplayListFromPage(displayFieldEnum: DisplayFieldEnum): Result<ArrayList<T>>

    init {
        // Reload the list whenever the selected display field changes
        _displayListLiveData.addSource(_currentDisplayFieldEnum) {
            // Each emission launches its own coroutine and earlier ones are not cancelled, so
            // overlapping loads may post in any order.
            viewModelScope.launch {
                _isLoading.value = true
                getDisplayListFromPage(it).apply {
                    if (this.exceptionOrNull() == null) {
                        val newList = getOrThrow()
                        getAdditionSignal()
                        _displayListLiveData.postValue(newList)
                    } else {
                        // The error keeps only the name of the field current at failure time, not
                        // the exception from the result.
                        _responseError.value = Throwable(currentDisplayFieldEnumLiveData.value?.name)
                    }
                }
                // Reached after both branches, so loading is cleared on success and on failure.
                _isLoading.value = false
            }
        }
    }

    /**
     * Channel registration runs in a separate coroutine, after the list has been obtained.
     */
    protected fun getAdditionSignal() {
        viewModelScope.launch {
            val allSupportSignalChannel = setOf(
                bigSupportChannelId
            ).toTypedArray()
            subscribe(*allSupportSignalChannel)
        }
    }

    private fun subscribe(vararg channelId: String) {
        hasGetChannel = true
        cacheChannelIds.add(channelId)
    }

    private fun updateCacheMap(channelId: String, newSignals: List<ShowDataSignal>) {
        // An empty signal list leaves the maps untouched and emits nothing.
        if (newSignals.isEmpty()) return
        setMap(channelId, newSignals)
    }

    private fun setMap(
        channelId: String,
        newSignals: Collection<ShowDataSignal>
    ) {
        // Creates the inner map the first time a channel receives signals.
        if (signalMaps.containsKey(channelId).not()) {
            signalMaps[channelId] = mutableMapOf()
        }
        newSignals.forEach { signal ->
            signalMaps[channelId]?.set(signal.commKey, signal)
        }
        // Uses setValue, so this must run on the main thread. Observers receive signalMaps itself,
        // which is mutated again on later calls.
        _liveSignalsMap.value = signalMaps
    }

}
