/*
 * Builds the "more" tab: a grid of icon cells, each wired through setTableCell to a click action,
 * most of which log an analytics event and then open a tutorial, share chooser, external link,
 * in-app web page or advice dialog. onViewCreated fills the grid, the version line and the user
 * profile once. onResume refreshes the subscription labels and the purchase cell on every return
 * to the foreground, so a change in authorization made elsewhere shows up. Profile and advice
 * requests are service objects given a result handler bound to this fragment and registered in
 * mServiceManager before they start asynchronously. The log-out button resets stored settings,
 * clears in-memory caches and the user token scope, fires a logout request and replaces the
 * activity with the login screen.
 */
package com.privovio.apptemplate.main

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.privovio.accessweb.view.AccessWebActivity
import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.R
import com.privovio.apptemplate.WebActivity
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.apptemplate.login.LoginHelper
import com.privovio.apptemplate.moduleview.TopLayoutView
import com.privovio.apptemplate.tutorial.TutorialActivity
import com.privovio.koin.closeUserTokenScope
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.LogoutService
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.SubmitAdviceService
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.UserProfileService
import com.privovio.kotlinbackendlib.OkHttpService.Variable.SimpleImplOnServiceResult
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.privovio.kotlinbackendlib.Response.UserProfileResponse
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.model.DataCenter
import com.privovio.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.model.flurryevent.MainPageEventEnum
import com.privovio.model.flurryevent.OtherPageEventEnum
import com.privovio.model.variable.AppSetting
import com.privovio.module.AuthManager
import com.privovio.module.CommonMethod
import com.privovio.module.FilterConditionModule
import com.privovio.module.SharedPreferenceManager
import com.privovio.module.customViews.CircleImageView
import com.privovio.module.customViews.RadiusTextView
import com.privovio.repository.customgroup.CustomGroupRepository

import org.koin.android.ext.android.inject
import org.koin.core.context.GlobalContext

/**
 * Every view lookup here goes through requireView(), so the helpers below can only run while the
 * fragment has a view; calling them before onCreateView returns or after the view is destroyed
 * throws IllegalStateException.
 */
class OtherFragment : OldBaseFragment() {

    /**
     * Resolved lazily by Koin on first access; holds the screen-awake flag, server URL, monitor
     * and filter settings and the list of recommended article ids used below.
     */
    val sharedPreferenceManager: SharedPreferenceManager by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_other, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title bar is a separately included layout, wrapped in TopLayoutView only to set its
        // title text.
        val topLayout = requireView().findViewById<View>(R.id.custom_fragment_top_layout)
        val topLayoutView = TopLayoutView(topLayout, activity!!)
        topLayoutView.addTitle(getString(R.string.more_page_title))
        // These calls read views through requireView(), which succeeds only now that onCreateView
        // has returned a view.
        initView()
        initVersionInfo()
        getUserProfile()
        AnalyticAdapter.logEvent(MainPageEventEnum.OTHER.event)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume rather than once, so the authority and deadline labels and the first
        // cell's title and listener are rebuilt from the cached auth after the user returns from
        // another screen.
        getUserAuth()
    }

    /**
     * Binds every fixed cell of the grid; the first cell of row one is left to getUserAuth because
     * its title depends on authorization.
     */
    private fun initView() {
        setTableCell(
            requireView().findViewById(R.id.table_row_first_column_second),
            getString(R.string.beginner_guid),
            R.drawable.btn_beginner_guide,
            {
                startActivity(TutorialActivity.createIntent(requireContext()))
            }
        )
        setTableCell(
            requireView().findViewById(R.id.table_row_first_column_third),
            getString(R.string.share_button),
            R.drawable.btn_share,
            {
                AnalyticAdapter.logEvent(OtherPageEventEnum.SHARE.event)
                // ACTION_SEND with text/plain lets the user pick any sharing app; subject and body
                // both start with share_text, and the body also appends share_url.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_text))
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.share_text) + getString(R.string.share_url)
                )
                // createChooser shows the app picker even when the user has a default handler. The
                // activity starts only when CommonMethod.checkIntentCanBeDeal returns true;
                // otherwise the tap has no visible effect.
                val intent =
                    Intent.createChooser(shareIntent, getString(R.string.share_button))
                if (CommonMethod.checkIntentCanBeDeal(
                        requireContext(),
                        intent,
                        PackageManager.MATCH_ALL
                    )
                ) {
                    startActivity(intent)
                }
            })
        setTableCell(
            requireView().findViewById(R.id.table_row_second_column_first),
            getString(R.string.school_button),
            R.drawable.btn_book,
            {
                AnalyticAdapter.logEvent(OtherPageEventEnum.SCHOOL.event)
                // ACTION_VIEW on a URL from string resources hands the address to whichever
                // installed app handles it, guarded by the same check as the share cell.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.school_url))
                )
                if (CommonMethod.checkIntentCanBeDeal(
                        requireContext(),
                        intent,
                        PackageManager.MATCH_ALL
                    )
                ) {
                    startActivity(intent)
                }
            })
        setTableCell(
            requireView().findViewById(R.id.table_row_second_column_second),
            getString(R.string.club_button),
            R.drawable.btn_fb,
            {
                AnalyticAdapter.logEvent(OtherPageEventEnum.CLUB.event)
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.fb_club_url))
                )
                if (CommonMethod.checkIntentCanBeDeal(
                        requireContext(),
                        intent,
                        PackageManager.MATCH_ALL
                    )
                ) {
                    startActivity(intent)
                }
            })
        setTableCell(
            requireView().findViewById(R.id.table_row_second_column_third),
            getString(R.string.line_button),
            R.drawable.btn_line,
            {
                AnalyticAdapter.logEvent(OtherPageEventEnum.LINE.event)
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.line_url))
                )
                if (CommonMethod.checkIntentCanBeDeal(
                        requireContext(),
                        intent,
                        PackageManager.MATCH_ALL
                    )
                ) {
                    startActivity(intent)
                }
            })
        setTableCell(
            requireView().findViewById(R.id.table_row_third_column_first),
            getString(R.string.score_button),
            R.drawable.btn_rank,
            {
                AnalyticAdapter.logEvent(OtherPageEventEnum.SCORE.event)
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.play_store_url))
                )
                if (CommonMethod.checkIntentCanBeDeal(
                        requireContext(),
                        intent,
                        PackageManager.MATCH_ALL
                    )
                ) {
                    startActivity(intent)
                }
            })
        // The starting icon comes from the stored flag; the click handler reads the flag again
        // instead of capturing this value, so repeated taps keep alternating.
        val keepScreenAwake = sharedPreferenceManager.isKeepScreenAwake
        val image =
            if (keepScreenAwake) {
                R.drawable.btn_screenlighton
            } else {
                R.drawable.btn_screenlightoff
            }
        setTableCell(
            requireView().findViewById(R.id.table_row_third_column_second),
            getString(R.string.screen_button),
            image,
            {
                AnalyticAdapter.logEvent(OtherPageEventEnum.SCREEN_LIGHT.event)
                val isKeepScreenAwake = sharedPreferenceManager.isKeepScreenAwake
                // Example: stored true gives new value false, the off icon, and false saved. Only
                // the preference and the icon change in this handler.
                val newIsKeepScreenAwake = !isKeepScreenAwake
                val cellIcon =
                    if (newIsKeepScreenAwake) R.drawable.btn_screenlighton else R.drawable.btn_screenlightoff
                sharedPreferenceManager.isKeepScreenAwake = newIsKeepScreenAwake
                // The icon is found inside this cell's container using the same id setTableCell
                // used, so only this cell's image is replaced.
                val iconImageView =
                    requireView().findViewById<View>(R.id.table_row_third_column_second)
                        .findViewById<ImageView>(R.id.other_cell_icon_imageView)
                iconImageView.setImageResource(cellIcon)
            })
        setTableCell(
            requireView().findViewById(R.id.table_row_third_column_third),
            getString(R.string.dream_player_button),
            R.drawable.btn_dp_logo,
            {
                AnalyticAdapter.logEvent(OtherPageEventEnum.DREAM_PLAYER.event)
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.product-store.example/product.do?id=20180620110656902928")
                )
                if (CommonMethod.checkIntentCanBeDeal(
                        requireContext(),
                        intent,
                        PackageManager.MATCH_ALL
                    )
                ) {
                    startActivity(intent)
                }
            })
        setTableCell(
            requireView().findViewById(R.id.table_row_four_column_first),
            getString(R.string.member_center),
            R.drawable.btn_member_center,
            {
                AnalyticAdapter.logEvent(OtherPageEventEnum.MEMBER_CENTER.event)
                // Token and member guid are read at click time from the login library's
                // preferences, so the values current at that moment are sent.
                val token =
                    LoginLibrarySharedPreferenceManager.getInstance(requireContext()).authToken
                val guid =
                    LoginLibrarySharedPreferenceManager.getInstance(requireContext()).memberGuid
                val serverUrl = sharedPreferenceManager.serverUrl
                val appId = AppSetting.APP_ID.value.toString()
                // The web activity receives the fixed page address plus token, guid, app id and
                // server URL, with a fixed title string and null as the last argument.
                val intent =
                    AccessWebActivity.createIntent(
                        requireContext(),
                        "https://www.member-portal.example/member/",
                        token,
                        guid,
                        appId,
                        serverUrl,
                        "會員中心",
                        null
                    )
                startActivity(intent)
            })
        setTableCell(
            requireView().findViewById(R.id.table_row_four_column_second),
            getString(R.string.advice_button),
            R.drawable.btn_mail,
            {
                AnalyticAdapter.logEvent(OtherPageEventEnum.ADVISE.event)
                // A new dialog fragment is made per tap. Its input is read when the positive
                // button is pressed; if inputView is null the safe call yields null and toString()
                // turns it into the text "null", which is then submitted.
                val fragment =
                    GiveAdviceDialogFragment()
                fragment.setPositiveButtonClickListener(DialogInterface.OnClickListener { _, _ ->
                    val inputText = fragment.inputView?.text.toString()
                    submitAdvice(inputText)
                })
                // Shown with childFragmentManager so the dialog belongs to this fragment, under
                // the tag "advice".
                fragment.show(childFragmentManager, "advice")
            })
        // INVISIBLE rather than GONE keeps the empty cell's space, so the other cells of row four
        // keep their positions.
        requireView().findViewById<View>(R.id.table_row_four_column_third).visibility = View.INVISIBLE
        requireView().findViewById<RadiusTextView>(R.id.logOut_button).setOnClickListener {
            AnalyticAdapter.logEvent(OtherPageEventEnum.LOG_OUT.event)
            // Monitor selections are set back to a fixed default string and the filter condition
            // to empty before the user's scope and caches are cleared.
            sharedPreferenceManager.monitorObject = "台股上市櫃"
            sharedPreferenceManager.groupMonitorObject = "台股上市櫃"
            sharedPreferenceManager.filterCondition = ""
            //Close user token scope.
            closeUserTokenScope()
            //Clear data center and filter condition data.
            DataCenter.getInstance().clear()
            FilterConditionModule.getInstance().clear()
            //Clear custom group data
            GlobalContext.get().koin.get<CustomGroupRepository>().clearCacheData()
            //Logout api
            val logoutService = LogoutService()
            // The response is not acted on; the request is started and navigation to login
            // continues without waiting for it.
            logoutService.setResultEvent(object :
                SimpleImplOnServiceResult<BaseResponse>(requireContext(), this) {
                override fun onCheckResponse(result: BaseResponse) {
                }

            })
            logoutService.startGetServiceAsync(Unit)
            //Go to login page
            startActivity(LoginHelper().logoutAndGoToLogin(requireContext()))
            requireActivity().finish()
        }

        // The three policy links each open WebActivity with a URL and title taken from string
        // resources.
        requireView().findViewById<TextView>(R.id.service_textView).setOnClickListener {
            val intent = WebActivity.createIntent(requireContext(),
                getString(R.string.service_policy_url), getString(R.string.service_policy))
            startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.private_textView).setOnClickListener {
            val intent = WebActivity.createIntent(requireContext(),
                getString(R.string.privacy_policy_url), getString(R.string.privacy_policy))
            startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.author_textView).setOnClickListener {
            val intent = WebActivity.createIntent(requireContext(),
                getString(R.string.author_policy_url), getString(R.string.auth_policy))
            startActivity(intent)
        }
    }

    /**
     * Expects view to be an included cell layout holding the title, icon and button ids. The
     * listener goes on the cell's Button, not the icon. Calling it again for the same cell
     * overwrites title, icon and listener, which getUserAuth relies on at each resume.
     */
    private fun setTableCell(
        view: View,
        text: String,
        resource: Int,
        clickListener: View.OnClickListener
    ) {
        val titleTextView = view.findViewById<TextView>(R.id.other_cell_title_textView)
        val iconImageView = view.findViewById<ImageView>(R.id.other_cell_icon_imageView)
        val buttonTextView = view.findViewById<Button>(R.id.other_cell_button)
        titleTextView.text = text
        iconImageView.setImageResource(resource)
        buttonTextView.setOnClickListener(clickListener)
    }

    private fun initVersionInfo() {
        val versionInfo = getVersionInfo()
        // Shows the package versionName followed by a fixed build stamp in parentheses; the stamp
        // does not change with the installed version.
        requireView().findViewById<TextView>(R.id.version_textView).text =
            "Version: $versionInfo (2021.11.10.20.09)"
    }

    /**
     * Returns this app's versionName from the package manager, or an empty string if the package
     * lookup fails; submitAdvice reuses it as the app version it reports.
     */
    private fun getVersionInfo(): String = try {
        val packageInfo =
            requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
        packageInfo.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    }

    /**
     * Fetched once per view creation; on a checked response the avatar bitmap and account email
     * label are filled in.
     */
    private fun getUserProfile() {
        val ups = UserProfileService()
        ups.setResultEvent(object :
            SimpleImplOnServiceResult<UserProfileResponse>(requireContext(), this) {
            override fun onCheckResponse(result: UserProfileResponse) {
                val headImageView =
                    requireView().findViewById<CircleImageView>(R.id.user_head_circleImageView)
                headImageView?.setImageBitmap(result.headImage)
                val emailView = requireView().findViewById<TextView>(R.id.account_textView)
                emailView?.text = "帳號： ${result.email}"
            }
        })
        // Registered in mServiceManager before starting, so the base fragment's manager knows
        // about the request while it runs.
        mServiceManager.add(ups)
        ups.startGetServiceAsync(Unit)
    }

    private fun getUserAuth() {
        // Maps the cached auth type to two labels. Example: MOBILE and isInTri() true gives the
        // pro-trial label with "-" as deadline; MOBILE not in trial gives the mobile-pro label
        // with auth.authTime. Types with no branch leave both labels at their prefixes.
        val auth = AuthManager.getAuthFromCache()
        val authBuilder = StringBuilder("權限：")
        val deadLineBuilder = StringBuilder("到期日：")
        when (auth.authType) {
            // FREE and PC_VERSION share the same type label and differ only in the deadline: a
            // dash for FREE, auth.authTime for PC_VERSION.
            AuthManager.AuthStatus.FREE -> {
                authBuilder.append("試用版")
                deadLineBuilder.append("-")
            }
            AuthManager.AuthStatus.PC_VERSION -> {
                authBuilder.append("試用版")
                deadLineBuilder.append(auth.authTime)
            }
            AuthManager.AuthStatus.MOBILE -> {
                if (AuthManager.getAuthFromCache().isInTri()) {
                    authBuilder.append("專業試用版")
                    deadLineBuilder.append("-")
                } else {
                    authBuilder.append("手機專業版")
                    deadLineBuilder.append(auth.authTime)
                }
            }
            else -> {
            }
        }
        requireView().findViewById<TextView>(R.id.authority_textView)?.text = authBuilder.toString()
        requireView().findViewById<TextView>(R.id.dead_line_textView)?.text =
            deadLineBuilder.toString()
        // Free or in-trial users see purchase_button, everyone else has_purchase_button; the cache
        // is read again here and again at click time.
        val title =
            if (auth.isFree() || AuthManager.getAuthFromCache().isInTri()) getString(R.string.purchase_button) else getString(
                R.string.has_purchase_button
            )
        //訂閱/升級專業版
        setTableCell(
            requireView().findViewById(R.id.table_row_first_column_first),
            title,
            R.drawable.btn_star,
            {
                // The same condition is re-evaluated when tapped to choose the analytics event;
                // both branches then open the purchase page with OTHER_UPGRADE.
                if (auth.isFree() || AuthManager.getAuthFromCache().isInTri()) {
                    AnalyticAdapter.logEvent(OtherPageEventEnum.UPGRADE.event)
                } else {
                    AnalyticAdapter.logEvent(OtherPageEventEnum.ALREADY_UPGRADE.event)
                }
                CommonMethod.goToPurchasePage(
                    requireContext(),
                    ClickPurchasePageEventEnum.OTHER_UPGRADE
                )
            })
    }

    fun submitAdvice(content: String) {
        // The advice text is sent together with the device model, Android release string and app
        // version name.
        val deviceType = Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        val appVersion = getVersionInfo()
        val param = SubmitAdviceService.SubmitAdviceParam(
            content,
            osVersion,
            appVersion,
            deviceType
        )
        val submitAdviceService = SubmitAdviceService()
        submitAdviceService.setResultEvent(object :
            SimpleImplOnServiceResult<SubmitAdviceService.SubmitAdviceResponse>(requireContext(), this) {
            override fun onCheckResponse(result: SubmitAdviceService.SubmitAdviceResponse) {
                // Response code 1 counts as success; any other code is shown in a short toast with
                // the code appended.
                if (1 == result.responseCode) {

                    result.run {
                        // An articleId of 0 is skipped. A non-zero id is appended only if absent
                        // and the list written back: stored [5] with id 7 saves [5, 7]; id 5
                        // leaves it unchanged and skips the write.
                        if (result.articleId != 0L) {
                            //儲存列表
                            val list = sharedPreferenceManager.recommendArticleId
                            if (!list.contains(result.articleId)) {
                                list.add(result.articleId)
                                sharedPreferenceManager.recommendArticleId = list
                            }
                        }
                    }
                    // Confirmation dialog whose confirm button has no listener, so tapping it only
                    // dismisses the dialog.
                    val dialog = AlertDialog.Builder(requireContext())
                    dialog.setTitle(R.string.advice_send_title)
                        .setMessage(R.string.advice_send_message)
                        .setPositiveButton(R.string.dialog_confirm, null)
                        .show()
                } else {
                    Toast.makeText(
                        requireContext(),
                        "錯誤代碼:${result.responseCode}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
        // Added to mServiceManager before the request starts, the same pattern getUserProfile
        // uses.
        mServiceManager.add(submitAdviceService)
        submitAdviceService.startGetServiceAsync(param)
    }

}
