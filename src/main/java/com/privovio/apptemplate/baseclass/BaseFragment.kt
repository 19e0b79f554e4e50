/*
 * Fragment version of the activity error helpers: it toasts a backend error from either an Error
 * object or a raw code and message, and shows ErrorDialogFragment as a child of this fragment.
 */
package com.privovio.apptemplate.baseclass

import android.content.DialogInterface
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.privovio.apptemplate.ErrorDialogFragment
import com.privovio.kotlinbackendlib.Variable.Error

abstract class BaseFragment : Fragment() {

    /**
     * 原始後台資訊
     * @param error 後台錯誤
     */
    protected fun showErrorToast(error: Error?) {
        // A null error shows nothing; otherwise its code and message fill the same text the
        // overload below uses.
        when (error) {
            null -> {
                return
            }
            else -> {
                Toast.makeText(context, "伺服器錯誤\n錯誤碼：${error.code} 錯誤訊息：${error.message}", Toast.LENGTH_SHORT).show()
            }
        }


    }

    /**
     * 原始後台資訊
     * @param code 後台錯誤碼
     * @param message 錯誤訊息
     */
    fun showErrorToast(code: Int, message: String) {
        Toast.makeText(context, "伺服器錯誤\n錯誤碼：$code 錯誤訊息：$message", Toast.LENGTH_SHORT).show()
    }

    fun showErrorDialog(
        cancelable: Boolean,
        clickListener: DialogInterface.OnClickListener,
        errorCode: String = ""
    ) {
        // childFragmentManager keeps the dialog under this fragment rather than the host activity.
        ErrorDialogFragment.newInstance(
            clickListener,
            cancelable,
            errorCode
        ).show(
            childFragmentManager,
            ""
        )
    }
}
