/*
 * Holds the group list the UI observes, starting as an empty list. subscribe passes a private
 * listener to the use case from viewModelScope. The listener debounces updates on an IO scope and
 * posts only the newest list, at most once per 250 ms window, into the same LiveData that
 * groupList exposes and that clearData and refreshLiveData also write.
 */
package com.privovio.daniel.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.daniel.model.additionalinformation.dataclass.GroupList
import com.privovio.daniel.model.listener.GroupListTargetListener
import com.privovio.daniel.repository.usecase.GroupListUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GroupListViewModel(
    private val useCase: GroupListUseCase
) : ViewModel() {

    companion object {
        /**
         * Minimum gap in milliseconds between two posts; an update arriving sooner waits out the
         * rest of the gap.
         */
        private const val DEBOUNCE_TIME = 250L
    }

    private val _groupList: MutableLiveData<List<GroupList>> by lazy { MutableLiveData<List<GroupList>>(emptyList()) }
    val groupList : LiveData<List<GroupList>>
        get() = _groupList

    private var hasSubscribe : Boolean = false

    fun subscribe() {
        hasSubscribe = true
        viewModelScope.launch {

            useCase.subscribe(listener = listener)
        }
    }


    fun unsubscribe() {
        viewModelScope.launch {
            useCase.unsubscribe()
        }
    }

    /**
     * 重新 setValue 目前的值，手動觸發觀察者更新
     */
    fun refreshLiveData() {
        // Uses the value setter, so it must be called on the main thread; observers receive the
        // same list instance again.
        _groupList.value = _groupList.value
    }

    fun clearData() {
        _groupList.value = emptyList()
    }

    private val scope = CoroutineScope(Dispatchers.IO)
    private val listener = SubscribeListener(scope, _groupList)

    private class SubscribeListener(private val scope: CoroutineScope,
                                    private val liveData: MutableLiveData<List<GroupList>>) : GroupListTargetListener {
        // Time in ms of the last post; starting at 0 makes the first diff huge, so the first
        // update posts at once.
        private var currentShowTime = 0L
        private var showJob: Job? = null

        override fun onLatest(showInformation: MutableList<GroupList>) {
            // Locking on the listener keeps two concurrent updates from both replacing showJob and
            // leaving one job uncancelled.
            synchronized(this) {
                // Cancelling the pending post means a burst of updates inside one window ends in a
                // single post of the last list.
                showJob?.cancel()
                showJob = scope.launch {
                    // E.g. last mark 1000, update at 1100: diff 100, so it waits the remaining
                    // 150 ms and moves the mark. At 1300: diff 300, so it posts at once and moves
                    // the mark.
                    val now = System.currentTimeMillis()
                    var diff = now - currentShowTime
                    if (diff >= DEBOUNCE_TIME) {
                        currentShowTime = now
                        diff = 0L
                    } else {
                        delay(DEBOUNCE_TIME - diff)
                        currentShowTime = System.currentTimeMillis()
                    }

                    // postValue is needed because this runs on an IO thread; LiveData delivers the
                    // value to observers on the main thread.
                    liveData.postValue(showInformation)
                }
            }
        }
    }
}
