/*
 * Opens the stock-picking screen for one key when the custom-group library reports a click. It
 * builds a StockPickingFragment bundle and hosts it in LoadFragmentActivity. The class also
 * implements Parcelable. Since it holds no fields, nothing is written to the parcel and the parcel
 * constructor reads nothing back.
 */
package com.privovio.daniel.utils

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.model.PageType
import com.privovio.daniel.stockpicking.StockPickingFragment

class CustomGoToSingleDataPage() : IGoToSingleDataPage {
    override fun onClick(activity: Activity, key: String, name: String) {
        // Wraps the single key in a one-element list to fit createBundle's list argument,
        // alongside 0, false and PageType.SEARCH_STOCK.
        val bundle = StockPickingFragment.createBundle(
            arrayListOf(key),
            0,
            false,
            PageType.SEARCH_STOCK
        )
        activity.startActivity(
            LoadFragmentActivity.createIntent(
                activity,
                StockPickingFragment::class.java,
                bundle
            )
        )
    }

    constructor(parcel: Parcel) : this() {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<CustomGoToSingleDataPage> {
        override fun createFromParcel(parcel: Parcel): CustomGoToSingleDataPage {
            return CustomGoToSingleDataPage(parcel)
        }

        override fun newArray(size: Int): Array<CustomGoToSingleDataPage?> {
            return arrayOfNulls(size)
        }
    }
}
