/*
 * Stand-in written for this project (stubs/): how the library's screens open the host app's
 * page for one stock (the program's CustomGoToSingleDataPage).
 */
package com.privovio.cunstomgroup.page.singledata

import android.app.Activity
import android.os.Parcelable

interface IGoToSingleDataPage : Parcelable {
    fun onClick(activity: Activity, key: String, name: String)
}
