/*
 * Builds, once per instance, the style objects that `LoginHelper` hands to the login library's
 * screens. Each value is an Android resource ID (`R.color`, `R.drawable`, `R.dimen`,
 * `android.R.color`), not a resolved color or pixel size. Kotlin runs property initializers from
 * top to bottom. So the button builders must stay declared above the settings that use them, or
 * those settings would receive null. The button builders are passed unbuilt, while each page
 * setting is finished with `build()`.
 */
package com.privovio.apptemplate.login

import com.privovio.apptemplate.R
import com.privovio.loginlibrary.module.style.ButtonStyleSetting
import com.privovio.loginlibrary.module.style.ForgotPasswordStyleSetting
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting

/**
 * 登入頁面所有顏色及圖片Style
 *
 * 包含 :
 *
 * 1. 登入頁(LoginStyleSetting)
 * 2. 忘記密碼頁(ForgotPasswordStyleSetting)
 * 3. 註冊頁(RegisterStyleSetting)
 * 4. 手機驗證碼頁(VerifyCodeStyleSetting)
 *
 */
class LogInPageSetting {
    /**
     * This is the shared button look, with separate enable, active and unable colors. The same
     * builder instance is passed to the login request, first-use, next-step, register, request and
     * success buttons. Editing this chain therefore restyles all of them at once.
     */
    private val loginButtonStyleBuilder = ButtonStyleSetting.Builder()
        .setEnableBackgroundColor(R.color.loginButtonBackground)
        .setActiveBackgroundColor(R.color.login_button_active)
        .setUnableBackgroundColor(R.color.transparentColor)
        .setUnableTextColor(R.color.login_unable_color)
        .setEnableTextColor(R.color.loginOrTextColor)
        .setActiveTextColor(R.color.loginOrTextColor)
        .setUnableBorderColor(R.color.login_unable_color)

    /**
     * The login page and the first-use page share the `login_page` background and the same button
     * builder. The account and password icons use the same drawable for the no-input and active
     * states, so they do not change while the user types. Border width is given as a dimension
     * resource ID.
     */
    val loginStyleSetting: LoginStyleSetting = LoginStyleSetting.Builder()
        .setBackgroundImgResId(R.drawable.login_page)
        .setTopAppLogoImgResId(0)
        .setEditTextBackgroundColor(R.color.edit_text_back_ground_color)
        .setEditTextTextColor(R.color.edit_text_text_color)
        .setEditTextHintColorLogin(R.color.loginEditTextHintColor)
        .setEditTextBorderWidth(R.dimen.login_edit_text_border)
        .setEditTextLoginAccountStartNoInputDrawable(R.drawable.btn_id_number)
        .setEditTextLoginAccountStartActiveDrawable(R.drawable.btn_id_number)
        .setEditTextLoginPasswordStartNoInputDrawable(R.drawable.btn_password)
        .setEditTextLoginPasswordStartActiveDrawable(R.drawable.btn_password)
        .setForgotPasswordTextColor(R.color.loginOrTextColor)
        .setRememberTextColor(R.color.loginOrTextColor)
        .setLoginRememberPasswordSwitchOffBackground(R.drawable.btn_functionoff)
        .setLoginRememberPasswordSwitchOnBackground(R.drawable.btn_functionon)
        .setRegistryTextColor(R.color.edit_text_back_ground_color)
        .setLoginRequestButtonStyleSettingBuilder(loginButtonStyleBuilder)
        .setFirstUseButtonStyleSetting(loginButtonStyleBuilder)
        .setFirstUseBackgroundResId(R.drawable.login_page)
        .setFirstUseTopLogoImg(0)
        .setFirstUseHasAccountTextColor(R.color.loginOrTextColor)
        .build()

    /**
     * Both the tab indicator and the tab border use `loginButtonBackground`. A selected tab shows
     * white text and an unselected one shows `login_unable_color`. The edit-text border color is
     * `transparentColor`, so the border is invisible even though a width is set.
     */
    val forgotPasswordStyleSetting: ForgotPasswordStyleSetting = ForgotPasswordStyleSetting.Builder()
        .setBackgroundColor(R.color.login_page_background)
        .setTitleColor(android.R.color.white)
        .setPageInfoTextColor(R.color.loginOrTextColor)
        .setTabIndicatorColor(R.color.loginButtonBackground)
        .setSelectedTabTextColor(android.R.color.white)
        .setUnselectedTabBackground(R.color.login_page_background)
        .setUnselectedTabTextColor(R.color.login_unable_color)
        .setTabBorderColor(R.color.loginButtonBackground)
        .setTabBorderWidth(R.dimen.forget_password_tab_border)
        .setEditTextHintTextColor(R.color.loginEditTextHintColor)
        .setEditTextTextColor(R.color.edit_text_text_color)
        .setEditTextBorderColor(R.color.transparentColor)
        .setEditTextBorderWidth(R.dimen.login_edit_text_border)
        .setEditTextBackgroundColor(android.R.color.white)
        .setCountryCodeTextColor(R.color.loginEditTextHintColor)
        .setCountryCodeSeparateLineColor(R.color.loginEditTextHintColor)
        .setNextStepButtonStyleSettingBuilder(loginButtonStyleBuilder)
        .build()

    /**
     * Unlike the shared login button, this builder and the one below set only enable and active
     * colors, with no unable colors or border.
     */
    private val goToCellPhoneButton =  ButtonStyleSetting.Builder()
        .setEnableBackgroundColor(R.color.loginButtonBackground)
        .setActiveBackgroundColor(R.color.login_button_active)
        .setEnableTextColor(R.color.loginOrTextColor)
        .setActiveTextColor(R.color.loginOrTextColor)

    private val goToEmailButton = ButtonStyleSetting.Builder()
        .setEnableBackgroundColor(R.color.register_email_button)
        .setActiveBackgroundColor(R.color.register_email_active_button)
        .setEnableTextColor(R.color.loginOrTextColor)
        .setActiveTextColor(R.color.loginOrTextColor)

    /**
     * The builders are wired by where they lead. The cellphone-to-email toggle gets
     * `goToEmailButton`, and the email-to-cellphone toggle gets `goToCellPhoneButton`. The
     * edit-text colors, border and country-code colors match the forgot-password page.
     */
    val registerStyleSetting: RegisterStyleSetting = RegisterStyleSetting.Builder()
        .setBackgroundColor(R.color.login_page_background)
        .setTitleTextColor(android.R.color.white)
        .setPageInfoTextColor(R.color.loginOrTextColor)
        .setEditTextHintTextColor(R.color.loginEditTextHintColor)
        .setEditTextTextColor(R.color.edit_text_text_color)
        .setEditTextBorderColor(R.color.transparentColor)
        .setEditTextBorderWidth(R.dimen.login_edit_text_border)
        .setEditTextBackgroundColor(android.R.color.white)
        .setCountryCodeTextColor(R.color.loginEditTextHintColor)
        .setCountryCodeSeparateLineColor(R.color.loginEditTextHintColor)
        .setCellphoneToEmailButtonStyleSettingBuilder(goToEmailButton)
        .setEmailToCellphoneButtonStyleSettingBuilder(goToCellPhoneButton)
        .setRegisterButtonStyleSettingBuilder(loginButtonStyleBuilder)
        .build()

    /**
     * The resend button uses `login_unable_color` for both its enable and unable text, so its text
     * color looks the same in both states. The request button and the success-and-use-app button
     * both reuse the shared login button builder.
     */
    val verifyCodeStyleSetting: VerifyCodeStyleSetting = VerifyCodeStyleSetting.Builder()
        .setBackgroundColor(R.color.login_page_background)
        .setTitleTextColor(android.R.color.white)
        .setEditTextHintTextColor(R.color.loginEditTextHintColor)
        .setEditTextTextColor(R.color.edit_text_text_color)
        .setEditTextBorderColor(R.color.transparentColor)
        .setEditTextBorderWidth(R.dimen.login_edit_text_border)
        .setEditTextBackgroundColor(android.R.color.white)
        .setVerifyCodeDurationTextColor(R.color.loginOrTextColor)
        .setVerifyCodeSendHasDoneInfoTextColor(R.color.loginOrTextColor)
        .setCellphoneTextColor(R.color.loginButtonBackground)
        .setEditTextInputInfoTextColor(R.color.loginOrTextColor)
        .setResendButtonEnableTextColor(R.color.login_unable_color)
        .setResendButtonUnableTextColor(R.color.login_unable_color)
        .setRequestButtonStyleSettingBuilder(loginButtonStyleBuilder)
        .setVerifySuccessInfoTextColor(R.color.loginOrTextColor)
        .setSuccessAndUseAppButtonStyleSettingBuilder(loginButtonStyleBuilder)
        .build()
}
