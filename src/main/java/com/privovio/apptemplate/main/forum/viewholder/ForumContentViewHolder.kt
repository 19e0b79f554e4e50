/*
 * Binds a read-only forum content row. Views are looked up once in the constructor. bind sets the
 * content, the author name, the date in "yyyy/MM/dd" form and the author's head image. There are
 * no click listeners, unlike the article row.
 */
package com.privovio.apptemplate.main.forum.viewholder

import android.view.View
import android.widget.TextView
import com.privovio.apptemplate.R
import com.privovio.ext.loadFromUrl
import com.privovio.model.forum.ForumArticleInfo
import com.privovio.module.DateTimeDisplayMethod
import com.privovio.module.customViews.CircleImageView

class ForumContentViewHolder(view: View) :
    ForumBaseViewHolder(view) {

    private val articleTextView: TextView = view.findViewById(R.id.article_textView)

    private val userArticleDateTextView: TextView = view.findViewById(R.id.user_article_date_textView)
    private val userNameTextView: TextView = view.findViewById(R.id.user_name_textView)
    private val userHeadCircleImageView : CircleImageView = view.findViewById(R.id.reply_head_icon_circleImageView)

    override fun bind(article: ForumArticleInfo) {
        articleTextView.text = article.content
        // A null createTime is formatted as 0 rather than skipped, so the date text is always
        // overwritten on rebind.
        userArticleDateTextView.text = DateTimeDisplayMethod.getForumItemTimeDisplayWithSecond(article.createTime
            ?: 0, "yyyy/MM/dd")
        userNameTextView.text = article.authorName
        // When authorImage is null, the head image view is cleared by this bind.
        article.authorImage?.let {
            userHeadCircleImageView.loadFromUrl(it)
        } ?: userHeadCircleImageView.setImageDrawable(null)
    }
}
