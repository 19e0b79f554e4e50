/*
 * Looks up four LinearLayout slots (left, middle, right, second right) in rootView once at
 * construction and appends views into them, each sized MATCH_PARENT in both directions. The
 * back-button variants differ only in what a click does: finish the activity, set a result code
 * and finish, or hand a finish action to a callback that decides whether to run it.
 */
package com.privovio.daniel.moduleview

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
import com.privovio.daniel.R

/**
 * controller of the top bar
 */
class TopLayoutView(
    private val rootView: View,
    private val currentActivity: Activity
) {
    private val leftLayout: LinearLayout
    private val middleLayout: LinearLayout
    private val rightLayout: LinearLayout
    private val rightSecondLayout: LinearLayout

    /**
     * rootView must contain all four ids before this object is built.
     */
    init {

        // find viewGroup
        leftLayout = rootView.findViewById(R.id.left_top_bar_add_layout)
        middleLayout = rootView.findViewById(R.id.middle_top_bar_add_layout)
        rightLayout = rootView.findViewById(R.id.right_top_bar_add_layout)
        rightSecondLayout = rootView.findViewById(R.id.right_second_top_bar_add_linearLayout)
    }

    fun addLeftView(view: View) {
        addTopLayout(view, leftLayout)
    }

    fun addMiddleView(view: View) {
        addTopLayout(view, middleLayout)
    }

    fun addRightView(view: View) {
        addTopLayout(view, rightLayout)
    }

    fun addRightSecondView(view: View) {
        addTopLayout(view, rightSecondLayout)
    }

    /**
     * Only creates the view; it is not placed until it is passed to one of the add methods.
     */
    fun newImageView(context: Context):ImageView {
        return ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER
        }
    }

    fun addBackButton() {
        val backBtn = ImageView(currentActivity).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(R.drawable.btn_back)
            setOnClickListener { currentActivity.finish() }
        }
        addTopLayout(backBtn, leftLayout)
    }

    fun addBackButton(resultCode: Int) {
        val backBtn = ImageView(currentActivity).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(R.drawable.btn_back)
            setOnClickListener {
                with(currentActivity){
                    setResult(resultCode)
                    finish()
                }

            }
        }
        addTopLayout(backBtn, leftLayout)
    }

    fun addBackButton(callBack:((()->Unit)->Unit)) {
        val backBtn = ImageView(currentActivity).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(R.drawable.btn_back)
            setOnClickListener {
                // The activity closes only if callBack invokes the function it receives, so the
                // callback can delay or cancel leaving.
                callBack{
                    currentActivity.finish()
                }
            }
        }
        addTopLayout(backBtn, leftLayout)
    }

    fun addTitle(title:String){
        val title =TextView(currentActivity).apply {
            gravity = Gravity.CENTER
            text = title
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            setTextColor(Color.WHITE)
        }
        addTopLayout(title, middleLayout)
    }

    private fun addTopLayout(addView: View, viewGroup: ViewGroup) {
        // Overwrites any layout params the view already had; a view that already has a parent
        // makes addView throw.
        addView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        viewGroup.addView(addView)
    }

    /**
     * 左側layout水平位移
     */
    fun moveLeftView(distance: Float) {
        // Sets an absolute x, so repeated calls with the same distance leave the layout where it
        // is.
        leftLayout.x = distance
    }

    /**
     * 右側layout水平位移
     */
    fun moveRightView(distance: Float) {
        // Subtracts from the current x, so calls accumulate: starting at 300, two calls with 10
        // leave it at 280.
        rightLayout.x -= distance
    }
}
