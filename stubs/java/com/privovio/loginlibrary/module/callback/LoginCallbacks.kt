/* Stand-in written for this project: the callbacks the program implements. They travel to the
 * sign-in page inside its Intent, hence Parcelable. */
package com.privovio.loginlibrary.module.callback

import android.content.Context
import android.os.Parcelable
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

interface IDealLoginSuccess : Parcelable {
    fun dealLoginSuccess(context: Context, loginResultInfo: LoginResultInfo)
}

interface OnLoginResultListener : Parcelable {
    fun onLoginComplete(type: LoginType, isSuccess: Boolean, error: ErrorCode?, apiAction: ApiAction?)
    fun onLoginSuccessResult(resultInfo: LoginResultInfo)
    fun onFirstGoToBlankLoginPage()
    fun onFirstUseApp()
    fun onHomeGoToRegistry()
    fun onHomeGoToLogin()
    fun onNewGoToRegistryPage()
    fun onGoToForgotPassword()
}

interface OnRegisterResultListener : Parcelable {
    fun onRegisterCellphoneSuccess()
    fun onVerifySuccess()
    fun onVerifyFailed(error: ErrorCode)
    fun onRegisterFacebookSuccess()
    fun onRegisterCellphoneFailed(error: ErrorCode)
    fun onRegisterFacebookFailed(error: ErrorCode)
}
