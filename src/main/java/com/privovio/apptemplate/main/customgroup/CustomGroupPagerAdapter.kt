/*
 * Turns a list of custom groups into swipeable pages. Each group becomes one
 * SingleCustomGroupFragment built from a copy of its stock list and titled by its docName, and the
 * edit callback is passed through to every page.
 */
package com.privovio.apptemplate.main.customgroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.privovio.apptemplate.main.customgroup.singlecustomgroup.SingleCustomGroupFragment
import com.privovio.cunstomgroup.model.group.CustomGroupData

class CustomGroupPagerAdapter(manager: FragmentManager,
                              private val customGroupList: List<CustomGroupData>,
                              private val actionOnEditCustomGroup:()->Unit): FragmentStatePagerAdapter(manager,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


    override fun getItem(position: Int): Fragment {
        val singlePageStockIdList = customGroupList[position].stockList
        // ArrayList(...) copies the stock list, so the page gets its own list object rather than
        // the group's.
        return SingleCustomGroupFragment.getInstance(ArrayList(singlePageStockIdList),actionOnEditCustomGroup)
    }

    override fun getCount(): Int = customGroupList.size


    override fun getPageTitle(position: Int): CharSequence? {
        return customGroupList.getOrNull(position)?.docName
    }
}
