/*
 * Holds main-screen state and runs the startup load as a chain: monitored-object list, then filter
 * conditions, then custom groups, each step started only when the previous one succeeds. A failing
 * step reports to Crashlytics, clears the loading flag and posts a Throwable with a step-specific
 * message to responseError, ending the chain. The last step pushes the custom groups into shared
 * state before signalling isGetAllData.
 */
package com.privovio.daniel.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.daniel.dynamiclink.DynamicLinkInfo
import com.privovio.daniel.main.bearbullpage.settingpage.BearBullFilterSettingFragment
import com.privovio.daniel.module.FilterConditionModule
import com.privovio.daniel.repository.SingleLiveEvent
import com.privovio.daniel.repository.customgroup.CustomGroupRepository
import com.privovio.daniel.repository.filter.FilterRepository
import com.privovio.daniel.repository.stockdata.StockDataRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.launch

class MainViewModel(
    private val cmPortalRepository: StockDataRepository,
    private val filterRepository: FilterRepository,
    private val customGroupRepository: CustomGroupRepository
) : ViewModel() {

    /**
     * Set true by getData and false when any step fails or the last step finishes, so it stays
     * true while the chain is running.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _isErrorShowing = MutableLiveData<Boolean>(false)
    val isErrorShowing: LiveData<Boolean> = _isErrorShowing

    private val _responseError = SingleLiveEvent<Throwable>()
    val responseError: LiveData<Throwable> = _responseError

    private val _isGetAllData = SingleLiveEvent<Boolean>()
    val isGetAllData: LiveData<Boolean> = _isGetAllData

    private val _dynamicLinkInfo = SingleLiveEvent<DynamicLinkInfo>()
    val dynamicLinkInfo: LiveData<DynamicLinkInfo> = _dynamicLinkInfo


    fun setDynamicLinkInfo(dynamicLinkInfo: DynamicLinkInfo) {
        _dynamicLinkInfo.value = dynamicLinkInfo
    }

    /**
     * Whatever the repository returns is not observed here, and isLoading is not touched.
     */
    fun getStockInfo() {
        viewModelScope.launch {
            cmPortalRepository.getStockInfo()
        }
    }

    fun getData() {
        viewModelScope.launch {
            _isLoading.value = true
            getMonitorObjectList()
        }
    }

    /**
     * Each step launches its own coroutine rather than suspending, so getData returns right after
     * starting the first step.
     */
    private fun getMonitorObjectList() {
        viewModelScope.launch {
            filterRepository.getMonitoryObjectList()
                .onSuccess {
                    getFilterCondition()
                }
                .onFailure {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    _isLoading.value = false
                    _responseError.value = Throwable("監控對象股票清單錯誤")
                }
        }
    }

    private fun getFilterCondition() {
        viewModelScope.launch {
            filterRepository.getFilterCondition()
                .onSuccess { data ->
                    getCustomGroup()
                }
                .onFailure {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    _isLoading.value = false
                    _responseError.value = Throwable("篩選條件錯誤")
                }
        }
    }

    private fun getCustomGroup() {
        viewModelScope.launch {
            customGroupRepository.getCustomGroup()
                .onSuccess {
                    // Called on the class itself rather than an instance, so the group list is
                    // stored outside this ViewModel.
                    BearBullFilterSettingFragment.initMonitorObjectList(it)
                    it.forEach { customGroup ->
                        val stockList = ArrayList(customGroup.stockList)
                        FilterConditionModule.getInstance()
                            .setFilterStockList(customGroup.docName, stockList)
                    }
                    // Set only after every group is stored, so observers can read the module's
                    // lists straight away.
                    _isGetAllData.value = true
                }.onFailure {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    _responseError.value = Throwable("自選股錯誤")
                }
            // Runs after either branch, so here the flag is cleared once for both success and
            // failure.
            _isLoading.value = false
        }
    }

    fun setIsErrorShowing(isErrorShowing: Boolean) {
        _isErrorShowing.value = isErrorShowing
    }
}
