/*
 * Describes a navigation target as one of four Parcelable variants. WebView and Browser carry a
 * title and url, which Gson maps from the keys "title" and "url". MainPage and TargetPage are
 * singletons that hold no data. Each variant writes its own fields, and its Creator reads them
 * back in the same order, so the write and read sides must be changed together.
 */
package com.privovio.daniel.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

sealed class TargetType : Parcelable {

    data class WebView(
        @SerializedName("title") val title: String = "",
        @SerializedName("url") val url: String = ""
    ) : TargetType() {

        override fun describeContents(): Int = 0

        /**
         * Title is written before url, and createFromParcel reads the two strings in this same
         * order, so reordering only one side swaps the values.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WebView> = Creator()
        }

        class Creator : Parcelable.Creator<WebView> {
            override fun createFromParcel(parcel: Parcel) = WebView(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<WebView?> = arrayOfNulls(size)
        }
    }

    object MainPage : TargetType() {
        @JvmField
        val CREATOR: Parcelable.Creator<MainPage> = Creator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes a single int 1 as the body; the Creator reads and discards it, then returns
            // the same object instance.
            out.writeInt(1)
        }

        class Creator : Parcelable.Creator<MainPage> {
            override fun createFromParcel(parcel: Parcel): MainPage {
                parcel.readInt()
                return MainPage
            }

            override fun newArray(size: Int): Array<MainPage?> {
                return arrayOfNulls(size)
            }
        }
    }

    object TargetPage : TargetType() {
        @JvmField
        val CREATOR: Parcelable.Creator<TargetPage> = Creator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class Creator : Parcelable.Creator<TargetPage> {
            override fun createFromParcel(parcel: Parcel): TargetPage {
                parcel.readInt()
                return TargetPage
            }

            override fun newArray(size: Int): Array<TargetPage?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Browser(
        @SerializedName("title") val title: String = "",
        @SerializedName("url") val url: String = ""
    ) : TargetType() {

        override fun describeContents(): Int = 0

        /**
         * Uses the same layout as WebView: title first, then url.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Browser> = Creator()
        }

        class Creator : Parcelable.Creator<Browser> {
            override fun createFromParcel(parcel: Parcel) = Browser(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<Browser?> = arrayOfNulls(size)
        }
    }
}
