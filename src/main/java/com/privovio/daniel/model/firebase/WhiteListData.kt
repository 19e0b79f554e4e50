/*
 * Carries a list of strings that Gson reads from the JSON key "whiteList" and lets it pass between
 * Android components as a Parcelable.
 */
package com.privovio.daniel.model.firebase

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WhiteListData(
    @SerializedName(KEY_EMAIL_WHITE_LIST)
    val whiteList: List<String>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()
    ) {
    }

    companion object {
        const val KEY_EMAIL_WHITE_LIST = "whiteList"

        @JvmField
        val CREATOR: Parcelable.Creator<WhiteListData?> = object :
            Parcelable.Creator<WhiteListData?> {
            override fun createFromParcel(parcel: Parcel): WhiteListData {
                return WhiteListData(parcel)
            }

            override fun newArray(size: Int): Array<WhiteListData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The list is the only field written, and the Parcel constructor reads it back with
        // createStringArrayList, so any new field must be written and read in the same order.
        parcel.writeStringList(whiteList)
    }

    override fun describeContents(): Int {
        return 0
    }
}
