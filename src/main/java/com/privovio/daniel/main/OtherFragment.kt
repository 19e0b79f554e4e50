/*
 * Builds the "more" page of the app: a grid of icon cells, account and subscription details,
 * version text, policy links and a logout button. onViewCreated sets the title bar, wires most
 * grid cells through setTableCell, shows the version and loads the avatar and account name once.
 * onResume rebuilds the authorization texts and the upgrade cell every time the page returns, so
 * they follow the latest UserService state. Cell handlers log an OtherPageEventEnum event, then
 * open a share chooser, external pages, in-app web pages or the purchase page, or toggle the
 * screen-always-on flag held by the hosting BaseActivity.
 */
package com.privovio.daniel.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.privovio.application_crm.CRMManager
import com.privovio.community.di.CommunityHelper
import com.privovio.daniel.R
import com.privovio.daniel.WebActivity
import com.privovio.daniel.WelcomeActivity
import com.privovio.daniel.baseclass.BaseActivity
import com.privovio.daniel.baseclass.OldBaseFragment
import com.privovio.daniel.ext.formatString
import com.privovio.daniel.model.DataCenter
import com.privovio.daniel.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.daniel.model.flurryevent.MainPageEventEnum
import com.privovio.daniel.model.flurryevent.OtherPageEventEnum
import com.privovio.daniel.module.AuthManager
import com.privovio.daniel.module.CommonMethod
import com.privovio.daniel.module.SharedPreferenceManager
import com.privovio.daniel.module.customViews.CircleImageView
import com.privovio.daniel.module.customViews.RadiusTextView
import com.privovio.daniel.moduleview.TopLayoutView
import com.privovio.daniel.repository.customgroup.CustomGroupRepository
import com.privovio.daniel.service.UserService
import com.privovio.daniel.tutorial.TutorialActivity
import com.privovio.daniel.utils.LogHelper
import com.privovio.daniel.utils.LoginWebHelper
import com.privovio.loginlibrary.util.LoginHelper
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.purchase.model.authorization.ProductAuthorization
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.getKoinScope

class OtherFragment : OldBaseFragment() {

    /**
     * Resolved lazily from the Koin scope on first use, which happens only inside the logout
     * handler.
     */
    private val sharedPreferenceManager by lazy {
        getKoinScope().get<SharedPreferenceManager>()
    }

    // Inflate the layout for this fragment
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        return inflater.inflate(R.layout.fragment_other, container, false)

    }

    /**
     * All helpers called here use requireView(), so they must run after the view exists and not
     * from onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化TopLayout
        val topLayout =
            TopLayoutView(requireView().findViewById(R.id.custom_fragment_top_layout), requireActivity())
        topLayout.addTitle(getString(R.string.more_page_title))

        // The first cell of the first row is not set here; getUserAuth binds it in onResume
        // because its label depends on the purchase state.
        initView()
        initVersionInfo()
        getUserProfile()
        LogHelper.logEvent(MainPageEventEnum.OTHER.event)
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated and again on every return to the page, re-reading the auth
        // state so a purchase made elsewhere updates the labels and the upgrade cell.
        getUserAuth()
    }

    /**
     * Binds every static grid cell, the logout button and the three policy links; each cell's
     * listener receives the cell's Button as the View argument.
     */
    private fun initView() {

        // The first row

        setTableCell(requireView().findViewById(R.id.table_row_first_column_second),
            getString(R.string.beginner_guid),
            R.drawable.btn_beginner_guide) {
            startActivity(TutorialActivity.createIntent(requireContext()))
        }



        setTableCell(requireView().findViewById(R.id.table_row_first_column_third),
            getString(R.string.share_button),
            R.drawable.btn_share) {
            LogHelper.logEvent(OtherPageEventEnum.SHARE.event)
            // The subject is the share text alone, while the body appends the share URL to that
            // same text.
            val shareContent = Intent(Intent.ACTION_SEND)
            shareContent.type = "text/plain"
            shareContent.putExtra(Intent.EXTRA_SUBJECT,
                getString(R.string.share_text))
            shareContent.putExtra(Intent.EXTRA_TEXT,
                getString(R.string.share_text) + getString(R.string.share_url))
            val shareIntent =
                Intent.createChooser(shareContent, getString(R.string.share_button))

            // The chooser is started only when the check reports a handler under MATCH_ALL;
            // otherwise the tap does nothing beyond the logged event.
            if (CommonMethod.checkIntentCanBeDeal(requireContext(),
                    shareIntent,
                    PackageManager.MATCH_ALL)) startActivity(shareIntent)
        }

        // The second row

        setTableCell(requireView().findViewById(R.id.table_row_second_column_first),
            getString(R.string.school_button),
            R.drawable.btn_book) {
            //intent to Website
            LogHelper.logEvent(OtherPageEventEnum.SCHOOL.event)
            val uri = "https://www.finance.example/learn/course/demo"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        }

        setTableCell(requireView().findViewById(R.id.table_row_second_column_second),
            getString(R.string.club_button),
            R.drawable.btn_fb) {
            //intent to facebook
            LogHelper.logEvent(OtherPageEventEnum.CLUB.event)
            val uri = "https://www.facebook.com/groups/000000000000000/"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        }

        setTableCell(requireView().findViewById(R.id.table_row_second_column_third),
            getString(R.string.line_button),
            R.drawable.btn_line) {
            LogHelper.logEvent(OtherPageEventEnum.LINE.event)
            // parseUri with URI_INTENT_SCHEME turns the string into an intent for the external
            // chat app's add-friend page.
            startActivity(Intent.parseUri("https://line.me/R/ti/p/%40example",
                Intent.URI_INTENT_SCHEME))
        }

        // The third row

        setTableCell(requireView().findViewById(R.id.table_row_third_column_first),
            getString(R.string.score_button),
            R.drawable.btn_rank) {
            LogHelper.logEvent(OtherPageEventEnum.SCORE.event)
            // The package is pinned to the Play Store app and the flag starts it in a new task.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data =
                Uri.parse("https://play.google.com/store/apps/details?id=com.privovio.daniel&hl=zh_TW")
            intent.setPackage("com.android.vending")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // If the store app is not installed, ActivityNotFoundException is caught and the tap
            // has no visible effect.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }

        // The SCREEN_LIGHT event is logged each time the cell is tapped.
        val ifMonitorAlwaysOn = (activity as? BaseActivity)?.getIfMonitorAlwaysOn() ?: false
        // The starting icon mirrors the activity's current always-on flag; when the host is not a
        // BaseActivity the flag is treated as false.
        val screenBtnIcon = if (ifMonitorAlwaysOn) {
            R.drawable.btn_screenlighton
        } else
            R.drawable.btn_screenlightoff

        setTableCell(requireView().findViewById(R.id.table_row_third_column_second),
            getString(R.string.screen_button),
            screenBtnIcon) {
            LogHelper.logEvent(OtherPageEventEnum.SCREEN_LIGHT.event)
            // The state is read again at tap time rather than captured, so repeated taps
            // alternate: if it is on, the icon becomes "off" and setDisplayAlwaysOn(false) is
            // called, and the next tap reverses both.
            val ifAlwaysOn = (activity as? BaseActivity)?.getIfMonitorAlwaysOn() ?: false
            val icon = requireView().findViewById<View>(R.id.table_row_third_column_second)
                .findViewById<ImageView>(R.id.other_cell_icon_imageView)
            icon.setImageResource(if (ifAlwaysOn) R.drawable.btn_screenlightoff else R.drawable.btn_screenlighton)
            (activity as? BaseActivity)?.setDisplayAlwaysOn(!ifAlwaysOn)
        }

        setTableCell(requireView().findViewById(R.id.table_row_third_column_third),
            getString(R.string.dream_player_button),
            R.drawable.btn_dp_logo) {
            //intent to dream player
            LogHelper.logEvent(OtherPageEventEnum.DREAM_PLAYER.event)
            val uri = "https://www.store.example/product.do?id=0"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        }

        // The forth row

        setTableCell(requireView().findViewById(R.id.table_row_four_column_first),
            getString(R.string.member_center),
            R.drawable.btn_member_center) {
            LogHelper.logEvent(OtherPageEventEnum.MEMBER_CENTER.event)

            // The login URL is fetched in a coroutine tied to the fragment lifecycle; a null
            // result ends the handler without opening anything.
            lifecycleScope.launch {
                val targetUrl = LoginWebHelper.tryGetLoginUrl("https://www.finance.example/member/") ?: return@launch
                startActivity(
                    WebActivity.createIntent(
                        context = requireContext(),
                        url = targetUrl,
                        title = getString(R.string.member_center)
                    )
                )
            }

        }

        setTableCell(requireView().findViewById(R.id.table_row_four_column_second),
            getString(R.string.customer_service),
            R.drawable.ic_customer_service) {
            LogHelper.logEvent(OtherPageEventEnum.SERVICE.event)
            lifecycleScope.launch {
                // The loading indicator is stopped in both branches before navigating, so it never
                // stays up after the request returns.
                startLoading()
                val fetchResult =
                    CRMManager.getInstance().createLiveChatUrl(UserService.getInstance().isPro)
                if (fetchResult.isSuccess) {
                    val url = fetchResult.getOrThrow()
                    stopLoading()
                    val customTab = CustomTabsIntent.Builder().build()
                    customTab.launchUrl(requireContext(), Uri.parse(url))
                } else {
                    stopLoading()
                    // On failure the handler falls back to the same external chat link as the LINE
                    // cell.
                    startActivity(
                        Intent.parseUri(
                            "https://line.me/R/ti/p/%40example",
                            Intent.URI_INTENT_SCHEME
                        )
                    )
                }
            }
        }

        // INVISIBLE keeps the empty cell's space so the fourth row stays aligned with the rows
        // above.
        requireView().findViewById<View>(R.id.table_row_four_column_third).visibility = View.INVISIBLE

        // 登出按鈕
        requireView().findViewById<RadiusTextView>(R.id.logOut_button).setOnClickListener {

            LogHelper.logEvent(OtherPageEventEnum.LOG_OUT.event)

            //登出清空資料
            lifecycleScope.launch {
                // The repository is taken from Koin's root scope and its cache is cleared in a
                // launched coroutine, while the rest of the handler continues synchronously
                // without waiting for it.
                val customGroupRepository = this@OtherFragment.getKoin().scopeRegistry.rootScope.get<CustomGroupRepository>()
                customGroupRepository.clearCacheData()
            }
            // Monitor and group-monitor selections are reset to a fixed default and the filter
            // condition is emptied, so the next login starts from the default view.
            sharedPreferenceManager.setMonitorObject("台股上市櫃")
            sharedPreferenceManager.setGroupMonitorObject("台股上市櫃")
            sharedPreferenceManager.setFilterCondition("")
            DataCenter.getInstance().clear()

            //登出 Token
            LoginHelper.logOut(requireContext())
            // Tokens are cleared for the login library and the community module, then UserService
            // drops its cached user data.
            CommunityHelper.logout()

            //UserService 清空快取
            UserService.getInstance().logout()

            // 回到登入頁面
            startActivity(Intent(requireContext(), WelcomeActivity::class.java))
            // The welcome screen is started first and the host activity is finished, so the main
            // screen is removed from the back stack.
            requireActivity().finish()
        }

        //設定網頁
        requireView().findViewById<TextView>(R.id.service_textView).setOnClickListener {
            // Each policy link opens an in-app WebActivity with a URL and title taken from string
            // resources.
            startActivity(WebActivity.createIntent(requireContext(), getString(R.string.service_policy_url), getString(R.string.service_policy)))
        }
        requireView().findViewById<TextView>(R.id.private_textView).setOnClickListener{
            startActivity(WebActivity.createIntent(requireContext(), getString(R.string.privacy_policy_url), getString(R.string.privacy_policy)))
        }
        requireView().findViewById<TextView>(R.id.author_textView).setOnClickListener{
            startActivity(WebActivity.createIntent(requireContext(), getString(R.string.author_policy_url), getString(R.string.auth_policy)))
        }
    }

    /**
     * Fills a reusable cell layout that must contain the title TextView, icon ImageView and Button
     * ids; only the Button receives the click listener, and calling it again on the same cell
     * replaces the previous title, icon and listener.
     */
    private fun setTableCell(
        cellLayout: View,
        title: String,
        icon: Int,
        clickFunction: View.OnClickListener,
    ) {
        val titleTextView: TextView = cellLayout.findViewById(R.id.other_cell_title_textView)
        val iconImageView: ImageView = cellLayout.findViewById(R.id.other_cell_icon_imageView)
        val buttonImageView: Button = cellLayout.findViewById(R.id.other_cell_button)
        titleTextView.text = title
        iconImageView.setImageResource(icon)
        buttonImageView.setOnClickListener(clickFunction)
    }

    /**
     * Shows the installed versionName followed by a fixed build stamp in parentheses.
     */
    private fun initVersionInfo() {
        val version = getVersionInfo()
        val versionTextview = requireView().findViewById<TextView>(R.id.version_textView)
        versionTextview.text = "Version: " + version + " (2023.12.13.17.03)"
    }

    /**
     * Returns an empty string when the package lookup throws NameNotFoundException, so the label
     * then shows only the prefix and the stamp.
     */
    private fun getVersionInfo(): String {
        var version = ""
        try {
            version = requireActivity().packageManager.getPackageInfo(requireActivity().packageName,
                0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return version
    }

    /**
     * Reads the cached member profile without fetching it; a missing profile gives a null path,
     * Glide delivers no bitmap and the avatar view keeps its layout default.
     */
    private fun getUserProfile() {
        val memberProfile =
            UserService.getInstance().memberProfileCache.data
        val imagePath = memberProfile?.headImagePath
        // A CustomTarget is used so the bitmap is set on the CircleImageView directly once ready.
        Glide.with(this).asBitmap().load(imagePath).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?,
            ) {
                requireView().findViewById<CircleImageView>(R.id.user_head_circleImageView)
                    .setImageBitmap(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
        val login =
            LoginLibrarySharedPreferenceManager.getInstance(requireContext())
        val authority = requireView().findViewById<TextView>(R.id.account_textView)
        authority?.text = "帳號： " + login.showAccount
    }


    /**
     * Builds the permission and expiry texts from the current auth state, then rebinds the upgrade
     * cell with a matching label and click behaviour.
     */
    private fun getUserAuth() {
        val module = UserService.getInstance()
        val authString = StringBuilder("權限：")
        val deadlineString = StringBuilder("到期日：")
        // Free shows the trial label with "-" as deadline; Paid splits on the cached trial flag,
        // and only a non-trial paid user gets a formatted yyyy/MM/dd expiry; any other state
        // leaves just the two prefixes.
        when (module.authState.value) {
            ProductAuthorization.State.Free -> {
                authString.append("試用版")
                deadlineString.append("-")
            }

            ProductAuthorization.State.Paid -> {
                if (AuthManager.getAuthFromCache().isInTri) {
                    authString.append("專業試用版")
                    deadlineString.append("-")
                } else {
                    authString.append("手機專業版")
                    deadlineString.append(module.expireTime.formatString("yyyy/MM/dd"))
                }
            }

            else -> {}
        }
        requireView().findViewById<TextView>(R.id.authority_textView).text = authString
        requireView().findViewById<TextView>(R.id.dead_line_textView).text = deadlineString
        // The label is "already purchased" only when the user is pro and not in a trial; a pro
        // user in a trial still sees the purchase label.
        val authText =
            if (module.isPro && !AuthManager.getAuthFromCache().isInTri) getString(R.string.has_purchase_button) else getString(
                R.string.purchase_button)
        setTableCell(requireView().findViewById(R.id.table_row_first_column_first),
            authText,
            R.drawable.btn_star) {
            // The condition is evaluated again at tap time, so the logged event matches the state
            // when tapped; both branches open the same purchase page tagged as an upgrade from
            // this page.
            if (module.isPro && !AuthManager.getAuthFromCache().isInTri) {
                LogHelper.logEvent(OtherPageEventEnum.ALREADY_UPGRADE.event)
            } else {
                LogHelper.logEvent(OtherPageEventEnum.UPGRADE.event)
            }
            CommonMethod.goToPurchasePage(requireContext(),
                ClickPurchasePageEventEnum.OTHER_UPGRADE)
        }
    }

}
