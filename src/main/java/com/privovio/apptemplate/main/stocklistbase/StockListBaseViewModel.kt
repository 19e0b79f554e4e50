/*
 * Abstract ViewModel behind a page's list of stock rows, plus a live signal feed for them. Setting
 * a DisplayFieldEnum (getDisplayList, refreshDisplayList, receiveRealTickData) makes the mediator
 * call the subclass's getDisplayListFromPage, toggle isLoading, and publish either the list or an
 * error. Each successful load subscribes to one signal channel through a repository taken from a
 * Koin scope. Throttled signals are merged per channel, keyed by commKey, into liveSignalsMap.
 * onPause closes that scope and drops subscriptions, onResume resubscribes the stored channel ids,
 * and subclasses supply sorting, event logging and navigation bundles.
 */
package com.privovio.apptemplate.main.stocklistbase

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.apptemplate.main.MainFunEnum
import com.privovio.koin.MANAGER_SCOPE_NAME
import com.privovio.model.BaseDataModel
import com.privovio.model.DataCenter
import com.privovio.model.DisplayFieldEnum
import com.privovio.model.PageType
import com.privovio.model.SortTypeEnum
import com.privovio.model.TitleItem
import com.privovio.repository.SingleLiveEvent
import com.privovio.repository.stockdata.StockDataRepository
import com.privovio.service.additionalinfo.DanielSignalRepository
import com.privovio.service.additionalinfo.ShowDataSignal
import com.privovio.utils.LogEventController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

abstract class StockListBaseViewModel<T : BaseDataModel>(protected val repository: StockDataRepository) :
    ViewModel(),
    KoinComponent {
    /**
     * Used as the log event source, and as the error message when no page field has been set yet.
     */
    private val TAG = "StockListBaseViewModel"
    /**
     * 多排序
     */
    protected var currentTitleItem: TitleItem<T>? = null

    /**
     * 當前比較器
     */
    protected var comparator: Comparator<T>? = null

    /**
     * 點幾次後歸零
     */
    protected var clickedSortTimes = 0

    /**
     * 股票當前排序方式(由大到小、由小到大、未排序)
     */
    val sortTypeLiveData = MutableLiveData<SortTypeEnum>()

    /**
     * 選股、存股、賣股
     */
    protected var bullBearEnum: MainFunEnum = MainFunEnum.SelectBull

    //region 追蹤走勢中需要的參數
    /**
     * 當前頁面
     */
    private val _currentDisplayFieldEnum = MutableLiveData<DisplayFieldEnum>()
    val currentDisplayFieldEnumLiveData: LiveData<DisplayFieldEnum> = _currentDisplayFieldEnum
    //endregion

    /**
     * 實際要顯示的股票列表
     */
    internal val _displayListLiveData = MediatorLiveData<ArrayList<T>>()
    val displayListLiveData: LiveData<ArrayList<T>> = _displayListLiveData

    /**
     * 顯示遮罩
     */
    internal val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * 顯示Error
     */
    internal val _responseError = SingleLiveEvent<Throwable>()
    val responseError: LiveData<Throwable> = _responseError

    init {
        // Every assignment to _currentDisplayFieldEnum reaches this source and triggers a full
        // reload, even when the value is unchanged, so reassigning the same value is how the
        // refresh methods reload.
        _displayListLiveData.addSource(_currentDisplayFieldEnum) { displayFieldEnum ->
            viewModelScope.launch {
                // This is set before the suspend call so that receiveRealTickData skips ticks that
                // arrive while a load is running.
                _isLoading.value = true
                getDisplayListFromPage(displayFieldEnum).onSuccess { displayList ->
                    getAdditionSignal()
                    // postValue delivers the list on a later main-thread pass, so observers may
                    // see isLoading turn false before the new list arrives.
                    _displayListLiveData.postValue(displayList)
                }.onFailure {
                    // The posted Throwable carries only the page name (or TAG), not the failure
                    // that getDisplayListFromPage returned.
                    val source = currentDisplayFieldEnumLiveData.value?.name
                        ?: TAG
                    _responseError.value = Throwable(source)
                }
                // Runs after either branch, so the loading mask is cleared on success and on
                // failure alike.
                _isLoading.value = false
            }
        }
    }

    /**
     * 整理此頁面的顯示的資料
     * @param displayFieldEnum DisplayFieldEnum
     * @return Result<ArrayList<T>>
     */
    abstract suspend fun getDisplayListFromPage(displayFieldEnum: DisplayFieldEnum): Result<ArrayList<T>>

    /**
     * 各頁面自己實作排序
     */
    abstract fun setSortType(tag: TitleItem<T>)


    /**
     * 各頁面自己實作要點擊時要埋的FlurryEvent
     * @param tag DisplayFieldEnum
     */
    // note 不用 suspend
    abstract fun logFieldClickedFlurryEvent(tag: DisplayFieldEnum)

    /**
     * 各頁面自己實作第一次進入頁面時要埋的FlurryEvent
     */
    // note 不用 suspend
    abstract fun logFirstTimeOpenPageFlurryEvent()

    /**
     * 排序目前的顯示清單
     */
    fun sortList() {
        // Sorts the list held by the LiveData in place and sets no new value, so this call does
        // not notify observers. With a null comparator the order is kept but indexes are still
        // renumbered 0..n-1; with no list loaded yet nothing happens.
        _displayListLiveData.value?.let { displayList ->
            comparator?.let(displayList::sortWith)
            displayList.forEachIndexed { index, t ->
                t.index = index
            }
        }
    }

    fun getDisplayList(displayFieldEnum: DisplayFieldEnum) {
        LogEventController.logEvent(TAG, "getDisplayList")
        _currentDisplayFieldEnum.value = displayFieldEnum
    }

    fun refreshDisplayList() {
        LogEventController.logEvent(TAG, "refreshDisplayList")
        with(_currentDisplayFieldEnum) {
            // Reassigns the current value so the mediator reloads the same page.
            value = value
        }
    }

    /**
     * 只在目前頁面且未載入中時，依即時報價重新整理
     */
    fun receiveRealTickData(displayFieldEnum: DisplayFieldEnum) {
        // Ticks for any page other than the one currently shown are ignored.
        if (_currentDisplayFieldEnum.value != displayFieldEnum) return
        if (_isLoading.value == true) return
        LogEventController.logEvent(TAG, "receiveRealTickData")
        _currentDisplayFieldEnum.value?.let {
            _currentDisplayFieldEnum.value = it
        }
    }

    /**
     * 是否有暫存的資料
     */
    private var hasGetChannel = false

    /**
     * 大戶
     */
    private val bigSupportChannelId = "9000070"

    /**
     * 暫存的id
     */
    private val cacheChannelIds = mutableListOf<Array<out String>>()

    /**
     * 即時訊號
     */
    private val signalMaps = mutableMapOf<String, MutableMap<String, ShowDataSignal>>()
    /**
     * The repository is resolved on each call; after onPause has closed the scope,
     * getOrCreateScope builds a new one, so a fresh repository instance is returned.
     */
    private fun getSignalRepository() = getKoin().getOrCreateScope("test_manager_scope",
        MANAGER_SCOPE_NAME).get<DanielSignalRepository>()

    private val _liveSignalsMap = MediatorLiveData<Map<String, Map<String, ShowDataSignal>>>()

    private val cacheMap: MutableMap<String, List<ShowDataSignal>> by lazy { mutableMapOf<String, List<ShowDataSignal>>() }
    private val disposable: CompositeDisposable by lazy { CompositeDisposable() }

    val liveSignalsMap: LiveData<Map<String, Map<String, ShowDataSignal>>>
        get() = _liveSignalsMap

    /**
     * Called after every successful load; it currently subscribes only to the large-holder
     * channel.
     */
    internal fun getAdditionSignal() {
        viewModelScope.launch {
            val result = mutableSetOf<String>()
            result.add(bigSupportChannelId)

            subscribe(*result.toTypedArray())
        }
    }



    //region 訊號訂閱
    private fun subscribe(vararg channelId: String) {
        // Marks that onResume has stored channel ids to resubscribe.
        hasGetChannel = true
        // Each call replaces the stored ids and the earlier subscriptions, so repeated loads keep
        // a single subscription per channel and onResume subscribes once per stored entry.
        disposable.clear()
        cacheChannelIds.clear()
        cacheChannelIds.add(channelId)
        subscribeSignals(channelId)
    }

    /**
     * throttleLast passes at most one item per 250 ms window, the latest one. For example, items
     * at 10, 100 and 240 ms yield only the 240 ms item at the window's end. Results are handled on
     * the main thread.
     */
    private fun subscribeSignals(channelId: Array<out String>) {
        getSignalRepository()
            .getChannel(*channelId)
            .doOnNext {
                it.first

                it.second
            }.observeOn(Schedulers.computation())
            .throttleLast(250, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    val channelId = it.first
                    val signals = it.second
                    // Signals from the large-holder channel are also pushed to DataCenter, in
                    // addition to being cached below.
                    if (channelId == bigSupportChannelId) {
                        viewModelScope.launch {
                            DataCenter.getInstance().setBigSupport(signals)
                        }
                    }

                    updateCacheMap(channelId, signals)
                },
                {
                    it.printStackTrace()
                    // An error ends this subscription. Because of observeOn it is set on the main
                    // thread.
                    _responseError.value = it
                }
            )
            .addTo(disposable)
    }

    private fun updateCacheMap(channelId: String, newSignals: List<ShowDataSignal>) {
        // Empty batches are dropped so they don't re-emit an unchanged map.
        if (newSignals.isEmpty()) return
        setMap(channelId, newSignals)
    }

    /**
     * Merges rather than replaces. A channel holding A and B that receives A' and C ends up with
     * A', B and C, keyed by commKey.
     */
    private fun setMap(channelId: String, newSignals: Collection<ShowDataSignal>) {
        if (!signalMaps.containsKey(channelId)) {
            signalMaps[channelId] = mutableMapOf()
        }

        newSignals.forEach {
            signalMaps[channelId]?.set(it.commKey, it)
        }
        // Sets the same mutable map instance each time, yet every setValue still notifies
        // observers.
        _liveSignalsMap.value = signalMaps
    }

    fun clearCache() {
        viewModelScope.launch {
            getSignalRepository().clearCache()
        }
    }

    /**
     * Closing the scope forces the next getSignalRepository call to create a new repository.
     * clear(), unlike dispose(), leaves the CompositeDisposable usable for onResume.
     */
    fun onPause(source: LifecycleOwner) {
        with(getKoin()) {
            getOrCreateScope("test_manager_scope", MANAGER_SCOPE_NAME).close()
        }
        disposable.clear()
    }

    /**
     * Does nothing until subscribe has run once. After that, it restores each stored channel list.
     */
    fun onResume(source: LifecycleOwner) {
        if (hasGetChannel) {
            cacheChannelIds.forEach {
                subscribeSignals(it)
            }
        }
    }

    override fun onCleared() {
        // dispose() is final: once this runs, any later addTo on this disposable is disposed
        // immediately.
        disposable.dispose()
        super.onCleared()
    }
    //endregion

    /**
     * 取得此頁面需要Click item 需要帶去下一頁面的參數
     * @param position Int
     * @return Bundle
     */
    abstract fun getGoToOtherPageBundle(position: Int, pageType: PageType, isLocked: Boolean): Bundle
}
