/*
 * Shows six tutorial images in a ViewPager and closes itself after the last one. The activity
 * gives its image list and a callback to TutorialViewPagerAdapter. Each page's next button reports
 * its own position through that callback, which either moves the pager one page on or finishes the
 * activity.
 */
package com.privovio.daniel.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.privovio.daniel.R

class TutorialActivity : AppCompatActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras, so a caller needs only a context to open the
         * tutorial.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, TutorialActivity::class.java)
        }
    }

    private val imageResourceList = arrayListOf(
        R.drawable.image_tutorial_1,
        R.drawable.image_tutorial_2,
        R.drawable.image_tutorial_3,
        R.drawable.image_tutorial_4,
        R.drawable.image_tutorial_5,
        R.drawable.image_tutorial_6
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)
        initViewPager()
    }

    private fun initViewPager() {
        // This is the page count, not the last index: with six images it is 6, so a click on
        // position 5 gives nextPosition 6 and ends the tutorial.
        val lastPosition = imageResourceList.size
        val adapter =
            TutorialViewPagerAdapter(imageResourceList) { lastClickedPosition ->
                val nextPosition = lastClickedPosition + 1
                if (nextPosition >= lastPosition) {
                    finish()
                } else {
                    findViewById<ViewPager>(R.id.tutorial_viewPager).currentItem = nextPosition
                }
            }
        findViewById<ViewPager>(R.id.tutorial_viewPager).adapter = adapter
    }
}
