/*
 * Wraps the Retrofit revisit calls in suspend functions that return Result instead of throwing.
 * Each method runs on the injected dispatcher, calls the service, turns a non-success status into
 * HttpException and a missing body into EmptyBodyException, and lets runCatching hold either as a
 * failure. The key-path methods build a GetRequestParam from the member parameters. List results
 * swap null entries for empty strings, so callers get non-null strings.
 */
package com.privovio.android_backend.service.additionalinformationrevisit

import com.privovio.android_backend.exception.EmptyBodyException
import com.privovio.android_backend.request.MemberApiParam
import com.privovio.android_backend.service.additionalinformationrevisit.api.getdatadifinition.DataDefinition
import com.privovio.android_backend.service.additionalinformationrevisit.api.getmultiple.CandleChartRequest
import com.privovio.android_backend.service.additionalinformationrevisit.api.request.GetRequestParam
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class AdditionalInformationRevisitWebImpl(
    private val gson: Gson,
    private val service: AdditionalInformationRevisitService,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : IAdditionalInformationRevisitWeb {

    override suspend fun getAll(
        apiParam: MemberApiParam,
        dataType: String
    ): Result<List<List<String>>> = withContext(ioDispatcher) {
        runCatching {
            val response = service.getAll(
                apiParam = apiParam,
                dataType = dataType,
            )
            // A non-2xx status becomes an HttpException, which runCatching returns as
            // Result.failure, so an error reply never looks like an empty result.
            if(response.isSuccessful.not()){
                throw HttpException(response)
            }
            response.body()?.map {
                // Null becomes "" so each cell keeps its column, as in the other list calls.
                it.map { it2 -> it2 ?: "" }
            } ?: throw EmptyBodyException()
        }
    }

    override suspend fun get(
        apiParam: MemberApiParam,
        dataType: String,
        keyNamePath: List<String>,
        value: String
    ): Result<List<String>> = withContext(ioDispatcher) {
        runCatching {
            // The key list goes out as one comma-joined query value, so ["key1","key2","key3"]
            // becomes "key1,key2,key3". The member's authToken is sent as devValue and its guid as
            // source.
            val response = service.get(
                dataType = dataType,
                keyNamePath = keyNamePath.joinToString(","),
                param = GetRequestParam(
                    appId = apiParam.appId,
                    devValue = apiParam.authToken,
                    source = apiParam.guid,
                    value = value
                )
            )
            if(response.isSuccessful.not()){
                throw HttpException(response)
            }
            // Null entries become "" so the list keeps the server's length. Only a missing body
            // counts as failure, so an empty JSON array yields an empty list.
            response.body()?.map {
                it ?: ""
            } ?: throw EmptyBodyException()
        }
    }

    override suspend fun getMultiple(
        apiParam: MemberApiParam,
        dataType: String,
        keyNamePath: List<String>,
        value: String
    ): Result<List<List<String>>> = withContext(ioDispatcher) {
        runCatching {
            val response = service.getMultiple(
                dataType = dataType,
                keyNamePath = keyNamePath.joinToString(","),
                param = GetRequestParam(
                    appId = apiParam.appId,
                    devValue = apiParam.authToken,
                    source = apiParam.guid,
                    value = value
                )
            )
            if(response.isSuccessful.not()){
                throw HttpException(response)
            }
            response.body()?.map {
                it.map { it2 -> it2 ?: "" }
            } ?: throw EmptyBodyException()
        }
    }
    /**
     * Uses the same endpoint and response handling as getMultiple. The request value here is the
     * CandleChartRequest, serialized by Gson to a JSON string and carried in
     * GetRequestParam.value.
     */
    override suspend fun getMultipleKChart(
        apiParam: MemberApiParam,
        dataType: String,
        keyNamePath: List<String>,
        value: CandleChartRequest
    ): Result<List<List<String>>> = withContext(ioDispatcher) {
        runCatching {
            val response = service.getMultiple(
                dataType = dataType,
                keyNamePath = keyNamePath.joinToString(","),
                param = GetRequestParam(
                    appId = apiParam.appId,
                    devValue = apiParam.authToken,
                    source = apiParam.guid,
                    value = gson.toJson(value)
                )
            )
            if(response.isSuccessful.not()){
                throw HttpException(response)
            }
            response.body()?.map {
                it.map { it2 -> it2 ?: "" }
            } ?: throw EmptyBodyException()
        }
    }

    /**
     * The member parameters go out unchanged as the body, as in getAll. Unlike the list calls, the
     * parsed DataDefinition is returned without any null replacement.
     */
    override suspend fun getDataDefinition(
        apiParam: MemberApiParam,
        dataType: String
    ): Result<DataDefinition> = withContext(ioDispatcher) {
        runCatching {
            val response = service.getDataDefinition(
                dataType = dataType,
                apiParam = apiParam
            )
            if(response.isSuccessful.not()){
                throw HttpException(response)
            }
            response.body() ?: throw EmptyBodyException()
        }
    }
}
