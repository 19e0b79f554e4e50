/*
 * Builds and shows a centered ad popup from remote config data. The layout is inflated and wrapped
 * in an AdPopupWindow when the manager is constructed. setButton and setImage fill in the content
 * and attach click handlers, and they return the manager so calls can be chained. showAt then
 * displays the popup, and the background view is shown and hidden together with it.
 */
package com.privovio.daniel.main.remoteconfig

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import com.bumptech.glide.Glide
import com.privovio.daniel.R
import com.privovio.daniel.model.flurryevent.AdPopupWindowEventEnum
import com.privovio.daniel.utils.LogHelper
import com.makeramen.roundedimageview.RoundedImageView

/**
 * AdPopupWindowManager 統一控制廣告 popupWindow，
 * View 中只需要
 * val manager = AdPopupWindowManager(...).setImage(...).setButton(...)
 * manager.showAt(view)
 * 上面兩個動作就可以開始使用，
 * 背景部分與 AdPopupWindow 一同控制顯示
 * */

class AdPopupWindowManager(private val remoteConfigData: AdRemoteConfigData,
                           private val backgroundView: View,
                           private val context : Context) {

    /**
     * Inflated with a null root, so the popup's width and height below decide its size.
     */
    private val popupWindowView: View =
        LayoutInflater.from(context)
            .inflate(R.layout.popupwindows_remote_confie_marketing, null,false)

    /**
     * Passing backgroundView links that view's visibility to this popup's show and dismiss calls.
     */
    private val popupWindow : PopupWindow =
        AdPopupWindow(
            popupWindowView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true,
            backgroundView
        ).apply { isOutsideTouchable = false }

    fun setButton(actionButtonTwo: () -> Unit): AdPopupWindowManager {

        // With one title, the left button is hidden and the right button carries it. With two
        // titles, the left button gets index 0 and the right gets index 1. A null list, an empty
        // list or three or more titles hide both buttons.
        if (remoteConfigData.buttonTitleList?.size == 1){
            popupWindowView.findViewById<Button>(R.id.pop_up_window_button_left).visibility = View.GONE
            popupWindowView.findViewById<Button>(R.id.pop_up_window_button_right).text = remoteConfigData.buttonTitleList?.get(AdRemoteConfigData.BUTTON_ONE_TEXT_INDEX)
        }else if (remoteConfigData.buttonTitleList?.size == 2){
            popupWindowView.findViewById<Button>(R.id.pop_up_window_button_left).text = remoteConfigData.buttonTitleList?.get(AdRemoteConfigData.BUTTON_ONE_TEXT_INDEX)
            popupWindowView.findViewById<Button>(R.id.pop_up_window_button_right).text = remoteConfigData.buttonTitleList?.get(AdRemoteConfigData.BUTTON_TWO_TEXT_INDEX)
        }else{
            popupWindowView.findViewById<Button>(R.id.pop_up_window_button_left).visibility = View.GONE
            popupWindowView.findViewById<Button>(R.id.pop_up_window_button_right).visibility = View.GONE
        }

        // Listeners are attached even to hidden buttons. The left button only logs a cancel event
        // and closes the popup.
        popupWindowView.findViewById<Button>(R.id.pop_up_window_button_left).setOnClickListener {
            LogHelper.logEvent(AdPopupWindowEventEnum.CANCEL.event)
            dismiss()
        }

        // The caller's action runs before dismiss, while the popup is still showing.
        popupWindowView.findViewById<Button>(R.id.pop_up_window_button_right).setOnClickListener {
            LogHelper.logEvent(AdPopupWindowEventEnum.CONFIRM.event)
            actionButtonTwo()
            dismiss()
        }

        // Background taps only log a cancel event and do not close the popup.
        backgroundView.setOnClickListener {
            LogHelper.logEvent(AdPopupWindowEventEnum.CANCEL.event)
        }

        return this
    }

    fun setImage(actionImage : () -> Unit) : AdPopupWindowManager {

        // Glide loads the image URL asynchronously. A tap on the image runs the caller's action
        // but leaves the popup open.
        Glide.with(context)
            .load(remoteConfigData.imageUrl)
            .into(popupWindowView.
            findViewById(R.id.pop_up_window_image_view) as RoundedImageView)

        popupWindowView.findViewById<RoundedImageView>(R.id.pop_up_window_image_view).setOnClickListener {
           actionImage()
        }

        return this
    }

    /**
     * 使用在頁面的 onViewCreated中，確保window是完整生命週期，才能使用
     * popupWindow.showAtLocation
     * */
    fun showAt(view : View){
        // The given view is both the poster and the anchor whose window hosts the popup; center
        // gravity with zero offsets places the popup mid-screen.
        view.post{
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }

    private fun dismiss(){
        popupWindow.dismiss()
    }
}
