/*
 * Backs an editable list of stock commodity keys in a RecyclerView, showing each key with a name
 * looked up in StockData.commKeyToInfoMap. Users reorder rows by long-press drag and ask to remove
 * a row with its remove icon. Dragging reorders commKeyList in place through
 * itemTouchHelperCallback, which the host must attach itself, and draws blurred shadow strips
 * above and below the dragged row. Removal takes two steps: a remove tap passes the key and the
 * would-be list to the callback set with setUpdateStockListCallBack, and the shown list changes
 * only when doModify is later called.
 */
package com.privovio.apptemplate.editcustomgroup

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.AppTemplateApplication
import com.privovio.apptemplate.R
import com.privovio.model.StockData
import com.privovio.model.flurryevent.CustomGroupEventEnum
import com.privovio.model.response.StockInfoResponse
import com.privovio.module.ColorCollection

import java.util.Collections

/**
 * commKeyList holds both the displayed rows and their order; onMove swaps entries within it
 * directly, and doModify may replace it whole.
 */
class EditCustomGroupAdapter(private var commKeyList: ArrayList<String>) : RecyclerView.Adapter<EditCustomGroupAdapter.ViewHolder>() {
    /**
     * Set through setUpdateStockListCallBack, and it must be set before any remove icon is tapped,
     * because updateData reads it and reading an unset lateinit property throws.
     */
    private lateinit var updateDelegate: (String, ArrayList<String>) -> Unit

    override fun getItemCount(): Int {
        return commKeyList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(commKeyList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_edit_customgroup, parent, false)
        // Each holder reports remove taps back to updateData with the key and its current adapter
        // position.
        return ViewHolder(view, this::updateData)
    }

    /**
     * The host has to attach this callback to the list itself, for example with
     * ItemTouchHelper(callback).attachToRecyclerView(list); long press starts a drag.
     */
    val itemTouchHelperCallback = object : ItemTouchHelper.Callback() {
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // Shadow bitmaps are rebuilt at the start of every drag so they match the width of the
            // row being dragged; other state changes keep the previous bitmaps.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                createShadowBitmap(viewHolder)
                AnalyticAdapter.logEvent(CustomGroupEventEnum.MOVE.event)
            }

            super.onSelectedChanged(viewHolder, actionState)
        }

        // These strips are drawn above and below the dragged row; they stay null until the first
        // drag starts, so onChildDrawOver draws nothing before then.
        var shadowUpBitmap: Bitmap? = null
        var shadowDownBitmap: Bitmap? = null
        val shadowPaint = Paint()
        val BLUR_RADIUS = 8 // 模糊效果
        // Height in pixels of each shadow strip, also used as the offset that places the upper
        // strip above the row.
        val shadowWidth = 15f

        // Each bitmap is itemView.width by 15 pixels; the matching drawable is stretched over it,
        // or, if the drawable resolves to null, the bitmap is filled with the shadow paint color.
        private fun createShadowBitmap(viewHolder: RecyclerView.ViewHolder) {
            shadowUpBitmap = Bitmap.createBitmap(viewHolder.itemView.width, shadowWidth.toInt(), Bitmap.Config.ARGB_8888)
            shadowDownBitmap = Bitmap.createBitmap(viewHolder.itemView.width, shadowWidth.toInt(), Bitmap.Config.ARGB_8888)
            if (shadowUpBitmap == null) return
            val canvas1 = Canvas(shadowUpBitmap!!)
            if (shadowDownBitmap == null) return
            val canvas2 = Canvas(shadowDownBitmap!!)
            val shadowUpDrawable = AppTemplateApplication.instance.getDrawable(R.drawable.edit_custom_viewholder_drag_up_shadow)
            val shadowDownDrawable = AppTemplateApplication.instance.getDrawable(R.drawable.edit_custom_viewholder_drag_down_shadow)

            if (shadowUpDrawable == null) {
                canvas1.drawColor(shadowPaint.color)
            } else {
                shadowUpDrawable.setBounds(0, 0, viewHolder.itemView.width, shadowWidth.toInt())
                shadowUpDrawable.draw(canvas1)
            }
            if (shadowDownDrawable == null) {
                canvas2.drawColor(shadowPaint.color)
            } else {
                shadowDownDrawable.setBounds(0, 0, viewHolder.itemView.width, shadowWidth.toInt())
                shadowDownDrawable.draw(canvas2)
            }

        }

        init {
            // The blur mask takes effect when the bitmaps are drawn with this paint in
            // onChildDrawOver, softening them by a radius of 8.
            shadowPaint.color = ColorCollection.ITEM_SHADOW_COLOR
            shadowPaint.style = Paint.Style.FILL
            // 设置模糊效果
            shadowPaint.maskFilter = BlurMaskFilter(BLUR_RADIUS.toFloat(), BlurMaskFilter.Blur.NORMAL)

        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {

            val dragFlags: Int

            // A vertical LinearLayoutManager allows only up and down drags, a horizontal one only
            // left and right, and any other layout manager all four directions.
            if (recyclerView.layoutManager is LinearLayoutManager) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                dragFlags = if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN
                } else {
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                }
            } else {
                dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            }
            // Swipe flags are declared, but no swipe starts while isItemViewSwipeEnabled returns
            // false.
            return makeMovementFlags(dragFlags, ItemTouchHelper.START or ItemTouchHelper.END)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition

            // 更新數據源中兩個項目的位置
            if (from < to) {
                // Adjacent swaps move the dragged key and shift the keys in between by one: from 1
                // to 4 swaps (1,2), (2,3), (3,4), so the key at 1 ends at 4 and the keys at 2 to 4
                // each move up one.
                for (i in from until to) {
                    Collections.swap(commKeyList, i, i + 1)
                }
            } else {
                // Moving toward the top runs the same in reverse: from 4 to 1 swaps (4,3), (3,2),
                // (2,1).
                for (i in from downTo to + 1) {
                    Collections.swap(commKeyList, i, i - 1)
                }
            }

            // 通知適配器項目已經移動
            notifyItemMoved(from, to)

            // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the
            // row at its new position.
            return true
        }

        override fun onChildDrawOver(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder?, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            // Drawn after the children so the strips lie over neighbouring rows; the lower strip
            // is drawn only when the upper one exists.
            if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
                // 添加陰影到項目的兩側
                shadowUpBitmap?.let { shadowBmp ->
                    c.drawBitmap(shadowBmp, viewHolder.itemView.x, viewHolder.itemView.y - shadowWidth, shadowPaint)
                    shadowDownBitmap?.let { shadowDownBmp ->
                        c.drawBitmap(shadowDownBmp, viewHolder.itemView.x, viewHolder.itemView.y + viewHolder.itemView.height, shadowPaint)
                    }
                }
            }
        }

        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            // While the finger holds the row it gets the highlighted background; after release it
            // gets the normal one again during the settle animation.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // 這裡可以修改長按拖拽過程中的背景色。
                if (isCurrentlyActive) {
                    viewHolder.itemView.setBackgroundColor(ColorCollection.EDITCUSTOMGROUP_ITEM_SHADOWBACKGROUDCOLOR)
                } else {
                    viewHolder.itemView.setBackgroundColor(ColorCollection.EDITCUSTOMGROUP_ITEM_BACKGROUNDCOLOR)
                }
            }
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Removes the swiped key, then refreshes the rows after it so their bindings pick up
            // the shifted positions.
            commKeyList.removeAt(viewHolder.adapterPosition)
            notifyItemRemoved(viewHolder.adapterPosition)
            notifyItemRangeChanged(viewHolder.adapterPosition, commKeyList.size - viewHolder.adapterPosition)
        }

        override fun isLongPressDragEnabled(): Boolean = true

        override fun isItemViewSwipeEnabled(): Boolean {
            return false
        }


    }


    fun setUpdateStockListCallBack(callback: (String, ArrayList<String>) -> Unit) {
        this.updateDelegate = callback
    }

    private var modifyData: ArrayList<String>? = null
    fun doModify() {
        // Applies the list prepared by the last remove tap; with no earlier tap it only rebinds
        // every row.
        if (modifyData != null) {
            this.commKeyList = modifyData!!
        }
        notifyDataSetChanged()

    }

    fun getCustomGroupList(): ArrayList<String> {
        // Returns a new list so the caller can change it without altering the adapter; its order
        // reflects any drags made so far.
        val theArr = ArrayList<String>()
        commKeyList.forEach { theArr.add(it) }
        return theArr

    }


    /**
     * Builds two separate copies of commKeyList without the row at position: modifyData is kept
     * for doModify, and tmp goes to the callback. For [A, B, C] and position 1 the callback
     * receives B and [A, C]. commKeyList itself is left unchanged here.
     */
    private fun updateData(stockId: String, position: Int) {
        val tmp = ArrayList<String>()
        modifyData = ArrayList()
        for (idx in 0..commKeyList.size - 1) {
            if (idx != position) {
                val st = commKeyList[idx]
                modifyData!!.add(st)
                tmp.add(commKeyList[idx])
            }

        }
        updateDelegate(stockId, tmp)
    }


    /**
     * Holds one row's views and routes remove taps to updateCallback.
     */
    class ViewHolder(view: View, val updateCallback: (String, Int) -> Unit) : RecyclerView.ViewHolder(view) {
        val RemoveImageView: ImageView = view.findViewById(R.id.remove_imageView)
        val StockIdTextView: TextView = view.findViewById(R.id.stock_id_textView)
        val StockNameTextView: TextView = view.findViewById(R.id.stock_name_textView)
        val MoveImageView: ImageView = view.findViewById(R.id.move_imageView)


        fun onBind(data: String) {
            StockIdTextView.text = data
            // The name comes from StockData.commKeyToInfoMap, and a key with no entry shows an
            // empty name.
            StockNameTextView.text = (StockData.commKeyToInfoMap.get(data) as StockInfoResponse?)?.name ?: ""
            // The listener is replaced on every bind, so a recycled holder reports the key it
            // currently shows.
            RemoveImageView.setOnClickListener {
                updateList(data)
            }


        }

        private fun updateList(data: String) {
            // adapterPosition is read at tap time rather than bind time, so it reflects any drags
            // made since the row was bound.
            updateCallback(data, adapterPosition)
        }


    }


}
