/*
 * Supplies a ViewPager with one SingleCustomGroupFragment per CustomGroupData entry. Each page
 * gets its group's stocks and the shared edit callback, and each tab is titled with the group's
 * docName. Only the visible page is resumed.
 */
package com.privovio.daniel.main.customgroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.daniel.main.customgroup.singlecustomgroup.SingleCustomGroupFragment

class CustomGroupPagerAdapter(
    manager: FragmentManager,
    private val customGroupList: List<CustomGroupData>,
    private val actionOnEditCustomGroup: () -> Unit
) : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


    override fun getItem(position: Int): Fragment {
        val data = customGroupList[position]
        // Builds a new ArrayList from the group's stockList, so the page is handed its own list.
        val list = ArrayList(data.stockList)
        return SingleCustomGroupFragment.getInstance(list, actionOnEditCustomGroup)
    }

    override fun getCount() = customGroupList.size

    override fun getPageTitle(position: Int): CharSequence? {
        // getOrNull gives a null title for an out-of-range position instead of throwing.
        return customGroupList.getOrNull(position)?.docName
    }
}
