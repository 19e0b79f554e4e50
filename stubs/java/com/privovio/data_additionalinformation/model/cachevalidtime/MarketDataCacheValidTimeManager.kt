/*
 * Stand-in written for this project: the holder of the market-hours windows. The program only
 * builds it (di/KoinModule.kt) and calls nothing on it.
 */
package com.privovio.data_additionalinformation.model.cachevalidtime

import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetGetter
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import kotlin.coroutines.CoroutineContext

interface MarketDataCacheValidTimeManager

@Suppress("unused")
class MarketDataCacheValidTimeManagerImpl(
    private val targetGetter: AdditionalInformationTargetGetter,
    private val configHelper: AdditionalInformationConfigHelper,
    private val cacheDatabase: CacheDatabase,
    private val timeProvider: TimeProvider,
    private val dispatcher: CoroutineContext,
) : MarketDataCacheValidTimeManager
