/*
 * Requests a picture for a stock. GetStockPictureParam holds the stock ID and a PictureType, and
 * its toString renders them as a query fragment. The param goes to getStockPicture, and the reply
 * is read as GetStockPictureResponse. PictureType maps between its constants and their integer
 * codes.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.GetStockPictureResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName

class GetStockPictureService : GetServiceBase<GetStockPictureService.GetStockPictureParam, GetStockPictureResponse>() {
    class GetStockPictureParam {
        var stockId = ""
        var pictureType = PictureType.None
        override fun toString(): String {
            // Example: stockId "X" with Daily gives "stockid=X&picturetype=2"; the defaults give
            // "stockid=&picturetype=0".
            return "stockid=$stockId&picturetype=${pictureType.value}"
        }

        enum class PictureType(val value: Int) {
            /**
             * Gson writes and reads each constant as its code in string form, "0" to "4", matching
             * value.
             */
            @SerializedName(value = "0")
            None(0),

            @SerializedName(value = "1")
            Immediately(1),

            @SerializedName(value = "2")
            Daily(2),

            @SerializedName(value = "3")
            Weekly(3),

            @SerializedName(value = "4")
            Monthly(4);

            companion object {
                /**
                 * Scans the constants in declaration order and returns the first whose value
                 * matches, so fromInt(3) gives Weekly. An unknown code such as 9 falls back to
                 * None instead of throwing.
                 */
                fun fromInt(value: Int): PictureType{
                    for (type in PictureType.values()){
                        if (type.value == value){
                            return type
                        }
                    }
                    return None
                }
            }
        }
    }

    override fun startGetServiceAsync(param: GetStockPictureParam) {
        super.startGetServiceAsync(param)
        mClass = GetStockPictureResponse::class.java
        mCall = BackendService.mobileService.getStockPicture(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
