/*
 * Common base for forum row holders, so an adapter can call bind with a ForumArticleInfo on any
 * subtype.
 */
package com.privovio.apptemplate.main.forum.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.model.forum.ForumArticleInfo

abstract class ForumBaseViewHolder(itemView: View):
    RecyclerView.ViewHolder(itemView){
        abstract fun bind(article: ForumArticleInfo)
}
