/*
 * Supplies tutorial pages to a ViewPager: one inflated layout per image, each with a next button.
 * A click passes the page position to the owner's callback, which decides whether to advance or
 * close. When the click comes from the last page, the adapter first logs the tutorial-complete
 * event.
 */
package com.privovio.daniel.tutorial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.privovio.daniel.R
import com.privovio.daniel.model.flurryevent.TutorialEventEnum
import com.privovio.daniel.utils.LogHelper

class TutorialViewPagerAdapter(
    private val imageResourceList: ArrayList<Int>,
    private val clickedListener: (Int) -> Unit
) : PagerAdapter() {
    /**
     * Each page is identified by its root view, because instantiateItem returns the same view it
     * adds to the container.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return imageResourceList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view =
            LayoutInflater.from(container.context).inflate(R.layout.view_pager_tutorial, container, false)
        val imageView = view.findViewById<ImageView>(R.id.tutorial_imageView)
        imageView.setImageResource(imageResourceList[position])
        val buttonNext = view.findViewById<Button>(R.id.virtual_next_button)
        buttonNext.setOnClickListener {

            // With six images only position 5 matches, so the complete event is logged on every
            // click of the final page, before the callback runs.
            if (position == imageResourceList.size - 1) {
                LogHelper.logEvent (TutorialEventEnum.COMPLETE.event)
            }
            clickedListener(position)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
