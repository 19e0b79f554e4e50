/*
 * Provides a base for activities that look like dialogs. onCreate inflates a fixed template, sizes
 * the window to wrap its content, wires the close icon, and hands the title, text, image and
 * action views to the subclass through initDialog. setCustomView places the subclass's own view
 * over the template, after which showDialog and hideDialog toggle that view instead of the
 * built-in panel. The close icon and the outside-tap handler both close through noAnimationFinish.
 */
package com.privovio.apptemplate.main.forum

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.privovio.apptemplate.R

abstract class TemplateDialogActivity : AppCompatActivity() {
    /**
     * This stays null until setCustomView runs. While it is null, showDialog and hideDialog act on
     * the content panel.
     */
    private var customView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_template_dialog_new_ui)

        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        findViewById<ImageView>(R.id.dialog_activity_close_imageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                noAnimationFinish()
            }
        })

        // initDialog runs after setContentView, so every view it receives already exists.
        initDialog(
            findViewById(R.id.dialog_activity_title_textView),
            findViewById(R.id.dialog_content_textView),
            findViewById(R.id.dialog_content_imageView),
            findViewById(R.id.dialog_action_textView)
        )
    }

    abstract fun initDialog(titleTextView: TextView, contentTextView: TextView, contentImageView: ImageView, actionTextView: TextView)

    fun noAnimationFinish() {
        finish()
        // Zero animation resources right after finish close the activity without an exit
        // transition.
        overridePendingTransition(0, 0)
    }

    protected fun setOnTouchOutsideCancel(enable: Boolean) {
        if (enable) {
            findViewById<ConstraintLayout>(R.id.dialog_template_background_constraintLayout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    noAnimationFinish()
                }
            })
            // The empty listener makes the panel clickable, so taps inside it stop there and never
            // reach the closing background.
            findViewById<ConstraintLayout>(R.id.dialog_content_constraintLayout).setOnClickListener { }

        } else {
            // The background still consumes taps but does nothing, which replaces any closing
            // listener set earlier.
            findViewById<ConstraintLayout>(R.id.dialog_template_background_constraintLayout).setOnClickListener { }
        }
    }

    fun showProgressBar() {
        findViewById<ProgressBar>(R.id.dialog_process_progressBar).visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.dialog_process_progressBar).visibility = View.GONE
    }

    fun showDialog() {
        // apply returns the non-null view, so the elvis branch runs only when no custom view is
        // set.
        customView?.apply {
            customView?.visibility = View.VISIBLE
        } ?: kotlin.run {
            findViewById<ConstraintLayout>(R.id.dialog_content_constraintLayout).visibility = View.VISIBLE
        }
    }

    fun hideDialog() {
        customView?.apply {
            customView?.visibility = View.GONE
        } ?: kotlin.run {
            findViewById<ConstraintLayout>(R.id.dialog_content_constraintLayout).visibility = View.GONE
        }
    }

    fun setCustomView(customView: View) {
        this.customView = customView
        // The view is added to the background layout rather than the content panel, so
        // clearTemplateDialogContentChildViews leaves it in place.
        findViewById<ConstraintLayout>(R.id.dialog_template_background_constraintLayout).addView(customView)
        findViewById<ConstraintLayout>(R.id.dialog_content_constraintLayout).visibility = View.GONE
    }

    fun clearTemplateDialogContentChildViews() {
        findViewById<ConstraintLayout>(R.id.dialog_content_constraintLayout).removeAllViews()
    }

    fun getTemplateDialogContentView(): ViewGroup {
        return findViewById(R.id.dialog_content_constraintLayout)
    }
}
