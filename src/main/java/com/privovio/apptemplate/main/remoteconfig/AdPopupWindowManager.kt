/*
 * Builds a centered advertising popup from AdRemoteConfigData. The layout is inflated once, and an
 * AdPopupWindow is created around it that also shows and hides the dim background view. Callers
 * chain setButton and setImage, which fill the views and attach click handlers, and then call
 * showAt. Button clicks log to AnalyticAdapter before the window is dismissed.
 */
package com.privovio.apptemplate.main.remoteconfig

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.R
import com.privovio.model.flurryevent.AdPopupWindowEventEnum
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class AdPopupWindowManager(
    private val remoteConfigData: AdRemoteConfigData,
    private val backgroundView: View,
    private val context: Context
) {

    private val popupWindowView: View = LayoutInflater.from(context)
        .inflate(
            R.layout.popupwindows_remote_confie_marketing,
            null,
            false
        )

    /**
     * The window is full width and wraps its content height. It is focusable, and outside touches
     * are disabled, so only the buttons close it.
     */
    private val popupWindow =
        AdPopupWindow(
            popupWindowView,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            true,
            backgroundView
        ).apply {
            isOutsideTouchable = false
        }


    fun setButton(actionButtonTwo: () -> Unit): AdPopupWindowManager {
        popupWindowView.findViewById<Button>(R.id.pop_up_window_button_one).apply {
            // A null title list leaves the text null; a non-null list needs at least two entries
            // for these index lookups.
            text = remoteConfigData.buttonTitleList?.get(AdRemoteConfigData.BUTTON_ONE_TEXT_INDEX)
            setOnClickListener {
                AnalyticAdapter.logEvent(AdPopupWindowEventEnum.CANCEL.event)
                dismiss()
            }
        }

        popupWindowView.findViewById<Button>(R.id.pop_up_window_button_two).apply {
            text = remoteConfigData.buttonTitleList?.get(AdRemoteConfigData.BUTTON_TWO_TEXT_INDEX)
            setOnClickListener {
                AnalyticAdapter.logEvent(AdPopupWindowEventEnum.CONFIRM.event)
                actionButtonTwo.invoke()
                dismiss()
            }
        }

        // A tap on the background only logs CANCEL and does not dismiss the popup.
        backgroundView.setOnClickListener {
            AnalyticAdapter.logEvent(AdPopupWindowEventEnum.CANCEL.event)
        }

        return this
    }

    /**
     * Glide loads imageUrl with a radius of 12 and a margin of 0, rounding only the top corners. A
     * tap on the image runs actionImage without closing the popup.
     */
    fun setImage(actionImage: () -> Unit): AdPopupWindowManager {
        Glide.with(context)
            .load(remoteConfigData.imageUrl)
            .apply(bitmapTransform(RoundedCornersTransformation(12,0,RoundedCornersTransformation.CornerType.TOP)))
            .into(popupWindowView.findViewById(R.id.pop_up_window_image_view))

        popupWindowView.findViewById<ImageView>(R.id.pop_up_window_image_view)
            .setOnClickListener {
                actionImage.invoke()
            }
        return this
    }

    fun showAt(view: View) {
        // Posting defers the show until the view's queued work runs, so the parent is attached
        // when showAtLocation is called.
        view.post {
            popupWindow.showAtLocation(view,Gravity.CENTER,0,0)
        }
    }

    private fun dismiss() {
        popupWindow.dismiss()
    }
}
