/*
 * A Parcelable pair of a target type and a string parameter, so a notification target can be
 * passed through Android parcels.
 */
package com.privovio.model.fcm

import android.os.Parcel
import android.os.Parcelable

data class NotificationInfo(val commonTargetType: CommonTargetTypeEnum, val parameter: String):
    Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationInfo> {
            override fun createFromParcel(parcel: Parcel) = NotificationInfo(parcel)
            override fun newArray(size: Int): Array<NotificationInfo?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in the same order writeToParcel writes them: the type's constant name, then the
     * parameter. An unknown name makes valueOf throw, and a null string makes !! throw; there is
     * no fallback to None here.
     */
    private constructor(parcel: Parcel) : this(
        CommonTargetTypeEnum.valueOf(parcel.readString()!!),
        parcel.readString()!!
    ) {
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(commonTargetType.name)
        parcel.writeString(parameter)
    }
}
