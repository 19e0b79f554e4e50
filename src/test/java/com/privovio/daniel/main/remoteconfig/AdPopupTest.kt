/*
 * Signs in and checks the remote-config ad pop-up. A PopupWindow shows over MainActivity with the
 * cover view visible, and its image is decoded from the config. Its open button starts WebActivity
 * with the ad's link and hides both the pop-up and the cover.
 */
package com.privovio.daniel.main.remoteconfig

import android.view.View
import android.widget.Button
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedDrawable
import com.makeramen.roundedimageview.RoundedImageView
import com.privovio.daniel.R
import com.privovio.daniel.WebActivity
import com.privovio.daniel.host.TheStart
import com.privovio.daniel.host.TheStart.settle
import com.privovio.daniel.module.SharedPreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** After sign-in the remote-config ad shows over MainActivity with its image; its button opens the link. */
@RunWith(RobolectricTestRunner::class)
class AdPopupTest {
    @get:Rule
    val backEnd = TheStart.BackEnd()

    @Test
    fun dailyAdShowsItsImageAndItsButtonOpensTheLink() {
        // Today's ad may have been shown by an earlier test in this process.
        SharedPreferenceManager.getInstance(Gson()).setRemoteConfigDate("")
        val main = TheStart.signIn("0912345678")
        // Robolectric tracks the latest PopupWindow on the application's shadow, not on the
        // activity.
        val application = shadowOf(RuntimeEnvironment.getApplication())
        settle { application.latestPopupWindow?.isShowing == true }
        val popup = application.latestPopupWindow
        assertTrue(popup.isShowing)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.mian_cover_all_view).visibility)
        val image = popup.contentView.findViewById<RoundedImageView>(R.id.pop_up_window_image_view)
        // The image is set after the pop-up is showing, so the drawable is waited for.
        settle { image.drawable != null }
        // The remote-config image (an inline orange PNG: Glide decodes it, nothing is fetched).
        assertEquals(0xFFFF6F00.toInt(), (image.drawable as RoundedDrawable).sourceBitmap.getPixel(0, 0))
        val open = popup.contentView.findViewById<Button>(R.id.pop_up_window_button_right)
        assertEquals("開啟", open.text.toString())

        open.performClick()
        val toWeb = TheStart.started(main, WebActivity::class.java)
        // Only the end of the url is checked, where the ad's link sits after redirect=.
        assertTrue(toWeb.getStringExtra("url")!!.endsWith("redirect=https://www.example.com/ad"))
        // A single click on the open button must dismiss the pop-up and hide the cover.
        assertEquals(false, popup.isShowing)
        assertEquals(View.GONE, main.findViewById<View>(R.id.mian_cover_all_view).visibility)
    }
}
