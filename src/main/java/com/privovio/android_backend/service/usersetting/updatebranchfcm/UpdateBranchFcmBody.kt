package com.privovio.android_backend.service.usersetting.updatebranchfcm

import com.google.gson.annotations.SerializedName

/**
 * 更新一般事件的訂閱設置
 *
 * @property isNeedPush 是否訂閱
 * @property pushSettingId 推播 id
 * @property appId 應用程式 id
 * @property guid 用戶 id
 * @property authToken 驗證 token
 */
internal data class UpdateBranchFcmBody(
    @SerializedName("IsNeedPush") val isNeedPush: Boolean,
    @SerializedName("PushSettingId") val pushSettingId: Int?,
    @SerializedName("AppId") val appId: Int,
    @SerializedName("Guid") val guid: String,
    @SerializedName("AuthToken") val authToken: String,
)
