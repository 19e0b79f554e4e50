/*
 * Stand-in written for this project (stubs/): style settings of the search screen (resource ids).
 */
package com.privovio.cunstomgroup.stylesetting.search

import java.io.Serializable

data class SearchEditTextStyle(
    val backgroundResId: Int,
    val hintColor: Int,
    val textColor: Int,
    val searchIconResId: Int,
) : Serializable

/** Rows of the stocks offered before anything is typed. */
data class PopularStockCellStyle(val backgroundColor: Int, val textColor: Int, val iconResId: Int) : Serializable

data class HistoryCellStyle(
    val backgroundColor: Int,
    val lineColor: Int,
    val keyTextColor: Int,
    val nameTextColor: Int,
    val deleteTextColor: Int,
) : Serializable

data class SearchResultCellStyle(
    val topLeftTextColor: Int,
    val topRightTextColor: Int,
    val bottomLeftTextColor: Int,
    val bottomRightTextColor: Int,
) : Serializable

data class SearchViewStyle(
    val backgroundColor: Int,
    val tabLayoutSelectedTabBackgroundResId: Int,
    val tabLayoutUnSelectedTabBackgroundResId: Int,
    val tabLayoutUnSelectedTextColor: Int,
    val tabLayoutPageBackgroundResId: Int,
    val popularStockCellStyle: PopularStockCellStyle,
    val fragmentBackgroundColor: Int,
    val searchResultCellStyle: SearchResultCellStyle,
    val emptyContentTextColor: Int,
    val loadingTextColor: Int,
    val loadingBackgroundColorResId: Int,
    val footerCellTextColor: Int,
    val footerCellLoadingButtonBackgroundColor: Int,
    val historyCellStyle: HistoryCellStyle,
    val searchEditTextStyle: SearchEditTextStyle,
) : Serializable
