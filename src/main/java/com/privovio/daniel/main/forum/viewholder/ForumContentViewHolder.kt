/*
 * Fills a forum content row with the article text, author name, date and avatar. Unlike the
 * article row, it has no click listeners or counters.
 */
package com.privovio.daniel.main.forum.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.privovio.daniel.R
import com.privovio.daniel.ext.loadFromUrl
import com.privovio.daniel.model.forum.ForumArticleInfo
import com.privovio.daniel.module.DateTimeDisplayMethod
import com.privovio.daniel.module.customViews.CircleImageView

class ForumContentViewHolder(view: View) : ForumBaseViewHolder(view) {
    private val articleTextView: TextView = view.findViewById(R.id.article_textView)
    private val userArticleDateTextView: TextView = view.findViewById(R.id.user_article_date_textView)
    private val userNameTextView: TextView = view.findViewById(R.id.user_name_textView)
    private val userHeadCircleImageView:CircleImageView = view.findViewById(R.id.reply_head_icon_circleImageView)

    override fun bind(article: ForumArticleInfo) {
        articleTextView.text = article.content
        userArticleDateTextView.text =
            DateTimeDisplayMethod.getForumItemTimeDisplayWithSecond(article.createTime ?: 0, "yyyy/MM/dd")
        userNameTextView.text = article.authorName
        // With no authorImage, the head image is cleared.
        article.authorImage?.let {
            userHeadCircleImageView.loadFromUrl(it)
        } ?: userHeadCircleImageView.setImageDrawable(null)
    }
}
