/*
 * Feeds a ViewPager one bull or bear group list per MonitorParam, using the param's title as the
 * tab label; only the visible page is resumed.
 */
package com.privovio.apptemplate.main.group

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MonitorPagerAdapter(
    manager: FragmentManager,
    private val monitorParamList: List<MonitorParam>
) : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    class MonitorParam(val title: String, val pageIndex: Int)

    override fun getItem(position: Int): Fragment {
        /**
         * pageIndex 0 builds a BullGroupFragment and any other value a BearGroupFragment, with a
         * new instance on each call.
         */
        return when (monitorParamList[position].pageIndex) {
            0 -> BullGroupFragment.newInstance()
            else -> BearGroupFragment.newInstance()
        }
    }

    override fun getCount(): Int {
        return monitorParamList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return monitorParamList[position].title
    }
}
