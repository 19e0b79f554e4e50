/*
 * Keeps a process-wide, time-limited in-memory cache of the custom group list and of each group's
 * stock list, in front of the mobile services that read and change them. The read methods answer
 * from the cache when an entry has not yet expired, and otherwise start the service and store its
 * result before passing it on. The save and rename methods patch the cached entries only after a
 * successful response. All cache state lives in the companion object and is read and written
 * through the synchronized helpers.
 */
package com.privovio.module

import com.privovio.kotlinbackendlib.OkHttpService.MobileService.AddCustomGroupService
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.DeleteCustomGroupService
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.GetCustomGroupService
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.GetCustomGroupStockListService
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.SaveCustomGroupService
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.UpdateCustomGroupNameService
import com.privovio.kotlinbackendlib.OkHttpService.Variable.OnServiceResult
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.privovio.kotlinbackendlib.Response.GetCustomGroupResponse
import com.privovio.kotlinbackendlib.Response.GetCustomGroupStockListResponse
import com.privovio.kotlinbackendlib.Variable.CustomGroup
import com.privovio.kotlinbackendlib.Variable.Error
import com.privovio.repository.customgroup.CustomGroupRepository
import java.util.Calendar
import org.koin.core.context.GlobalContext

class CustomGroupMethod {
    companion object {

        /**
         * Unit and amount added to the current time to get each expiry moment, so entries live for
         * 300 seconds.
         */
        private var cacheUnit = Calendar.SECOND
        private var cacheTime = 300

        /**
         * Expiry moment of the group list. It starts at load time with an empty list, so the first
         * read always goes to the server.
         */
        private var customGroupTimeStamp = Calendar.getInstance()
        private var customGroup = ArrayList<CustomGroup>()

        // Map<customGrouNo, customGroupStockListData> customGroupStockList
        private var customGroupStockList = HashMap<Int, CustomGroupStockListData>()

        /**
         * On a cache hit the callback runs synchronously before this returns, and the returned
         * service is never started. On a miss the service runs asynchronously and its success
         * refreshes the cache first.
         */
        fun getCustomGroup(callback: OnServiceResult<GetCustomGroupResponse>): GetCustomGroupService {
            val service = GetCustomGroupService()
            service.resultEvent = object : OnServiceResult<GetCustomGroupResponse> {
                override fun onServerError(error: Error) {
                    callback.onServerError(error)
                }
                override fun onException(exception: Exception) {
                    callback.onException(exception)
                }
                override fun onResponse(result: GetCustomGroupResponse) {
                    updateCustomGroup(result)
                    callback.onResponse(result)
                }
            }

            val cache = getCustomGroupFromCache()
            if (cache != null) {
                val response = GetCustomGroupResponse()
                // Hands out the cached list itself, so changes the caller makes to it also change
                // the cache.
                response.customGroupList = cache
                callback.onResponse(response)
            } else {
                service.startGetServiceAsync(Unit)
            }
            return service
        }

        /**
         * Same flow as getCustomGroup, but the cache is keyed by docNo, which is also the service
         * parameter.
         */
        fun getCustomGroupStockList(docNo: Int, callback:OnServiceResult<GetCustomGroupStockListResponse>) : GetCustomGroupStockListService {
            val service = GetCustomGroupStockListService()
            service.resultEvent = object : OnServiceResult<GetCustomGroupStockListResponse> {
                override fun onServerError(error: Error) {
                    callback.onServerError(error)
                }
                override fun onException(exception: Exception) {
                    callback.onException(exception)
                }
                override fun onResponse(result: GetCustomGroupStockListResponse) {
                    updateCustomGroupStockList(docNo, result.stockList)
                    callback.onResponse(result)
                }
            }

            val cache = getCustomGroupStockListFromCache(docNo)
            if (cache != null) {
                val response = GetCustomGroupStockListResponse()
                response.stockList = cache
                callback.onResponse(response)
            } else {
                service.startGetServiceAsync(docNo)
            }
            return service
        }

        /**
         * Sends the group name, number and stock list. On success it writes the sent values into
         * both caches instead of refetching them.
         */
        fun saveCustomGroupStockList(customGroupNo:Int, customGroupName:String, stockList:ArrayList<String>, callback: OnServiceResult<BaseResponse>) : SaveCustomGroupService {
            val service = SaveCustomGroupService()
            val param = SaveCustomGroupService.SaveCustomGroupParam(customGroupName, customGroupNo, stockList)
            service.resultEvent = object : OnServiceResult<BaseResponse> {
                override fun onServerError(error: Error) {
                    callback.onServerError(error)
                }
                override fun onException(exception: Exception) {
                    callback.onException(exception)
                }
                override fun onResponse(result: BaseResponse) {
                    val repository = GlobalContext.get().koin.get<CustomGroupRepository>()
                    // Runs before isSuccess is checked, so the repository's cache is cleared even
                    // when the save is rejected.
                    repository.clearCacheData()
                    if (result.isSuccess) {
                        updateCustomGroupInfo(customGroupNo, customGroupName)
                        updateCustomGroupStockList(customGroupNo, stockList)
                    }
                    callback.onResponse(result)
                }
            }
            service.startGetServiceAsync(param)
            return service
        }

        /**
         * The callback is attached directly, so neither cache learns about the new group. A later
         * getCustomGroup shows it only once the cached list has expired.
         */
        fun addCustomGroup(customGroupName:String, callback:OnServiceResult<CustomGroup>) : AddCustomGroupService {
            val service = AddCustomGroupService()
            service.resultEvent = callback
            service.startGetServiceAsync(customGroupName)
            return service
        }

        /**
         * The callback is attached directly, so cached entries for the deleted group remain until
         * they expire or clearCustomGroup runs.
         */
        fun deleteCustomGroup(customGrouNo:Int, callback:OnServiceResult<BaseResponse>) : DeleteCustomGroupService {
            val service = DeleteCustomGroupService()
            service.resultEvent = callback
            service.startGetServiceAsync(customGrouNo)
            return service
        }

        fun updateCustomGroupName(customGroupNo:Int, customGroupName:String, callback:OnServiceResult<BaseResponse>) : UpdateCustomGroupNameService {
            val service = UpdateCustomGroupNameService()
            val param = UpdateCustomGroupNameService.UpdateCustomGroupNameParam()
            param.customGroupNo = customGroupNo
            param.customGroupName = customGroupName
            service.resultEvent = object : OnServiceResult<BaseResponse> {
                override fun onServerError(error: Error) {
                    callback.onServerError(error)
                }
                override fun onException(exception: Exception) {
                    callback.onException(exception)
                }
                override fun onResponse(result: BaseResponse) {
                    val repository = GlobalContext.get().koin.get<CustomGroupRepository>()
                    repository.clearCacheData()
                    if (result.isSuccess) {
                        updateCustomGroupInfo(customGroupNo, customGroupName)
                    }
                    callback.onResponse(result)
                }
            }
            service.startGetServiceAsync(param)
            return service
        }

        /**
         * Empties both caches so that the next reads go to the server.
         */
        fun clearCustomGroup() {
            customGroup.clear()
            customGroupStockList.clear()
        }

        @Synchronized
        private fun getCustomGroupFromCache() : ArrayList<CustomGroup>? {
            val nowTime = Calendar.getInstance()
            // The stored value is an expiry moment. If it is 10:05:00 and it is now 10:05:01, the
            // list is stale. An empty list is also treated as a miss, so an empty server result is
            // never served from the cache.
            if (customGroupTimeStamp.before(nowTime) || customGroup.isEmpty()) {
                return null
            }
            return customGroup
        }
        @Synchronized
        internal fun updateCustomGroup(result: GetCustomGroupResponse) {
            customGroup = result.customGroupList
            customGroupTimeStamp = getNewTimeStamp()
        }

        @Synchronized
        private fun getCustomGroupStockListFromCache(customGrouNo:Int) : ArrayList<String>? {
            val data = customGroupStockList[customGrouNo]
            val nowTime = Calendar.getInstance()
            // An entry counts only while its expiry is not yet past. An empty stock list, unlike
            // the group list, still counts as a hit.
            if (data != null && !data.timeStamp.before(nowTime)) {
                return data.stockList
            }
            return null
        }
        @Synchronized
        internal fun updateCustomGroupStockList(customGrouNo:Int, stockList:ArrayList<String>) {
            val data = CustomGroupStockListData(stockList, getNewTimeStamp())
            customGroupStockList[customGrouNo] = data
        }
        @Synchronized
        internal fun updateCustomGroupInfo(customGroupNo:Int, customGroupName:String) {
            val data = CustomGroup()
            data.customGroupNo = customGroupNo
            data.customGroupName = customGroupName

            for (i in 0 until customGroup.size) {
                if (customGroup[i].customGroupNo == customGroupNo) {
                    customGroup.removeAt(i)
                    customGroup.add(i, data)
                    break
                }
            }
            customGroupTimeStamp = getNewTimeStamp()
        }

        /**
         * For example, at 10:00:00 this returns 10:05:00.
         */
        private fun getNewTimeStamp() : Calendar {
            val calendar = Calendar.getInstance()
            calendar.add(cacheUnit, cacheTime)
            return calendar
        }

        private class CustomGroupStockListData(stockList:ArrayList<String>, timeStamp:Calendar) {
            var stockList: ArrayList<String> = stockList
            var timeStamp: Calendar = timeStamp
        }

    }
}
