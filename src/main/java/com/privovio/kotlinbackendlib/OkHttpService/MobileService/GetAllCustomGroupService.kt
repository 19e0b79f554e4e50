/*
 * Loads every custom group together with the stock list of each group in one background task.
 * getRequestResult runs blocking calls in order: first the group list, then one call per group,
 * and it fills CustomGroupInfo as the replies come in. startCall runs each OkHttp call
 * synchronously and parses its body with Gson. Failures do not stop the task; they set mErrorCode
 * and the partly filled result is still returned.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.AsyncTaskImplement.AsyncTaskBase
import com.privovio.kotlinbackendlib.AsyncTaskImplement.AsyncTaskFinishEvent
import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.Response.GetCustomGroupResponse
import com.privovio.kotlinbackendlib.Response.GetCustomGroupStockListResponse
import com.privovio.kotlinbackendlib.Variable.CustomGroup
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import okhttp3.Call
import java.util.ArrayList
import java.util.HashMap

class GetAllCustomGroupService(finishEvent: AsyncTaskFinishEvent<CustomGroupInfo>)
    : AsyncTaskBase<Unit, Unit, GetAllCustomGroupService.CustomGroupInfo>(finishEvent) {

    /**
     * With three groups where the second stock-list call fails, the map holds the first and third
     * group numbers and mErrorCode is 2.
     */
    override fun getRequestResult(): CustomGroupInfo {
        val customGroupInfo = CustomGroupInfo()

        val customGroupResult = startCall(BackendService.mobileService.getCustomGroup(), GetCustomGroupResponse::class.java)

        if (customGroupResult != null) {
            customGroupInfo.customGroup = customGroupResult.customGroupList
            // The map is created only after the group call succeeds, so both fields stay null when
            // mErrorCode is 1.
            customGroupInfo.customGroupList = HashMap()

            customGroupResult.customGroupList.forEach {
                val result = startCall(BackendService.mobileService.getCustomGroupStockList(it.customGroupNo), GetCustomGroupStockListResponse::class.java)

                if (result != null) {
                    // A group number that appears twice overwrites the earlier entry in the map.
                    customGroupInfo.customGroupList!![it.customGroupNo] = result.stockList

                } else {
                    // Later groups are still fetched after a failure, and any further failure sets
                    // the same code again.
                    mErrorCode = 2
                }
            }

        } else {
            mErrorCode = 1
        }

        return customGroupInfo
    }

    /**
     * Returns null when the response has no body; an execute failure at the network level throws
     * instead of returning null.
     */
    private fun <Result> startCall(call: Call, resultClass: Class<Result>): Result? {
        val requestBody = FirebasePerfOkHttpClient.execute(call).body()?.string()

        if (requestBody != null) {
            return parseJson(requestBody, resultClass)
        }

        return null
    }

    private fun <Result> parseJson(json: String, parseClass: Class<Result>): Result? {
        return Gson().fromJson(json, parseClass)
    }

    /**
     * customGroup is the group list as the server returned it, and customGroupList maps each group
     * number to the stock list fetched for that group.
     */
    class CustomGroupInfo {
        var customGroup: ArrayList<CustomGroup>? = null
        var customGroupList: HashMap<Int, ArrayList<String>>? = null
    }
}
