/*
 * Gives each page type a fixed index, and no type uses index 2.
 */
package com.privovio.model

enum class PageType(val mPageIndex: Int) {
    BULL(0), BEAR(1), CUSTOM(3), FORUM(4), SEARCH_STOCK(5)
}
