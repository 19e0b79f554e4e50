/*
 * Maps each forum item kind, article or reply, to its layout resource.
 */
package com.privovio.model.forum

import com.privovio.daniel.R

/**
 * 區分文章或回覆
 */
enum class ArticleTypeEnum(val value: Int) {
    ARTICLE(
        R.layout.item_popular_forum
    ),
    COMMENT(
        R.layout.item_reply_message_forum
    )
}
