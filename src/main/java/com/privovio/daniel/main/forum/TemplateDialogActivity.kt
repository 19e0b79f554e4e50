/*
 * Base for activities shown as a small dialog. onCreate inflates the shared template layout,
 * shrinks the window to fit its content, wires the close icon, and then passes the title, text,
 * image and action views to the subclass through initDialog. Every helper looks its view up by id,
 * so the helpers work only after setContentView has run. Once a custom view is set, it replaces
 * the template content panel, and showDialog and hideDialog toggle it instead of the panel.
 */
package com.privovio.daniel.main.forum

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.daniel.R

abstract class TemplateDialogActivity : AppCompatActivity() {

    /**
     * Null until setCustomView is called. While it is null, showDialog and hideDialog act on the
     * template content panel.
     */
    private var customView: View? = null

    /**
     * 初始化標題、內文、圖片、底部
     */
    abstract fun initDialog(
        titleTextView: TextView,
        contentTextView: TextView,
        contentImageView: ImageView,
        actionTextView: TextView
    )

    /**
     * When enabled, a tap on the background closes the dialog. When disabled, the background gets
     * a listener that does nothing.
     */
    protected fun setOnTouchOutsideCancel(enable: Boolean) {
        if (enable) {
            findViewById<ConstraintLayout>(R.id.dialog_template_background_constraintLayout).setOnClickListener {
                noAnimationFinish()
            }
            // The empty listener makes the panel clickable. Taps inside it are consumed there
            // instead of reaching the background, which would close the dialog.
            findViewById<ConstraintLayout>(R.id.dialog_content_constraintLayout).setOnClickListener {

            }
        } else {
            findViewById<ConstraintLayout>(R.id.dialog_template_background_constraintLayout).setOnClickListener {

            }
        }
    }

    fun noAnimationFinish() {
        finish()
        // Passing 0 for both animations removes the exit transition. It is called right after
        // finish.
        overridePendingTransition(0, 0)
    }

    fun showProgressBar() {
        findViewById<ProgressBar>(R.id.dialog_process_progressBar).visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.dialog_process_progressBar).visibility = View.GONE
    }

    fun showDialog() {
        customView?.apply {
            setVisibility(View.VISIBLE)
        } ?: run {
            findViewById<ConstraintLayout>(R.id.dialog_content_constraintLayout).apply {
                setVisibility(View.VISIBLE)
            }
        }
    }

    fun hideDialog() {
        customView?.apply {
            setVisibility(View.GONE)
        } ?: run {
            findViewById<ConstraintLayout>(R.id.dialog_content_constraintLayout).apply {
                setVisibility(View.GONE)
            }
        }
    }

    fun setCustomView(customView: View) {
        this.customView = customView
        // The custom view is added to the background layout next to the template panel, and the
        // panel is then hidden.
        findViewById<ConstraintLayout>(R.id.dialog_template_background_constraintLayout).addView(
            customView
        )
        findViewById<ConstraintLayout>(R.id.dialog_content_constraintLayout).visibility = View.GONE

    }

    fun clearTemplateDialogContentChildViews() {
        findViewById<ConstraintLayout>(R.id.dialog_content_constraintLayout).removeAllViews()
    }

    fun getTemplateDialogContentView(): ViewGroup {
        return findViewById<ConstraintLayout>(R.id.dialog_content_constraintLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_template_dialog_new_ui)
        //預設是整個 Activity 的大小，這邊就按照內容尺寸
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<ImageView>(R.id.dialog_activity_close_imageView).setOnClickListener {
            noAnimationFinish()
        }
        val titleTextView =  findViewById<TextView>(R.id.dialog_activity_title_textView)
        val contentTextView = findViewById<TextView>(R.id.dialog_content_textView)
        val contentImageView =
            findViewById<ImageView>(R.id.dialog_content_imageView)
        val actionTextView = findViewById<TextView>(R.id.dialog_action_textView)
        // This runs last, after the layout is set and the close icon is wired, so a subclass can
        // use the other helpers inside initDialog.
        initDialog(
            titleTextView,
            contentTextView,
            contentImageView,
            actionTextView
        )
    }
}
