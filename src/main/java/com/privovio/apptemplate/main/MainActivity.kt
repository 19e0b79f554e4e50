/*
 * Hosts the main screen: a tab bar built from MainFunEnum whose selection is written to
 * MainViewModel.selectedMainFunEnum, and an observer of that value swaps the matching fragment
 * into the content container. On fresh creation it reads a notification or dynamic-link extra from
 * the launching intent. The dynamic link is parked in the view model and acted on only after
 * MainViewModel reports that all data has loaded. Each resume copies stored credentials into
 * BackendService and connects the shared web socket; its Connect status triggers data loading and
 * its Close status clears data and offers a reconnect dialog.
 */
package com.privovio.apptemplate.main

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.accessweb.view.AccessWebActivity
import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.R
import com.privovio.apptemplate.WebSocketReceiverSharedViewModel
import com.privovio.apptemplate.baseclass.BaseActivity
import com.privovio.apptemplate.baseclass.LoadFragmentActivity
import com.privovio.apptemplate.dynamiclink.DynamicLinkInfo
import com.privovio.apptemplate.dynamiclink.JumpActionEnum
import com.privovio.apptemplate.indexpicking.MarketFragment
import com.privovio.apptemplate.main.remoteconfig.AdPopupWindowManager
import com.privovio.apptemplate.main.remoteconfig.AdRemoteConfigData
import com.privovio.apptemplate.main.remoteconfig.AdRemoteConfigViewModel
import com.privovio.apptemplate.stockpicking.StockPickingFragment
import com.privovio.apptemplate.tutorial.TutorialActivity
import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.Variable.StockInfo
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.model.PageType
import com.privovio.model.fcm.CommonTargetTypeEnum
import com.privovio.model.fcm.NotificationInfo
import com.privovio.model.flurryevent.SelectedStockPageEventEnum
import com.privovio.model.variable.AppSetting
import com.privovio.model.websocket.WebSocketStatus
import com.privovio.module.AuthManager
import com.privovio.module.SharedPreferenceManager
import com.privovio.service.AudiencesService
import com.privovio.utils.LogEventController
import com.privovio.repository.exception.CmoneyErrorException
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.android.synthetic.main.activity_main.*
import org.json.JSONObject
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MainActivity : BaseActivity() {

    /**
     * The view models are resolved lazily through Koin on first access; the first access happens
     * while observers are registered in onCreate.
     */
    private val mainViewModel: MainViewModel by lazy { getViewModel<MainViewModel>() }

    private val adRemoteConfigViewModel: AdRemoteConfigViewModel by lazy { getViewModel<AdRemoteConfigViewModel>() }

    private val webSocketReceiverSharedViewModel: WebSocketReceiverSharedViewModel by lazy { getViewModel<WebSocketReceiverSharedViewModel>() }

    companion object {
        private const val TAG = "MainActivityTTY"

        /**
         * Extra key written by the DynamicLinkInfo factory and read back in
         * doDynamicLinkInfoFromBundle.
         */
        private const val KEY_DYNAMIC_LINK = "keyDynamicLink"

        /**
         * Extra key written by the NotificationInfo factory and read back in
         * doNotificationInfoFromBundle.
         */
        private const val KEY_NOTIFICATION = "keyNotificationInfo"

        /**
         * Matched in onActivityResult so the web socket is refreshed after the web page opened
         * from a notification returns.
         */
        private const val REQUEST_CODE_ACCESS_WEB = 1

        /**
         * JSON key read from NotificationInfo.parameter for the WebUrl target type.
         */
        private const val WEB_URL = "webUrl"

        /**
         * Plain intent with no extras, so neither bundle handler in onCreate finds anything to act
         * on.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }

        /**
         * @param notificationInfo 指定進入的頁面等訊息
         */
        fun createIntent(context: Context, notificationInfo: NotificationInfo): Intent {
            // The overloads differ only in the extra key, so an intent built by one of them
            // carries just one of the two kinds of entry information.
            return Intent(context, MainActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putParcelable(KEY_NOTIFICATION, notificationInfo)
                }
                putExtras(bundle)
            }
        }

        /**
         * @param dynamicLinkInfo 指定進入的頁面等訊息
         */
        fun createIntent(context: Context, dynamicLinkInfo: DynamicLinkInfo): Intent {
            return Intent(context, MainActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putParcelable(KEY_DYNAMIC_LINK, dynamicLinkInfo)
                }
                putExtras(bundle)
            }
        }
    }

    /**
     * Taken from the Koin root scope, so the same instance the rest of the app resolves there.
     */
    private val sharedPreferenceManager: SharedPreferenceManager by lazy {
        getKoin().rootScope.get<SharedPreferenceManager>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The stored notification token is logged as an event under a fixed name.
        val notificationToken = sharedPreferenceManager.getNotificationToken()

        LogEventController.logEvent("testTOKEN", notificationToken)

        // Observers are registered before the tabs are built, so the fragment observer is already
        // active when the first tab selection is pushed.
        observerMainViewModel()
        observerClickedMainFun()
        observerWebSocketOnMessageListener()

        initMainTabLayout()

        // On recreation savedInstanceState is non-null, so the intent extras are not replayed a
        // second time even though the intent still carries them.
        if (savedInstanceState == null) {
            doDynamicLinkInfoFromBundle()

            doNotificationInfoFromBundle()
        }

        // Registered last, and its update request is issued only after the observer is attached.
        observerRemoteConfigWindow()

        // 紀錄直接進入MainActivity
        LogEventController.logEvent(TAG, "onCreate")

        // 紀錄user的屬性
        AudiencesService.getInstance(this)
            .setUserProperty(AuthManager.getAuthFromCache().authType)
    }


    private fun doNotificationInfoFromBundle() {
        // Missing extras or a missing key produce null, and nothing happens.
        intent.extras?.getParcelable<NotificationInfo>(KEY_NOTIFICATION)?.let { notificationInfo ->
            doActionFromCommonTargetType(notificationInfo)
        }
    }

    private fun doDynamicLinkInfoFromBundle() {
        // The link is stored rather than handled here, because observeDynamicLinkInfo is
        // registered only once isGetAllData first reports true.
        intent.extras?.getParcelable<DynamicLinkInfo>(KEY_DYNAMIC_LINK)?.let { dynamicLinkInfo->
            mainViewModel.setDynamicLinkInfo(dynamicLinkInfo)
        }
    }



    /**
     * 根據CommonTargetType執行對應的行為
     */
    private fun doActionFromCommonTargetType(notificationInfo: NotificationInfo){
        // The try block covers both JSON parsing and getString, so a null or malformed parameter,
        // or a missing webUrl key, throws and the notification is dropped without any action.
        try {
            val param = JSONObject(notificationInfo.parameter)
            // Only the WebUrl target type has an action; every other type falls into the empty
            // branch.
            when (notificationInfo.commonTargetType) {
                CommonTargetTypeEnum.WebUrl -> {
                    val webUrl = param.getString(WEB_URL)
                    val intent = AccessWebActivity.createIntent(
                            this,
                            webUrl,
                            LoginLibrarySharedPreferenceManager.getInstance(this).authToken,
                            LoginLibrarySharedPreferenceManager.getInstance(this).memberGuid,
                            AppSetting.APP_ID.value.toString(),
                            sharedPreferenceManager.getServerUrl(),
                            "",
                            null
                    )
                    // Started for a result so that onActivityResult can refresh the socket when
                    // the page closes.
                    startActivityForResult(intent, REQUEST_CODE_ACCESS_WEB)
                    // The socket is closed while the web page is open; refresh on return or the
                    // connect in onResume brings it back.
                    webSocketReceiverSharedViewModel.disconnect()
                }
                else -> {}
            }
            } catch (ignore: Exception) {
        }
    }

    private fun observeDynamicLinkInfo() {
        // LiveData hands the latest stored value to a newly active observer, so a link set in
        // onCreate is delivered as soon as this observer is attached after the data load.
        mainViewModel.dynamicLinkInfo.observe(this, Observer {dynamicLinkInfo ->
            when(dynamicLinkInfo.jumpActionEnum){
                JumpActionEnum.JUMP_TO_MAIN -> {
                    val mainTabItemEnum = dynamicLinkInfo.defaultMainTabItemEnum
                    LogEventController.logEvent("Dynamic", "JUMP_TO_MAIN ${mainTabItemEnum.tabTitle}")
                    // The non-null assertion relies on the layout having been inflated in
                    // onCreate.
                    val tab = main_function_tabLayout!!.getTabAt(mainTabItemEnum.mainTabPosition)
                    tab?.select()
                    // Writing the value directly also loads the fragment through
                    // observerClickedMainFun; if the tab listener fires on select, the same
                    // fragment is replaced twice.
                    mainViewModel.selectedMainFunEnum.value = mainTabItemEnum
                }
                JumpActionEnum.JUMP_TO_INDEX -> {
                    // The SelectBull tab is selected behind the new screen, then MarketFragment
                    // opens in its own activity with a fixed two-entry list and
                    // dynamicLinkInfo.indexPosition.
                    val index = main_function_tabLayout!!.getTabAt(MainFunEnum.SelectBull.mainTabPosition)
                    index?.select()
                    val indexPosition = dynamicLinkInfo.indexPosition
                    val indexList = arrayOf(
                            StockInfo().apply {
                                commkey = "TWA00"
                                commName = resources.getString(R.string.common_key_index_all)
                            },
                            StockInfo().apply {
                                commkey = "TWC00"
                                commName = resources.getString(R.string.common_key_index_otc)
                            }
                    )
                    val arguments = MarketFragment.createBundle(arrayListOf(*indexList),indexPosition)
                    AnalyticAdapter.logEvent(SelectedStockPageEventEnum.GO_TO_INDEX.event)
                    LogEventController.logEvent("Dynamic", "JUMP_TO_INDEX indexPosition = ${indexPosition}")
                    val intent = LoadFragmentActivity.createIntent(this, MarketFragment::class.java,arguments)
                    startActivity(intent)
                }
                JumpActionEnum.JUMP_TO_STOCK -> {
                    // Without a stockId the observer returns early, so nothing is logged or opened
                    // for this link.
                    val jumpStock = arrayOf(
                            dynamicLinkInfo.stockId ?: return@Observer
                    )
                    //StockPickingTab
                    val stockPickingTabPosition = dynamicLinkInfo.stockPickingTabPosition
                    //StockPickingSubTab
                    val stockPickingSubTabPosition = dynamicLinkInfo.stockPickingSubTabPosition
                    LogEventController.logEvent("Dynamic", "JUMP_TO_STOCK $dynamicLinkInfo tabPosition = $stockPickingTabPosition subTabPosition = $stockPickingSubTabPosition")
                    // The stock list holds a single entry, started at index 0, with the tab and
                    // sub-tab positions taken from the link.
                    val arguments = StockPickingFragment.createBundle(arrayListOf(*jumpStock),0, false, pageType = PageType.SEARCH_STOCK, tabPosition = stockPickingTabPosition, subTabPosition = stockPickingSubTabPosition)
                    val intent = LoadFragmentActivity.createIntent(this, StockPickingFragment::class.java,arguments)
                    startActivity(intent)
                }
                JumpActionEnum.JUMP_TO_ARTICLE -> {
                    LogEventController.logEvent("Dynamic", "JUMP_TO_ARTICLE nid = ${dynamicLinkInfo.nid}")

                    // The Community tab is selected, and the article opens in AccessWebActivity
                    // with the nid appended to a fixed URL. It is started without a result
                    // request, so the socket is neither disconnected nor refreshed around it.
                    val tab = main_function_tabLayout!!.getTabAt(MainFunEnum.Community.mainTabPosition)
                    tab?.select()
                    val intent = AccessWebActivity.createIntent(
                            this,
                            "https://www.notes.example/notes/onlynotecontent.aspx?nid=" + dynamicLinkInfo.nid,
                            LoginLibrarySharedPreferenceManager.getInstance(this).authToken,
                            LoginLibrarySharedPreferenceManager.getInstance(this).memberGuid,
                            AppSetting.APP_ID.value.toString(),
                            sharedPreferenceManager.getServerUrl(),
                            "文章",
                            null
                    )
                    startActivity(intent)
                }
            }
        })
    }

    /**
     * Only REQUEST_CODE_ACCESS_WEB is handled; other request codes fall through with no action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_ACCESS_WEB -> {
                // 從AccessWeb返回後重新整理webSocket
                webSocketReceiverSharedViewModel.refresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        /* 初始化 */
        initBackEndParam()
        // The connect call is skipped while a connection is already in progress, so resuming does
        // not open a second connection.
        if( !webSocketReceiverSharedViewModel.isConnecting() ){
            webSocketReceiverSharedViewModel.connect()
        }
    }

    /**
     * Runs on every resume, so credentials or a server URL changed while this activity was paused
     * reach the BackendService singleton before any data is requested.
     */
    private fun initBackEndParam() {

        val serverUrl: String = sharedPreferenceManager.getServerUrl()
        val authToken = LoginLibrarySharedPreferenceManager.getInstance(this).authToken
        val guid = LoginLibrarySharedPreferenceManager.getInstance(this).memberGuid
        BackendService.getInstance().setting.let {
            it.serverUrl = serverUrl
            it.appId = AppSetting.APP_ID
            it.authToken = authToken
            it.guid = guid
        }
    }

    private fun observerWebSocketOnMessageListener() {

        val observer = Observer<WebSocketStatus> { status ->
            when (status) {
                is WebSocketStatus.Connect -> {
                    // Every Connect triggers a fresh load, so a reconnect after a Close reloads
                    // the stock info and data that clearData removed.
                    mainViewModel.getStockInfo()
                    mainViewModel.getData()
                }
                is WebSocketStatus.Close ->  {
                    // Falls back to a fixed label when the close carries no reason.
                    FirebaseCrashlytics.getInstance().log(status.reason ?: "WebSocketStatus_CLOSE")
                    mainViewModel.clearData()


                    // The dialog button reconnects, and a later Connect status reloads the data.
                    val onClickListener = DialogInterface.OnClickListener { dialog, _ ->
                        webSocketReceiverSharedViewModel.connect()
                        dialog.dismiss()
                    }
                    showErrorDialog(false, onClickListener, "(webSocket)")
                }
            }
        }

        webSocketReceiverSharedViewModel.webSocketStatus.observe(this,observer )
    }

    private fun observerIsLoading() {
        mainViewModel.isLoading().observe(this, Observer {
            isVisibilityProgressBar(it)
        })
    }

    private fun observerMainViewModel() {
        observerIsLoading()
        observerIsGetAllData()
        observerResponseError()
    }

    private fun observerResponseError() {
        mainViewModel.responseError.observe(this, Observer {
            // Backend errors of type CmoneyErrorException show a toast and never a dialog.
            if (it is CmoneyErrorException){
                showErrorToast(it.errorCode, it.errorMessage)
            }else if( mainViewModel.isErrorShowing.value == false ){
                // The flag is set before the dialog appears, so further errors arriving while it
                // is open do not stack dialogs. Because the check is `== false`, a null flag shows
                // no dialog at all. The button clears the flag after calling getData again.
                mainViewModel.setIsErrorShowing(true)
                showErrorDialog(true,
                        DialogInterface.OnClickListener { dialog, which ->
                            mainViewModel.getData()
                            mainViewModel.setIsErrorShowing(false)
                        },
                        "(${it.message})"
                )
            }
        })
    }

    /**
     * isGetAllData can report true more than once, for example after each reconnect; this flag
     * keeps observeDynamicLinkInfo registered only once.
     */
    private var isDynamicLinkInfoObserved = false

    private fun observerIsGetAllData() {
        mainViewModel.isGetAllData().observe(this, Observer {
            // A false value (data still loading or cleared) is ignored.
            if (!it) return@Observer
            LogEventController.logEvent("testIsGetAllData", it.toString())
            // Attached again on every true value; clearOnTabSelectedListeners inside keeps it from
            // piling up duplicate listeners.
            setMainTabLayoutClickedListener()
            if (!isDynamicLinkInfoObserved) {
                isDynamicLinkInfoObserved = true
                observeDynamicLinkInfo()
            }
            // Checked on every full load, but the tutorial appears only once because the
            // first-start flag is cleared before the activity starts.
            goToTutorialPage()
        })
    }

    private fun goToTutorialPage(){
        // Comparing with true treats a null result as not the first start.
        if( sharedPreferenceManager.isFirstStartApp() == true ){
            sharedPreferenceManager.setFirstStartApp( false )
            val intent = TutorialActivity.createIntent( this )
            startActivity( intent )
        }
    }

    private fun isVisibilityProgressBar(isVisibility: Boolean) {
        if (isVisibility)
            main_lording_progressBar.visibility = View.VISIBLE
        else
            main_lording_progressBar.visibility = View.GONE
    }

    private fun observerClickedMainFun() {
        // Each emission creates a new fragment instance, so reselecting the current tab rebuilds
        // its page.
        mainViewModel.selectedMainFunEnum.observe(this, Observer { mainFunEnum ->
            loadFragment(mainFunEnum.createFragment())
        })
    }

    private fun initMainTabLayout() {
        main_function_tabLayout?.removeAllTabs()
        // SelectBear and GroupMonitorBear get no tab, so tab indexes count only the remaining enum
        // entries. Every getTabAt(mainTabPosition) call assumes positions are counted this way.
        MainFunEnum.values().filter {
            when(it) {
                MainFunEnum.SelectBear, MainFunEnum.GroupMonitorBear -> false
                else -> true
            }
        }.forEach { mainFunEnum ->
            val tab = main_function_tabLayout.newTab()
            val tabView =
                    layoutInflater.inflate(R.layout.layout_main_page_custom_tab, main_function_tabLayout, false)
            val titleTextView = tabView.findViewById<TextView>(R.id.main_page_title_textview)
            val iconImageView = tabView.findViewById<ImageView>(R.id.main_page_icon_imageView)
            titleTextView.text = mainFunEnum.tabTitle
            iconImageView.setImageResource(mainFunEnum.tabIcon)
            tab.customView = tabView
            // The tag is how the selection listener maps a tab back to its MainFunEnum.
            tab.tag = mainFunEnum
            main_function_tabLayout?.addTab(tab)
        }
    }

    private fun setMainTabLayoutClickedListener() {
        // Clears earlier listeners so that repeated data loads leave exactly one listener
        // attached.
        main_function_tabLayout?.clearOnTabSelectedListeners()
        main_function_tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tabItem: TabLayout.Tab?) {
                (tabItem?.tag as? MainFunEnum)?.let { mainFunEnum ->
                    mainViewModel.selectedMainFunEnum.value = mainFunEnum
                }
            }

            override fun onTabSelected(tabItem: TabLayout.Tab?) {
                (tabItem?.tag as? MainFunEnum)?.let { mainFunEnum ->
                    mainViewModel.selectedMainFunEnum.value = mainFunEnum
                }
            }

            override fun onTabUnselected(tabItem: TabLayout.Tab?) {

            }
        })
        // The first added tab is already selected, so selecting it again fires onTabReselected.
        // That writes the enum and loads the first fragment, which is how the initial page appears
        // only after the data has loaded.
        val currentPosition = main_function_tabLayout?.selectedTabPosition ?: 0
        val tag = main_function_tabLayout?.getTabAt(currentPosition)
        tag?.select()
    }

    private fun loadFragment(fragment: Fragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.replace_fragment_layout, fragment)
        // commitAllowingStateLoss lets the replace proceed even if an observer fires after the
        // state was saved; such a change can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    private fun observerRemoteConfigWindow(){
        adRemoteConfigViewModel.remoteConfigData.observe(this, androidx.lifecycle.Observer {
            // Only configs whose targetType equals the WEB value show a popup; every other target
            // type is ignored.
            if(it.targetType == AdRemoteConfigData.TargetType.WEB.value){
                setPopupWindow(it)
            }
        })
        adRemoteConfigViewModel.updateConfigData()
    }

    private fun setPopupWindow(adRemoteConfigData: AdRemoteConfigData){
        // The button and the image run the same action, opening parameterString as a web page.
        AdPopupWindowManager(adRemoteConfigData, mian_cover_all_view,this)
                .setButton {
                    if(adRemoteConfigData.targetType == AdRemoteConfigData.TargetType.WEB.value){
                        jumpToCmUrl(adRemoteConfigData.parameterString)
                    }
                }.setImage {
                    if(adRemoteConfigData.targetType == AdRemoteConfigData.TargetType.WEB.value){
                        jumpToCmUrl(adRemoteConfigData.parameterString)
                    }
                }.showAt(main_activity_layout_view)
    }

    private fun jumpToCmUrl(url: String?){
        // A null parameter string makes both popup actions do nothing.
        if (url != null) {
            with(sharedPreferenceManager){
                // The token and guid here come from SharedPreferenceManager, while the other web
                // openings read them from LoginLibrarySharedPreferenceManager.
                val authToken = getMemberToken()
                val guid = getMemberGuid()
                // The server URL fills the same argument slot that getServerUrl fills in the other
                // AccessWebActivity calls.
                val finalUrl = getServerUrl()
                val appId = AppSetting.APP_ID.value.toString()
                LogEventController.logEvent("RemoteConfigViewModel", finalUrl)
                startActivity(AccessWebActivity.createIntent(this@MainActivity, url, authToken, guid, appId, finalUrl, "", null))
            }

        }
    }
}
