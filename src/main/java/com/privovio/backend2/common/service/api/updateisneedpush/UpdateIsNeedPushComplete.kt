/*
 * Response body that maps the JSON field IsSuccess, null when absent, onto the shared error
 * response base type.
 */
package com.privovio.backend2.common.service.api.updateisneedpush

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.google.gson.annotations.SerializedName

data class UpdateIsNeedPushComplete(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
) : CMoneyError()
