/*
 * Binds one forum article row. The constructor finds each child view once, init wires three tap
 * areas to callbacks, and bind fills the text, counts and icons from a ForumArticleInfo. Each
 * callback gets the holder's adapterPosition at the time of the tap. The like callback is
 * required; the discuss and stock-tag callbacks are optional, and a tap does nothing when they are
 * null. The discuss and like icons and count colors switch between a plain state and a highlighted
 * state.
 */
package com.privovio.apptemplate.main.forum.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.apptemplate.R
import com.privovio.ext.loadFromUrl
import com.privovio.model.forum.ForumArticleInfo
import com.privovio.module.ColorCollection
import com.privovio.module.DateTimeDisplayMethod
import com.privovio.module.customViews.CircleImageView

class ForumArticleViewHolder(
    view: View,
    likeIClickedEvent: (Int) -> Unit,
    discussClickedEvent: ((position: Int) -> Unit)? = null,
    goToSingleStockEvent: ((position: Int) -> Unit)? = null
) :
    ForumBaseViewHolder(view) {

    private val articleTextView: TextView = view.findViewById(R.id.article_textView)
    private val tagStockTextView: TextView = view.findViewById(R.id.tag_stock_textView)
    private val tagLayout : ConstraintLayout = view.findViewById(R.id.tag_layout)
    private val forumDiscussImageView: ImageView = view.findViewById(R.id.discuss_imageView)


    private val userNameTextView: TextView = view.findViewById(R.id.user_name_textView)
    private val userHeadImageView: CircleImageView = view.findViewById(com.privovio.daniel.R.id.user_head_circleImageView)
    private val userArticleTimeTextView: TextView = view.findViewById(R.id.user_article_date_textView)

    private val disscussCountTextView: TextView = view.findViewById(R.id.discuss_count_textView)
    private val likeCountTextView: TextView = view.findViewById(R.id.like_count_textView)
    private val likeImageView: ImageView = view.findViewById(R.id.like_imageView)
    private val discussTouchView: View = view.findViewById(R.id.discuss_touch_view)
    private val likeTouchView: View = view.findViewById(R.id.like_touch_view)

    init {
        // adapterPosition is read when the tap happens, not at bind time, so the callback follows
        // the item if it has moved since binding.
        likeTouchView.setOnClickListener {
            likeIClickedEvent(adapterPosition)
        }
        tagLayout.setOnClickListener {
            goToSingleStockEvent?.invoke(adapterPosition)
        }
        discussTouchView.setOnClickListener {
            discussClickedEvent?.invoke(adapterPosition)
        }
    }

    override fun bind(article: ForumArticleInfo){
        // Visibility is set in both branches because recycled holders keep the state of their
        // previous article. For example, commKey "A1" and commName "Alpha" show "A1 Alpha".
        if(article.commKey == null){
            tagLayout.visibility = View.GONE
        }else{
            tagLayout.visibility = View.VISIBLE
            tagStockTextView.text = "${article.commKey} ${article.commName}"
        }
        articleTextView.text = article.content
        userNameTextView.text = article.authorName

        // Any replyCount other than 0 highlights the row. For example, replyCount 3 gives
        // chat_clicked with FORUM_DISCUSS_LIKE_CHANGE_COLOR, while 0 gives chat with white text.
        var discussDrawble : Int = if(article.replyCount == 0) R.drawable.chat
        else R.drawable.chat_clicked

        var discussColor : Int = if(article.replyCount == 0) Color.WHITE
        else ColorCollection.FORUM_DISCUSS_LIKE_CHANGE_COLOR

        // The like state depends only on isLiked, never on likeCount, so a liked article with
        // count 0 still shows thumb_clicked.
        var likeDrawble : Int = if(!article.isLiked) R.drawable.thumb
        else R.drawable.thumb_clicked

        var likeColor : Int = if(!article.isLiked) Color.WHITE
        else ColorCollection.FORUM_DISCUSS_LIKE_CHANGE_COLOR

        forumDiscussImageView.setImageResource(discussDrawble)
        disscussCountTextView.setTextColor(discussColor)
        disscussCountTextView.text = article.replyCount.toString()

        likeCountTextView.text = article.likeCount.toString()
        likeImageView.setImageResource(likeDrawble)
        likeCountTextView.setTextColor(likeColor)

        // A null authorImage is passed as an empty string, and a null createTime is formatted as
        // 0.
        userHeadImageView.loadFromUrl(article.authorImage?: "")
        userArticleTimeTextView.text = DateTimeDisplayMethod.getCustomTimeTextWithSecond(article.createTime?: 0)
    }

}
