/*
 * Holds shared stock-screening data and turns the user's selected conditions into lists of stock
 * keys. The companion keeps two mutable maps, and the singleton's methods write to them. One map
 * holds per-stock condition objects keyed by CommKey, filled by init and patched by
 * updateCondition and updateBigSupportCondition. The other holds stock-key lists per monitoring
 * group, filled by setFilterStockList. getFilterStockList reads both maps through a UserFilterList
 * built from AppSetting and preferences, so init and the three-list setFilterStockList must run
 * before updates, custom groups or filtering take effect.
 */
package com.privovio.module

import com.privovio.apptemplate.main.MainFunEnum
import com.privovio.kotlinbackendlib.OkHttpService.CMPortalService.GetMonitorStockListService
import com.privovio.kotlinbackendlib.Response.ColumnRowResponse
import com.privovio.model.checkConditons.FilterConditionAdd
import com.privovio.model.checkConditons.FilterConditionOr
import com.privovio.model.response.StockConditions
import com.privovio.model.variable.AppSetting
import com.privovio.model.variable.FilterCondition
import com.privovio.model.variable.FilterConditionCombine
import com.privovio.model.variable.UserFilterList
import com.privovio.service.additionalinfo.ShowDataSignal

import java.util.ArrayList
import java.util.HashMap

import org.koin.core.KoinComponent

/**
 * 我的警示頁-後台選股條件單例類別
 */
class FilterConditionModule private constructor() {
	companion object : KoinComponent {
		const val TAG = "FilterConditionModule"
		const val MONITOR_TSE_AND_OTC = "台股上市櫃"
		const val MONITOR_STOCK_FUTURES = "發行股期樣本"
		const val MONITOR_DAY_TRADE = "可當沖樣本"
		//全部股票的條件
		var allStockConditions: HashMap<String, StockConditions>? = null
		/**
		 * Maps a group name (one of the three monitor constants or a custom group name) to its
		 * CommKey list; it stays null until the three-list setFilterStockList runs.
		 */
		var stockList: HashMap<String, ArrayList<String>>? = null
		
		/**
		 * Created once, on first access, under synchronized lazy initialization; its methods write
		 * the companion's maps, so every caller shares the same data.
		 */
		private val mInstance: FilterConditionModule by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
			FilterConditionModule()
		}
		
		val instance: FilterConditionModule
			get() = mInstance
		
		/**
		 * 取得使用者篩選條件
		 * @param isForSearch 是否為搜尋用
		 * @param page 頁面
		 * @return 使用者篩選條件
		 */
		fun getUserFilterList(isForSearch: Boolean, page: MainFunEnum): UserFilterList {
			// Collects each setting's value in the iteration order of
			// AppSetting.userFilterCondition.
			val userFilterList: ArrayList<String> = arrayListOf()
			for (condition in AppSetting.userFilterCondition) {
				userFilterList.add(condition.value)
			}
			return UserFilterList(
				monitorObject = getMonitorObject(page),
				userFilterList = userFilterList,
				isForSearch = isForSearch,
				page = page
			)
		}
		
		/**
		 * 根據頁面拿到對應的監控類別
		 * @param page 頁面
		 * @return 台股上市櫃或可當沖樣本等類別
		 */
		private fun getMonitorObject(page: MainFunEnum): String {
			// The delegate resolves the manager from Koin's root scope only when a branch reads
			// it, so pages that fall to the default branch never look it up.
			val sharedPreferenceManager: SharedPreferenceManager by getKoin().rootScope.inject()
			return when (page) {
				MainFunEnum.SelectBull, MainFunEnum.SelectBear -> sharedPreferenceManager.getMonitorObject()
				MainFunEnum.GroupMonitorBull, MainFunEnum.GroupMonitorBear -> sharedPreferenceManager.getGroupMonitorObject()
				else -> MONITOR_TSE_AND_OTC
			}
		}
		
		/**
		 * 取得使用者預設開啟的條件
		 * @return 使用者預設開啟的條件
		 */
		fun getUserDefaultOnCondition(): HashMap<String, String> {
			// Keys and values are both the condition value, so a condition in both the bear and
			// bull defaults appears once; free users get only unlocked conditions, other users get
			// all of them.
			val defaultUserFilterCondition: HashMap<String, String> = hashMapOf()
			val bearCondition = AppSetting.bearDefaultOnCondition
			for (condition in bearCondition) {
				if(AuthManager.getAuthFromCache().isFree){
					if(!condition.isLocked){
						defaultUserFilterCondition[condition.value] = condition.value
					}
				}else{
					defaultUserFilterCondition[condition.value] = condition.value
				}
			}
			val bullCondition = AppSetting.bullDefaultOnCondition
			for (condition in bullCondition) {
				if(AuthManager.getAuthFromCache().isFree){
					if(!condition.isLocked){
						defaultUserFilterCondition[condition.value] = condition.value
					}
				}else{
					defaultUserFilterCondition[condition.value] = condition.value
				}

			}
			return defaultUserFilterCondition
		}
	}
	
	/**
	 * 設定後台選股各類別股票列表
	 * @param result 取得股票列表回傳
	 */
	fun setFilterStockList(result: GetMonitorStockListService.GetMonitorStockListResponse) {
		// A fresh map replaces the old one, so custom groups added through the two-argument
		// overload are dropped and must be set again; null response lists become empty lists.
		stockList = HashMap()
		stockList?.apply {
			put(MONITOR_TSE_AND_OTC, result.tseAndOtc ?: arrayListOf())
			put(MONITOR_STOCK_FUTURES, result.stockFutures ?: arrayListOf())
			put(MONITOR_DAY_TRADE, result.dayTrade ?: arrayListOf())
		}
	}
	
	/**
	 * 設定自訂選股的股票列表
	 * @param customGroupName 自訂群組名
	 * @param result 自訂群組股票代碼列表
	 */
	fun setFilterStockList(customGroupName: String, result: ArrayList<String>) {
		// Because of the safe call, a custom group is not stored if the three-list overload has
		// not run yet and stockList is still null.
		stockList?.put(customGroupName, result)
	}
	
	/**
	 * 初始化後台選股全部股票的條件資料
	 * @param allCondition 條件回傳資料
	 */
	fun init(allCondition: ColumnRowResponse) {
		// Replaces any earlier data; if columns or rows are null the map stays empty but non-null.
		// Each row is keyed by its CommKey column value, so a later row with the same key
		// overwrites an earlier one.
		allStockConditions = HashMap()
		val keyColumn = "CommKey"
		allCondition.columns?.let { columns ->
			allCondition.rows?.let { rows ->
				val keyIndex = columns.indexOf(keyColumn)
				for (row in rows) {
					val commKey = row[keyIndex]
					allStockConditions?.put(
						commKey,
						StockConditions(columns, row)
					)
				}
			}
		}
	}
	
	/**
	 * 更新條件資料
	 * @param updateCondition 更新條件資料
	 */
	fun updateCondition(updateCondition: ColumnRowResponse) {
		// Requires init to have run first; here missing data throws, whereas getFilterStockList
		// returns an empty list instead.
		if (allStockConditions == null) {
			throw IllegalArgumentException("allStockConditions is null")
		}
		val keyColumn = "CommKey"
		val columns = updateCondition.columns
			?: throw IllegalArgumentException("updateCondition.Columns is null")
		val rows = updateCondition.rows
			?: throw IllegalArgumentException("updateCondition.Rows is null")
		
		val keyIndex = columns.indexOf(keyColumn)
		for (row in rows) {
			val commKey = row[keyIndex]
			// Rows whose CommKey was not loaded by init are skipped, so updates never add new
			// stocks.
			allStockConditions!![commKey]?.update(columns, row)
		}
	}
	
	/**
	 * 大量同買/同賣條件更新
	 * @param map 各股票是否符合條件
	 */
	fun updateBigSupportCondition(map: Map<String, ShowDataSignal>) {
		for (entry in map.entries) {
			val commKey = entry.key
			val isConditionHappen = entry.value.isMeet
			// Only stocks already loaded by init are touched, and each receives the signal's
			// isMeet flag.
			allStockConditions?.get(commKey)?.updateCondition101(isScoreReady = isConditionHappen)
		}
	}

	/**
	 * 取得各篩選選股的commKey列表
	 * @param filter 設定篩選條件(含多空，第幾個分類，AND或OR)
	 * @param showCondition 設定篩選的指數或個股或多空(多空在各自的篩選設定裡會塞入default點開的條件)
	 * @param groupCommKeySet 選股類別需要的commKey，例如全市場就傳入tseAndOtcCommKeySet，若為自訂群組就放入對應的commKey列表
	 * @return 股票列表
	 */
	fun getFilterStockList(
		filter: UserFilterList,
		showCondition: ArrayList<FilterCondition>,
		groupCommKeySet: Set<String>?
	): ArrayList<String> {
		if (allStockConditions == null) {
			return arrayListOf()
		}
		val filterList = filter.allConditions
			?: return arrayListOf()
		// Keeps a condition only when it is switched on ("1") and its parsed FilterCondition is in
		// showCondition; for example A="1", B="1", C="0" with showCondition [A] leaves [A].
		val userFilterConditions = filterList
			.filter { condition ->
				//證明該條件有開
				if (condition.value == "1") {
					// 多空或是指數或個股
					showCondition.contains(FilterCondition.fromString(condition.key))
				} else {
					false
				}
			}
			.map { FilterCondition.fromString(it.key) }
		
		if (userFilterConditions.isEmpty()) {
			return arrayListOf()
		}
		
		// The group named in the filter must already exist in stockList, otherwise no stocks are
		// returned.
		val stockListCommKey = stockList?.get(filter.filterGroup)
			?: return arrayListOf()
		
		//有指定要過濾使用者的選股類別裡面的股票
		val commKeyList: List<String> = if (groupCommKeySet != null) {
			//過濾有在上面支援的自訂群組
			stockListCommKey
				.filter {
					// The intersection keeps stockList's order; groupCommKeySet only decides which
					// keys stay.
					groupCommKeySet.contains(it)
				}
				.toList()
		} else {
			stockListCommKey
		}
		
		// Drops keys with no loaded condition data, so a stock that is listed in a group but
		// absent from init's response never appears in the result.
		val scoreProviders = commKeyList
			.filter {
				allStockConditions?.containsKey(it) ?: false
			}
			.mapNotNull {
				allStockConditions?.get(it)
			}
			.toMutableList()
		
		val resultCommKey: MutableList<String> = mutableListOf()
		// Filter modes other than OR and AND leave the result empty.
		when (filter.filterMode) {
			FilterConditionCombine.OR -> {
				resultCommKey.addAll(
					FilterConditionOr.filter(
						source = scoreProviders,
						userFilterConditions = userFilterConditions,
					)
						.map {
							it.commKey
						}
				)
			}
			FilterConditionCombine.AND -> {
				resultCommKey.addAll(
					FilterConditionAdd.filter(
						source = scoreProviders,
						userFilterConditions = userFilterConditions
					)
						.map {
							it.commKey
						}
				)
			}
			else -> {
				//no operation
			}
		}
		
		return ArrayList(resultCommKey)
	}

	/**
	 * 取得是否有選條件
	 * @param isBear 多空
	 * @param page 頁面 GroupMonitorBull
	 * @return 是否有選條件
	 */
	fun checkHasCondition(isBear: Boolean, page: MainFunEnum): Boolean {
		// Rebuilds the filter from the current settings on every call.
		val groupFilterList: UserFilterList = getUserFilterList(isForSearch = false, page = page)
		return groupFilterList.checkHasCondition(isBear = isBear)
	}
	
	/**
	 * 清空
	 */
	fun clear() {
		// Both maps stay non-null after clearing, so updateCondition's initialization check passes
		// and getFilterStockList returns empty lists until data is loaded again.
		allStockConditions?.clear()
		stockList?.clear()
	}
}
