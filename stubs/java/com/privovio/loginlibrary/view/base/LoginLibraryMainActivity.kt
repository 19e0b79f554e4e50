/* Stand-in written for this project: a plain sign-in page. It signs in the account typed there (no
 * password check: there is no account server here), stores the account with a member guid and
 * token made from it, sets them as the back end's identity, and hands the result to the program's
 * IDealLoginSuccess. */
package com.privovio.loginlibrary.view.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.callback.OnLoginResultListener
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.style.ForgotPasswordStyleSetting
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginHelper
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import java.io.Serializable
import java.security.MessageDigest
import java.util.UUID

class LoginLibraryMainActivity : FragmentActivity() {

    class IntentBuilder(
        private val context: Context,
        private val backportSupport: BackportSupport,
        private val dealLoginSuccess: IDealLoginSuccess
    ) {
        class BackportSupport(
            val loginAPIVersion: Int,
            val serverLoginUrl: String,
            val memberGUID: String,
            val userAccount: String,
            val userPassword: String?,
            val deviceToken: String?
        ) : Serializable

        private var listener: OnLoginResultListener? = null
        private var loginAction = LoginAction.TO_LOGIN
        private var loginStyle: LoginStyleSetting? = null

        fun setLoginResultListener(listener: OnLoginResultListener) = apply { this.listener = listener }
        fun setLoginStyleSetting(setting: LoginStyleSetting) = apply { loginStyle = setting }
        /** The stand-in has no register, forgot-password or verify-code pages: these styles go unused. */
        fun setRegisterStyleSetting(setting: RegisterStyleSetting) = this
        fun setForgotPasswordStyleSetting(setting: ForgotPasswordStyleSetting) = this
        fun setVerifyCodeStyleSetting(setting: VerifyCodeStyleSetting) = this
        fun setLoginAction(action: LoginAction) = apply { loginAction = action }

        fun build(): Intent = Intent(context, LoginLibraryMainActivity::class.java)
            .putExtra(EXTRA_BACKPORT, backportSupport)
            .putExtra(EXTRA_DEAL_SUCCESS, dealLoginSuccess)
            .putExtra(EXTRA_LISTENER, listener)
            .putExtra(EXTRA_ACTION, loginAction.name)
            .putExtra(EXTRA_STYLE, loginStyle)
    }

    private lateinit var prefs: LoginLibrarySharedPreferenceManager
    private var listener: OnLoginResultListener? = null

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs = LoginLibrarySharedPreferenceManager.getInstance(this)
        listener = intent.getParcelableExtra<Parcelable>(EXTRA_LISTENER) as OnLoginResultListener?
        val action = LoginAction.valueOf(intent.getStringExtra(EXTRA_ACTION) ?: LoginAction.TO_LOGIN.name)
        if (action == LoginAction.LOGOUT) LoginHelper.logOut(this)
        // AUTO_LOGIN signs the stored account in again, unless it has signed out since.
        if (action == LoginAction.AUTO_LOGIN && prefs.userAccount.isNotEmpty() && prefs.authToken.isNotEmpty()) {
            signIn(prefs.userAccount, LoginType.AUTO, ApiAction.AUTO_LOGIN)
            return
        }
        if (prefs.isFirstUseApp) listener?.onFirstUseApp()
        showPage(intent.getSerializableExtra(EXTRA_BACKPORT) as IntentBuilder.BackportSupport?,
            intent.getSerializableExtra(EXTRA_STYLE) as LoginStyleSetting?)
    }

    private fun showPage(backport: IntentBuilder.BackportSupport?, style: LoginStyleSetting?) {
        val account = EditText(this).apply {
            hint = "帳號"
            setText(backport?.userAccount?.takeIf { it.isNotEmpty() } ?: prefs.userAccount)
        }
        val password = EditText(this).apply {
            hint = "密碼"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            setText(backport?.userPassword.orEmpty())
        }
        val login = Button(this).apply {
            text = "登入"
            setOnClickListener {
                val typed = account.text.toString().trim()
                if (typed.isEmpty()) {
                    Toast.makeText(this@LoginLibraryMainActivity, "請輸入帳號", Toast.LENGTH_SHORT).show()
                    listener?.onLoginComplete(LoginType.ACCOUNT, false, ErrorCode.EMPTY_ACCOUNT, ApiAction.LOGIN)
                } else {
                    signIn(typed, LoginType.ACCOUNT, ApiAction.LOGIN)
                }
            }
        }
        val page = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(account)
            addView(password)
            addView(login)
        }
        style?.let {
            if (it["backgroundImgResId"] != 0) page.setBackgroundResource(it["backgroundImgResId"])
            if (it["editTextTextColor"] != 0) {
                val color = ContextCompat.getColor(this, it["editTextTextColor"])
                account.setTextColor(color); password.setTextColor(color)
            }
            if (it["loginRequestButton.enableBackgroundColor"] != 0)
                login.setBackgroundColor(ContextCompat.getColor(this, it["loginRequestButton.enableBackgroundColor"]))
            if (it["loginRequestButton.enableTextColor"] != 0)
                login.setTextColor(ContextCompat.getColor(this, it["loginRequestButton.enableTextColor"]))
        }
        setContentView(page)
    }

    @Suppress("DEPRECATION")
    private fun signIn(account: String, type: LoginType, apiAction: ApiAction) {
        // No account server here: the member guid and token are made from the account, so the same
        // account always gets the same ones.
        val guid = UUID.nameUUIDFromBytes("member:$account".toByteArray()).toString()
        val token = MessageDigest.getInstance("SHA-256").digest("token:$guid".toByteArray())
            .joinToString("") { "%02x".format(it) }
        prefs.userAccount = account
        prefs.memberGuid = guid
        prefs.authToken = token
        prefs.isFirstUseApp = false
        LoginHelper.setIdentity(guid, token)
        val info = LoginResultInfo(account, guid, token)
        LoginHelper.log(LoginEvent("LoginSuccess", listOf(UserEvent.Parameter("LoginType", type.name))))
        listener?.onLoginComplete(type, true, null, apiAction)
        listener?.onLoginSuccessResult(info)
        (intent.getParcelableExtra<Parcelable>(EXTRA_DEAL_SUCCESS) as IDealLoginSuccess).dealLoginSuccess(this, info)
    }

    companion object {
        private const val EXTRA_BACKPORT = "login_backport_support"
        private const val EXTRA_DEAL_SUCCESS = "login_deal_success"
        private const val EXTRA_LISTENER = "login_result_listener"
        private const val EXTRA_ACTION = "login_action"
        private const val EXTRA_STYLE = "login_style"
    }
}
