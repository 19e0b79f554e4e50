/*
 * Common holder type for forum rows. Each subclass finds its views when it is constructed and
 * fills them from one ForumArticleInfo in bind.
 */
package com.privovio.daniel.main.forum.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.daniel.model.forum.ForumArticleInfo

abstract class ForumBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(article: ForumArticleInfo)
}
