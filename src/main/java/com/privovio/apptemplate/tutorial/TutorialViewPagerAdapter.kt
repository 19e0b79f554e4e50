/*
 * Supplies one inflated image page per drawable id to a view pager and forwards taps on each
 * page's next button to the given listener, along with that page's index. Pages are added to the
 * container when they are created and removed when they are destroyed. The page view itself is the
 * key object the pager tracks.
 */
package com.privovio.apptemplate.tutorial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.R
import com.privovio.model.flurryevent.TutorialEventEnum
import kotlinx.android.synthetic.main.view_pager_tutorial.view.*

/**
 * 引導頁ViewPager Adapter
 */
class TutorialViewPagerAdapter(
    private val imageResourceList: ArrayList<Int>,
    private val clickedListener: (Int) -> Unit
) : PagerAdapter() {

    // Pages are matched by identity with their own view, because instantiateItem returns the
    // layout it added.
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return imageResourceList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        // attachToRoot is false, so the page is attached only once, by the addView below, and the
        // inflated page itself is returned.
        val layout = inflater.inflate(R.layout.view_pager_tutorial, container, false)
        layout.tutorial_imageView.setImageResource(imageResourceList[position])
        layout.virtual_next_button.setOnClickListener {
            // The completion event is logged only for a tap on the last page, before the listener
            // runs; with six images that is position 5.
            if (position == imageResourceList.size - 1) {
                AnalyticAdapter.logEvent(TutorialEventEnum.COMPLETE.getEvent())
            }
            clickedListener.invoke(position)
        }
        container.addView(layout)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

}
