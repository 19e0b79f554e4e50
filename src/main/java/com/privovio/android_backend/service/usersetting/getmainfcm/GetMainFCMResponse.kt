package com.privovio.android_backend.service.usersetting.getmainfcm

import com.google.gson.annotations.SerializedName

/**
 * 取得主要 fcm 訂閱設置資訊的回應
 *
 * @property isNeedPush 是否訂閱
 */
internal data class GetMainFCMResponse(
    @SerializedName("IsNeedPush") val isNeedPush: Boolean?,
)
