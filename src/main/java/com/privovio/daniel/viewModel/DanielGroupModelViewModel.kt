/*
 * Relays group model data from a use case subscription to a LiveData and throttles updates so that
 * posts are spaced at least DEBOUNCE_TIME apart. subscribe and unsubscribe forward to the use case
 * on viewModelScope. The listener receives updates and posts them from its own IO scope. Each new
 * update cancels one still pending, so only the latest update within a window reaches observers.
 */
package com.privovio.daniel.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.daniel.model.listener.DanielGroupModelListener
import com.privovio.daniel.repository.usecase.DanielGroupModelUseCase
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 群內團模型資料viewModel
 */
@Suppress("LocalVariableName")
class DanielGroupModelViewModel(private val useCase: DanielGroupModelUseCase) : ViewModel() {

    companion object {
        /**
         * 回傳更新最新時間
         */
        private const val DEBOUNCE_TIME = 250L
    }

    /**
     * Starts with an empty map, so observers get a non-null value before any update arrives.
     */
    private val _danielGroupModels by lazy {
        MutableLiveData(ConcurrentHashMap<String, List<String>>())
    }
    val danielGroupModels: LiveData<ConcurrentHashMap<String, List<String>>>
        get() = _danielGroupModels

    //用來自定義scope
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * The listener launches on the IO scope above instead of viewModelScope, which is why it posts
     * with postValue rather than setting the value.
     */
    private val listener: SubscribeListener =
        SubscribeListener(scope = scope, liveData = _danielGroupModels)

    private var hasSubscribe: Boolean = false

    /**
     * 訂閱群內團模型資料
     * <p>可重複執行</p>
     */
    fun subscribe() {
        hasSubscribe = true
        viewModelScope.launch {
            useCase.subscribe(listener)
        }
    }

    /**
     * 取消訂閱
     */
    fun unsubscribe(){
        viewModelScope.launch {
            useCase.unsubscribe()
        }
    }

    /**
     * 訂閱資料內容監聽
     */
    private class SubscribeListener(
        private val scope: CoroutineScope,
        private val liveData: MutableLiveData<ConcurrentHashMap<String, List<String>>>,
    ) : DanielGroupModelListener {

        /**
         * 上次顯示時的時間戳（毫秒）
         */
        private var currentShowTime: Long = 0
        /**
         * 顯示的工作
         */
        private var showJob: Job? = null
        override fun onLatest(showInformation: ConcurrentHashMap<String, MutableList<String>>) {
            synchronized(this){
                // Cancelling the previous job under the lock drops an update that is still waiting
                // out its delay, so a burst of updates collapses to its last map.
                showJob?.cancel()
                showJob = scope.launch {
                    val currentTime = System.currentTimeMillis()
                    val diffTime = currentTime - currentShowTime
                    val isBigEnough = diffTime >= DEBOUNCE_TIME
                    // Less than DEBOUNCE_TIME since the last post means waiting the rest of the
                    // window and then moving currentShowTime; e.g. last post at 1000 ms, now
                    // 1100 ms: wait 150 ms.
                    val _diffTime = if (isBigEnough) {
                        currentShowTime = currentTime
                        0L
                    } else {
                        diffTime
                    }
                    if (!isBigEnough) {
                        delay(DEBOUNCE_TIME - _diffTime)
                        // Moves the window to the real post time, so the next update measures its
                        // gap from this post.
                        currentShowTime = System.currentTimeMillis()
                    }
                    // The map of mutable lists is cast unchecked to the read-only type, and the
                    // same map instance the listener received is posted.
                    liveData.postValue(showInformation as ConcurrentHashMap<String, List<String>>)
                }
            }
        }
    }
}
