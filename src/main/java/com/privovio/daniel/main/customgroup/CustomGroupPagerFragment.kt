/*
 * Shows the user's custom stock groups as swipeable tabs, one page per group. Once the view
 * exists, it logs a page event, builds the top bar, observes the shared list and asks the view
 * model to load it. Every emission of the list rebuilds the adapter and rebinds the pager and
 * tabs. The selected page index lives in the view model: it is saved on pause, restored on rebind,
 * and passed to the edit and search screens, whose results trigger a reload.
 */
package com.privovio.daniel.main.customgroup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

import com.privovio.daniel.R
import com.privovio.daniel.baseclass.BaseFragment
import com.privovio.daniel.model.flurryevent.CustomGroupEventEnum
import com.privovio.daniel.model.flurryevent.MainPageEventEnum
import com.privovio.daniel.moduleview.TopLayoutView
import com.privovio.daniel.utils.CustomGroupIntentHelper
import com.privovio.daniel.utils.LogHelper
import com.privovio.daniel.viewModel.CustomGroupViewModel
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CustomGroupPagerFragment : BaseFragment() {

    companion object {
        /**
         * Request codes for the search and edit screens; a result for either makes
         * onActivityResult reload the list.
         */
        private const val SEARCH_ACTION = 800
        private const val EDIT_ACTION = 800
        /**
         * Keeps up to five pages on each side of the current one alive, so nearby groups are not
         * recreated on swipe.
         */
        private const val OFF_SCREEN_PAGE_LIMIT = 5
    }

    /**
     * Scoped to the host activity, so the list and currentPosition are shared with that activity's
     * other fragments.
     */
    private val customGroupViewModel: CustomGroupViewModel by sharedViewModel()
    private var customGroupPagerAdapter: CustomGroupPagerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_custom_group, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogHelper.logEvent(MainPageEventEnum.CUSTOM_GROUP.event)
        initTop()
        observeCustomGroup()
        customGroupViewModel.getList()
    }

    override fun onPause() {
        super.onPause()
        // Stores the visible page so that a rebuilt pager and the edit or search screens start on
        // the same group.
        customGroupViewModel.currentPosition =
            requireView().findViewById<ViewPager>(R.id.custom_group_list_ViewPager).currentItem
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SEARCH_ACTION || requestCode == EDIT_ACTION) {
            customGroupViewModel.getList()
        }
    }

    private fun initTop() {
        // 初始化 Top
        val view = requireView().findViewById<View>(R.id.custom_fragment_top_layout)
        TopLayoutView(view, requireActivity())
            .apply {
                addTitle(getString(R.string.custom_stock_title))
                addLeftView(
                    newImageView(requireContext()).apply {
                        setImageResource(R.drawable.btn_editstocklist)
                        setOnClickListener {
                            LogHelper.logEvent(CustomGroupEventEnum.EDIT.event)
                            goToEditCustomGroup()
                        }
                    }
                )
                addRightView(
                    newImageView(requireContext()).apply {
                        setImageResource(R.drawable.btn_addstock)
                        setOnClickListener {
                            goToSearchPage()
                        }
                    }
                )
            }
    }

    /**
     * Opens the edit screen at the current group; both the top bar and each page's edit callback
     * call this.
     */
    internal fun goToEditCustomGroup() {
        CustomGroupIntentHelper.startCustomGroupEditActivity(
            this,
            customGroupViewModel.currentPosition
        )
    }

    private fun goToSearchPage() {
        CustomGroupIntentHelper.startSearchActivity(this, customGroupViewModel.currentPosition)
    }

    private fun observeCustomGroup() {
        // Each emitted list replaces the adapter outright. The pages' callback opens the edit
        // screen and then refreshes whichever adapter is current.
        customGroupViewModel.customGroupDataList.observe(viewLifecycleOwner, { customGroupDataList ->
            customGroupPagerAdapter =
                CustomGroupPagerAdapter(childFragmentManager, customGroupDataList) {
                    goToEditCustomGroup()
                    customGroupPagerAdapter?.notifyDataSetChanged()
                }
            initCustomGroupPager()
            customGroupPagerAdapter?.notifyDataSetChanged()
        })
    }

    private fun initCustomGroupPager() {
        requireView().findViewById<ViewPager>(R.id.custom_group_list_ViewPager).apply {
            offscreenPageLimit = OFF_SCREEN_PAGE_LIMIT
            adapter = customGroupPagerAdapter
            // Restores the index saved in onPause; it is set after the adapter so that it points
            // into the new pages.
            currentItem = customGroupViewModel.currentPosition
        }
        // Recreates the tabs from the pager's adapter, using getPageTitle for their labels.
        requireView().findViewById<TabLayout>(R.id.custom_group_tab_layout)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.custom_group_list_ViewPager))
    }
}
