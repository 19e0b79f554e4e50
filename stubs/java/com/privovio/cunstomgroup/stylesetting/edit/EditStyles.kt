/*
 * Stand-in written for this project (stubs/): style settings of the edit-groups screen (resource ids).
 */
package com.privovio.cunstomgroup.stylesetting.edit

import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting
import com.privovio.cunstomgroup.stylesetting.EditTextStyle
import com.privovio.cunstomgroup.stylesetting.TabLayoutStyle
import java.io.Serializable

data class EditCustomGroupStockCellStyle(
    val backgroundColor: Int,
    val itemLimitBackgroundColor: Int,
    val itemTextColor: Int,
    val deleteTextColor: Int,
    val lineColor: Int,
) : Serializable

data class EditCustomGroupGroupCellStyle(
    val backgroundColor: Int,
    val framingHeaderTextColor: Int,
    val currentGroupHeaderTextColor: Int,
    val rightEditNameTextColor: Int,
    val lineColor: Int,
    val editButtonStyle: ButtonStyleSetting,
    val editTextStyle: EditTextStyle,
) : Serializable

data class EditCustomGroupViewStyle(
    val backgroundColor: Int,
    val backButtonResId: Int,
    val selectedTabLayoutStyle: TabLayoutStyle,
    val unselectedTabLayoutStyle: TabLayoutStyle,
    val backToActivityTextColor: Int,
    val newGroupButtonStyle: ButtonStyleSetting,
    val addItemButtonStyle: ButtonStyleSetting,
    val editCustomGroupStockCellStyle: EditCustomGroupStockCellStyle,
    val editCustomGroupGroupCellStyle: EditCustomGroupGroupCellStyle,
    val cancelButtonStyle: ButtonStyleSetting,
    val saveButtonTextColor: Int,
) : Serializable
