/*
 * Gives activities two ways to report backend failures: a short toast that joins the error code
 * and message, and an ErrorDialogFragment shown through the activity's own fragment manager.
 */
package com.privovio.apptemplate.baseclass

import android.content.DialogInterface
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.privovio.apptemplate.ErrorDialogFragment

abstract class BaseActivity : AppCompatActivity() {

    /**
     * 原始後台資訊
     * @param code 後台錯誤碼
     * @param message 錯誤訊息
     */
    fun showErrorToast(code: Int, message: String) {
        Toast.makeText(this, "伺服器錯誤\n錯誤碼：$code 錯誤訊息：$message", Toast.LENGTH_SHORT).show()
    }

    /**
     * The cancelable flag and click listener go straight to ErrorDialogFragment, and errorCode may
     * be left out by callers.
     */
    fun showErrorDialog(
        cancelable: Boolean,
        clickListener: DialogInterface.OnClickListener,
        errorCode: String = ""
    ) {
        ErrorDialogFragment.newInstance(
            clickListener,
            cancelable,
            errorCode
        ).show(
            supportFragmentManager,
            ""
        )
    }
}
