package com.privovio.daniel.model

/**
 * 頁面列別
 *
 * @param mPageIndex 頁面Index
 */
enum class PageType(val mPageIndex: Int) {
    /**
     * mPageIndex differs from ordinal: values skip 2, so CUSTOM is ordinal 2 but index 3.
     */
    BULL(0),
    BEAR(1),
    CUSTOM(3),
    FORUM(4),
    SEARCH_STOCK(5)
}
