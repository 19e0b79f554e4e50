/*
 * Stores whether the screen stays on in private preferences and reapplies that setting each time
 * an activity is created. It also gives subclasses shared helpers for error toasts and error
 * dialogs. onCreate must open the preferences before the flag is read; until then, reads return
 * false and writes only change the window.
 */
package com.privovio.daniel.baseclass

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.privovio.daniel.ErrorDialogFragment

abstract class BaseActivity : AppCompatActivity() {
    var sharedPreferences: SharedPreferences? = null

    companion object {
        private const val DISPLAY_ALWAYS_ON_KEY = "display_always_on_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The preferences file name and the key inside it share one constant.
        sharedPreferences = getSharedPreferences(DISPLAY_ALWAYS_ON_KEY, Context.MODE_PRIVATE)
        setDisplayAlwaysOn(getIfMonitorAlwaysOn())
    }

    fun getIfMonitorAlwaysOn(): Boolean {
        // Returns false both when nothing is stored and when the preferences are not open yet.
        return sharedPreferences?.getBoolean(DISPLAY_ALWAYS_ON_KEY, false) ?: false
    }

    fun setDisplayAlwaysOn(isMonitorAlwaysOn: Boolean) {
        // The value is saved before the window flag changes, so the call in onCreate writes back
        // the value it just read.
        sharedPreferences?.edit()?.putBoolean(DISPLAY_ALWAYS_ON_KEY, isMonitorAlwaysOn)?.apply()
        if (isMonitorAlwaysOn) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    protected fun showErrorToast(code: Int, message: String){
        Toast.makeText(this, "伺服器錯誤\n錯誤碼：${code} 錯誤訊息：${message}", Toast.LENGTH_SHORT).show()
    }

    protected fun showErrorDialog(
        cancelable: Boolean,
        clickListener: DialogInterface.OnClickListener,
        errorCode: String = ""
    ) {
        val fragment = ErrorDialogFragment.newInstance(clickListener, cancelable, errorCode)
        fragment.show(supportFragmentManager, "")
    }
}
