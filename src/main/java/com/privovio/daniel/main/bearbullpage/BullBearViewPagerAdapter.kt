/*
 * Supplies the two-tab pager on the bull/bear page: position 0 always builds a BullFragment and
 * every other position a BearFragment, while the tab count and tab titles come from the supplied
 * parameter list. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the
 * resumed state.
 */
package com.privovio.daniel.main.bearbullpage

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.privovio.daniel.main.bearbullpage.selectedstock.BearFragment
import com.privovio.daniel.main.bearbullpage.selectedstock.BullFragment

class BullBearViewPagerAdapter(
    manager: FragmentManager,
    private val pageFragmentParamList: List<BullBearParam>
) : FragmentStatePagerAdapter(
    manager,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {

    override fun getItem(position: Int): Fragment {
        // The fragment depends only on the position, so a list with more than two entries yields
        // extra BearFragment pages.
        return if (position == 0) {
            //多方
            BullFragment.getInstance()
        } else {
            //空方
            BearFragment.newInstance()
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }

    override fun getCount(): Int {
        return pageFragmentParamList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Titles are looked up by index, so list order must match the bull-then-bear page order.
        return pageFragmentParamList[position].title
    }

    class BullBearParam(
        val position: Int,
        val title: String
    )
}
