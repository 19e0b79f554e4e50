/*
 * Shows a fixed sequence of tutorial images in a view pager. Tapping a page's next button moves to
 * the following page, and a tap on the last page closes the screen.
 */
package com.privovio.apptemplate.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.privovio.apptemplate.R
import kotlinx.android.synthetic.main.activity_tutorial.*

/**
 * 引導頁面，圖片都放在這邊即可
 */
class TutorialActivity: AppCompatActivity() {

    // The list order is the page order, and its size sets both the page count and the point at
    // which the screen finishes.
    private val imageResourceList: ArrayList<Int> = arrayListOf(
        R.drawable.image_tutorial_1,
        R.drawable.image_tutorial_2,
        R.drawable.image_tutorial_3,
        R.drawable.image_tutorial_4,
        R.drawable.image_tutorial_5,
        R.drawable.image_tutorial_6
    )

    companion object {
        // Builds an explicit intent for this screen; callers start it themselves.
        fun createIntent(context: Context): Intent {
            return Intent(context, TutorialActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)
        initViewPager()
    }

    private fun initViewPager() {
        val pageSize = imageResourceList.size
        // The adapter reports the tapped page's zero-based index. With six images, a tap on page 4
        // moves to page 5, while a tap on page 5 gives 6, which is not below the size, so the
        // activity finishes.
        val adapter = TutorialViewPagerAdapter(imageResourceList) { position ->
            val newPos = position + 1
            if (newPos >= pageSize) {
                finish()
            } else {
                tutorial_viewPager.currentItem = newPos
            }
        }
        tutorial_viewPager.adapter = adapter
    }

}
