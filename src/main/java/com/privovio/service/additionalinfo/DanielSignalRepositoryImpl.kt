/*
 * Turns each requested channel's event stream from the manager into a running list of
 * ShowDataSignal, and merges all channels into one Flowable of channel id and list pairs. Per
 * channel, scan folds events into the list. Output events update or insert entries by commKey, a
 * CleanData event flagged under ISignal empties the list, and other events leave it unchanged.
 * getOutPutResult keeps the list sorted by commKey so that the next event can find matches by
 * binary search. release and clearCache delegate to the manager and its database.
 */
package com.privovio.service.additionalinfo

import android.util.Log
import com.privovio.additionalinformation.model.remote.HistoryParamSimpleImpl
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DanielSignalRepositoryImpl(
    private val manager: DanielSignalManager,
    private val ioDispatcher : CoroutineDispatcher = Dispatchers.IO
) : DanielSignalRepository {

    companion object {
        const val TAG = "DanielSignalRepoImpl"
    }

    override fun getChannel(vararg channelIds: String): Flowable<Pair<String, List<ShowDataSignal>>> {
        // Each id gets its own stream, and scan first emits its empty seed, so every channel
        // starts with (channelId, []). With no ids, merge gets an empty list and completes without
        // items.
        val list = channelIds.map { channelId: String ->
            manager.getChannelEvent(SignalInformation::class to arrayOf(HistoryParamSimpleImpl(channelId)))
                .observeOn(Schedulers.computation())
                .scan(emptyList(),
                    { data: List<ShowDataSignal>, channelEvent: ChannelEvent ->
                        when (channelEvent) {
                            is ChannelEvent.Message.Output -> {
                                Log.d(TAG, "Output channelId $channelId data ${data.size}")
                                getOutPutResult(data, channelEvent, channelId)
                            }
                            is ChannelEvent.Message.RealTime.CleanData -> {
                                Log.d(TAG, "CleanData channelId $channelId data ${data.size}")
                                getCleanResult(data, channelEvent)
                            }
                            else -> {
                                Log.d(TAG, "else channelId $channelId data ${data.size}")
                                data
                            }
                        }
                    })
                .distinctUntilChanged()
                .map { channelId to it }
        }
        // Items from different channels interleave in arrival order, and the pair's first element
        // tells them apart.
        return Flowable.merge(list)
    }

    /**
     * 收到clean data要清空現有資料
     */
    private fun getCleanResult(
        data: List<ShowDataSignal>,
        channelEvent: ChannelEvent.Message.RealTime.CleanData
    ): List<ShowDataSignal> {
        if (channelEvent.dealResult.isEmpty()) {
            return data
        }
        // Only a true value clears the list. A missing key or false keeps the data, and a
        // non-Boolean value makes the cast throw ClassCastException.
        val need = channelEvent.dealResult["ISignal"] as Boolean?
        return if (need != null && need) {
            emptyList()
        } else {
            data
        }
    }


    /**
     * 收到的資料
     * comkey有匹配更新資料
     */
    private fun getOutPutResult(
        data: List<ShowDataSignal>,
        channelEvent: ChannelEvent.Message.Output,
        channelId: String
    ): List<ShowDataSignal> {

        if (channelEvent.collection.isEmpty()) {
            return data
        }

        /**
         * 判斷目前data是不是同一個channelId
         */
        val header = channelEvent.collection.first()
        // The whole event is ignored unless its first element is a SignalInformation for this
        // channel.
        if (header !is SignalInformation) {
            return data
        }
        if (header.channelId != channelId) {
            return data
        }

        /**
         * 把collection裡面的signalInformation -> ShowDataSignal
         */
        val showDataSignalList = channelEvent.collection.filter {
            it is SignalInformation
        }.map {
            with(it as SignalInformation) {
                ShowDataSignal(
                    channelId = this.channelId,
                    commKey = commKey,
                    isMeet = isMeet,
                    time = signalTime
                )
            }
        }
        // A sorted copy is used, so the binary search holds even if data arrives unsorted, and the
        // caller's list is not modified.
        val targetList = data.sortedBy { showDataSignal ->
            showDataSignal.commKey
        }.toMutableList()

        /**
         * data是否有同樣的commKey要做更新
         */
        showDataSignalList.onEach {

            // Example: keys [A, C] and incoming B give index -2, so B goes in at position 1,
            // giving [A, B, C]. Incoming C gives index 1, and that entry is updated.
            val index = targetList.binarySearch(0, targetList.size) { showDataSignal ->
                showDataSignal.commKey.compareTo(it.commKey)
            }

            /**
             * 不影響排序
             */
            if (index >= 0) {
                val dataName = targetList[index]
                // channelId is kept from the existing entry. If the same commKey appears twice in
                // one event, the later item overwrites the earlier one.
                targetList[index] = dataName.copy(
                    isMeet = it.isMeet,
                    time = it.time
                )
                Log.d(TAG, "更新資料 ${targetList[index]}")
            } else {
                // The new entry is inserted at its insertion point, so targetList stays sorted by
                // commKey.
                targetList.add(-index - 1, it)
            }
        }

        // The list is returned sorted by commKey, as the next event's binary search needs.
        return targetList.sortedBy { showDataSignal ->
            showDataSignal.commKey
        }
    }

    /**
     * This class holds no resources of its own, so releasing is left entirely to the manager.
     */
    override fun release() {
        manager.release()
    }

    override suspend fun clearCache() {
        // The caller suspends while the tables are cleared on ioDispatcher, which is
        // Dispatchers.IO unless another dispatcher is injected.
        withContext(ioDispatcher) {
            manager.getDataBase().clearAllTables()
        }
    }
}
