/*
 * Loads the data the main screen needs as a chain of three requests: the monitor object list, then
 * the filter conditions, then the custom groups. Each step starts only when the previous one
 * succeeds. A failing step records the exception with Crashlytics and posts a fixed-message error,
 * which ends the chain. The final success hands the groups to the filter-setting screen and to
 * FilterConditionModule, then posts isGetAllData. Loading goes true in getData and back to false
 * on any failure or after the last step.
 */
package com.privovio.apptemplate.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.apptemplate.dynamiclink.DynamicLinkInfo
import com.privovio.apptemplate.main.bearbullpage.settingpage.BearBullFilterSettingFragment
import com.privovio.kotlinbackendlib.Variable.CustomGroup
import com.privovio.model.DataCenter
import com.privovio.module.FilterConditionModule
import com.privovio.repository.SingleLiveEvent
import com.privovio.repository.customgroup.CustomGroupRepository
import com.privovio.repository.filter.FilterRepository
import com.privovio.repository.stockdata.StockDataRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch

class MainViewModel(
    private val cmPortalRepository: StockDataRepository,
    private val filterRepository: FilterRepository,
    private val customGroupRepository: CustomGroupRepository
) : ViewModel() {

    /**
     * Has no initial value, so observers get nothing until getData runs.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    val selectedMainFunEnum = MutableLiveData<MainFunEnum>()

    private val _isErrorShowing = MutableLiveData<Boolean>(false)
    val isErrorShowing: LiveData<Boolean>
        get() = _isErrorShowing

    /**
     * Carries only a fixed Chinese message per step; the underlying exception goes only to
     * Crashlytics.
     */
    private val _responseError = SingleLiveEvent<Throwable>()
    val responseError: LiveData<Throwable>
        get() = _responseError

    /**
     * Set true only after all three steps succeed, and never reset here.
     */
    private val _isGetAllData = SingleLiveEvent<Boolean>()
    val isGetAllData: LiveData<Boolean> = _isGetAllData

    private val _dynamicLinkInfo = SingleLiveEvent<DynamicLinkInfo>()
    val dynamicLinkInfo: LiveData<DynamicLinkInfo> = _dynamicLinkInfo

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun setDynamicLinkInfo(dynamicLinkInfo: DynamicLinkInfo) {
        _dynamicLinkInfo.value = dynamicLinkInfo
    }

    /**
     * 取得股票資訊
     */
    fun getStockInfo() {
        viewModelScope.launch {
            cmPortalRepository.getStockInfo()
        }
    }

    /**
     * 取得必要資訊
     */
    fun getData() {
        // getMonitorObjectList launches its own coroutine, so this one ends at once. Each step
        // runs in a separate viewModelScope coroutine, and calling getData again starts a second
        // chain.
        viewModelScope.launch {
            _isLoading.value = true
            getMonitorObjectList()
        }
    }

    /**
     * 取得監控標的
     */
    private fun getMonitorObjectList() {
        viewModelScope.launch {
            filterRepository.getMonitoryObjectList().onSuccess {
                // 取得條件篩選
                getFilterCondition()
            }.onFailure {
                FirebaseCrashlytics.getInstance().recordException(it)
                _isLoading.value = false
                _responseError.value = Throwable("監控對象股票清單錯誤")
            }
        }
    }

    /**
     * 取得篩選條件
     */
    private fun getFilterCondition() {
        viewModelScope.launch {
            filterRepository.getFilterCondition().onSuccess {
                // 取得自選股
                getCustomGroup()
            }.onFailure {
                FirebaseCrashlytics.getInstance().recordException(it)
                _isLoading.value = false
                _responseError.value = Throwable("篩選條件錯誤")
            }
        }
    }

    /**
     * 取得自選股
     */
    private fun getCustomGroup() {
        viewModelScope.launch {
            customGroupRepository.getCustomGroup()
                .onSuccess {
                    val groups: MutableList<CustomGroup> = ArrayList()
                    for (customGroup in it.groups) {
                        // Copies only the number and name into the lib's CustomGroup; the stock
                        // lists are registered separately below.
                        val group = CustomGroup()
                        group.customGroupNo = customGroup.docNo
                        group.customGroupName = customGroup.docName
                        groups.add(group)
                    }
                    BearBullFilterSettingFragment.initMonitorObjectList(groups)

                    for (customGroup in it.groups) {
                        // Copied into a new list, so FilterConditionModule receives a list that is
                        // not shared with the response.
                        val stockIds: MutableList<String> = ArrayList(customGroup.stocks)
                        FilterConditionModule.getInstance().setFilterStockList(customGroup.docName, stockIds)
                    }

                    _isGetAllData.value = true
                }.onFailure {
                    // Unlike the earlier steps, this branch does not clear loading itself. It
                    // relies on the assignment once the request has ended.
                    FirebaseCrashlytics.getInstance().recordException(it)
                    _responseError.value = Throwable("自選股錯誤")
                }
            // Runs after either branch. On success it follows isGetAllData, so observers see that
            // signal while isLoading is still true.
            _isLoading.value = false
        }
    }

    fun clearData() {
        // Clears the two singletons and the repository cache but leaves every LiveData value as it
        // is.
        DataCenter.getInstance().clear()
        FilterConditionModule.getInstance().clear()
        customGroupRepository.clearCacheData()
    }

    fun setIsErrorShowing(isErrorShowing: Boolean) {
        _isErrorShowing.value = isErrorShowing
    }
}
