/*
 * Supplies the monitor pager with one fragment per MonitorParam and takes each tab title from the
 * same list.
 */
package com.privovio.daniel.main.group

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MonitorPagerAdapter(manager: FragmentManager,private val monitorParamList: List<MonitorParam>) :
    FragmentStatePagerAdapter(
        manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

    override fun getItem(position: Int): Fragment {

        val fragment: Fragment
        // pageIndex 0 yields a new bull page, and any other value yields a new bear page.
        fragment = if(monitorParamList[position].pageIndex == 0){
            BullGroupFragment.newInstance()
        }else{
            BearGroupFragment.newInstance()
        }
        return fragment
    }

    override fun getCount(): Int {
        return monitorParamList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return monitorParamList[position].title
    }

    class MonitorParam (val title :String,val pageIndex:Int)

}
