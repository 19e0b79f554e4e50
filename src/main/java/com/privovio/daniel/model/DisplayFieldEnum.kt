/*
 * Maps each table view to its set of sortable columns, keyed by a numeric settingId that differs
 * for each constant and never equals the ordinal (0 to 9 against 3 to 61). Each constant overrides
 * two getters. titleItem returns the data columns in list order, and commKeyTitle returns the
 * leading key column. Each column pairs a title, a width and one comparator for each sort
 * direction. Eight constants work on StockData rows and the two GROUP constants on GroupData rows.
 * The abstract members use star projections, so a caller holding a plain DisplayFieldEnum must
 * know the row type before using a comparator. Both getters build new objects on every read.
 */
package com.privovio.daniel.model

import com.privovio.daniel.model.comparator.CommKeyComparator
import com.privovio.daniel.model.comparator.CorporationRatioComparator
import com.privovio.daniel.model.comparator.DepreciateProfitRateComparator
import com.privovio.daniel.model.comparator.FirstMonthYoyComparator
import com.privovio.daniel.model.comparator.FiveDaysCorporationComparator
import com.privovio.daniel.model.comparator.FiveDaysForeignComparator
import com.privovio.daniel.model.comparator.FiveDaysInvestTrustComparator
import com.privovio.daniel.model.comparator.ForeignRatioComparator
import com.privovio.daniel.model.comparator.GroupBearGroupNameComparator
import com.privovio.daniel.model.comparator.GroupBullGroupNameComparator
import com.privovio.daniel.model.comparator.GroupPowerRankBearComparator
import com.privovio.daniel.model.comparator.GroupPowerRankBullComparator
import com.privovio.daniel.model.comparator.GroupPowerRateBearComparator
import com.privovio.daniel.model.comparator.GroupPowerRateBullComparator
import com.privovio.daniel.model.comparator.GroupStockNumBearComparator
import com.privovio.daniel.model.comparator.GroupStockNumBullComparator
import com.privovio.daniel.model.comparator.HundredTwentyMaMixComparator
import com.privovio.daniel.model.comparator.InvestTrustRatioComparator
import com.privovio.daniel.model.comparator.LegalPersonChipRankBearComparator
import com.privovio.daniel.model.comparator.LegalPersonChipRankBullComparator
import com.privovio.daniel.model.comparator.NetProfitRateComparator
import com.privovio.daniel.model.comparator.PriceBearComparator
import com.privovio.daniel.model.comparator.PriceBullComparator
import com.privovio.daniel.model.comparator.ProfitRateComparator
import com.privovio.daniel.model.comparator.RankBearGroupNameComparator
import com.privovio.daniel.model.comparator.RankBearGroupPowerRateComparator
import com.privovio.daniel.model.comparator.RankBearGroupRankComparator
import com.privovio.daniel.model.comparator.RankBearValueRankInGroupComparator
import com.privovio.daniel.model.comparator.RankBullGroupNameComparator
import com.privovio.daniel.model.comparator.RankBullGroupPowerRateComparator
import com.privovio.daniel.model.comparator.RankBullGroupRankComparator
import com.privovio.daniel.model.comparator.RankBullValueRankInGroupComparator
import com.privovio.daniel.model.comparator.RankInGroupBearComparator
import com.privovio.daniel.model.comparator.RankInGroupBullComparator
import com.privovio.daniel.model.comparator.RateBearComparator
import com.privovio.daniel.model.comparator.RateBullComparator
import com.privovio.daniel.model.comparator.SecondMonthYoyComparator
import com.privovio.daniel.model.comparator.SixMaMixComparator
import com.privovio.daniel.model.comparator.TechBigSupportComparator
import com.privovio.daniel.model.comparator.TechReverseGreenKComparator
import com.privovio.daniel.model.comparator.TechReverseRedKComparator
import com.privovio.daniel.model.comparator.TechYearLineComparator
import com.privovio.daniel.model.comparator.TrendComparator
import com.privovio.daniel.model.comparator.TurnOverRateBearComparator
import com.privovio.daniel.model.comparator.TurnOverRateBullComparator
import com.privovio.daniel.model.comparator.TwentyMaMixComparator
import com.privovio.daniel.model.comparator.VolumeBearComparator
import com.privovio.daniel.model.comparator.VolumeBullComparator
import com.privovio.daniel.model.comparatordescending.CommKeyComparatorDescending
import com.privovio.daniel.model.comparatordescending.CorporationRatioComparatorDescending
import com.privovio.daniel.model.comparatordescending.DepreciateProfitRateComparatorDescending
import com.privovio.daniel.model.comparatordescending.FirstMonthYoyComparatorDescending
import com.privovio.daniel.model.comparatordescending.FiveDaysCorporationComparatorDescending
import com.privovio.daniel.model.comparatordescending.FiveDaysForeignComparatorDescending
import com.privovio.daniel.model.comparatordescending.FiveDaysInvestTrustComparatorDescending
import com.privovio.daniel.model.comparatordescending.ForeignRatioComparatorDescending
import com.privovio.daniel.model.comparatordescending.GroupBearGroupNameComparatorDescending
import com.privovio.daniel.model.comparatordescending.GroupBullGroupNameComparatorDescending
import com.privovio.daniel.model.comparatordescending.GroupPowerRankBearComparatorDescending
import com.privovio.daniel.model.comparatordescending.GroupPowerRankBullComparatorDescending
import com.privovio.daniel.model.comparatordescending.GroupPowerRateBearComparatorDescending
import com.privovio.daniel.model.comparatordescending.GroupPowerRateBullComparatorDescending
import com.privovio.daniel.model.comparatordescending.GroupStockNumBearComparatorDescending
import com.privovio.daniel.model.comparatordescending.GroupStockNumBullComparatorDescending
import com.privovio.daniel.model.comparatordescending.HundredTwentyMaMixComparatorDescending
import com.privovio.daniel.model.comparatordescending.InvestmentTrustRatioComparatorDescending
import com.privovio.daniel.model.comparatordescending.LegalPersonChipRankBearComparatorDescending
import com.privovio.daniel.model.comparatordescending.LegalPersonChipRankBullComparatorDescending
import com.privovio.daniel.model.comparatordescending.NetProfitRateComparatorDescending
import com.privovio.daniel.model.comparatordescending.PriceBearComparatorDescending
import com.privovio.daniel.model.comparatordescending.PriceBullComparatorDescending
import com.privovio.daniel.model.comparatordescending.ProfitRateComparatorDescending
import com.privovio.daniel.model.comparatordescending.RankBearGroupNameComparatorDescending
import com.privovio.daniel.model.comparatordescending.RankBearGroupPowerRateComparatorDescending
import com.privovio.daniel.model.comparatordescending.RankBearGroupRankComparatorDescending
import com.privovio.daniel.model.comparatordescending.RankBearValueRankInGroupComparatorDescending
import com.privovio.daniel.model.comparatordescending.RankBullGroupNameComparatorDescending
import com.privovio.daniel.model.comparatordescending.RankBullGroupPowerRateComparatorDescending
import com.privovio.daniel.model.comparatordescending.RankBullGroupRankComparatorDescending
import com.privovio.daniel.model.comparatordescending.RankBullValueRankInGroupComparatorDescending
import com.privovio.daniel.model.comparatordescending.RankInGroupBearComparatorDescending
import com.privovio.daniel.model.comparatordescending.RankInGroupBullComparatorDescending
import com.privovio.daniel.model.comparatordescending.RateBearComparatorDescending
import com.privovio.daniel.model.comparatordescending.RateBullComparatorDescending
import com.privovio.daniel.model.comparatordescending.SecondMonthYoyComparatorDescending
import com.privovio.daniel.model.comparatordescending.SixMaMixComparatorDescending
import com.privovio.daniel.model.comparatordescending.TechBigSupportComparatorDescending
import com.privovio.daniel.model.comparatordescending.TechReverseGreenKComparatorDescending
import com.privovio.daniel.model.comparatordescending.TechReverseRedKComparatorDescending
import com.privovio.daniel.model.comparatordescending.TechYearLineComparatorDescending
import com.privovio.daniel.model.comparatordescending.TrendComparatorDescending
import com.privovio.daniel.model.comparatordescending.TurnOverRateBearComparatorDescending
import com.privovio.daniel.model.comparatordescending.TurnOverRateBullComparatorDescending
import com.privovio.daniel.model.comparatordescending.TwentyMaMixComparatorDescending
import com.privovio.daniel.model.comparatordescending.VolumeBearComparatorDescending
import com.privovio.daniel.model.comparatordescending.VolumeBullComparatorDescending

/**
 * 顯示於表格上的項目與順序
 */
enum class DisplayFieldEnum(val settingId : Int) {

    /**
     * 股價與成交量(多)
     */
    PRICE_AND_VOLUME_BULL(3) {
        // Data columns for the bullish price view: four entries whose widths sum to 96 + 93 + 94 +
        // 93 = 376, or 476 with the 100-wide key column. This is a get() rather than a stored
        // value, so each read creates a new list with new TitleItem and comparator objects. Two
        // reads therefore give distinct instances.
        override val titleItem: List<TitleItem<StockData>>
            get() {
                // Every column here puts the Descending class in compareDesc and the plain class
                // in compareAsc. The list order is the order in which callers receive the columns.
                return listOf(
                    TitleItem(
                        title = "成交價",
                        width = 96f,
                        compareDesc = PriceBullComparatorDescending(),
                        compareAsc = PriceBullComparator()
                    ),
                    TitleItem(
                        title = "漲跌幅(%)",
                        width = 93f,
                        compareDesc = RateBullComparatorDescending(),
                        compareAsc = RateBullComparator()
                    ),
                    TitleItem(
                        title = "成交量",
                        width = 94f,
                        compareDesc = VolumeBullComparatorDescending(),
                        compareAsc = VolumeBullComparator()
                    ),
                    TitleItem(
                        title = "周轉率(%)",
                        width = 93f,
                        compareDesc = TurnOverRateBullComparatorDescending(),
                        compareAsc = TurnOverRateBullComparator()
                    )
                )
            }
        // Key column for the bullish price view, typed on StockData like every non-group view. It
        // has width 100 and is rebuilt on each read.
        override val commKeyTitle: TitleItem<StockData>
            get() {
                // Unlike the data columns above, the plain CommKeyComparator goes in compareDesc
                // and CommKeyComparatorDescending in compareAsc. Copying the argument order from a
                // data column would flip the key column's sort directions.
                return TitleItem(
                    title = "標的",
                    width = 100f,
                    compareDesc = CommKeyComparator(),
                    compareAsc = CommKeyComparatorDescending()
                )
            }
    },

    /**
     * 股價與成交量(空)
     */
    PRICE_AND_VOLUME_BEAR(4) {
        // Bearish twin of PRICE_AND_VOLUME_BULL, with the same four titles and widths (376 in
        // all). Only the comparator classes switch to the Bear variants, so the two views differ
        // in how rows sort, not in their headers.
        override val titleItem: List<TitleItem<StockData>>
            get() {
                // Directions are paired as in the bullish view: Descending classes in compareDesc
                // and plain ones in compareAsc, for all four columns.
                return listOf(
                    TitleItem(
                        title = "成交價",
                        width = 96f,
                        compareDesc = PriceBearComparatorDescending(),
                        compareAsc = PriceBearComparator()
                    ),
                    TitleItem(
                        title = "漲跌幅(%)",
                        width = 93f,
                        compareDesc = RateBearComparatorDescending(),
                        compareAsc = RateBearComparator()
                    ),
                    TitleItem(
                        title = "成交量",
                        width = 94f,
                        compareDesc = VolumeBearComparatorDescending(),
                        compareAsc = VolumeBearComparator()
                    ),
                    TitleItem(
                        title = "周轉率(%)",
                        width = 93f,
                        compareDesc = TurnOverRateBearComparatorDescending(),
                        compareAsc = TurnOverRateBearComparator()
                    )
                )
            }
        // Key column for the bearish price view. Each constant builds its own copy, so editing
        // this block changes no other view.
        override val commKeyTitle: TitleItem<StockData>
            get() {
                // As in the bullish view, the plain CommKeyComparator serves compareDesc and the
                // Descending class serves compareAsc.
                return TitleItem(
                    title = "標的",
                    width = 100f,
                    compareDesc = CommKeyComparator(),
                    compareAsc = CommKeyComparatorDescending()
                )
            }
    },

    /**
     * 族群排名(多)
     */
    RANK_BULL(5) {
        // Six columns for the bullish group-rank view. The group-name column is the widest at 129,
        // so the total is 129 + 5 × 84 = 549, or 649 with the key column. The embedded line breaks
        // in most titles split those headers over two lines.
        override val titleItem: List<TitleItem<StockData>>
            get() {
                // The pairing is mixed. The name column and the four rank columns put the plain
                // comparator in compareDesc and the Descending class in compareAsc. Only the
                // power-rate column puts the Descending class in compareDesc. Moving a column from
                // one kind to the other means swapping both arguments, not just one.
                return listOf(
                    TitleItem(
                        title = "族群分類",
                        width = 129f,
                        compareDesc = RankBullGroupNameComparator(),
                        compareAsc = RankBullGroupNameComparatorDescending()
                    ),
                    TitleItem(
                        title = "族群內\n漲幅名次",
                        width = 84f,
                        compareDesc = RankInGroupBullComparator(),
                        compareAsc = RankInGroupBullComparatorDescending()
                    ),
                    TitleItem(
                        title = "法人籌碼\n名次",
                        width = 84f,
                        compareDesc = LegalPersonChipRankBullComparator(),
                        compareAsc = LegalPersonChipRankBullComparatorDescending()
                    ),
                    TitleItem(
                        title = "族群強度\n名次",
                        width = 84f,
                        compareDesc = RankBullGroupRankComparator(),
                        compareAsc = RankBullGroupRankComparatorDescending()
                    ),
                    TitleItem(
                        title = "族群強度\n比率(%)",
                        width = 84f,
                        compareDesc = RankBullGroupPowerRateComparatorDescending(),
                        compareAsc = RankBullGroupPowerRateComparator()
                    ),
                    TitleItem(
                        title = "族群內\n市值名次",
                        width = 84f,
                        compareDesc = RankBullValueRankInGroupComparator(),
                        compareAsc = RankBullValueRankInGroupComparatorDescending()
                    )
                )
            }
        // Key column for the bullish rank view, identical in title, width and comparators to the
        // price views' key column.
        override val commKeyTitle: TitleItem<StockData>
            get() {
                // Key pairing matches the other StockData views: CommKeyComparator in compareDesc
                // and CommKeyComparatorDescending in compareAsc.
                return TitleItem(
                    title = "標的",
                    width = 100f,
                    compareDesc = CommKeyComparator(),
                    compareAsc = CommKeyComparatorDescending()
                )
            }
    },

    /**
     * 族群排名(空)
     */
    RANK_BEAR(6) {
        // Bearish twin of RANK_BULL, with the same widths (549 for the data columns) and the same
        // header layout. The exception is the second title, which ranks the fall within the group
        // rather than the rise.
        override val titleItem: List<TitleItem<StockData>>
            get() {
                // Pairing mirrors RANK_BULL column by column, using Bear variants throughout.
                // Plain classes go in compareDesc for the name and rank columns, and the
                // Descending class goes in compareDesc only for the power-rate column.
                return listOf(
                    TitleItem(
                        title = "族群分類",
                        width = 129f,
                        compareDesc = RankBearGroupNameComparator(),
                        compareAsc = RankBearGroupNameComparatorDescending()
                    ),
                    TitleItem(
                        title = "族群內\n跌幅名次",
                        width = 84f,
                        compareDesc = RankInGroupBearComparator(),
                        compareAsc = RankInGroupBearComparatorDescending()
                    ),
                    TitleItem(
                        title = "法人籌碼\n名次",
                        width = 84f,
                        compareDesc = LegalPersonChipRankBearComparator(),
                        compareAsc = LegalPersonChipRankBearComparatorDescending()
                    ),
                    TitleItem(
                        title = "族群強度\n名次",
                        width = 84f,
                        compareDesc = RankBearGroupRankComparator(),
                        compareAsc = RankBearGroupRankComparatorDescending()
                    ),
                    TitleItem(
                        title = "族群強度\n比率(%)",
                        width = 84f,
                        compareDesc = RankBearGroupPowerRateComparatorDescending(),
                        compareAsc = RankBearGroupPowerRateComparator()
                    ),
                    TitleItem(
                        title = "族群內\n市值名次",
                        width = 84f,
                        compareDesc = RankBearValueRankInGroupComparator(),
                        compareAsc = RankBearValueRankInGroupComparatorDescending()
                    )
                )
            }
        // Key column for the bearish rank view, again the StockData key with width 100.
        override val commKeyTitle: TitleItem<StockData>
            get() {
                // CommKeyComparator goes in compareDesc here too, matching every StockData key
                // column.
                return TitleItem(
                    title = "標的",
                    width = 100f,
                    compareDesc = CommKeyComparator(),
                    compareAsc = CommKeyComparatorDescending()
                )
            }
    },

    /**
     * 股價與均線糾結
     */
    MA_MIX(7) {
        // Three columns comparing price with the 20, 60 and 120 moving averages. The widths are 92
        // + 92 + 91 = 275, or 375 with the key column, which makes this the narrowest view.
        override val titleItem: List<TitleItem<StockData>>
            get() {
                // The 60MA column uses the SixMaMix comparator pair. All three columns put the
                // Descending class in compareDesc.
                return listOf(
                    TitleItem(
                        title = "股價與\n20MA糾結",
                        width = 92f,
                        compareDesc = TwentyMaMixComparatorDescending(),
                        compareAsc = TwentyMaMixComparator()
                    ),
                    TitleItem(
                        title = "股價與\n60MA糾結",
                        width = 92f,
                        compareDesc = SixMaMixComparatorDescending(),
                        compareAsc = SixMaMixComparator()
                    ),
                    TitleItem(
                        title = "股價與\n120MA糾結",
                        width = 91f,
                        compareDesc = HundredTwentyMaMixComparatorDescending(),
                        compareAsc = HundredTwentyMaMixComparator()
                    )
                )
            }
        // Key column for the moving-average view, built like the other StockData key columns.
        override val commKeyTitle: TitleItem<StockData>
            get() {
                // CommKeyComparator is passed as compareDesc, the opposite way round from the
                // three columns above.
                return TitleItem(
                    title = "標的",
                    width = 100f,
                    compareDesc = CommKeyComparator(),
                    compareAsc = CommKeyComparatorDescending()
                )
            }
    },

    /**
     * 營收(綜合績效)
     */
    BUSINESS(9) {
        // Six revenue and margin columns at 96 each, so 6 × 96 = 576, plus 100 for the key column
        // gives 676. That ties this view with CHIPS as the widest.
        override val titleItem: List<TitleItem<StockData>>
            get() {
                // Every column here pairs the Descending class with compareDesc. The order is two
                // monthly YOY columns, then the trend column, then three margin columns.
                return listOf(
                    TitleItem(
                        title = "1st月營收\nYOY%",
                        width = 96f,
                        compareDesc = FirstMonthYoyComparatorDescending(),
                        compareAsc = FirstMonthYoyComparator()
                    ),
                    TitleItem(
                        title = "2nd月營收\nYOY%",
                        width = 96f,
                        compareDesc = SecondMonthYoyComparatorDescending(),
                        compareAsc = SecondMonthYoyComparator()
                    ),
                    TitleItem(
                        title = "營收趨勢",
                        width = 96f,
                        compareDesc = TrendComparatorDescending(),
                        compareAsc = TrendComparator()
                    ),
                    TitleItem(
                        title = "營業\n利益率(%)",
                        width = 96f,
                        compareDesc = ProfitRateComparatorDescending(),
                        compareAsc = ProfitRateComparator()
                    ),
                    TitleItem(
                        title = "稅後\n淨利率(%)",
                        width = 96f,
                        compareDesc = NetProfitRateComparatorDescending(),
                        compareAsc = NetProfitRateComparator()
                    ),
                    TitleItem(
                        title = "營業利益率\n衰退幅度(%)",
                        width = 96f,
                        compareDesc = DepreciateProfitRateComparatorDescending(),
                        compareAsc = DepreciateProfitRateComparator()
                    )
                )
            }
        // Key column for the revenue view, built the same way as the other StockData key columns.
        override val commKeyTitle: TitleItem<StockData>
            get() {
                // Plain CommKeyComparator in compareDesc and the Descending class in compareAsc.
                return TitleItem(
                    title = "標的",
                    width = 100f,
                    compareDesc = CommKeyComparator(),
                    compareAsc = CommKeyComparatorDescending()
                )
            }
    },

    /**
     * 族群熱度(多)
     */
    GROUP_BULL(21) {
        // First of the two views typed on GroupData, so its comparators sort group rows rather
        // than stock rows. Three columns at 92 make 276, or 376 with the key column.
        override val titleItem: List<TitleItem<GroupData>>
            get() {
                // Only the rank column puts the plain comparator in compareDesc. The power-rate
                // and stock-count columns put the Descending class there.
                return listOf(
                    TitleItem(
                        title = "族群強度\n名次",
                        width = 92f,
                        compareDesc = GroupPowerRankBullComparator(),
                        compareAsc = GroupPowerRankBullComparatorDescending()
                    ),
                    TitleItem(
                        title = "族群強度\n比率(%)",
                        width = 92f,
                        compareDesc = GroupPowerRateBullComparatorDescending(),
                        compareAsc = GroupPowerRateBullComparator()
                    ),
                    TitleItem(
                        title = "檔數",
                        width = 92f,
                        compareDesc = GroupStockNumBullComparatorDescending(),
                        compareAsc = GroupStockNumBullComparator()
                    )
                )
            }
        // With GroupData as the type parameter, the key column is the group name, sorted by the
        // group-name comparator pair instead of CommKeyComparator.
        override val commKeyTitle: TitleItem<GroupData>
            get() {
                // Same reversed pairing as the stock key columns: the plain
                // GroupBullGroupNameComparator in compareDesc and its Descending class in
                // compareAsc.
                return TitleItem(
                    title = "族群名稱",
                    width = 100f,
                    compareDesc = GroupBullGroupNameComparator(),
                    compareAsc = GroupBullGroupNameComparatorDescending()
                )
            }
    },

    /**
     * 族群熱度(空)
     */
    GROUP_BEAR(22) {
        // Bearish twin of GROUP_BULL, with identical titles and widths. Only the Bear comparator
        // classes differ.
        override val titleItem: List<TitleItem<GroupData>>
            get() {
                // Pairing matches GROUP_BULL column by column. The rank column has the plain class
                // in compareDesc, and the power-rate and stock-count columns have the Descending
                // class there.
                return listOf(
                    TitleItem(
                        title = "族群強度\n名次",
                        width = 92f,
                        compareDesc = GroupPowerRankBearComparator(),
                        compareAsc = GroupPowerRankBearComparatorDescending()
                    ),
                    TitleItem(
                        title = "族群強度\n比率(%)",
                        width = 92f,
                        compareDesc = GroupPowerRateBearComparatorDescending(),
                        compareAsc = GroupPowerRateBearComparator()
                    ),
                    TitleItem(
                        title = "檔數",
                        width = 92f,
                        compareDesc = GroupStockNumBearComparatorDescending(),
                        compareAsc = GroupStockNumBearComparator()
                    )
                )
            }
        // Group-name key column for the bearish group view, width 100 like every key column in
        // this enum.
        override val commKeyTitle: TitleItem<GroupData>
            get() {
                // The plain GroupBearGroupNameComparator goes in compareDesc and its Descending
                // class in compareAsc.
                return TitleItem(
                    title = "族群名稱",
                    width = 100f,
                    compareDesc = GroupBearGroupNameComparator(),
                    compareAsc = GroupBearGroupNameComparatorDescending()
                )
            }
    },
    /**
     * 技術線型
     */
    TECH(60) {
        // Four chart-pattern columns at 96, 384 in all, or 484 with the key column. The trailing
        // comma after the last TitleItem is allowed by Kotlin and adds no entry.
        override val titleItem: List<TitleItem<StockData>>
            get() {
                // Each column puts the Descending class in compareDesc and the plain one in
                // compareAsc.
                return listOf(
                    TitleItem(
                        title = "反轉紅K",
                        width = 96f,
                        compareDesc = TechReverseRedKComparatorDescending(),
                        compareAsc = TechReverseRedKComparator()
                    ),
                    TitleItem(
                        title = "反轉綠K",
                        width = 96f,
                        compareDesc = TechReverseGreenKComparatorDescending(),
                        compareAsc = TechReverseGreenKComparator()
                    ),
                    TitleItem(
                        title = "大支撐",
                        width = 96f,
                        compareDesc = TechBigSupportComparatorDescending(),
                        compareAsc = TechBigSupportComparator()
                    ),
                    TitleItem(
                        title = "年線上下",
                        width = 96f,
                        compareDesc = TechYearLineComparatorDescending(),
                        compareAsc = TechYearLineComparator()
                    ),
                )
            }
        // Key column for the chart-pattern view, the same StockData key column as the other views.
        override val commKeyTitle: TitleItem<StockData>
            get() {
                // CommKeyComparator in compareDesc, as in every StockData key column.
                return TitleItem(
                    title = "標的",
                    width = 100f,
                    compareDesc = CommKeyComparator(),
                    compareAsc = CommKeyComparatorDescending()
                )
            }
    },
    /**
     * 籌碼
     */
    CHIPS(61) {
        // Six holding-ratio columns at 96 each, 576 wide plus 100 for the key column, the same 676
        // as BUSINESS. The first three cover foreign, investment-trust and institutional holding
        // ratios, and the last three cover the matching five-day figures.
        override val titleItem: List<TitleItem<StockData>>
            get() {
                // The two investment-trust comparators are spelled differently (InvestmentTrust
                // and InvestTrust), so search for both names when changing that column. All six
                // columns put the Descending class in compareDesc.
                return listOf(
                    TitleItem(
                        title = "外資持股\n比率(%)",
                        width = 96f,
                        compareDesc = ForeignRatioComparatorDescending(),
                        compareAsc = ForeignRatioComparator()
                    ),
                    TitleItem(
                        title = "投信持股\n比率(%)",
                        width = 96f,
                        compareDesc = InvestmentTrustRatioComparatorDescending(),
                        compareAsc = InvestTrustRatioComparator()
                    ),
                    TitleItem(
                        title = "法人持股\n比率(%)",
                        width = 96f,
                        compareDesc = CorporationRatioComparatorDescending(),
                        compareAsc = CorporationRatioComparator()
                    ),
                    TitleItem(
                        title = "5日外資(%)",
                        width = 96f,
                        compareDesc = FiveDaysForeignComparatorDescending(),
                        compareAsc = FiveDaysForeignComparator()
                    ),
                    TitleItem(
                        title = "5日投信(%)",
                        width = 96f,
                        compareDesc = FiveDaysInvestTrustComparatorDescending(),
                        compareAsc = FiveDaysInvestTrustComparator()
                    ),
                    TitleItem(
                        title = "5日法人(%)",
                        width = 96f,
                        compareDesc = FiveDaysCorporationComparatorDescending(),
                        compareAsc = FiveDaysCorporationComparator()
                    ),
                )
            }
        // Key column for the chips view, the last of the eight StockData key columns, each with
        // the same title and width 100.
        override val commKeyTitle: TitleItem<StockData>
            get() {
                // CommKeyComparator again goes in compareDesc. The semicolon that closes this
                // constant ends the enum entry list, which lets the abstract members follow.
                return TitleItem(
                    title = "標的",
                    width = 100f,
                    compareDesc = CommKeyComparator(),
                    compareAsc = CommKeyComparatorDescending()
                )
            }
    };

    /**
     * 標題item
     */
    abstract val titleItem: List<TitleItem<*>>

    /**
     * 標題item (commKey)
     */
    abstract val commKeyTitle: TitleItem<*>
}
