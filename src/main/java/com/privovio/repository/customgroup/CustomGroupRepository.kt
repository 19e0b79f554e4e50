/*
 * Returns the custom group list from cache first and calls the remote source only when the cache
 * is empty. The cache lives in the companion object, so all instances share it. Only successful
 * responses are saved, and clearCacheData forces the next call to go remote.
 */
package com.privovio.repository.customgroup

import com.privovio.kotlinbackendlib.OkHttpService.Variable.CacheManager
import com.privovio.kotlinbackendlib.Response.GetCustomGroupAndListResponse
import com.privovio.utils.LogEventController

class CustomGroupRepository(private val remoteDataSource: CustomGroupRemoteDataSource) {
    companion object {
        /**
         * Kept in the companion object, so a cached response outlives any one repository instance.
         */
        private val mCacheManager = CacheManager<GetCustomGroupAndListResponse>()
    }

    init {
        LogEventController.logEvent("TEST_SCOPE", "CustomGroupRepository")
    }

    fun clearCacheData() {
        // Saving null empties the shared cache.
        mCacheManager.saveCache(null)
    }

    suspend fun getCustomGroup(): Result<GetCustomGroupAndListResponse> {
        val cacheResponse = mCacheManager.cache
        return if (cacheResponse != null) {
            Result.success(cacheResponse)
        } else {
            val response = remoteDataSource.getCustomGroup()
            if (response.isSuccess) {
                // Inside this branch getOrThrow returns the data. An exception from saveCache
                // would become a failed Result.
                runCatching {
                    val data = response.getOrThrow()
                    mCacheManager.saveCache(data)
                    data
                }
            } else {
                // A failed Result is returned unchanged, and nothing is cached, so the next call
                // tries the remote source again.
                response
            }
        }
    }
}
