/*
 * Stand-in written for this project: the clock the data sources judge cache expiry by.
 */
package com.privovio.data_additionalinformation.model.timeevent

import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebDataSourceImpl
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase

interface TimeEventProvider {
    fun now(): Long
}

interface TimeEventManager : TimeEventProvider

@Suppress("unused")
class TimeEventManagerImpl(
    private val remote: AdditionalInformationWebDataSourceImpl,
    private val helper: AdditionalInformationConfigHelper,
    private val dataBase: CacheDatabase,
) : TimeEventManager {
    override fun now() = System.currentTimeMillis()
}
