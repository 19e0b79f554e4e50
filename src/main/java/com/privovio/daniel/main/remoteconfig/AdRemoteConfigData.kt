/*
 * Holds one ad popup's remote settings, built from a raw record. The nested enums give names to
 * the integer codes used for open type, user type and target type.
 */
package com.privovio.daniel.main.remoteconfig

data class AdRemoteConfigData(
    val id: Int,
    /**
     * 對應 OpenType：
     * 0 關閉
     * 1 一天只會跳出一次
     * 2 每次都跳
     * 3 遠端config更新前只會跳出一次
     * */
    val openType: Int?,

    /**
     * 廣告圖片資訊
     * */
    val imageUrl: String?,

    /**
     * 可動態控制按鈕名稱的按鈕陣列
     * */
    val buttonTitleList: List<String>?,

    /**
     * 對應 ToUserType：
     * 0 全部
     * 1 付費
     * 2 免費
     * */
    val userType: Int?,

    /**
     * 擴展用
     * targetType = 0 導向網頁
     * */
    val targetType: Int?,

    /**
     * 擴展用
     * targetType = 0，parameterString 是網址
     * */
    val parameterString: String?,

    ) {

    companion object {
        /**
         * 按鈕文字在 buttonTitleList 中的索引，
         * 依照陣列順序
         * */
        const val BUTTON_ONE_TEXT_INDEX = 0
        const val BUTTON_TWO_TEXT_INDEX = 1
    }

    /**
     * 由 RawRemoteConfigData 建立
     * */
    constructor(rawRemoteConfigData: RawRemoteConfigData) : this(
        id = rawRemoteConfigData.id,
        openType = rawRemoteConfigData.openType,
        imageUrl = rawRemoteConfigData.imageUrl,
        buttonTitleList = rawRemoteConfigData.buttonTitleList,
        userType = rawRemoteConfigData.userType,
        targetType = rawRemoteConfigData.targetType,
        parameterString = rawRemoteConfigData.getParameterString(),
    )

    /**
     * value is declared nullable like the openType field, though every constant here sets it to a
     * number.
     */
    enum class OpenType(val value: Int?){
        CLOSE_TYPE(0),
        ONCE_DAILY_TYPE(1),
        EVERY_TIME_TYPE(2),
        ONCE_TILL_CONFIG_CHANGE(3)
    }

    enum class ToUserType(val value: Int){
        ALL(0),
        PRO(1),
        FREE(2)
    }

    enum class TargetType(val value: Int){
        WEB(0)
    }

}
