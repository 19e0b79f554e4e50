/*
 * Fills the four containers of a top bar found in the given root view. Every add method goes
 * through addTopLayout, which gives the view MATCH_PARENT layout parameters and appends it, so
 * repeated calls stack views in the same container. The back-button variants differ only in what a
 * tap does before, or instead of, finishing the activity.
 */
package com.privovio.apptemplate.moduleview

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.privovio.apptemplate.R

class TopLayoutView(view: View, activity: Activity) {
    private val rootView: View = view
    internal val currentActivity: Activity = activity
    private val leftLayout: LinearLayout =
        view.findViewById(R.id.left_top_bar_add_layout)
    private val middleLayout: LinearLayout = rootView.findViewById(R.id.middle_top_bar_add_layout)
    private val rightLayout: LinearLayout = rootView.findViewById(R.id.right_top_bar_add_layout)
    private val rightSecondLayout: LinearLayout =
        rootView.findViewById(R.id.right_second_top_bar_add_linearLayout)

    /**
     * 新增view
     * @param view 實體view
     */
    fun addLeftView(view: View) {
        addTopLayout(view, leftLayout)
    }

    /**
     * @param view 實體view
     */
    fun addMiddleView(view: View) {
        addTopLayout(view, middleLayout)
    }

    /**
     * @param view 實體view
     */
    fun addRightView(view: View) {
        addTopLayout(view, rightLayout)
    }

    /**
     * @param view 實體view
     */
    fun addRightSecondView(view: View) {
        addTopLayout(view, rightSecondLayout)
    }

    //左側
    /**
     * 新增回上一頁按鈕
     */
    fun addBackButton() {
        // A tap finishes the activity without setting a result.
        val leftImageView = ImageView(currentActivity)
        leftImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        leftImageView.setImageResource(R.drawable.btn_back)
        leftImageView.setOnClickListener { currentActivity.finish() }
        addTopLayout(leftImageView, leftLayout)
    }

    /**
     * 新增回上一頁按鈕
     * @param resultCode int resultCode
     */
    fun addBackButton(resultCode: Int) {
        val leftImageView = ImageView(currentActivity)
        leftImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        leftImageView.setImageResource(R.drawable.btn_back)
        leftImageView.setOnClickListener {
            // The result is set before finish so that the caller receives this code.
            currentActivity.setResult(resultCode)
            currentActivity.finish()
        }
        addTopLayout(leftImageView, leftLayout)
    }

    /**
     * 新增回上一頁button
     * @param callBack 需要執行onBackClick回呼,最後callBack要執行finish
     */
    fun addBackButton(callBack: (afterCallBack: () -> Unit) -> Unit) {
        val leftImageView = ImageView(currentActivity)
        leftImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        leftImageView.setImageResource(R.drawable.btn_back)
        leftImageView.setOnClickListener {
            // finish runs only if the callback invokes the lambda it is given, so a callback that
            // never calls it leaves the activity open.
            callBack {
                currentActivity.finish()
            }
        }
        addTopLayout(leftImageView, leftLayout)
    }

    //中間
    /**
     * 加入Title
     * @param title 標題
     */
    fun addTitle(title: String) {
        val textView = TextView(currentActivity)
        textView.gravity = Gravity.CENTER
        textView.text = title
        // The size of 17 is in scaled pixels, so the title follows the user's font size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        textView.setTextColor(Color.WHITE)
        addTopLayout(textView, middleLayout)
    }

    /**
     * The created view is not added to any container; callers must pass it to one of the add
     * methods.
     */
    fun newImageView(context: Context): ImageView {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER
        return imageView
    }

    private fun addTopLayout(addView: View, viewGroup: ViewGroup) {
        // Any layout parameters the view already had are replaced.
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        addView.layoutParams = lp
        viewGroup.addView(addView)
    }

    fun moveLeftView(distance: Float) {
        // This sets an absolute x position, so repeated calls do not add up.
        leftLayout.x = distance
    }

    fun moveRightView(distance: Float) {
        // The shift is relative to the current x, so each call moves the view further left; for
        // example, an x of 300 moved twice by 20 ends at 260.
        rightLayout.x = rightLayout.x - distance //往左移
    }
}
