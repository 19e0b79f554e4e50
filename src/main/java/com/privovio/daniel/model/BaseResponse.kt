/*
 * Base for Gson-parsed API responses, carrying a result code, a success flag and a message.
 */
package com.privovio.daniel.model

import com.google.gson.annotations.SerializedName

open class BaseResponse {
    @SerializedName("ResponseCode")
    var ResponseCode: Int = 0

    @SerializedName("IsSuccess")
    var IsSuccess: Boolean = false

    @SerializedName("ResponseMsg")
    val ResponseMsg: String = ""
}
