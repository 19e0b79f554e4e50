/*
 * Shows one forum article row: an optional stock tag, the text, the author, the time, and reply
 * and like counters. The counters are highlighted when the article has replies or has been liked.
 * The constructor attaches click listeners once, and they report the holder's current adapter
 * position to the callbacks passed in. bind may run many times on the same recycled holder, so it
 * sets every view in every case.
 */
package com.privovio.daniel.main.forum.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.daniel.R
import com.privovio.daniel.ext.loadFromUrl
import com.privovio.daniel.model.forum.ForumArticleInfo
import com.privovio.daniel.module.ColorCollection
import com.privovio.daniel.module.DateTimeDisplayMethod
import com.privovio.daniel.module.customViews.CircleImageView

/**
 * Only the like callback is required. If the discuss or stock callback is null, a tap on that area
 * does nothing.
 */
class ForumArticleViewHolder(
    view: View,
    likeIClickedEvent: ((position: Int) -> Unit),
    discussClickedEvent: ((position: Int) -> Unit)? = null,
    goToSingleStockEvent: ((position: Int) -> Unit)? = null
) : ForumBaseViewHolder(view) {

    private val articleTextView: TextView = view.findViewById(R.id.article_textView)
    private val tagStockTextView: TextView = view.findViewById(R.id.tag_stock_textView)
    private val tagLayout: ConstraintLayout = view.findViewById(R.id.tag_layout)
    private val forumDiscussImageView: ImageView = view.findViewById(R.id.discuss_imageView)
    private val userNameTextView: TextView = view.findViewById(R.id.user_name_textView)
    private val userHeadImageView: CircleImageView = view.findViewById(R.id.user_head_circleImageView)
    private val userArticleTimeTextView: TextView = view.findViewById(R.id.user_article_date_textView)
    private val disscussCountTextView: TextView = view.findViewById(R.id.discuss_count_textView)
    private val likeCountTextView: TextView = view.findViewById(R.id.like_count_textView)
    private val likeImageView: ImageView = view.findViewById<ImageView>(R.id.like_imageView)
    private val discussTouchView:View = view.findViewById(R.id.discuss_touch_view)
    private val likeTouchView:View = view.findViewById(R.id.like_touch_view)
    init {
        likeTouchView.setOnClickListener {
            // The position is read at click time, not bind time, so it follows later list changes.
            // It can be RecyclerView.NO_POSITION while the item is being removed.
            likeIClickedEvent(this.adapterPosition)
        }
        tagLayout.setOnClickListener {
            goToSingleStockEvent?.invoke(this.adapterPosition)
        }
        discussTouchView.setOnClickListener {
            discussClickedEvent?.invoke(this.adapterPosition)
        }
    }

    override fun bind(article: ForumArticleInfo) {
        // For example, commKey "1234" with commName "Abc" shows the tag as "1234 Abc". A null
        // commKey hides the whole tag.
        if (article.commKey == null) {
            tagLayout.visibility = View.GONE
        } else {
            tagLayout.visibility = View.VISIBLE
            tagStockTextView.text = article.commKey + " " + article.commName
        }
        articleTextView.text = article.content
        userNameTextView.text = article.authorName

        var colorInt = Color.WHITE
        var resourceInt = R.drawable.chat
        // Any replyCount other than 0 switches to the clicked icon and the highlight colour. For
        // example, 3 gives chat_clicked, while 0 keeps the white chat icon.
        if(article.replyCount != 0){
            colorInt = ColorCollection.FORUM_DISCUSS_LIKE_CHANGE_COLOR
            resourceInt = R.drawable.chat_clicked
        }
        forumDiscussImageView.setImageResource(resourceInt)
        disscussCountTextView.setTextColor(colorInt)
        disscussCountTextView.text = article.replyCount.toString()
        // Both values are reset to the white defaults, so the like state does not inherit the
        // reply highlight.
        colorInt = Color.WHITE
        resourceInt = R.drawable.thumb
        if(article.isLiked) {
            colorInt = ColorCollection.FORUM_DISCUSS_LIKE_CHANGE_COLOR
            resourceInt = R.drawable.thumb_clicked
        }
        likeCountTextView.text = article.likeCount.toString()
        likeImageView.setImageResource(resourceInt)
        likeCountTextView.setTextColor(colorInt)
        // A null authorImage is passed on as an empty string.
        userHeadImageView.loadFromUrl(article.authorImage ?: "")
        // A null createTime is formatted as 0.
        userArticleTimeTextView.text =
            DateTimeDisplayMethod.getCustomTimeTextWithSecond(article.createTime ?: 0)
    }
}
