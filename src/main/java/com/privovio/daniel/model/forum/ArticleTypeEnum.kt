/*
 * Maps each forum list item kind to the layout resource it inflates.
 */
package com.privovio.daniel.model.forum

import com.privovio.daniel.R

enum class ArticleTypeEnum(val value: Int) {
    ARTICLE(R.layout.item_popular_forum),
    COMMENT(R.layout.item_reply_message_forum),
}
