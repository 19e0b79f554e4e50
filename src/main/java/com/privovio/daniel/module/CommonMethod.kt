package com.privovio.daniel.module

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.daniel.purchasepage.UpgradeFragment
import com.privovio.daniel.utils.LogHelper

object CommonMethod {
    // The preferences file and key under which BaseActivity.setDisplayAlwaysOn stores the choice.
    private const val DISPLAY_ALWAYS_ON_KEY = "display_always_on_key"

    /**
     * Opens the upgrade page (UpgradeFragment in LoadFragmentActivity). The page is told which
     * button led there through its "clickButton" extra, and the same source is logged as the
     * purchase-page event.
     */
    fun goToPurchasePage(context: Context, clickPurchasePageEventEnum: ClickPurchasePageEventEnum) {
        LogHelper.logEvent(clickPurchasePageEventEnum.event)
        val intent = LoadFragmentActivity.createIntent(
            context,
            UpgradeFragment::class.java,
            UpgradeFragment.createBundle(clickPurchasePageEventEnum.value)
        )
        // A context that is not an activity (e.g. the application) can only start a new task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Whether some installed activity can handle intent, so that starting it won't throw.
     */
    fun checkIntentCanBeDeal(context: Context, intent: Intent, flags: Int): Boolean =
        context.packageManager.queryIntentActivities(intent, flags).isNotEmpty()

    /**
     * Hides the soft keyboard shown for the activity's focused view, if any.
     */
    fun closeKeyBoard(activity: Activity) {
        val view = activity.currentFocus ?: return
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Applies the stored keep-screen-on choice (the one the More page's switch saves through
     * BaseActivity) to any activity, the sign-in and web pages included.
     */
    fun setupIsScreenAlwaysOn(activity: Activity) {
        val isAlwaysOn = activity.getSharedPreferences(DISPLAY_ALWAYS_ON_KEY, Context.MODE_PRIVATE)
            .getBoolean(DISPLAY_ALWAYS_ON_KEY, false)
        if (isAlwaysOn) {
            activity.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Enables the send button only while the field holds text.
     */
    fun setEditTextOnTextChangeListener(editText: EditText, sendButton: ImageView) {
        sendButton.isEnabled = editText.text.isNotEmpty()
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                sendButton.isEnabled = !s.isNullOrEmpty()
            }
        })
    }
}
