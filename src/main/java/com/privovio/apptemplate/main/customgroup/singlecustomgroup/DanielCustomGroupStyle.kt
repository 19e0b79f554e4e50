/*
 * Builds, once, a single style object for the screen that edits custom groups, using only app
 * color and dimension resource ids. Everything lives in the companion, so the style is created
 * when the class is first used and then shared by every reader. The values are resource ids, not
 * resolved colors, so whoever applies them still needs a Context to turn them into actual colors
 * and pixel sizes. The two add buttons, the two tab strips and the two list cell styles all draw
 * on the same small palette.
 */
package com.privovio.apptemplate.main.customgroup.singlecustomgroup

import com.privovio.apptemplate.R
import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting
import com.privovio.cunstomgroup.stylesetting.TabLayoutStyle
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupGroupCellStyle
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupStockCellStyle
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle

/**
 * Holds no instance state; reach the style through the companion rather than creating instances.
 */
class DanielCustomGroupStyle{
    /**
     * Being a val in a companion, the style is built once and the same instance is handed to every
     * caller.
     */
    companion object{
        /**
         * Toolbar tabs take the platform white as their first color, while pager tabs pass their
         * selected text color in both the first and third slots. The add-stock and add-group
         * buttons differ only in border colors. Add-stock swaps them, using the activated
         * background as the enabled border and the enabled background as the activated border.
         * Add-group matches each border to its own background. Both buttons keep the enabled text
         * color when activated. The group cell's button sets only enabled and activated colors, so
         * its disabled colors and border width fall back to the defaults ButtonStyleSetting
         * declares.
         */
        val stockManEditCustomGroupViewStyle = EditCustomGroupViewStyle(
            editCustomGroupViewBackgroundColor = R.color.edit_custom_group_background,
            editCustomGroupViewStandardTextColor = R.color.edit_custom_group_standard_text_color,
            editCustomGroupViewToolbarTabLayoutStyle = TabLayoutStyle(android.R.color.white ,R.color.edit_custom_group_toolbar_unselected_tab_text_color , R.color.edit_custom_group_toolbar_tab_ripple_color,R.color.edit_custom_group_toolbar_tab_indicator_color),
            editCustomGroupViewPagerTabLayoutStyle = TabLayoutStyle( R.color.edit_custom_group_pager_selected_tab_text_color ,R.color.edit_custom_group_pager_unselected_tab_text_color ,R.color.edit_custom_group_pager_selected_tab_text_color ,R.color.edit_custom_group_toolbar_tab_indicator_color),
            editCustomGroupViewAddStockButtonStyle = ButtonStyleSetting(
                buttonEnableBackgroundColor = R.color.edit_custom_group_add_stock_selected_button_enable_background_color,
                buttonActivatedBackgroundColor = R.color.edit_custom_group_add_stock_selected_button_active_background_color,
                buttonDisableBackgroundColor = R.color.edit_custom_group_add_stock_selected_button_unable_background_color,

                buttonEnableTextColor = R.color.edit_custom_group_add_stock_selected_button_enable_text_color,
                buttonActivatedTextColor = R.color.edit_custom_group_add_stock_selected_button_enable_text_color,
                buttonDisableTextColor = R.color.edit_custom_group_add_stock_selected_button_disable_text_color,

                buttonEnableBorderColor = R.color.edit_custom_group_add_stock_selected_button_active_background_color,
                buttonActivatedBorderColor = R.color.edit_custom_group_add_stock_selected_button_enable_background_color,
                buttonDisableBorderColor = R.color.edit_custom_group_add_stock_selected_button_disable_text_color,
                buttonBorderWidth = R.dimen.button_border_width),

            editCustomGroupViewAddGroupButtonStyle = ButtonStyleSetting(
                buttonEnableBackgroundColor = R.color.edit_custom_group_add_stock_selected_button_enable_background_color,
                buttonActivatedBackgroundColor = R.color.edit_custom_group_add_stock_selected_button_active_background_color,
                buttonDisableBackgroundColor = R.color.edit_custom_group_add_stock_selected_button_unable_background_color,

                buttonEnableTextColor = R.color.edit_custom_group_add_stock_selected_button_enable_text_color,
                buttonActivatedTextColor = R.color.edit_custom_group_add_stock_selected_button_enable_text_color,
                buttonDisableTextColor = R.color.edit_custom_group_add_stock_selected_button_disable_text_color,

                buttonEnableBorderColor = R.color.edit_custom_group_add_stock_selected_button_enable_background_color,
                buttonActivatedBorderColor = R.color.edit_custom_group_add_stock_selected_button_active_background_color,
                buttonDisableBorderColor = R.color.edit_custom_group_add_stock_selected_button_disable_text_color,
                buttonBorderWidth = R.dimen.button_border_width),

            editCustomGroupViewAllStockTabStyle = EditCustomGroupStockCellStyle(
                editCustomGroupStockCellBackgroundColor = R.color.edit_custom_group_background,
                editCustomGroupStockCellTextColor = R.color.edit_custom_group_standard_text_color,
                editCustomGroupStockCellDividerColor = R.color.edit_custom_group_list_divide_line_color,
            ),
            editCustomGroupViewGroupTabStyle = EditCustomGroupGroupCellStyle(
                editCustomGroupGroupCellBackgroundColor = R.color.edit_custom_group_background,
                editCustomGroupGroupCellTextColor = R.color.edit_custom_group_standard_text_color,
                editCustomGroupGroupCellDividerColor = R.color.edit_custom_group_list_divide_line_color,
                editCustomGroupStockCellButton = ButtonStyleSetting(
                    buttonEnableBackgroundColor = R.color.edit_custom_group_add_stock_selected_button_enable_background_color,
                    buttonActivatedBackgroundColor = R.color.edit_custom_group_add_stock_selected_button_active_background_color,

                    buttonEnableTextColor = R.color.edit_custom_group_standard_text_color,
                    buttonActivatedTextColor = R.color.edit_custom_group_standard_text_color
                )
            )
        )
    }
}
