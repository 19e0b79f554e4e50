/*
 * Puts a memory cache in front of another AdditionalInformationTargetGetter, keyed by the key,
 * name path, value, processing steps and cache strategy together. getTarget runs on the compute
 * dispatcher and first asks the cache manager whether that entry has expired. An expired entry is
 * deleted and refetched from the wrapped getter, and only a successful result is stored. Otherwise
 * the cached data is returned. onClearTarget empties the memory cache when asked to and then
 * always forwards the call to the wrapped getter.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTargetManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTargetManagerImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.withContext

class AdditionalInformationTargetGetterImpl(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val cacheManagerTarget: MemoryCacheTargetManager = MemoryCacheTargetManagerImpl(
        dispatcherProvider = dispatcherProvider
    ),
    private val targetGetter: AdditionalInformationTargetGetter
) : AdditionalInformationTargetGetter {

    override suspend fun getTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        // The same five arguments are passed to every cache-manager call below, so the expiry
        // check, delete, insert and query all address one entry.
        val isExpired = cacheManagerTarget.isExpiredTarget(
            key = key,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            cacheStrategy = strategy
        )
        if (isExpired) {
            cacheManagerTarget.deleteTarget(
                key = key,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                cacheStrategy = strategy
            )
            // 當 Target 的 cache 過期後，將 cache 清掉，並使 getter 重新讀取資料
            targetGetter
                .getTarget(
                    key = key,
                    keyNamePath = keyNamePath,
                    value = value,
                    processingSteps = processingSteps,
                    strategy = strategy
                )
                .onSuccess {
                    // The Result from the wrapped getter is returned unchanged, so a failure
                    // reaches the caller as is and leaves the entry deleted and empty.
                    cacheManagerTarget.insertTarget(
                        key = key,
                        keyNamePath = keyNamePath,
                        value = value,
                        processingSteps = processingSteps,
                        cacheStrategy = strategy,
                        data = it
                    )
                }
        } else {
            // Any Throwable from queryTarget is turned into a failed Result instead of being
            // thrown out of getTarget.
            try {
                // cache 尚未過期，並使 getter 去 cache storage 中讀取
                val targetContainer = cacheManagerTarget.queryTarget(
                    key = key,
                    keyNamePath = keyNamePath,
                    value = value,
                    processingSteps = processingSteps,
                    cacheStrategy = strategy
                )
                Result.success(targetContainer)
            } catch (exception: Throwable) {
                Result.failure(exception)
            }
        }
    }

    override suspend fun onClearTarget(
        key: InformationKey,
        payloads: List<Any>
    ) {
        if (isNeedToClear(payloads)) {
            // The whole payload list is handed on, not just its ClearType items.
            cacheManagerTarget.clearTarget(payloads)
        }
        // 這裡需要將 onClearTarget 繼續往下傳遞
        targetGetter.onClearTarget(key, payloads)
    }

    /**
     * Returns true only if some payload is ClearType.Memory; for example, [ClearType.Memory, "x"]
     * gives true, while an empty list or one with no ClearType gives false.
     */
    private fun isNeedToClear(payloads: List<Any>): Boolean {
        val clearsType = payloads.mapNotNull {
            it as? ClearType
        }.takeIf { it.isNotEmpty() } ?: return false
        return clearsType.any { it == ClearType.Memory }
    }
}
