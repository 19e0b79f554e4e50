/*
 * Fills the template dialog's title, text, image and action views with the phone-binding prompt,
 * and turns the action button into a launcher for a web page in AccessWebActivity. The web request
 * carries the member token and guid read from SharedPreferenceManager at the moment of the tap.
 * The content text is built in three parts, and only the middle sentence is coloured. Tapping the
 * close icon or the background finishes the dialog without an animation.
 */
package com.privovio.daniel.main.forum

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.privovio.accessweb.view.AccessWebActivity
import com.privovio.daniel.R
import com.privovio.daniel.module.SharedPreferenceManager
import org.koin.android.ext.android.getKoin

class BindingPhoneDialogActivity : TemplateDialogActivity() {

    companion object {
        const val REQUEST_CODE_BIND_PHONE = 900

        fun createIntent(context: Context): Intent {
            return Intent(context, BindingPhoneDialogActivity::class.java)
        }
    }

    /**
     * Resolved from Koin when the activity instance is created. It is read on each tap, so the
     * current token and guid are sent.
     */
    private val sharedPreferenceManager: SharedPreferenceManager = getKoin().get()

    override fun initDialog(
        titleTextView: TextView,
        contentTextView: TextView,
        contentImageView: ImageView,
        actionTextView: TextView
    ) {
        titleTextView.text = getString(R.string.bind_phone_title)
        // Builds the first paragraph, then a line break, then the coloured sentence, then the
        // trailing text, so the colour covers only the middle piece.
        val contentText = SpannableStringBuilder().apply {
            append(getString(R.string.in_order_to_maintain_forum))
            appendLine()
            val lipstickRedColor = ResourcesCompat.getColor(resources, R.color.bang_ad_lipstick_red, null)
            val spannableStringSpecial =
                SpannableString(getString(R.string.you_need_to_bind_phone)).also {
                    // The span runs from 0 to the full length, so the whole sentence is red.
                    // EXCLUSIVE_EXCLUSIVE stops the text appended after it from taking the colour.
                    it.setSpan(
                        ForegroundColorSpan(lipstickRedColor),
                        0,
                        it.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            append(spannableStringSpecial)
            append(getString(R.string.able_to_use))
        }
        // The builder is wrapped in an immutable SpannedString, which keeps the colour span on the
        // displayed text.
        contentTextView.text = SpannedString(contentText)
        contentImageView.setImageResource(R.drawable.need_phone_binding)
        actionTextView.text = getString(R.string.quickly_bind_phone)
        actionTextView.setOnClickListener {
            // RESULT_OK is recorded as soon as the button is tapped. The caller receives it only
            // once this activity finishes.
            setResult(Activity.RESULT_OK)
            val memberToken = sharedPreferenceManager.getMemberToken()
            val memberGuid = sharedPreferenceManager.getMemberGuid()
            val url = getString(R.string.bind_cellphone_cm_url)
            val intent = AccessWebActivity.createIntent(
                context = this,
                url = url,
                token = memberToken,
                memberGuid = memberGuid,
                appId = "17",
                urlBack = "https://www.finance-portal.example/",
                titleName = "綁定手機",
                fromPath = null
            )
            startActivity(intent)
        }
        // A touch outside the dialog also cancels it, on top of the two close paths set below.
        setOnTouchOutsideCancel(true)
        setDialogCloseBehavior()

    }

    private fun setDialogCloseBehavior() {
        // The close icon and the full-screen background share the same no-animation finish.
        findViewById<ImageView>(R.id.dialog_activity_close_imageView).setOnClickListener {
            noAnimationFinish()
        }
        findViewById<ConstraintLayout>(R.id.dialog_template_background_constraintLayout).setOnClickListener {
            noAnimationFinish()
        }
    }

}
