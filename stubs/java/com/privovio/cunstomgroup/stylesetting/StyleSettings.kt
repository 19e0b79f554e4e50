/*
 * Stand-in written for this project (stubs/): style settings of the custom-group screens. Every
 * value is a resource id (colour or drawable); 0 keeps the platform's look.
 */
package com.privovio.cunstomgroup.stylesetting

import java.io.Serializable

data class ButtonStyleSetting(
    val backgroundColor: Int,
    val buttonTextColor: Int,
    val newGroupButtonTextColor: Int,
    val addStockButtonTextColor: Int,
) : Serializable

data class TabLayoutStyle(
    val tabLayoutBackgroundColor: Int,
    val tabLayoutIndicatorColor: Int,
    val tabLayoutCheckedBackgroundColor: Int,
    val tabLayoutCheckTextColor: Int,
) : Serializable

data class EditTextStyle(val hintColor: Int, val textColor: Int) : Serializable
