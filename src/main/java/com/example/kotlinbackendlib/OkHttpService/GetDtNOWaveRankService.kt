/*
 * Fetches wave rank data for day or night. The type in the parameter picks which backend call to
 * build, and that call is queued with Firebase Performance tracing. Its result is parsed as
 * GetDtNOWaveValueResponse.
 */
package com.example.kotlinbackendlib.OkHttpService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.example.kotlinbackendlib.Response.GetDtNOWaveValueResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetDtNOWaveRankService: GetServiceBase<GetDtNOWaveRankService.GetDtNOParam, GetDtNOWaveValueResponse>() {
    override fun startGetServiceAsync(param: GetDtNOParam) {
        super.startGetServiceAsync(param)
        mClass = GetDtNOWaveValueResponse::class.java
        // The when covers both enum values, so mCall is always assigned. Only the type is used to
        // pick the call; no other field of param is passed.
        mCall = when (param.type) {
            WaveRankType.Day -> { BackendService.getMobileService().dtNOWaveRank }
            WaveRankType.Night -> { BackendService.getMobileService().nightDtnoWaveRank }
        }
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    class GetDtNOParam(val type: WaveRankType)

    enum class WaveRankType { Day, Night }
}
