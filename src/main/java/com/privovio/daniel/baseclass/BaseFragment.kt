/*
 * Gives fragments the same error toast and dialog helpers as the activity base, plus a toast
 * overload that takes an ErrorCode.
 */
package com.privovio.daniel.baseclass

import android.content.DialogInterface
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.privovio.daniel.ErrorDialogFragment
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode

abstract class BaseFragment : Fragment(){
    protected fun showErrorToast(error: ErrorCode?){
        // A null error shows nothing; otherwise the toast shows the error's code and its enum
        // name.
        error?: return
        Toast.makeText(context, "伺服器錯誤\n錯誤碼：${error.code} 錯誤訊息：${error.name}", Toast.LENGTH_SHORT).show()
    }

    protected fun showErrorToast(code: Int, message: String){
        Toast.makeText(context, "伺服器錯誤\n錯誤碼：${code} 錯誤訊息：${message}", Toast.LENGTH_SHORT).show()
    }

    protected fun showErrorDialog(
        cancelable: Boolean,
        clickListener: DialogInterface.OnClickListener,
        errorCode: String = ""
    ) {
        val fragment = ErrorDialogFragment.newInstance(clickListener, cancelable, errorCode)
        // Using the child manager ties the dialog to this fragment's lifecycle.
        fragment.show(childFragmentManager, "")
    }
}
