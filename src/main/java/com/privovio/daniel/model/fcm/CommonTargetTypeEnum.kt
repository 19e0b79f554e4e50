/*
 * Maps integer type codes to target kinds, with a lookup that turns an incoming code back into its
 * constant.
 */
package com.privovio.daniel.model.fcm

enum class CommonTargetTypeEnum(val type: Int) {
    None(type = 0),
    DocNo(type = 1),
    RoomId(type = 2),
    Announcement(type = 3),
    WebUrl(type = 4),
    MediaId(type = 5);

    companion object {
        fun convertFromInt(type: Int): CommonTargetTypeEnum {
            for (ctte in values()) {
                if (ctte.type == type) {
                    return ctte
                }
            }
            // An unknown code, such as 9, falls back to None instead of throwing.
            return None
        }
    }
}
