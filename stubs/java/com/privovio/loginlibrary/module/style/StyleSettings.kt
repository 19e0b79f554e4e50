/* Stand-in written for this project: the sign-in page style builders the program fills with
 * resource ids. A built setting keeps its ids by name; the stand-in page applies the login page's. */
package com.privovio.loginlibrary.module.style

import java.io.Serializable

open class StyleSetting internal constructor(val values: Map<String, Int>) : Serializable {
    operator fun get(key: String): Int = values[key] ?: 0
}

@Suppress("UNCHECKED_CAST")
abstract class StyleBuilder<B : StyleBuilder<B>> {
    internal val values = HashMap<String, Int>()
    protected fun put(key: String, id: Int): B = apply { values[key] = id } as B
    /** A button builder's ids, kept under the button's name ("loginRequestButton.enableBackgroundColor"). */
    protected fun put(key: String, button: ButtonStyleSetting.Builder): B =
        apply { button.values.forEach { (k, v) -> values["$key.$k"] = v } } as B
}

/** The setters the forgot-password, register and verify-code pages share. */
abstract class PageStyleBuilder<B : PageStyleBuilder<B>> : StyleBuilder<B>() {
    fun setBackgroundColor(id: Int) = put("backgroundColor", id)
    fun setEditTextHintTextColor(id: Int) = put("editTextHintTextColor", id)
    fun setEditTextTextColor(id: Int) = put("editTextTextColor", id)
    fun setEditTextBorderColor(id: Int) = put("editTextBorderColor", id)
    fun setEditTextBorderWidth(id: Int) = put("editTextBorderWidth", id)
    fun setEditTextBackgroundColor(id: Int) = put("editTextBackgroundColor", id)
}

/** Only its Builder is used: the page settings take a button's ids from it. */
class ButtonStyleSetting private constructor() {
    class Builder : StyleBuilder<Builder>() {
        fun setEnableBackgroundColor(id: Int) = put("enableBackgroundColor", id)
        fun setActiveBackgroundColor(id: Int) = put("activeBackgroundColor", id)
        fun setUnableBackgroundColor(id: Int) = put("unableBackgroundColor", id)
        fun setEnableTextColor(id: Int) = put("enableTextColor", id)
        fun setActiveTextColor(id: Int) = put("activeTextColor", id)
        fun setUnableTextColor(id: Int) = put("unableTextColor", id)
        fun setUnableBorderColor(id: Int) = put("unableBorderColor", id)
    }
}

class LoginStyleSetting private constructor(values: Map<String, Int>) : StyleSetting(values) {
    class Builder : StyleBuilder<Builder>() {
        fun setBackgroundImgResId(id: Int) = put("backgroundImgResId", id)
        fun setTopAppLogoImgResId(id: Int) = put("topAppLogoImgResId", id)
        fun setEditTextBackgroundColor(id: Int) = put("editTextBackgroundColor", id)
        fun setEditTextTextColor(id: Int) = put("editTextTextColor", id)
        fun setEditTextHintColorLogin(id: Int) = put("editTextHintColor", id)
        fun setEditTextBorderWidth(id: Int) = put("editTextBorderWidth", id)
        fun setEditTextLoginAccountStartNoInputDrawable(id: Int) = put("accountNoInputDrawable", id)
        fun setEditTextLoginAccountStartActiveDrawable(id: Int) = put("accountActiveDrawable", id)
        fun setEditTextLoginPasswordStartNoInputDrawable(id: Int) = put("passwordNoInputDrawable", id)
        fun setEditTextLoginPasswordStartActiveDrawable(id: Int) = put("passwordActiveDrawable", id)
        fun setForgotPasswordTextColor(id: Int) = put("forgotPasswordTextColor", id)
        fun setRememberTextColor(id: Int) = put("rememberTextColor", id)
        fun setLoginRememberPasswordSwitchOffBackground(id: Int) = put("rememberSwitchOff", id)
        fun setLoginRememberPasswordSwitchOnBackground(id: Int) = put("rememberSwitchOn", id)
        fun setRegistryTextColor(id: Int) = put("registryTextColor", id)
        fun setLoginRequestButtonStyleSettingBuilder(button: ButtonStyleSetting.Builder) = put("loginRequestButton", button)
        fun setFirstUseButtonStyleSetting(button: ButtonStyleSetting.Builder) = put("firstUseButton", button)
        fun setFirstUseBackgroundResId(id: Int) = put("firstUseBackgroundResId", id)
        fun setFirstUseTopLogoImg(id: Int) = put("firstUseTopLogoImg", id)
        fun setFirstUseHasAccountTextColor(id: Int) = put("firstUseHasAccountTextColor", id)
        fun build() = LoginStyleSetting(HashMap(values))
    }
}

class ForgotPasswordStyleSetting private constructor(values: Map<String, Int>) : StyleSetting(values) {
    class Builder : PageStyleBuilder<Builder>() {
        fun setTitleColor(id: Int) = put("titleColor", id)
        fun setPageInfoTextColor(id: Int) = put("pageInfoTextColor", id)
        fun setTabIndicatorColor(id: Int) = put("tabIndicatorColor", id)
        fun setSelectedTabTextColor(id: Int) = put("selectedTabTextColor", id)
        fun setUnselectedTabBackground(id: Int) = put("unselectedTabBackground", id)
        fun setUnselectedTabTextColor(id: Int) = put("unselectedTabTextColor", id)
        fun setTabBorderColor(id: Int) = put("tabBorderColor", id)
        fun setTabBorderWidth(id: Int) = put("tabBorderWidth", id)
        fun setCountryCodeTextColor(id: Int) = put("countryCodeTextColor", id)
        fun setCountryCodeSeparateLineColor(id: Int) = put("countryCodeSeparateLineColor", id)
        fun setNextStepButtonStyleSettingBuilder(button: ButtonStyleSetting.Builder) = put("nextStepButton", button)
        fun build() = ForgotPasswordStyleSetting(HashMap(values))
    }
}

class RegisterStyleSetting private constructor(values: Map<String, Int>) : StyleSetting(values) {
    class Builder : PageStyleBuilder<Builder>() {
        fun setTitleTextColor(id: Int) = put("titleTextColor", id)
        fun setPageInfoTextColor(id: Int) = put("pageInfoTextColor", id)
        fun setCountryCodeTextColor(id: Int) = put("countryCodeTextColor", id)
        fun setCountryCodeSeparateLineColor(id: Int) = put("countryCodeSeparateLineColor", id)
        fun setCellphoneToEmailButtonStyleSettingBuilder(button: ButtonStyleSetting.Builder) = put("cellphoneToEmailButton", button)
        fun setEmailToCellphoneButtonStyleSettingBuilder(button: ButtonStyleSetting.Builder) = put("emailToCellphoneButton", button)
        fun setRegisterButtonStyleSettingBuilder(button: ButtonStyleSetting.Builder) = put("registerButton", button)
        fun build() = RegisterStyleSetting(HashMap(values))
    }
}

class VerifyCodeStyleSetting private constructor(values: Map<String, Int>) : StyleSetting(values) {
    class Builder : PageStyleBuilder<Builder>() {
        fun setTitleTextColor(id: Int) = put("titleTextColor", id)
        fun setVerifyCodeDurationTextColor(id: Int) = put("verifyCodeDurationTextColor", id)
        fun setVerifyCodeSendHasDoneInfoTextColor(id: Int) = put("verifyCodeSendHasDoneInfoTextColor", id)
        fun setCellphoneTextColor(id: Int) = put("cellphoneTextColor", id)
        fun setEditTextInputInfoTextColor(id: Int) = put("editTextInputInfoTextColor", id)
        fun setResendButtonEnableTextColor(id: Int) = put("resendButtonEnableTextColor", id)
        fun setResendButtonUnableTextColor(id: Int) = put("resendButtonUnableTextColor", id)
        fun setRequestButtonStyleSettingBuilder(button: ButtonStyleSetting.Builder) = put("requestButton", button)
        fun setVerifySuccessInfoTextColor(id: Int) = put("verifySuccessInfoTextColor", id)
        fun setSuccessAndUseAppButtonStyleSettingBuilder(button: ButtonStyleSetting.Builder) = put("successAndUseAppButton", button)
        fun build() = VerifyCodeStyleSetting(HashMap(values))
    }
}
