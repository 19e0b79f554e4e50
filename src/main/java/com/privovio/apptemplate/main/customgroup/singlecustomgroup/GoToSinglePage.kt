/*
 * Opens the stock-picking screen for one stock key, hosted in LoadFragmentActivity. The class
 * carries no fields, so parceling only writes a marker int, which the creator reads back to decide
 * between a fresh instance and null.
 */
package com.privovio.apptemplate.main.customgroup.singlecustomgroup

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.privovio.apptemplate.baseclass.LoadFragmentActivity
import com.privovio.apptemplate.stockpicking.StockPickingFragment
import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage
import com.privovio.model.PageType

class GoToSinglePage : IGoToSingleDataPage{
    override fun getPageIntent(context: Context, key: String, name:String): Intent {

        // Wraps the single key in a one-element list and tags the request as a search-stock page.
        val bundle = StockPickingFragment.createBundle(
            arrayListOf(key),
            0,
            false,
            PageType.SEARCH_STOCK
        )

        return LoadFragmentActivity.createIntent(
            context,
            StockPickingFragment::class.java,
            bundle
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoToSinglePage> = object : Parcelable.Creator<GoToSinglePage> {
            override fun createFromParcel(parcel: Parcel): GoToSinglePage? {
                // writeToParcel always writes 1, so a parcel it produced yields a new instance; a
                // 0 in that slot gives null instead.
                return if (parcel.readInt() == 0) null else GoToSinglePage()
            }
            override fun newArray(size: Int): Array<GoToSinglePage?> = arrayOfNulls(size)
        }
    }
}
