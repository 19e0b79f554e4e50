/*
 * Shows the member's custom stock groups as a tabbed ViewPager, with edit and search buttons in
 * the top bar. On view creation it sets up the top bar, starts observing the view model's group
 * data and errors, and then asks the view model to refresh from cache. Each group emission builds
 * a fresh CustomGroupPagerAdapter and reattaches it to the pager and tabs. The visible page index
 * is saved in onPause and restored whenever the pager is re-initialised. Returning from the edit
 * screen triggers another cache refresh, which flows back through the same observer.
 */
package com.privovio.apptemplate.main.customgroup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.BaseFragment
import com.privovio.apptemplate.main.customgroup.singlecustomgroup.DanielCustomGroupStyle
import com.privovio.apptemplate.main.customgroup.singlecustomgroup.GoToSinglePage
import com.privovio.apptemplate.moduleview.TopLayoutView
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.cunstomgroup.model.search.room.StockSourceType
import com.privovio.cunstomgroup.page.edit.EditCustomGroupActivity
import com.privovio.cunstomgroup.page.edit.GoToSearchStock
import com.privovio.cunstomgroup.page.search.SearchActivity
import com.privovio.cunstomgroup.viewmodel.CustomGroupOperationViewModel
import com.privovio.model.flurryevent.CustomGroupEventEnum
import com.privovio.model.flurryevent.MainPageEventEnum
import com.privovio.model.variable.AppSetting
import com.privovio.module.SharedPreferenceManager

import kotlinx.android.synthetic.main.fragment_custom_group.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 各式自選股的Fragment
 */
class CustomGroupPagerFragment: BaseFragment() {
    companion object{
        /**
         * Request code passed to startActivityForResult for the edit screen and compared against
         * in onActivityResult.
         */
        private const val EDIT_ACTION = 800
        private const val SEARCH_ACTION = 800
    }

    /**
     * Updated from the pager in onPause and applied by initCustomGroupPager, so new group data or
     * returning to this fragment reopens the same tab.
     */
    private var pageStartPosition = 0

    private val sharedPreferenceManager by inject<SharedPreferenceManager>()
    /**
     * Built lazily on first access, using the member credentials in SharedPreferenceManager at
     * that moment and the TW stock source.
     */
    private val customGroupOperationViewModel: CustomGroupOperationViewModel by viewModel {
        parametersOf(
            MemberApiParam(
                cmoneyAppId = AppSetting.APP_ID.value,
                memberGuid = sharedPreferenceManager.memberGuid,
                token = sharedPreferenceManager.memberToken
            ),
            StockSourceType.TW
        )
    }
    private var customGroupPagerAdapter: CustomGroupPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_custom_group, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticAdapter.logEvent(MainPageEventEnum.CUSTOM_GROUP.event)
        initTop()

        /*init CustomGroup*/
        observerCustomGroup()
        /*觀察錯誤回應*/
        observerErrorResponse()
        // Runs after both observers are registered, so whatever it posts reaches them.
        customGroupOperationViewModel.refreshUIFromCache()
    }

    /*設定上方*/
    private fun initTop() {
        val topLayoutView = TopLayoutView(custom_fragment_top_layout, activity as Activity)
        topLayoutView.addTitle(getString(R.string.custom_stock_title))
        //修改股票列表按鈕
        val goToEditStockListButton = topLayoutView.newImageView(requireContext())
        goToEditStockListButton.setImageResource(R.drawable.btn_editstocklist)
        goToEditStockListButton.setOnClickListener {
            AnalyticAdapter.logEvent(CustomGroupEventEnum.EDIT.event)
            goToEditCustomGroup()
        }
        topLayoutView.addLeftView(goToEditStockListButton)
        //搜尋按鈕
        val searchStockButton = topLayoutView.newImageView(requireContext())
        searchStockButton.setImageResource(R.drawable.btn_addstock)
        searchStockButton.setOnClickListener {
            goToSearchPage()
        }
        topLayoutView.addRightView(searchStockButton)

    }



    override fun onPause() {
        super.onPause()
        // Remembers the visible tab before the view may be torn down, so initCustomGroupPager can
        // reopen it.
        pageStartPosition = custom_group_list_ViewPager.currentItem
    }
    /*切換到編輯股票清單頁面*/
    private fun goToEditCustomGroup(){
        // Credentials are re-read on each click, and startPosition hands the currently visible
        // group index to the edit screen.
        val editIntent = EditCustomGroupActivity.createIntent(requireContext(),
            memberApiParam = MemberApiParam(
                cmoneyAppId = AppSetting.APP_ID.value,
                memberGuid = sharedPreferenceManager.memberGuid,
                token = sharedPreferenceManager.memberToken
            ),
            startPosition = custom_group_list_ViewPager.currentItem,
            stockSourceType = StockSourceType.TW,
            goToSearchStock = GoToSearchStock(onGoToSearchStock = GoToSinglePage()),
            editCustomGroupViewStyle = DanielCustomGroupStyle.stockManEditCustomGroupViewStyle)
        startActivityForResult(editIntent, EDIT_ACTION)
    }
    /*切換到搜尋股票頁面*/
    private fun goToSearchPage(){
        val searchIntent = SearchActivity.createIntent(requireContext(),MemberApiParam(
            cmoneyAppId = AppSetting.APP_ID.value,
            memberGuid = sharedPreferenceManager.memberGuid,
            token = sharedPreferenceManager.memberToken
        ), stockSourceType = StockSourceType.TW,onGoToSearchStock = GoToSinglePage())
        startActivityForResult(searchIntent, SEARCH_ACTION)
    }
    /*觀察自選股列表資料*/
    private fun observerCustomGroup(){
        customGroupOperationViewModel.groupData.observe(viewLifecycleOwner, Observer { customGoupList ->
            customGroupPagerAdapter = CustomGroupPagerAdapter(childFragmentManager, customGoupList) {
                goToEditCustomGroup()
                customGroupPagerAdapter?.notifyDataSetChanged()
            }
            // The new adapter is attached and pageStartPosition restored before the tabs are
            // rebuilt, so setupWithViewPager reads its titles from the new adapter's getPageTitle.
            initCustomGroupPager()
            customGroupPagerAdapter?.notifyDataSetChanged()
        })
    }
    /*初始化滑動自選股頁面*/
    fun initCustomGroupPager(){
        custom_group_list_ViewPager.adapter = customGroupPagerAdapter
        // If there are fewer pages than pageStartPosition, ViewPager clamps the index to the last
        // page.
        custom_group_list_ViewPager.currentItem = this.pageStartPosition
        custom_group_tab_layout.setupWithViewPager(custom_group_list_ViewPager)
        // Hides the loading indicator once group data has been bound.
        progressBar.visibility = View.GONE
    }

   /*觀察錯誤回應*/
    private fun observerErrorResponse(){
        customGroupOperationViewModel.getCustomGroupError.observe(viewLifecycleOwner, Observer { error ->
            error?.code?.ordinal?.let { ordinal ->
                error.code?.name?.let { name ->
                    showErrorToast(
                        ordinal,
                        name
                    )
                }
            } })
    }
    /*編輯自選股清單回來觸發的事件*/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with the edit request code reloads groups from cache, and the groupData
        // observer turns them into a new adapter; the result code and data are not checked.
        if(requestCode == EDIT_ACTION){
            customGroupOperationViewModel.refreshUIFromCache()

        }
    }

}
