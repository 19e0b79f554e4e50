/*
 * Shows open-graph link previews for one chat message as a RecyclerView list. Each Item carries a
 * URL, title, description and image URL. ListAdapter diffs the submitted lists with DIFF_CALLBACK,
 * and each ContentViewHolder fills its views in bindTo. The Type chosen at construction sets both
 * the row layout and the image error drawable for every row. The data field must be set for long
 * clicks to reach onLongClick.
 */
package com.privovio.chat.view.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.integration.R

internal class OGAdapter(
    private val context: Context,
    private val requestManager: RequestManager,
    private val type: Type
) : ListAdapter<OGAdapter.Item, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                // Rows are matched by sourceUrl alone, so two previews with the same URL in one
                // list are treated as the same item.
                return oldItem.sourceUrl == newItem.sourceUrl
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                // Compares all four Item fields through data-class equality. For example, the same
                // URL arriving with a filled-in title counts as the same row with changed
                // contents, so that row is rebound in place.
                return oldItem == newItem
            }
        }
    }

    /**
     * 該對話列關聯的資料
     */
    var data: ChatMessage.ShowMessage? = null

    /**
     * 點擊 og 回傳 index, data
     */
    var onItemClick: ((Int, Item) -> Unit)? = null

    /**
     * Long click
     */
    var onLongClick: ((data: ChatMessage.ShowMessage) -> Boolean)? = null

    /**
     * 沒有描述時顯示的 error message
     */
    private val descriptionErrorString by lazy {
        context.getString(R.string.chat_og_description_error)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutResId = when (type) {
            Type.ME -> R.layout.chat_layout_item_open_graph_me
            Type.OTHER -> R.layout.chat_layout_item_open_graph_other
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutResId, parent, false)
        return ContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentViewHolder) {
            val item = getItem(position)
            holder.bindTo(item)
        }
    }

    inner class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleTextView: TextView = view.findViewById(R.id.title_textView)
        private val descriptionTextView: TextView = view.findViewById(R.id.description_textView)
        private val previewImageView: ImageView = view.findViewById(R.id.preview_imageView)

        init {
            itemView.setOnClickListener {
                // A holder that is being removed or is not yet laid out reports NO_POSITION, which
                // getItem cannot take, so the click is dropped.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }

                onItemClick?.invoke(bindingAdapterPosition, getItem(bindingAdapterPosition))
            }

            itemView.setOnLongClickListener {
                // Returns false, leaving the click unconsumed, when data is unset or onLongClick
                // is null; otherwise the callback's own result decides.
                data?.let { showMessage ->
                    this@OGAdapter.onLongClick?.invoke(showMessage)?.let { it }
                } ?: false
            }
        }

        fun bindTo(item: Item) {
            // Item fields default to empty strings, so a missing title shows the raw URL and a
            // missing description shows the shared error text.
            titleTextView.text = item.title.ifEmpty { item.sourceUrl }
            descriptionTextView.text = item.description.ifEmpty {
                descriptionErrorString
            }
            // Glide shows the type-specific error drawable in the preview when loading imageUrl
            // fails.
            requestManager.load(item.imageUrl)
                .error(
                    when(type) {
                        Type.ME -> R.drawable.chat_icon_og_error
                        Type.OTHER -> R.drawable.chat_icon_og_error_grey
                    }
                )
                .into(previewImageView)
        }
    }

    data class Item(
        val sourceUrl: String,
        val title: String = "",
        val description: String = "",
        val imageUrl: String = "",
    )

    enum class Type {
        ME,
        OTHER
    }
}
