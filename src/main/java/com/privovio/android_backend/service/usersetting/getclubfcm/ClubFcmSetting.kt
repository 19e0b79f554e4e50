package com.privovio.android_backend.service.usersetting.getclubfcm

import com.google.gson.annotations.SerializedName

/**
 * 商業邏輯 fcm 訂閱設置
 *
 * @property isSelected 是否訂閱
 * @property settingName 歸屬事件 type
 * @property pushSettingType 推播 id
 */
data class ClubFcmSetting(
    @SerializedName("isSelected") val isSelected: Boolean?,
    @SerializedName("settingName") val settingName: String?,
    @SerializedName("pushSettingType") val pushSettingType: Int?,
)
