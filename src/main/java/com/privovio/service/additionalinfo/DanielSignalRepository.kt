/*
 * Contract for per-channel signal list streams, manager release and suspending cache clearing.
 */
package com.privovio.service.additionalinfo

import io.reactivex.Flowable

interface DanielSignalRepository {

    fun getChannel(vararg channelIds: String) : Flowable<Pair<String, List<ShowDataSignal>>>

    fun release()

    suspend fun clearCache()

}
