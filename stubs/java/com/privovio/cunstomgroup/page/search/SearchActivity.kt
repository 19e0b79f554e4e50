/*
 * Stand-in written for this project (stubs/): the stock search screen. It searches the keys and
 * names of the app's KeyNameRepository by code or name, hands a picked stock to the given
 * IGoToSingleDataPage and offers the add-to-group dialog, whose changes it stores through the
 * app's ICustomGroupProvider.
 */
package com.privovio.cunstomgroup.page.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.FragmentActivity
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import com.privovio.cunstomgroup.di.CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepository
import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import com.privovio.cunstomgroup.page.backgroundRes
import com.privovio.cunstomgroup.page.button
import com.privovio.cunstomgroup.page.column
import com.privovio.cunstomgroup.page.label
import com.privovio.cunstomgroup.page.row
import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage
import com.privovio.cunstomgroup.page.textColorRes
import com.privovio.cunstomgroup.page.weighted
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.privovio.cunstomgroup.view.addstock.AddStockDialogFragment
import com.privovio.cunstomgroup.view.addstock.IAddStockToCustomGroup
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.get

class SearchActivity : FragmentActivity(), IAddStockToCustomGroup {

    companion object {
        private const val MAX_RESULTS = 50

        /**
         * [customGroupId] is the index of the group the user came from (ticked in the add dialog);
         * [selectedStockIds] are offered before anything is typed.
         */
        fun createIntent(
            context: Context,
            customGroupId: Int,
            goToSingleDataPage: IGoToSingleDataPage,
            searchViewStyle: SearchViewStyle,
            addStockDialogFragmentFactory: AddStockDialogFragment.Factory,
            selectedStockIds: ArrayList<String>,
        ) = Intent(context, SearchActivity::class.java)
            .putExtra("groupId", customGroupId)
            .putExtra("goTo", goToSingleDataPage)
            .putExtra("style", searchViewStyle)
            .putExtra("factory", addStockDialogFragmentFactory)
            .putStringArrayListExtra("selected", selectedStockIds)
    }

    private val customGroupProvider: ICustomGroupProvider by lazy { get() }
    private lateinit var style: SearchViewStyle
    private lateinit var results: LinearLayout
    private var keyNames: Map<String, StockKeyName> = emptyMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        style = intent.getSerializableExtra("style") as SearchViewStyle
        val input = EditText(this).apply {
            hint = "股票代號 / 名稱"
            backgroundRes(style.searchEditTextStyle.backgroundResId)
            textColorRes(style.searchEditTextStyle.textColor)
            if (style.searchEditTextStyle.hintColor != 0) setHintTextColor(getColor(style.searchEditTextStyle.hintColor))
            setCompoundDrawablesWithIntrinsicBounds(style.searchEditTextStyle.searchIconResId, 0, 0, 0)
            addTextChangedListener { show(it.toString().trim()) }
        }
        results = column()
        setContentView(column().backgroundRes(style.backgroundColor).apply {
            addView(input)
            addView(ScrollView(this@SearchActivity).apply { addView(results) })
        })
        lifecycleScope.launch {
            val repository = get<KeyNameRepository>(CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY)
            keyNames = repository.getMap(get<CustomGroupSetting>().groupType).getOrDefault(emptyMap())
            show(input.text.toString().trim())
        }
    }

    /** Stocks whose code starts with, or whose name holds, [query]; the given stocks when it is empty. */
    private fun show(query: String) {
        val found = if (query.isEmpty()) {
            intent.getStringArrayListExtra("selected").orEmpty().map { keyNames[it] ?: StockKeyName(it, "") }
        } else {
            keyNames.values.filter { it.key.startsWith(query, ignoreCase = true) || it.name.contains(query, ignoreCase = true) }
                .sortedBy { it.key }.take(MAX_RESULTS)
        }
        results.removeAllViews()
        if (found.isEmpty()) results.addView(label("查無股票").textColorRes(style.emptyContentTextColor))
        found.forEach { stock ->
            results.addView(row().apply {
                addView(label("${stock.key}  ${stock.name}") {
                    intent.getParcelableExtra<IGoToSingleDataPage>("goTo")!!.onClick(this@SearchActivity, stock.key, stock.name)
                }.textColorRes(style.searchResultCellStyle.topRightTextColor).weighted())
                addView(button("＋") {
                    (intent.getSerializableExtra("factory") as AddStockDialogFragment.Factory)
                        .create(stock.key, stock.name, intent.getIntExtra("groupId", -1))
                        .show(supportFragmentManager, "addStock")
                })
            })
        }
    }

    override fun addEntryToCustomGroup(isFromHistory: Boolean, docNo: String, commKey: String, commName: String, language: Language, marketType: MarketType) {
        setResult(RESULT_OK)
        lifecycleScope.launch { customGroupProvider.addStockInGroup(docNo, commKey) }
    }

    override fun removeEntryFromCustomGroup(isFromHistory: Boolean, docNo: String, commKey: String, commName: String, language: Language, marketType: MarketType) {
        setResult(RESULT_OK)
        lifecycleScope.launch { customGroupProvider.deleteStockInGroup(docNo, commKey) }
    }

    override fun getCustomGroupData(): List<CustomGroupData> =
        runBlocking { customGroupProvider.getCustomGroupDataList().getOrDefault(emptyList()) }
}
