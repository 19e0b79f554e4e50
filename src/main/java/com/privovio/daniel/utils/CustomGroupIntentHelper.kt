/*
 * Assembles the style objects and click handlers that the custom-group library's search and edit
 * screens take, then starts those screens from a fragment. Each start method resolves the
 * fragment's activity and builds a fresh CustomGoToSingleDataPage, search view style and add-stock
 * dialog factory. It passes them to the library's createIntent and launches the result with the
 * shared request code. The edit flow wraps the search pieces in GoToSearchStock and adds tab,
 * button, cell and transfer-dialog styles. Every style value is a resource id from R, not a
 * resolved color.
 */
package com.privovio.daniel.utils

import androidx.fragment.app.Fragment

import com.privovio.cunstomgroup.page.edit.EditCustomGroupActivity
import com.privovio.cunstomgroup.page.edit.GoToSearchStock
import com.privovio.cunstomgroup.page.search.SearchActivity
import com.privovio.cunstomgroup.page.transterdialog.TransferEntryDialogFragment
import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting
import com.privovio.cunstomgroup.stylesetting.EditTextStyle
import com.privovio.cunstomgroup.stylesetting.TabLayoutStyle
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupGroupCellStyle
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupStockCellStyle
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle
import com.privovio.cunstomgroup.stylesetting.search.HistoryCellStyle
import com.privovio.cunstomgroup.stylesetting.search.PopularStockCellStyle
import com.privovio.cunstomgroup.stylesetting.search.SearchEditTextStyle
import com.privovio.cunstomgroup.stylesetting.search.SearchResultCellStyle
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.privovio.cunstomgroup.stylesetting.transferdialog.TransferCellStyle
import com.privovio.cunstomgroup.stylesetting.transferdialog.TransferDialogViewStyle
import com.privovio.cunstomgroup.view.addstock.AddStockDialogFragment
import com.privovio.cunstomgroup.view.addstock.style.AddDialogViewStyle
import com.privovio.cunstomgroup.view.addstock.style.ItemAddStockStyle
import com.privovio.daniel.R

object CustomGroupIntentHelper {

    /**
     * Both start methods use this request code, so the fragment's onActivityResult receives 800
     * whichever screen returned. The value fits the 16-bit range that
     * Fragment.startActivityForResult accepts.
     */
    private const val ARG_CUSTOM_GROUP_UPDATE = 800

    /**
     * 搜尋新增至自選股，客製化畫面的設定: 按鈕樣式
     */
    fun createAddDialogViewStyle(): AddDialogViewStyle {
        // A new instance is built on every call, so the search flow and the edit flow each hand
        // their own copy to AddStockDialogFragment.Factory.
        return AddDialogViewStyle(
            addStockStyle = ItemAddStockStyle(
                buttonTextColor = R.color.white,
                uncheckedIconResId = R.drawable.custom_group_ic_uncheck,
                checkedIconResId = R.drawable.custom_group_ic_checked,
                textColor = R.color.black_0c0c0c
            )
        )
    }

    /**
     * 搜尋 (新增至自選股) 客製化畫面的設定
     */
    private fun createSearchViewStyle(): SearchViewStyle {
        // Style for the search input box; it is passed to the returned SearchViewStyle as
        // searchEditTextStyle.
        val cellStyle = SearchEditTextStyle(
            backgroundResId = R.color.gray_505050,
            hintColor = R.color.gray_828282,
            textColor = R.color.white,
            searchIconResId = R.drawable.icon_search
        )

        // These arguments are positional, so their order must match the PopularStockCellStyle
        // constructor. All three are plain Int ids, so a swap would still compile.
        val popularStockCellStyle = PopularStockCellStyle(
            R.color.gray_303030,
            R.color.white_FAF7F2,
            R.drawable.ic_fire
        )
        // Five positional color ids, three of them identical. Reordering them compiles silently
        // and changes which part of the history cell gets which color.
        val historyCellStyle = HistoryCellStyle(
            R.color.black_141414,
            R.color.gray_303030,
            R.color.white_FAF7F2,
            R.color.white_FAF7F2,
            R.color.white_FAF7F2
        )
        val searchResultCellStyle = SearchResultCellStyle(
            topLeftTextColor = R.color.gray_303030,
            topRightTextColor = R.color.white_FAF7F2,
            bottomLeftTextColor = R.color.white_FAF7F2,
            bottomRightTextColor = R.color.white_FAF7F2
        )
        // Most backgrounds here use black_141414 and the secondary texts use gray_828282; only the
        // selected tab background is white.
        return SearchViewStyle(
            backgroundColor = R.color.black_141414,
            tabLayoutSelectedTabBackgroundResId = R.color.white,
            tabLayoutUnSelectedTabBackgroundResId = R.color.black_141414,
            tabLayoutUnSelectedTextColor = R.color.gray_828282,
            tabLayoutPageBackgroundResId = R.color.black_141414,
            popularStockCellStyle = popularStockCellStyle,
            fragmentBackgroundColor = R.color.black_141414,
            searchResultCellStyle = searchResultCellStyle,
            emptyContentTextColor = R.color.gray_828282,
            loadingTextColor = R.color.gray_828282,
            loadingBackgroundColorResId = R.color.black_141414,
            footerCellTextColor = R.color.white_FAF7F2,
            footerCellLoadingButtonBackgroundColor = R.color.black_141414,
            historyCellStyle = historyCellStyle,
            searchEditTextStyle = cellStyle
        )
    }

    /**
     * 啟動搜尋股票畫面
     */
    fun startSearchActivity(fragment: Fragment, customGroupId: Int) {
        // Returns without starting anything if the fragment has no activity, because the intent
        // needs a non-null context.
        val context = fragment.activity ?: return
        val goToSingleDataPage = CustomGoToSingleDataPage()
        // A fixed single-entry list passed as the already-selected ids; it does not depend on
        // customGroupId.
        val selectedStockIds = arrayListOf("TWA00")
        val searchViewStyle = createSearchViewStyle()
        val addStockDialogFragmentFactory = AddStockDialogFragment.Factory(
            dialogViewStyle =
            createAddDialogViewStyle()
        )
        val searchActivityIntent =
            SearchActivity.createIntent(
                context = context,
                customGroupId = customGroupId,
                goToSingleDataPage = goToSingleDataPage,
                searchViewStyle = searchViewStyle,
                addStockDialogFragmentFactory = addStockDialogFragmentFactory,
                selectedStockIds = selectedStockIds
            )
        // The call goes through the fragment rather than its activity, so the result is delivered
        // to this fragment's onActivityResult with ARG_CUSTOM_GROUP_UPDATE.
        fragment.startActivityForResult(searchActivityIntent, ARG_CUSTOM_GROUP_UPDATE)
    }

    /**
     * 啟動編輯自選股清單的畫面
     */
    fun startCustomGroupEditActivity(fragment: Fragment, customGroupId: Int) {
        // Same guard as in startSearchActivity: a fragment with no activity starts nothing.
        val context = fragment.activity ?: return
        val goToSingleDataPage = CustomGoToSingleDataPage()
        val searchViewStyle = createSearchViewStyle()
        val addStockDialogFragmentFactory = AddStockDialogFragment.Factory(
            dialogViewStyle =
            createAddDialogViewStyle()
        )

        // Bundles the same three search pieces that startSearchActivity passes directly, so a
        // search opened from the edit screen gets the same styling and click handling. No selected
        // ids are given on this path.
        val searchStock = GoToSearchStock(
            goToSingleDataPage = goToSingleDataPage,
            searchViewStyle = searchViewStyle,
            addStockDialogFragmentFactory = addStockDialogFragmentFactory
        )

        // The three button settings below hold the same values but are separate objects. They are
        // bound to the new-group, add-item and cancel buttons in EditCustomGroupViewStyle, so
        // editing one changes only that button.
        val defaultButtonColor =
            ButtonStyleSetting(
                backgroundColor = R.color.edit_custom_group_add_stock_selected_button_enable_background_color,
                buttonTextColor = R.color.edit_custom_group_pager_selected_tab_text_color,
                newGroupButtonTextColor = R.color.white,
                addStockButtonTextColor = R.color.white
            )
        val enableButtonColor =
            ButtonStyleSetting(
                backgroundColor = R.color.edit_custom_group_add_stock_selected_button_enable_background_color,
                buttonTextColor = R.color.edit_custom_group_pager_selected_tab_text_color,
                newGroupButtonTextColor = R.color.white,
                addStockButtonTextColor = R.color.white
            )
        val disableButtonColor =
            ButtonStyleSetting(
                backgroundColor = R.color.edit_custom_group_add_stock_selected_button_enable_background_color,
                buttonTextColor = R.color.edit_custom_group_pager_selected_tab_text_color,
                newGroupButtonTextColor = R.color.white,
                addStockButtonTextColor = R.color.white
            )

        // The selected and unselected tab styles swap the two main colors. The selected tab has a
        // white background with an accent indicator; the unselected tab has an accent background
        // with a white indicator.
        val selectedTabLayoutStyle =
            TabLayoutStyle(
                tabLayoutBackgroundColor = R.color.white,
                tabLayoutIndicatorColor = R.color.edit_custom_group_add_stock_selected_button_enable_background_color,
                tabLayoutCheckedBackgroundColor = android.R.color.transparent,
                tabLayoutCheckTextColor = R.color.edit_custom_group_pager_selected_tab_text_color
            )
        val unselectedTabLayoutStyle = TabLayoutStyle(
            tabLayoutBackgroundColor = R.color.edit_custom_group_add_stock_selected_button_enable_background_color,
            tabLayoutIndicatorColor = R.color.white,
            tabLayoutCheckedBackgroundColor = R.color.edit_custom_group_pager_selected_tab_text_color,
            tabLayoutCheckTextColor = R.color.edit_custom_group_add_stock_selected_button_enable_background_color

        )

        // Style for the stock rows of the edit list, including their divider line color.
        val editCustomGroupCellStyle: EditCustomGroupStockCellStyle =
            EditCustomGroupStockCellStyle(
                backgroundColor = R.color.edit_custom_group_background,
                itemLimitBackgroundColor = R.color.white,
                itemTextColor = R.color.white,
                deleteTextColor = R.color.white,
                lineColor = R.color.edit_custom_group_list_divide_line_color
            )

        // Used only inside the group cell style built below.
        val editTextStyle = EditTextStyle(
            hintColor = R.color.gray_505050,
            textColor = R.color.white
        )

        // A fourth ButtonStyleSetting with the same values, used as editButtonStyle in the group
        // cells.
        val defautlStyle = ButtonStyleSetting(
            backgroundColor = R.color.edit_custom_group_add_stock_selected_button_enable_background_color,
            buttonTextColor = R.color.edit_custom_group_pager_selected_tab_text_color,
            newGroupButtonTextColor = R.color.white,
            addStockButtonTextColor = R.color.white
        )

        val editCustomGroupGroupCellStyle =
            EditCustomGroupGroupCellStyle(
                backgroundColor = R.color.black_141414,
                framingHeaderTextColor = R.color.white,
                currentGroupHeaderTextColor = R.color.white,
                rightEditNameTextColor = R.color.white,
                lineColor = R.color.edit_custom_group_list_divide_line_color,
                editButtonStyle = defautlStyle, editTextStyle = editTextStyle
            )

        // Combines everything built above. defaultButtonColor goes to the new-group button,
        // enableButtonColor to add-item and disableButtonColor to cancel.
        val editCustomGroupViewStyle =
            EditCustomGroupViewStyle(
                backgroundColor = R.color.edit_custom_group_background,
                backButtonResId = R.color.white,
                selectedTabLayoutStyle = selectedTabLayoutStyle,
                unselectedTabLayoutStyle = unselectedTabLayoutStyle,
                backToActivityTextColor = R.color.white,
                newGroupButtonStyle = defaultButtonColor,
                addItemButtonStyle = enableButtonColor,
                editCustomGroupStockCellStyle = editCustomGroupCellStyle,
                editCustomGroupGroupCellStyle = editCustomGroupGroupCellStyle,
                cancelButtonStyle = disableButtonColor,
                saveButtonTextColor = R.color.white
            )
        val transferEntryDialogFragmentFactory = TransferEntryDialogFragment.Factory(
            transferDialogViewStyle = createTransferEntryViewStyle()
        )

        // targetGroupId takes the caller's group id, and iGoToSearchStockPage receives the
        // GoToSearchStock bundle built earlier.
        val customGroupIntent =
            EditCustomGroupActivity.createIntent(
                context = context,
                targetGroupId = customGroupId,
                editCustomGroupViewStyle = editCustomGroupViewStyle,
                transferEntryDialogFragmentFactory = transferEntryDialogFragmentFactory,
                iGoToSearchStockPage = searchStock
            )
        // This shares its request code with the search screen, so the returning screen cannot be
        // told apart by request code alone.
        fragment.startActivityForResult(customGroupIntent, ARG_CUSTOM_GROUP_UPDATE)
    }

    /**
     * Both icon fields reuse the same checked drawable, shown on a black_0c0c0c background color.
     */
    private fun createTransferEntryViewStyle(): TransferDialogViewStyle {
        return TransferDialogViewStyle(
            cellStyle = TransferCellStyle(
                imageResourceId = R.drawable.custom_group_ic_checked,
                stockAddButtonImageId = R.drawable.custom_group_ic_checked,
                transferChecBackgroundColor = R.color.black_0c0c0c
            )
        )
    }
}
