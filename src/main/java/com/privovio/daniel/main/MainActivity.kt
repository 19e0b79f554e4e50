/*
 * Runs the app's main screen: a tab bar whose tabs each swap a fragment into one container, plus a
 * loading spinner, error handling, a remote-configured ad popup and routing for notification and
 * dynamic-link launches. onCreate wires the observers and tabs, and reads the launching intent's
 * extras only on a fresh start. onResume reloads data and re-subscribes the stock, group and
 * signal view models. Their list emissions are pushed into the data sources and the web-socket
 * repository, and new signal data makes both lists refresh. Dynamic-link routing starts only after
 * the main view model reports that all data has loaded.
 */
package com.privovio.daniel.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.privovio.accessweb.view.AccessWebActivity
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.view.addstock.IAddStockToCustomGroup
import com.privovio.daniel.R
import com.privovio.daniel.WebActivity
import com.privovio.daniel.baseclass.BaseActivity
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.dynamiclink.DynamicLinkInfo
import com.privovio.daniel.dynamiclink.JumpActionEnum
import com.privovio.daniel.indexpicking.MarketFragment
import com.privovio.daniel.main.remoteconfig.AdPopupWindowManager
import com.privovio.daniel.main.remoteconfig.AdRemoteConfigData
import com.privovio.daniel.main.remoteconfig.AdRemoteConfigViewModel
import com.privovio.daniel.model.PageType
import com.privovio.daniel.model.StockInfo
import com.privovio.daniel.model.enum_.SelectStockSignalEnum
import com.privovio.daniel.model.fcm.CommonTargetTypeEnum
import com.privovio.daniel.model.fcm.NotificationInfo
import com.privovio.daniel.model.flurryevent.SelectedStockPageEventEnum
import com.privovio.daniel.model.websocket.WebSocketSubscribeChannelEnum
import com.privovio.daniel.module.AuthManager
import com.privovio.daniel.module.FilterConditionModule
import com.privovio.daniel.module.SharedPreferenceManager
import com.privovio.daniel.repository.WebSocketRepository
import com.privovio.daniel.repository.exception.CmoneyErrorException
import com.privovio.daniel.repository.filter.FilterRemoteDataSource
import com.privovio.daniel.repository.stockdata.StockDataRemoteSource
import com.privovio.daniel.service.AudiencesService
import com.privovio.daniel.stockpicking.StockPickingFragment
import com.privovio.daniel.tutorial.TutorialActivity
import com.privovio.daniel.utils.LogEventController
import com.privovio.daniel.utils.LogHelper
import com.privovio.daniel.utils.LoginWebHelper
import com.privovio.daniel.viewModel.GroupListViewModel
import com.privovio.daniel.viewModel.RemoteConfigViewModel
import com.privovio.daniel.viewModel.SelectStockSignalViewModel
import com.privovio.daniel.viewModel.StockListAllViewModel
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements IAddStockToCustomGroup by forwarding each call to the custom group provider. The
 * isFromHistory, commName, language and marketType arguments are not used.
 */
class MainActivity : BaseActivity(), IAddStockToCustomGroup {

    companion object {
        private const val KEY_NOTIFICATION = "keyNotificationInfo"
        private const val KEY_DYNAMIC_LINK = "keyDynamicLink"
        private const val WEB_URL = "webUrl"
        private const val REQUEST_CODE_ACCESS_WEB = 1
        private const val TAG = "MainActivityTTY"

        /**
         * Puts the notification under KEY_NOTIFICATION, where doNotificationInfoFromBundle looks
         * for it on first creation.
         */
        fun createIntent(context: Context, notificationInfo: NotificationInfo): Intent {
            val intent = Intent(context, MainActivity::class.java)
            val bundle = Bundle().apply {
                putParcelable(KEY_NOTIFICATION, notificationInfo)
            }
            intent.putExtras(bundle)
            return intent
        }

        /**
         * Puts the link under KEY_DYNAMIC_LINK; doDynamicLinkInfoFromBundle hands it to the main
         * view model, which routes it later.
         */
        fun createIntent(context: Context, dynamicLinkInfo: DynamicLinkInfo): Intent {
            val intent = Intent(context, MainActivity::class.java)
            val bundle = Bundle().apply {
                putParcelable(KEY_DYNAMIC_LINK, dynamicLinkInfo)
            }
            intent.putExtras(bundle)
            return intent
        }

        /**
         * Carries no extras, so neither notification nor dynamic-link handling runs for this
         * launch.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }

    private val mainViewModel: MainViewModel by viewModel()
    private val stockListAllViewModel: StockListAllViewModel by viewModel()
    private val groupListViewModel: GroupListViewModel by viewModel()
    private val selectStockSignalViewModel: SelectStockSignalViewModel by viewModel()
    private val remoteConfigViewModel: RemoteConfigViewModel by viewModel()
    private val filterRemoteDataSource: FilterRemoteDataSource by inject()
    private val stockDataRemoteSource: StockDataRemoteSource by inject()
    private val webSocketRepository: WebSocketRepository by inject()
    /**
     * Resolved eagerly from Koin's root scope while the activity is being constructed, unlike the
     * lazy inject delegates above, so the provider must already be registered at that point.
     */
    private val customGroupProvider: ICustomGroupProvider = getKoin().scopeRegistry.rootScope.get()
    private val adRemoteConfigViewModel:AdRemoteConfigViewModel by viewModel()
    private val sharedPreferenceManager:SharedPreferenceManager by inject()
    /**
     * Keeps observeDynamicLinkInfo from adding a second LiveData observer when isGetAllData emits
     * true more than once.
     */
    private var isDynamicLinkObserved = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        remoteConfigViewModel.updateWhiteList()
        // The listener is registered before initMainTabLayout adds the tabs. TabLayout selects the
        // first tab added to an empty layout, and that selection fires onTabSelected, which loads
        // the first tab's fragment.
        setMainTabLayoutClickedListener()

        val token = sharedPreferenceManager.getNotificationToken()
        LogEventController.logEvent("testTOKEN",token)

        observerMainViewModel()
        setObserver()
        initMainTabLayout()
        // After recreation savedInstanceState is non-null, so a notification or link in the same
        // intent is not acted on a second time.
        if (savedInstanceState == null) {
            // The link is only stored here; observeDynamicLinkInfo acts on it once all data has
            // loaded.
            doDynamicLinkInfoFromBundle()
            doNotificationInfoFromBundle()
        }
        // The observer is attached before updateConfigData is requested, so the fetched config
        // reaches it.
        observerRemoteConfigWindow()
        LogEventController.logEvent(TAG,"onCreate")
        AudiencesService.getInstance(this).setUserProperty(AuthManager.getAuthFromCache().authType)
    }

    override fun onResume() {
        super.onResume()
        // Fetches fresh data on every resume; the loading state and errors reach the screen
        // through the observers set in onCreate.
        initData()
        // Every subscription is dropped before being made again, so each resume starts from one
        // fresh set rather than piling up repeated subscriptions.
        stockListAllViewModel.unsubscribe()
        groupListViewModel.unsubscribe()
        selectStockSignalViewModel.unsubscribeAll()
        stockListAllViewModel.subscribe()
        groupListViewModel.subscribe()
        val selectStockSignalList = SelectStockSignalEnum.values().map { it.signalID }
        // Subscribe signal channels in batches of 10, pausing between batches
        lifecycleScope.launch {
            // For example, 23 signal IDs become batches of 10, 10 and 3, each followed by a 100 ms
            // pause. The coroutine belongs to lifecycleScope and is cancelled when the activity is
            // destroyed.
            selectStockSignalList.chunked(10).forEach {
                selectStockSignalViewModel.subscribeAll(it)
                delay(100)
            }
        }
    }

    private fun doNotificationInfoFromBundle() {
        // A missing extra, or a parcelable of another type, becomes null through the safe cast,
        // and the method returns without acting.
        val notificationInfo = intent.extras?.getParcelable<Parcelable>(KEY_NOTIFICATION)
                ?.let { it as? NotificationInfo }
        if (notificationInfo == null) return
        doActionFromCommonTargetType(notificationInfo)
    }

    private fun doDynamicLinkInfoFromBundle() {
        val dynamicLinkInfo = intent.extras?.getParcelable<Parcelable>(KEY_DYNAMIC_LINK)
                ?.let { it as? DynamicLinkInfo }
        if (dynamicLinkInfo == null) return
        mainViewModel.setDynamicLinkInfo(dynamicLinkInfo)
    }

    /**
     * The notification parameter is parsed as a JSON object. Only WebUrl targets are handled, and
     * they read the "webUrl" key. Bad JSON or a missing key throws, the exception is caught, and
     * the notification then does nothing.
     */
    private fun doActionFromCommonTargetType(notificationInfo: NotificationInfo) {
        try {
            val jsonObject = JSONObject(notificationInfo.parameter)
            when (notificationInfo.commonTargetType) {
                CommonTargetTypeEnum.WebUrl -> {
                    val webUrl = jsonObject.getString(WEB_URL)
                    val intent = AccessWebActivity.createIntent(this, webUrl, "")
                    startActivityForResult(intent, REQUEST_CODE_ACCESS_WEB)
                }
                else -> {}
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Called at most once, from observerIsGetAllData. It routes each dynamic-link value by its
     * jump action.
     */
    private fun observeDynamicLinkInfo() {
        mainViewModel.dynamicLinkInfo.observe(this) {
            when (it.jumpActionEnum) {
                JumpActionEnum.JUMP_TO_MAIN -> {
                    val mainFunEnum = it.getDefaultMainTabItemEnum()
                    LogEventController.logEvent("Dynamic", "JUMP_TO_MAIN ${mainFunEnum.tabTitle}")
                    // Selecting the tab only highlights it when it is already current, because
                    // select() then fires onTabReselected, which is empty. The explicit
                    // loadFragment below makes sure the target fragment is shown in that case.
                    findViewById<TabLayout>(R.id.main_function_tabLayout)
                            .getTabAt(mainFunEnum.mainTabPosition)
                            ?.select()
                    loadFragment(mainFunEnum.createFragment())
                }
                JumpActionEnum.JUMP_TO_INDEX -> {
                    // Highlights the SelectBull tab, then opens MarketFragment in a separate
                    // LoadFragmentActivity rather than in this activity's container.
                    findViewById<TabLayout>(R.id.main_function_tabLayout)
                            .getTabAt(MainFunEnum.SelectBull.mainTabPosition)
                            ?.select()
                    val indexPosition = it.getIndexPosition()        //0: 加權指數, 1: 櫃買指數
                    val twaIndex = StockInfo().apply {
                        commKey = "TWA00"
                        commName = resources.getString(R.string.common_key_index_all)
                    }
                    val twcIndex = StockInfo().apply {
                        commKey = "TWC00"
                        commName = resources.getString(R.string.common_key_index_otc)
                    }
                    // The list holds the two index entries in a fixed order, and indexPosition
                    // selects one of them.
                    val indexBundle = MarketFragment.createBundle(arrayListOf(twaIndex, twcIndex), indexPosition)
                    LogHelper.logEvent(SelectedStockPageEventEnum.GO_TO_INDEX.event)
                    LogEventController.logEvent("Dynamic", "JUMP_TO_INDEX indexPosition = $indexPosition")
                    startActivity(LoadFragmentActivity.createIntent(this,
                            MarketFragment::class.java,
                            indexBundle))
                }
                JumpActionEnum.JUMP_TO_STOCK -> {
                    // A link without a stock ID returns from the observer lambda, so nothing
                    // opens.
                    val commKey = it.stockId ?: return@observe
                    val stockIdList = arrayListOf(commKey)
                    val stockPickingTabPosition = it.getStockPickingTabPosition()
                    val stockPickingSubTabPosition = it.getStockPickingSubTabPosition()
                    LogEventController.logEvent("Dynamic", "JUMP_TO_STOCK $it tabPosition = $stockPickingTabPosition subTabPosition = $stockPickingSubTabPosition")
                    // Opens a one-item stock list at index 0, with the tab and sub-tab positions
                    // taken from the link.
                    val bundle = StockPickingFragment.createBundle(stockIdList,
                            0,
                            false,
                            PageType.SEARCH_STOCK,
                            stockPickingTabPosition,
                            stockPickingSubTabPosition)
                    startActivity(LoadFragmentActivity.createIntent(this,
                            StockPickingFragment::class.java,
                            bundle))
                }
                JumpActionEnum.JUMP_TO_ARTICLE -> {
                    LogEventController.logEvent("Dynamic", "JUMP_TO_ARTICLE nid = ${it.nid}")
                    // Highlights the Community tab, then opens the article in a web page built
                    // from the link's nid.
                    findViewById<TabLayout>(R.id.main_function_tabLayout)
                            .getTabAt(MainFunEnum.Community.mainTabPosition)
                            ?.select()
                    val intent = AccessWebActivity.createIntent(this,
                            "https://www.stocknotes.example/notes/onlynotecontent.aspx?nid=${it.nid}",
                            "文章")
                    startActivity(intent)
                }
            }
        }
    }

    private fun initData() {
        mainViewModel.getStockInfo()
        mainViewModel.getData()
    }

    /**
     * Maps the loading flag straight to the progress bar's visibility.
     */
    private fun observerIsLoading() {
        mainViewModel.isLoading.observe(this) {
            isVisibilityProgressBar(it)
        }
    }

    private fun observerMainViewModel() {
        observerIsLoading()
        observerIsGetAllData()
        observerResponseError()
    }

    private fun observerResponseError() {
        // Server errors of type CmoneyErrorException show a toast. Any other error shows a retry
        // dialog, but only when isErrorShowing holds exactly false; a null value shows no dialog
        // either.
        mainViewModel.responseError.observe(this) {
            if (it is CmoneyErrorException) {
                showErrorToast(it.errorCode, it.errorMessage)
            } else {
                val isError = mainViewModel.isErrorShowing.value
                if (isError == false) {
                    // The flag is set before the dialog appears, so errors arriving while it is
                    // open do not stack more dialogs. Retry reloads the data and clears the flag.
                    mainViewModel.setIsErrorShowing(true)
                    showErrorDialog(true, { _, _ ->
                        mainViewModel.getData()
                        mainViewModel.setIsErrorShowing(false)
                    }, "(${it.message})")
                }
            }
        }
    }

    private fun observerIsGetAllData() {
        mainViewModel.isGetAllData.observe(this) {
            // Only true emissions matter; false means loading is still in progress.
            if (it.not()) return@observe
            LogEventController.logEvent("testIsGetAllData",it.toString())
            // Dynamic-link handling is attached only after all data has loaded. LiveData hands its
            // latest value to a new observer, so a link stored in onCreate is acted on at this
            // point. The observer is attached only once.
            if (!isDynamicLinkObserved) {
                isDynamicLinkObserved = true
                observeDynamicLinkInfo()
            }
            // Runs on every true emission, but the tutorial opens only while the first-start flag
            // is still set.
            goToTutorialPage()
        }
    }

    private fun goToTutorialPage() {
        if(sharedPreferenceManager.isFirstStartApp()){
            // The flag is cleared before the tutorial starts, so later emissions or recreations do
            // not open it again.
            sharedPreferenceManager.setFirstStartApp(false)
            startActivity(TutorialActivity.createIntent(this))
        }
    }

    private fun isVisibilityProgressBar(isVisible: Boolean) {
        if (isVisible) {
            findViewById<ProgressBar>(R.id.main_lording_progressBar).visibility = View.VISIBLE
        } else {
            // GONE removes the bar from layout instead of only hiding it.
            findViewById<ProgressBar>(R.id.main_lording_progressBar).visibility = View.GONE
        }
    }

    /**
     * Builds one custom-view tab for each MainFunEnum value except SelectBear and
     * GroupMonitorBear. Each tab's tag holds its enum, which onTabSelected uses to create the
     * fragment.
     */
    private fun initMainTabLayout() {
        val mainTabLayout = findViewById<TabLayout>(R.id.main_function_tabLayout)
        // Clears any existing tabs so a second call does not add duplicates.
        mainTabLayout?.removeAllTabs()
        val mainFunList = MainFunEnum.values().filter { it != MainFunEnum.SelectBear && it != MainFunEnum.GroupMonitorBear}
        mainFunList.forEach {
            val newTab = mainTabLayout.newTab()
            val view = layoutInflater.inflate(R.layout.layout_main_page_custom_tab, mainTabLayout, false)
            val textView = view.findViewById<TextView>(R.id.main_page_title_textview)
            val imageView = view.findViewById<ImageView>(R.id.main_page_icon_imageView)
            textView.text = it.tabTitle
            imageView.setImageResource(it.tabIcon)
            newTab.customView = view
            newTab.tag = it
            mainTabLayout?.addTab(newTab)
        }
    }

    private fun setMainTabLayoutClickedListener() {
        val mainTabLayout = findViewById<TabLayout>(R.id.main_function_tabLayout)
        // Dropping earlier listeners means each call leaves exactly one listener in place.
        mainTabLayout?.clearOnTabSelectedListeners()
        mainTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.tag as? MainFunEnum)?.let {
                    loadFragment(it.createFragment())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Re-selects the current tab. When no tab exists yet, as in onCreate, selectedTabPosition
        // is -1 rather than null, getTabAt returns null, and nothing happens.
        val selectedTabPosition = mainTabLayout?.selectedTabPosition ?: 0
        mainTabLayout?.getTabAt(selectedTabPosition)?.select()
    }

    private fun loadFragment(fragment: Fragment) {
        // Each fragment replaces whatever the container held. commitAllowingStateLoss lets an
        // observer-triggered load run after state is saved without throwing, at the cost that the
        // change may be lost on restore.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.replace_fragment_layout, fragment)
        fragmentTransaction.commitAllowingStateLoss()
    }

    private fun observerRemoteConfigWindow(){
        // Only the WEB target type shows a popup; other target types are ignored.
        adRemoteConfigViewModel.remoteConfigData.observe(this){
            when (it.targetType) {
                AdRemoteConfigData.TargetType.WEB.value -> {
                    setPopupWindow(it)
                }
            }
        }
        adRemoteConfigViewModel.updateConfigData()
    }

    private fun setPopupWindow(adRemoteConfigData: AdRemoteConfigData) {
        val coverView = findViewById<ImageView>(R.id.mian_cover_all_view)
        // Both the button and the image open the same web jump from parameterString. The cover
        // view is passed to the popup manager, and the popup is shown over the main layout.
        val adPopupWindowManager = AdPopupWindowManager(adRemoteConfigData, coverView, this)
                .setButton {
                    when (adRemoteConfigData.targetType) {
                        AdRemoteConfigData.TargetType.WEB.value -> {
                            jumpToCmUrl(adRemoteConfigData.parameterString)
                        }
                    }
                }
                .setImage {
                    when (adRemoteConfigData.targetType) {
                        AdRemoteConfigData.TargetType.WEB.value -> {
                            jumpToCmUrl(adRemoteConfigData.parameterString)
                        }
                    }
                }
        val mainView = findViewById<ConstraintLayout>(R.id.main_activity_layout_view)
        adPopupWindowManager.showAt(mainView)
    }

    /**
     * A null URL does nothing. The server URL is read only to be logged.
     */
    fun jumpToCmUrl(webHttpUrl: String?) {
        if (webHttpUrl == null) return
        val url = sharedPreferenceManager.getServerUrl()
        LogEventController.logEvent("RemoteConfigViewModel", url)
        lifecycleScope.launch {
            // If no login URL can be produced, the coroutine ends and no page opens. The coroutine
            // belongs to lifecycleScope, so it stops if the activity is destroyed first.
            val jumpUrl = LoginWebHelper.tryGetLoginUrl(webHttpUrl) ?: return@launch
            val intent = WebActivity.createIntent(this@MainActivity, jumpUrl, "")
            startActivity(intent)
        }
    }

    private fun setObserver() {
        // Each new stock list goes to the data source and to the web-socket repository, together
        // with the ten channel actions it should be sent for.
        stockListAllViewModel.stockList.observe(this) {
            stockDataRemoteSource.setStockListData(it)
            webSocketRepository.updateStockList(listOf(WebSocketSubscribeChannelEnum.PRICE_BULL.action,
                    WebSocketSubscribeChannelEnum.PRICE_BEAR.action,
                    WebSocketSubscribeChannelEnum.RANK_BULL.action,
                    WebSocketSubscribeChannelEnum.RANK_BEAR.action,
                    WebSocketSubscribeChannelEnum.GROUP_BULL.action,
                    WebSocketSubscribeChannelEnum.GROUP_BEAR.action,
                    WebSocketSubscribeChannelEnum.TECH.action,
                    WebSocketSubscribeChannelEnum.BUSINESS.action,
                    WebSocketSubscribeChannelEnum.MA_MIX.action,
                    WebSocketSubscribeChannelEnum.CHIPS.action), stockList = it)
        }
        // Group lists go only to the two group channels.
        groupListViewModel.groupList.observe(this) {
            stockDataRemoteSource.setGroupListData(it)
            webSocketRepository.updateGroupList(listOf(WebSocketSubscribeChannelEnum.GROUP_BULL.action,
                    WebSocketSubscribeChannelEnum.GROUP_BEAR.action), groupList = it)
        }
        // New signal data updates the filter data source and the filter condition module, then
        // both list view models refresh.
        selectStockSignalViewModel.selectStockSignals.observe(this) {
            filterRemoteDataSource.setSelectStockSignalMap(it)
            FilterConditionModule.getInstance().init(it)
            stockListAllViewModel.refreshLiveData()
            groupListViewModel.refreshLiveData()
        }
    }

    override fun addEntryToCustomGroup(isFromHistory: Boolean, docNo: String, commKey: String, commName: String, language: Language, marketType: MarketType) {
        // The launch is not awaited, so the method returns before the stock is added. Any failure
        // stays inside the coroutine.
        lifecycleScope.launch {
            customGroupProvider.addStockInGroup(docNo, commKey)
        }
    }

    override fun removeEntryFromCustomGroup(isFromHistory: Boolean, docNo: String, commKey: String, commName: String, language: Language, marketType: MarketType) {
        // The launch is not awaited, so removal also finishes after the method has returned.
        lifecycleScope.launch {
            customGroupProvider.deleteStockInGroup(docNo, commKey)
        }
    }

    override fun getCustomGroupData(): List<CustomGroupData> {
        // runBlocking blocks the calling thread until the provider returns its Result.
        val result = runBlocking {
            customGroupProvider.getCustomGroupDataList()
        }
        // A success gives the list, or an empty list when the value is null. A failure is recorded
        // in Crashlytics with a custom key and also gives an empty list, so callers cannot tell a
        // failure apart from having no groups.
        val exception = result.exceptionOrNull()
        return if (exception == null) {
            result.getOrNull() ?: emptyList()
        } else {
            Firebase.crashlytics.setCustomKey("MainActivity", "getCustomGroupData")
            Firebase.crashlytics.recordException(exception)
            emptyList()
        }
    }
}
