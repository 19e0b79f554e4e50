/*
 * Shows a dialog asking the member to bind a phone before using the forum. The content text is
 * built from three strings, and the middle one is coloured red. Tapping the action sets RESULT_OK
 * and opens a web page with the member's token and guid. The close icon or the background closes
 * the dialog without animation, and so does a touch outside when that setting is enabled.
 */
package com.privovio.apptemplate.main.forum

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
import com.privovio.apptemplate.R
import com.privovio.model.variable.AppSetting
import com.privovio.module.SharedPreferenceManager

import org.koin.android.ext.android.getKoin

//提醒綁定手機
class BindingPhoneDialogActivity : TemplateDialogActivity() {

    /**
     * Resolved from Koin when the activity object is created.
     */
    private val sharedPreferenceManager: SharedPreferenceManager = getKoin().get()

    override fun initDialog(
        titleTextView: TextView,
        contentTextView: TextView,
        contentImageView: ImageView,
        actionTextView: TextView
    ) {
        titleTextView.text = getString(R.string.bind_phone_title)
        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append(getString(R.string.in_order_to_maintain_forum))
        // Puts the coloured sentence on its own line after the opening sentence.
        spannableBuilder.appendln()
        val color = ResourcesCompat.getColor(resources, R.color.bang_ad_lipstick_red, null)

        val spannableStringInside = SpannableString(getString(R.string.you_need_to_bind_phone))
        // The colour covers the whole inner sentence. With EXCLUSIVE_EXCLUSIVE, text appended
        // before or after it does not pick up the colour.
        spannableStringInside.setSpan(
            ForegroundColorSpan(color),
            0,
            spannableStringInside.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableBuilder.append(spannableStringInside)

        spannableBuilder.append(getString(R.string.able_to_use))
        // Wraps the builder in an immutable SpannedString so the text view keeps a fixed copy of
        // the styled text.
        contentTextView.text = SpannedString(spannableBuilder)

        contentImageView.setImageResource(R.drawable.need_phone_binding)
        actionTextView.text = getString(R.string.quickly_bind_phone)
        actionTextView.setOnClickListener {
            // The result is set before the web page starts. This activity is not finished here, so
            // it stays open behind the page.
            setResult(Activity.RESULT_OK)
            val token = sharedPreferenceManager.getMemberToken()
            val guid = sharedPreferenceManager.getMemberGuid()
            val bindPhoneUrl = getString(R.string.bind_cellphone_cm_url)
            startActivity(
                AccessWebActivity.createIntent(
                    context = this,
                    url = bindPhoneUrl,
                    memberToken = token,
                    memberGuid = guid,
                    menuName = AppSetting.APP_ID.value.toString(),
                    providerId = "https://www.stockapp.example/",
                    externalOfficialWebsiteName = "綁定手機",
                    externalOfficialWebsiteCommunityTabs = null
                )
            )
        }
        setOnTouchOutsideCancel(true)
        setDialogCloseBehavior()
    }

    /**
     * Both the close icon and the background layout end the activity through noAnimationFinish.
     */
    private fun setDialogCloseBehavior() {
        findViewById<ImageView>(R.id.dialog_activity_close_imageView).setOnClickListener {
            noAnimationFinish()
        }
        findViewById<ConstraintLayout>(R.id.dialog_template_background_constraintLayout).setOnClickListener {
            noAnimationFinish()
        }
    }

    companion object {
        const val REQUEST_CODE_BIND_PHONE = 900
        fun createIntent(context: Context): Intent {
            return Intent(context, BindingPhoneDialogActivity::class.java)
        }
    }
}
