/*
 * Builds the style settings read by the login library's four screens: login with its first-use
 * page, forgot password, register and verify code. Everything is set once in init from color,
 * drawable and dimen resource ids, so this class holds ids rather than resolved colors or sizes.
 * Three button builders are created first and handed over unbuilt to the screen builders. The same
 * loginButtonStyleBuilder instance goes to six button setters across the four screens, so any edit
 * to it reaches all of them.
 */
package com.privovio.daniel.login

import com.privovio.daniel.R
import com.privovio.loginlibrary.module.style.ButtonStyleSetting
import com.privovio.loginlibrary.module.style.ForgotPasswordStyleSetting
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting

/**
 * Keeps no state beyond what init assigns, and each new instance creates its own builders.
 */
class LogInPageSetting {

    /**
     * Login and first-use settings: both pages use the same background drawable and
     * loginButtonStyleBuilder. The account and password start drawables are identical for the
     * no-input and active states, so those icons stay fixed while the user types.
     */
    val loginStyleSetting: LoginStyleSetting
    /**
     * Forgot-password settings: its only button is the next-step one, taken from
     * loginButtonStyleBuilder, and its edit texts combine a white background with a transparent
     * border.
     */
    val forgotPasswordStyleSetting: ForgotPasswordStyleSetting
    /**
     * Register settings: its register button uses loginButtonStyleBuilder, while its two switching
     * buttons take goToEmailButton and goToCellPhoneButton.
     */
    val registerStyleSetting: RegisterStyleSetting
    /**
     * Verify-code settings: the request and success buttons share loginButtonStyleBuilder, and the
     * resend button uses login_unable_color for both its enable and unable text, so its text color
     * never changes with state.
     */
    val verifyCodeStyleSetting: VerifyCodeStyleSetting

    /**
     * The only button builder here that also sets unable-state background, text and border colors;
     * the other two set only enable and active colors.
     */
    private val loginButtonStyleBuilder: ButtonStyleSetting.Builder
    /**
     * Differs from goToCellPhoneButton only in its background colors, and is used only by the
     * register screen.
     */
    private val goToEmailButton: ButtonStyleSetting.Builder
    /**
     * Its enable and active colors match loginButtonStyleBuilder's, but it sets no unable-state
     * colors or border.
     */
    private val goToCellPhoneButton: ButtonStyleSetting.Builder

    /**
     * Kotlin rejects reading a val before it is assigned, so each button builder must be assigned
     * above the screen builders that take it; moving one lower would not compile.
     */
    init {
        //創建一般使用的登入按鈕風格
        loginButtonStyleBuilder = ButtonStyleSetting.Builder()
            .setEnableBackgroundColor(R.color.loginButtonBackground)
            .setActiveBackgroundColor(R.color.login_button_active)
            .setUnableBackgroundColor(R.color.transparentColor)
            .setUnableTextColor(R.color.login_unable_color)
            .setEnableTextColor(R.color.loginOrTextColor)
            .setActiveTextColor(R.color.loginOrTextColor)
            .setUnableBorderColor(R.color.login_unable_color)

        //登入頁面的風格
        loginStyleSetting = LoginStyleSetting.Builder()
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

        //忘記密碼流程的風格
        forgotPasswordStyleSetting = ForgotPasswordStyleSetting.Builder()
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

        //創建註冊與驗證碼頁面的各個按鈕風格
        goToCellPhoneButton = ButtonStyleSetting.Builder()
            .setEnableBackgroundColor(R.color.loginButtonBackground)
            .setActiveBackgroundColor(R.color.login_button_active)
            .setEnableTextColor(R.color.loginOrTextColor)
            .setActiveTextColor(R.color.loginOrTextColor)
        // Passed to the cellphone-to-email setter of the register screen, while
        // goToCellPhoneButton goes to the email-to-cellphone setter.
        goToEmailButton = ButtonStyleSetting.Builder()
            .setEnableBackgroundColor(R.color.register_email_button)
            .setActiveBackgroundColor(R.color.register_email_active_button)
            .setEnableTextColor(R.color.loginOrTextColor)
            .setActiveTextColor(R.color.loginOrTextColor)

        //註冊帳號頁面的風格
        registerStyleSetting = RegisterStyleSetting.Builder()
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

        //輸入驗證碼頁面的風格
        verifyCodeStyleSetting = VerifyCodeStyleSetting.Builder()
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

}
