/*
 * Holds one remote-config ad entry, copied field for field from RawRemoteConfigData. The nested
 * enums give names to its integer codes for open type, user type and target type.
 */
package com.privovio.apptemplate.main.remoteconfig

data class AdRemoteConfigData(
    val id: Int,
    val openType: Int?,
    val imageUrl: String?,
    val buttonTitleList: List<String>?,
    val userType: Int?,
    val targetType: Int?,
    val parameterString: String?
) {
    constructor(rawRemoteConfigData: RawRemoteConfigData) : this(
        rawRemoteConfigData.id,
        rawRemoteConfigData.openType,
        rawRemoteConfigData.imageUrl,
        rawRemoteConfigData.buttonTitleList,
        rawRemoteConfigData.userType,
        rawRemoteConfigData.targetType,
        rawRemoteConfigData.parameterString
    )

    /**
     * Index positions in buttonTitleList for the texts of the first and second popup buttons.
     */
    companion object {
        const val BUTTON_ONE_TEXT_INDEX = 0
        const val BUTTON_TWO_TEXT_INDEX = 1
    }

    enum class OpenType(val value: Int?) {
        CLOSE_TYPE(0),
        ONCE_DAILY_TYPE(1),
        EVERY_TIME_TYPE(2),
        ONCE_TILL_CONFIG_CHANGE(3)
    }

    enum class ToUserType(val value: Int) {
        ALL(0),
        PRO(1),
        FREE(2)
    }

    enum class TargetType(val value: Int) {
        WEB(0)
    }

}
