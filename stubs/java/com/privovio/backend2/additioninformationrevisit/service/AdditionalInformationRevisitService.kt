/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.additioninformationrevisit.service

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Who asks, and for Get/GetMultiple the value to match (plain or JSON). */
data class RevisitRequest(val appId: Int, val memberGuid: String, val token: String, val value: String? = null)

/** The columns of one data type, in the order of every row. */
data class DataDefinition(val typeName: String?, val columnNames: List<String>?)

/** The HTTP calls of the additional-information service; [service] is [ServicePath.serverName]. */
interface AdditionalInformationRevisitService {
    @POST("{service}/api/GetAll/{dataType}")
    suspend fun getAll(@Path("service") service: String, @Path("dataType") dataType: String, @Body param: RevisitRequest): List<List<String?>>

    /** The one row whose key columns ([keyNamePath], comma separated) hold the value. */
    @POST("{service}/api/Get/{dataType}")
    suspend fun get(
        @Path("service") service: String, @Path("dataType") dataType: String,
        @Query("keyNamePath") keyNamePath: String, @Body param: RevisitRequest,
    ): List<String?>

    /** Every row whose key columns match (the value may be a JSON list of values). */
    @POST("{service}/api/GetMultiple/{dataType}")
    suspend fun getMultiple(
        @Path("service") service: String, @Path("dataType") dataType: String,
        @Query("keyNamePath") keyNamePath: String, @Body param: RevisitRequest,
    ): List<List<String?>>

    @POST("{service}/api/GetDataDefinition/{dataType}")
    suspend fun getDataDefinition(@Path("service") service: String, @Path("dataType") dataType: String, @Body param: RevisitRequest): DataDefinition
}
