/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.realtimeaftermarket.service

import com.privovio.backend2.base.Backend2Http
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.base.post

/** After-market tables ("dtno"): each table is chosen by its number and filtered by paramStr (e.g. "AssignID=2330;DTRange=60;"). */
class RealTimeAfterMarketWeb internal constructor(private val http: Backend2Http) {
    suspend fun getDtno(dtNo: Long, paramStr: String, assignSpid: String, keyMap: String, filterNo: Long): Result<DtnoData> =
        http.post(
            "RealTimeAfterMarket/api/GetDtno",
            mapOf("dtNo" to dtNo, "paramStr" to paramStr, "assignSpid" to assignSpid, "keyMap" to keyMap, "filterNo" to filterNo)
        )
}
