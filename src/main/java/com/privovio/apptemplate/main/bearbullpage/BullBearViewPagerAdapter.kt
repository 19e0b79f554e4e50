/*
 * Feeds a ViewPager with two kinds of page: position 0 builds a BullFragment and every other
 * position builds a BearFragment, while the page count and tab titles come from the param list.
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package com.privovio.apptemplate.main.bearbullpage

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.privovio.apptemplate.main.bearbullpage.selectedstock.BearFragment
import com.privovio.apptemplate.main.bearbullpage.selectedstock.BullFragment

class BullBearViewPagerAdapter(
    manager: FragmentManager,
    private val pageFragmentParamList: MutableList<BullBearParam>
) : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    class BullBearParam(val position: Int, val title: String)

    /**
     * The param list is not read here, so its order must match: the first entry's title labels the
     * BullFragment page.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> {
            BullFragment.getInstance()
        }
        else -> {
            BearFragment.newInstance()
        }
    }

    /**
     * Takes the fragment's view out of the container before the base class removes the fragment;
     * the container must be a ViewPager or the cast throws.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (obj as Fragment).view?.let { (container as ViewPager).removeView(it) }
        super.destroyItem(container, position, obj)
    }

    override fun getCount(): Int = pageFragmentParamList.size

    /**
     * The position must be below the list size, or the lookup throws.
     */
    override fun getPageTitle(position: Int): CharSequence = pageFragmentParamList[position].title
}
