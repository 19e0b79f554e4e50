/*
 * Binds a list of StockInfo search results to rows that show each stock's commkey and commName.
 * The add icon opens a dialog for putting the stock in a custom group. Tapping the row opens
 * StockPickingFragment for that single stock inside LoadFragmentActivity. The list is fixed when
 * the adapter is built, and SearchStockFragment builds a new adapter for each result set.
 */
package com.privovio.apptemplate.searchstock

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.LoadFragmentActivity
import com.privovio.apptemplate.stockpicking.StockPickingFragment
import com.privovio.kotlinbackendlib.Variable.StockInfo
import com.privovio.model.PageType
import com.privovio.module.GeneralDialog

class SearchStockAdapter(data: ArrayList<StockInfo>) : RecyclerView.Adapter<SearchStockAdapter.CustomViewHolder>() {
    private var searchStockData: ArrayList<StockInfo> = data

    class CustomViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val rootView: View = view;
        val stockIdTextView: TextView = view.findViewById(R.id.stockId_textView)
        val stockNameTextView: TextView = view.findViewById(R.id.stock_name_textView)
        val addStockImageView: ImageView = view.findViewById(R.id.add_stock_imageView)
        val stockLinearLayout: LinearLayout = view.findViewById(R.id.stock_linear_layout)
    }

    /**
     * The second argument is RecyclerView's view type; it is ignored because every row uses the
     * same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): CustomViewHolder {
        val inflater: LayoutInflater = parent.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.item_search_stock, parent, false)
        return CustomViewHolder(view);
    }

    override fun getItemCount(): Int = searchStockData.size

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val stockInfo = searchStockData[position];
        holder.stockIdTextView.text = stockInfo.commkey;
        holder.stockNameTextView.text = stockInfo.commName;

        // Listeners are set again on every bind, so a recycled row acts on the stock it currently
        // shows.
        holder.addStockImageView.setOnClickListener {
            addStockToCustomGroupDialog(holder.rootView.context, stockInfo)
        }

        holder.stockLinearLayout.setOnClickListener {
            // Reads the list at the position captured at bind time, which gives the same stock as
            // stockInfo above.
            val commkey = this.searchStockData[position].commkey
            // Passes a one-element list so the picking screen opens on just this stock.
            val bundle = StockPickingFragment.createBundle(arrayListOf(commkey),0, false, PageType.SEARCH_STOCK)
            val intent = LoadFragmentActivity.createIntent(holder.rootView.context, StockPickingFragment::class.java, bundle)
            holder.rootView.context.startActivity(intent)
        }
    }

    private fun addStockToCustomGroupDialog(context: Context, stock: StockInfo) {
        GeneralDialog.addCustomGroupDialog(context, stock.commName, stock.commkey)
    }
}
