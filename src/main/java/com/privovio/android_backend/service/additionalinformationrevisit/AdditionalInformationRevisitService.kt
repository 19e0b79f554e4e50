package com.privovio.android_backend.service.additionalinformationrevisit

import com.privovio.android_backend.request.MemberApiParam
import com.privovio.android_backend.service.additionalinformationrevisit.api.getdatadifinition.DataDefinition
import com.privovio.android_backend.service.additionalinformationrevisit.api.request.GetRequestParam
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every call is a POST with the Revisit ID in the path. Results come wrapped in Response, so a
 * non-2xx status does not throw, and callers must check isSuccessful before reading body(). Cells
 * in the returned lists may be null. get and getMultiple send credentials as GetRequestParam,
 * while the others send MemberApiParam.
 */
interface AdditionalInformationRevisitService {

    /**
     * 查詢並取得指定 Revisit ID 的全部資料
     *
     * @param dataType Revisit ID
     * @param apiParam [MemberApiParam]
     * */
    @POST("AdditionInformationRevisit/api/GetAll/{dataType}")
    suspend fun getAll(
        @Path("dataType") dataType: String,
        @Body apiParam: MemberApiParam
    ): Response<List<List<String?>>>

    /**
     * 查詢並取得符合 keyNamePath 路徑的資料
     *
     * @param dataType Revisit ID
     * @param keyNamePath 以逗號分隔的 key 路徑
     * @param param [GetRequestParam]
     * */
    @POST("AdditionInformationRevisit/api/Get/{dataType}")
    suspend fun get(
        @Path("dataType") dataType: String,
        @Query("keyNamePath") keyNamePath: String,
        @Body param: GetRequestParam
    ): Response<List<String?>>

    /**
     * 查詢並取得符合 keyNamePath 路徑中陣列的資料
     *
     * @param dataType Revisit ID
     * @param keyNamePath 以逗號分隔的 key 路徑，例如 key1,key2,key3
     * @param param [GetRequestParam]
     * */
    @POST("AdditionInformationRevisit/api/GetMultiple/{dataType}")
    suspend fun getMultiple(
        @Path("dataType") dataType: String,
        @Query("keyNamePath") keyNamePath: String,
        @Body param: GetRequestParam
    ): Response<List<List<String?>>>

    /**
     * 查詢並取得指定 Revisit ID 的資料結構定義
     * @param dataType Revisit ID
     * @param apiParam [MemberApiParam]
     */
    @POST("AdditionInformationRevisit/api/GetDataDefinition/{dataType}")
    suspend fun getDataDefinition(
        @Path("dataType") dataType: String,
        @Body apiParam: MemberApiParam
    ): Response<DataDefinition>
}
