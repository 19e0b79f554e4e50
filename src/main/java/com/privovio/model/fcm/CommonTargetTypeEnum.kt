/*
 * Turns integer target-type codes into enum constants by scanning values() in order. Any code that
 * matches no constant, such as 9, yields None.
 */
package com.privovio.model.fcm

enum class CommonTargetTypeEnum(val type: Int) {
    None(0), DocNo(1),RoomId(2),Announcement(3),WebUrl(4),MediaId(5);
    companion object {
        fun convertFromInt(type:Int): CommonTargetTypeEnum {
            CommonTargetTypeEnum.values().forEach {
                if (it.type == type){
                    return it
                }
            }

            return CommonTargetTypeEnum.None
        }
    }
}
