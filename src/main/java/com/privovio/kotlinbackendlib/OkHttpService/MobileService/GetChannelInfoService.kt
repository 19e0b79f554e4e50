/*
 * Requests one channel's ChannelInfo. Callers choose which parts they want by adding
 * ChannelNeedInfo entries to ChannelInfoParam, and the sum of those entries is sent with the
 * channel id.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.Enum.ChannelNeedInfo
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Variable.ChannelInfo
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetChannelInfoService : GetServiceBase<GetChannelInfoService.ChannelInfoParam, ChannelInfo>() {

    class ChannelInfoParam {
        var channelId: Long = 0
        /**
         * Private and starting at 0, so it changes only through the addNeedInfo overloads, which
         * add to the same running total.
         */
        private var needInfo: Int = 0

        /**
         * Adds each entry's value to the total without removing duplicates, so the same entry
         * passed twice counts twice; a call with no entries leaves the total unchanged.
         */
        fun addNeedInfo(vararg fields: ChannelNeedInfo) {
            for (i in fields) {
                this.needInfo += i.value
            }
        }

        fun addNeedInfo(fields: List<ChannelNeedInfo>) {
            for (i in fields) {
                this.needInfo += i.value
            }
        }

        /**
         * The keys here are channelid and NeedInfo, so channel 7 with a total of 3 gives
         * channelid=7&NeedInfo=3.
         */
        fun getParam() : String {
            return "channelid=$channelId&NeedInfo=$needInfo"
        }
    }

    override fun startGetServiceAsync(param: ChannelInfoParam) {
        super.startGetServiceAsync(param)
        mClass = ChannelInfo::class.java
        mCall = BackendService.mobileService.getChannelInfo(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
