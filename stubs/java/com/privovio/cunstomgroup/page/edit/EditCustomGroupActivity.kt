/*
 * Stand-in written for this project (stubs/): the screen that edits the user's custom groups. It
 * lists the groups and their stocks, renames a group, removes, reorders or moves stocks, opens the
 * search screen to add one, and saves the changed groups through the app's ICustomGroupProvider.
 */
package com.privovio.cunstomgroup.page.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.FragmentActivity
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import com.privovio.cunstomgroup.di.CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepository
import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import com.privovio.cunstomgroup.page.backgroundRes
import com.privovio.cunstomgroup.page.button
import com.privovio.cunstomgroup.page.column
import com.privovio.cunstomgroup.page.label
import com.privovio.cunstomgroup.page.row
import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage
import com.privovio.cunstomgroup.page.textColorRes
import com.privovio.cunstomgroup.page.transterdialog.TransferEntryDialogFragment
import com.privovio.cunstomgroup.page.weighted
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.privovio.cunstomgroup.view.addstock.AddStockDialogFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

class EditCustomGroupActivity : FragmentActivity() {

    companion object {
        private const val SEARCH_REQUEST = 1

        /** Opens the editor on the group at index [targetGroupId]. */
        fun createIntent(
            context: Context,
            targetGroupId: Int,
            editCustomGroupViewStyle: EditCustomGroupViewStyle,
            transferEntryDialogFragmentFactory: TransferEntryDialogFragment.Factory,
            iGoToSearchStockPage: GoToSearchStock,
        ) = Intent(context, EditCustomGroupActivity::class.java)
            .putExtra("groupIndex", targetGroupId)
            .putExtra("style", editCustomGroupViewStyle)
            .putExtra("transfer", transferEntryDialogFragmentFactory)
            .putExtra("goTo", iGoToSearchStockPage.goToSingleDataPage)
            .putExtra("searchStyle", iGoToSearchStockPage.searchViewStyle)
            .putExtra("addFactory", iGoToSearchStockPage.addStockDialogFragmentFactory)
    }

    /** A group as the user is editing it. */
    private class Draft(val docNo: String, var name: String, val stocks: MutableList<String>) {
        fun toData() = CustomGroupData(docNo, name, stocks.toList())
    }

    private val customGroupProvider: ICustomGroupProvider by lazy { get() }
    private lateinit var style: EditCustomGroupViewStyle
    private var saved: List<CustomGroupData> = emptyList()
    private var drafts: List<Draft> = emptyList()
    private var current = 0
    private var keyNames: Map<String, StockKeyName> = emptyMap()
    private lateinit var tabs: LinearLayout
    private lateinit var nameInput: EditText
    private lateinit var stocks: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        style = intent.getSerializableExtra("style") as EditCustomGroupViewStyle
        current = intent.getIntExtra("groupIndex", 0)
        val groupCell = style.editCustomGroupGroupCellStyle
        tabs = row()
        nameInput = EditText(this).apply {
            hint = "群組名稱"
            textColorRes(groupCell.editTextStyle.textColor)
            if (groupCell.editTextStyle.hintColor != 0) setHintTextColor(getColor(groupCell.editTextStyle.hintColor))
            addTextChangedListener { text -> drafts.getOrNull(current)?.name = text.toString() }
        }
        stocks = column()
        setContentView(column().backgroundRes(style.backgroundColor).apply {
            addView(row().apply {
                addView(label("返回") { finish() }.textColorRes(style.backToActivityTextColor).weighted())
                addView(button("取消") { show(saved) }.textColorRes(style.cancelButtonStyle.buttonTextColor))
                addView(button("儲存") { save() }.textColorRes(style.saveButtonTextColor))
            })
            addView(HorizontalScrollView(this@EditCustomGroupActivity).apply { addView(tabs) })
            addView(nameInput)
            addView(button("新增個股") { openSearch() }.backgroundRes(style.addItemButtonStyle.backgroundColor)
                .textColorRes(style.addItemButtonStyle.addStockButtonTextColor))
            addView(ScrollView(this@EditCustomGroupActivity).apply { addView(stocks) })
        })
        lifecycleScope.launch {
            val repository = get<KeyNameRepository>(CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY)
            keyNames = repository.getMap(get<CustomGroupSetting>().groupType).getOrDefault(emptyMap())
            load()
        }
    }

    private suspend fun load() = show(customGroupProvider.getCustomGroupDataList().getOrDefault(emptyList()))

    private fun show(groups: List<CustomGroupData>) {
        saved = groups
        drafts = groups.map { Draft(it.docNo, it.docName, it.stockList.toMutableList()) }
        current = current.coerceIn(0, (drafts.size - 1).coerceAtLeast(0))
        render()
    }

    private fun render() {
        val draft = drafts.getOrNull(current)
        tabs.removeAllViews()
        drafts.forEachIndexed { index, group ->
            val tabStyle = if (index == current) style.selectedTabLayoutStyle else style.unselectedTabLayoutStyle
            tabs.addView(button(group.name) { current = index; render() }
                .backgroundRes(tabStyle.tabLayoutBackgroundColor).textColorRes(tabStyle.tabLayoutIndicatorColor))
        }
        if (draft != null && nameInput.text.toString() != draft.name) nameInput.setText(draft.name)
        stocks.removeAllViews()
        val cell = style.editCustomGroupStockCellStyle
        draft?.stocks?.forEachIndexed { index, key ->
            stocks.addView(row().backgroundRes(cell.backgroundColor).apply {
                addView(label("$key  ${keyNames[key]?.name.orEmpty()}").textColorRes(cell.itemTextColor).weighted())
                addView(button("↑") {
                    if (index > 0) draft.stocks.add(index - 1, draft.stocks.removeAt(index))
                    render()
                })
                addView(button("移動") {
                    (intent.getSerializableExtra("transfer") as TransferEntryDialogFragment.Factory)
                        .create(key, ArrayList(drafts.map { it.name }))
                        .show(supportFragmentManager, "transfer")
                })
                addView(button("刪除") { draft.stocks.removeAt(index); render() }.textColorRes(cell.deleteTextColor))
            })
        }
    }

    /** Moves [stockKey] from the group being edited into the group at [targetIndex]. */
    fun transfer(stockKey: String, targetIndex: Int) {
        val target = drafts[targetIndex]
        if (targetIndex == current) return
        drafts[current].stocks.remove(stockKey)
        if (stockKey !in target.stocks) target.stocks.add(stockKey)
        render()
    }

    private fun save() = lifecycleScope.launch {
        val changed = drafts.map { it.toData() }.filter { it !in saved }
        changed.forEach { group -> customGroupProvider.saveCustomGroup(group) }
        if (changed.isNotEmpty()) setResult(RESULT_OK)
        load()
    }

    private fun openSearch() {
        val draft = drafts.getOrNull(current) ?: return
        GoToSearchStock(
            intent.getParcelableExtra<IGoToSingleDataPage>("goTo")!!,
            intent.getSerializableExtra("searchStyle") as SearchViewStyle,
            intent.getSerializableExtra("addFactory") as AddStockDialogFragment.Factory,
        ).start(this, current, ArrayList(draft.stocks), SEARCH_REQUEST)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SEARCH_REQUEST && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            lifecycleScope.launch { load() }
        }
    }
}
