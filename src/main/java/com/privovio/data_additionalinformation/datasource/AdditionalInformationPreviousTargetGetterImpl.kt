package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCachePreviousTargetManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCachePreviousTargetManagerImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.withContext

/**
 * An implementation of the [AdditionalInformationPreviousTargetGetter] interface.
 *
 * This class acts as a caching layer in front of another [AdditionalInformationPreviousTargetGetter].
 *
 * The workflow is as follows:
 * 1.  It first asks the [MemoryCachePreviousTargetManager] whether the cached data for the query
 *     has expired.
 * 2.  If it has not expired, the data is read from the in-memory cache and returned.
 * 3.  Otherwise, the old cached data is deleted and the call is delegated to the
 *     provided [previousTargetGetter] to fetch fresh data.
 * 4.  Upon a successful fetch, it updates the in-memory cache with the new data for future requests.
 *
 * @param dispatcherProvider Provides dispatchers for coroutine execution. Defaults to a standard implementation.
 * @param cacheManagerPreviousTarget The in-memory cache manager. Defaults to a standard implementation.
 * @param previousTargetGetter The underlying source for fetching data when not found in the cache.
 */
class AdditionalInformationPreviousTargetGetterImpl(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val cacheManagerPreviousTarget: MemoryCachePreviousTargetManager =
        MemoryCachePreviousTargetManagerImpl(dispatcherProvider = dispatcherProvider),
    private val previousTargetGetter: AdditionalInformationPreviousTargetGetter
) : AdditionalInformationPreviousTargetGetter {

    /**
     * Retrieves the previous target by implementing a cache-aside pattern.
     *
     * @param key The key for the information to retrieve.
     * @param keyNamePath The path to search within the data object.
     * @param value The value to match at the key path.
     * @param processingSteps The steps to process the data before matching.
     * @param strategy The cache strategy to use.
     * @return A [Result] containing the list of matching [AdditionalInformation] on success,
     * or an exception on failure.
     *
     * **Logic Flow:**
     * 1.  **Shift Dispatcher:** Switches to `dispatcherProvider.compute()` for all operations.
     * 2.  **Expiration Check:** Calls `isExpiredPreviousTarget` on the cache manager to determine
     *     if the cached data for this query is still fresh.
     * 3.  **Cache Hit (Not Expired):** If the data is fresh, it directly queries the cache manager
     *     and returns the result.
     * 4.  **Cache Miss (Expired):** If the data is stale or not in the cache, it proceeds to fetch from the data source.
     * 5.  **Fetch and Cache:** It first removes any old, expired data from the cache. Then, it calls
     *     `previousTargetGetter` to get fresh data from the data source. If this call is successful,
     *     the new data is used to update the cache. The result (success or failure) is always returned to the caller.
     * 6.  **Error Handling:** The cache query of step 3 is wrapped in a `try-catch` so that
     *     errors while reading the cache result in a `Result.failure`.
     */
    override suspend fun getPreviousTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        // All five arguments identify one cache entry. The same five go to every cache call below,
        // so the check, read, delete and insert all act on the same entry.
        val isExpired = cacheManagerPreviousTarget.isExpiredPreviousTarget(
            key = key,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
        // If the cache is not expired, return the cached data.
        if (!isExpired) {
            // Only the cache read is inside this try. Exceptions from the expiry check, the
            // delete, the source call or the insert are not turned into Result.failure here.
            return@withContext try {
                // An empty list from the cache is still returned as a success.
                val results = cacheManagerPreviousTarget.queryPreviousTarget(
                    key = key,
                    keyNamePath = keyNamePath,
                    value = value,
                    processingSteps = processingSteps,
                    strategy = strategy
                )
                Result.success(results)
            } catch (throwable: Throwable) {
                Result.failure(throwable)
            }
        }

        // If the cache is expired, delete old data, fetch new data, and update the cache.
        cacheManagerPreviousTarget.deletePreviousTarget(
            key = key,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
        // onSuccess returns the same Result it receives, so a failure from the source reaches the
        // caller unchanged and skips the insert. The entry deleted above stays gone until a later
        // fetch succeeds.
        previousTargetGetter.getPreviousTarget(
            key = key,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        ).onSuccess { allInformations ->
            cacheManagerPreviousTarget.insertPreviousTarget(
                key = key,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy,
                allInformations = allInformations
            )
        }
    }

    /**
     * Clears previous target data from the cache based on a "clear type" and then passes
     * the clear request to the underlying `previousTargetGetter`.
     *
     * @param key The key of the information to be cleared.
     * @param payloads A list of objects; a [ClearType.Memory] among them triggers in-memory cache clearing.
     */
    override suspend fun onClearPreviousTarget(
        key: InformationKey,
        payloads: List<Any>
    ) {
        if (isNeedToClear(payloads = payloads)) {
            // The whole payload list is passed on, not just the ClearType items, so the cache
            // manager applies its own filtering.
            cacheManagerPreviousTarget.clearPreviousTarget(payloads)
        }

        // The clear request always goes on to the wrapped getter, whether or not memory was
        // cleared, so the inner layers see every payload.
        previousTargetGetter.onClearPreviousTarget(
            key = key,
            payloads = payloads
        )
    }


    /**
     * Checks the list of payloads to determine if a clear action is required.
     *
     * @param payloads The list of objects passed with the clear request.
     * @return `true` if any of the payloads is [ClearType.Memory].
     */
    private fun isNeedToClear(payloads: List<Any>): Boolean {
        // Payloads that are not ClearType are ignored. An empty list, or one with no
        // ClearType.Memory, gives false, and the memory cache is left as it is.
        val clearTypes = payloads.filterIsInstance<ClearType>()

        //是否存在 ClearType.Memory
        return clearTypes.any { clearType ->
            clearType == ClearType.Memory
        }
    }
}
