package com.privovio.android_backend.service.usersetting.getbranchfcm

import com.google.gson.annotations.SerializedName

/**
 * 主 fcm 訂閱設置
 *
 * @property isNeedPush 是否訂閱
 * @property pushSettingId 推播 id
 * @property settingName 歸屬事件 type
 */
data class BranchSetting(
    @SerializedName("isNeedPush") val isNeedPush: Boolean?,
    @SerializedName("pushSettingId") val pushSettingId: Int?,
    @SerializedName("settingName") val settingName: String?,
)
