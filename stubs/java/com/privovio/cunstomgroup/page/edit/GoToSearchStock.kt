/*
 * Stand-in written for this project (stubs/): what the edit screen needs to open the search screen.
 */
package com.privovio.cunstomgroup.page.edit

import android.app.Activity
import com.privovio.cunstomgroup.page.search.SearchActivity
import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.privovio.cunstomgroup.view.addstock.AddStockDialogFragment

class GoToSearchStock(
    val goToSingleDataPage: IGoToSingleDataPage,
    val searchViewStyle: SearchViewStyle,
    val addStockDialogFragmentFactory: AddStockDialogFragment.Factory,
) {
    fun start(activity: Activity, groupIndex: Int, stocks: ArrayList<String>, requestCode: Int) =
        activity.startActivityForResult(
            SearchActivity.createIntent(activity, groupIndex, goToSingleDataPage, searchViewStyle, addStockDialogFragmentFactory, stocks),
            requestCode,
        )
}
