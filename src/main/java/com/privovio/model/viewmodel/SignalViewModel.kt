/*
 * Subscribes to signal channels from the repository, sorts each update newest first and caches it
 * by channel id, and publishes only the shown channel's list to LiveData, at most once per 250 ms,
 * on the main thread. chooseShowChannel switches the shown channel and emits its cached list at
 * once. onPause clears all subscriptions, onResume re-subscribes every recorded channel group, and
 * onCleared disposes them for good.
 */
package com.privovio.model.viewmodel

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.privovio.service.additionalinfo.DanielSignalRepository
import com.privovio.service.additionalinfo.ShowDataSignal
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class SignalViewModel(private val signalRepository: DanielSignalRepository) : RealTimeViewModel() {

    private val disposable by lazy {
        CompositeDisposable()
    }

    private val cacheMap by lazy {
        ConcurrentHashMap<String, List<ShowDataSignal>>()
    }

    private val _showData by lazy {
        MutableLiveData<List<ShowDataSignal>>(emptyList())
    }

    /**
     * Stays false until subscribe is first called, so onResume does nothing before that.
     */
    private var hasGetChannel = false
    /**
     * Volatile because the computation-thread map reads it while chooseShowChannel writes it on
     * the main thread.
     */
    @Volatile
    private var showChannelId = "9000070"
    // Channel groups subscribed so far, re-subscribed on resume
    private val cacheChannelIds = mutableListOf<Array<out String>>()
    val showData: LiveData<List<ShowDataSignal>> get() = _showData

    fun subscribe(vararg channelId: String) {
        hasGetChannel = true
        // Calling subscribe twice with the same ids stores the group twice, so each resume
        // subscribes it twice.
        cacheChannelIds.add(channelId)
        subscribeSignals(channelId)
    }

    private fun subscribeSignals(channelId: Array<out String>) {
        signalRepository
                .getChannel(*channelId)
                .doOnNext { (id, data) ->
                    Log.d(TAG, "channelId: $id, data size: ${data.size}, contain: $data")
                }
                .observeOn(Schedulers.computation())
                .map { (id, data) ->
                    val realData = data.sortedByDescending { it.time }
                    // Every channel's data is cached, shown or not, so switching channels can
                    // display it without waiting for the next update.
                    cacheMap[id] = realData
                    (id == showChannelId) to realData
                }
                .filter {
                    it.first
                }
                .map {
                    it.second
                }
                .throttleLast(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    _showData.value = it
                }, {
                    it.printStackTrace()
                }).addTo(disposable)
    }

    fun chooseShowChannel(channelId: String) {
        viewModelScope.launch {
            showChannelId = channelId
            _showData.value = cacheMap[channelId] ?: emptyList()
        }
    }

    fun clearCache() {
        viewModelScope.launch {
            signalRepository.clearCache()
        }
    }

    override fun onPause(source: LifecycleOwner) {
        // clear rather than dispose keeps the container usable for the subscriptions onResume
        // adds.
        disposable.clear()
    }

    override fun onResume(source: LifecycleOwner) {
        if (hasGetChannel) {
            cacheChannelIds.forEach {
                subscribeSignals(it)
            }
        }
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    companion object {
        private const val TAG = "SignalViewModel"
    }
}
