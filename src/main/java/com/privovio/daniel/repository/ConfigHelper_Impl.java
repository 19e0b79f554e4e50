/*
 * Builds and serves a registry that maps information keys to AdditionalInformationConfig records.
 * Each record pairs an information class with its data parser, an optional target finder, the JSON
 * names it carries and a list of classes. getConfigMap creates the map on first use under
 * double-checked locking. Every public method goes through it, so the built-in entries exist
 * before any lookup or registration runs. Callers add or replace entries at runtime with
 * registerConfig and registerConfigs, read a snapshot with getAllConfigs, and fetch one entry with
 * getConfigByKey, which throws IllegalArgumentException when nothing is stored for the key.
 */
package com.privovio.daniel.repository;

import com.privovio.daniel.model.additionalinformation.information.CandlestickChartTickIndexCommodityIndexTick;
import com.privovio.daniel.model.additionalinformation.information.CandlestickChartTickStockCommodityStockTick;
import com.privovio.daniel.model.additionalinformation.information.DanielGroup;
import com.privovio.daniel.model.additionalinformation.information.DanielGroupModel;
import com.privovio.daniel.model.additionalinformation.information.DanielInGroupMarketRanking;
import com.privovio.daniel.model.additionalinformation.information.DanielOperatingProfit;
import com.privovio.daniel.model.additionalinformation.information.DanielTechnologyAndChipDistribution;
import com.privovio.daniel.model.additionalinformation.information.DanielWithinCommunitiesStrongRanking;
import com.privovio.daniel.model.additionalinformation.information.DanielWithinCommunitiesWeakRanking;
import com.privovio.daniel.model.additionalinformation.information.DataParser_CandlestickChartTickIndexCommodityIndexTick_Impl;
import com.privovio.daniel.model.additionalinformation.information.DataParser_CandlestickChartTickStockCommodityStockTick_Impl;
import com.privovio.daniel.model.additionalinformation.information.DataParser_DanielGroupModel_Impl;
import com.privovio.daniel.model.additionalinformation.information.DataParser_DanielGroup_Impl;
import com.privovio.daniel.model.additionalinformation.information.DataParser_DanielInGroupMarketRanking_Impl;
import com.privovio.daniel.model.additionalinformation.information.DataParser_DanielOperatingProfit_Impl;
import com.privovio.daniel.model.additionalinformation.information.DataParser_DanielTechnologyAndChipDistribution_Impl;
import com.privovio.daniel.model.additionalinformation.information.DataParser_DanielWithinCommunitiesStrongRanking_Impl;
import com.privovio.daniel.model.additionalinformation.information.DataParser_DanielWithinCommunitiesWeakRanking_Impl;
import com.privovio.daniel.model.additionalinformation.information.DataParser_IndexCalculation_Impl;
import com.privovio.daniel.model.additionalinformation.information.DataParser_StockCalculationStockDetail_Impl;
import com.privovio.daniel.model.additionalinformation.information.DataParser_StockCalculationStockList_Impl;
import com.privovio.daniel.model.additionalinformation.information.DataParser_StockCommodity_Impl;
import com.privovio.daniel.model.additionalinformation.information.DataParser_StockEntrust_Impl;
import com.privovio.daniel.model.additionalinformation.information.IndexCalculation;
import com.privovio.daniel.model.additionalinformation.information.StockCalculationStockDetail;
import com.privovio.daniel.model.additionalinformation.information.StockCalculationStockList;
import com.privovio.daniel.model.additionalinformation.information.StockCommodity;
import com.privovio.daniel.model.additionalinformation.information.StockEntrust;
import com.privovio.daniel.model.additionalinformation.information.TargetFinder_CandlestickChartTickIndexCommodityIndexTick_Impl;
import com.privovio.daniel.model.additionalinformation.information.TargetFinder_CandlestickChartTickStockCommodityStockTick_Impl;
import com.privovio.daniel.model.additionalinformation.information.TargetFinder_IndexCalculation_Impl;
import com.privovio.daniel.model.additionalinformation.information.TargetFinder_StockCalculationStockDetail_Impl;
import com.privovio.daniel.model.additionalinformation.information.TargetFinder_StockCalculationStockList_Impl;
import com.privovio.daniel.model.additionalinformation.information.TargetFinder_StockEntrust_Impl;
import com.privovio.data_additionalinformation.data.AdditionalInformationConfig;
import com.privovio.data_additionalinformation.model.MarketDataCacheValidTimeDataParserImpl;
import com.privovio.data_additionalinformation.model.MarketDataCacheValidTimeTargetFinderImpl;
import com.privovio.data_additionalinformation.model.SignalDataParserImpl;
import com.privovio.data_additionalinformation.model.SignalTargetFinderImpl;
import com.privovio.domain_additionalinformation.data.InformationKey;
import com.privovio.domain_additionalinformation.data.KClassInformationKey;
import com.privovio.domain_additionalinformation.data.MarketDataCacheValidTime;
import com.privovio.domain_additionalinformation.data.Signal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.JvmClassMappingKt;

/**
 * Raw ArrayList instances are built for the class lists handed to several configs, which is why
 * unchecked and raw-type warnings are suppressed for the whole class rather than per line.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ConfigHelper_Impl extends ConfigHelper {
  // Holds the registry once it is built and stays null until the first call to getConfigMap. It is
  // volatile so that a thread reading it outside the lock sees either null or a fully filled map.
  // That holds because the field is assigned only after every built-in entry has been put into the
  // local map.
  private volatile ConcurrentHashMap<InformationKey, AdditionalInformationConfig> _configMap;

  // Returns the shared registry, building it on the first call. Every public method reaches the
  // map only through here. Code that read _configMap directly could see null before the first
  // build, and then none of the built-in entries would be there.
  private ConcurrentHashMap<InformationKey, AdditionalInformationConfig> getConfigMap() {
    // This is the fast path. Once the map exists, callers return without taking the lock, so
    // lookups after start-up do not contend with each other.
    if (_configMap != null) {
      return _configMap;
    }
    // Two threads can both see null above. The lock on this instance lets only one of them build.
    // Without the second check below, the other thread would build a fresh map and overwrite the
    // field, dropping any configs already registered into the first map.
    synchronized (this) {
      // Rechecked inside the lock because another thread may have finished building and published
      // the map while this one was waiting to enter.
      if (_configMap == null) {
        // Entries go into a local map first, and other threads cannot reach it until the final
        // assignment, so a lookup never observes a half-filled registry. A ConcurrentHashMap is
        // used because the same map later takes put and putAll calls from registerConfig and
        // registerConfigs while other threads read it.
        ConcurrentHashMap<InformationKey, AdditionalInformationConfig> tempMap = new ConcurrentHashMap<InformationKey, AdditionalInformationConfig>();
        // Reused for every entry; each block below assigns a new key just before its put, so the
        // value here always belongs to the block being built.
        InformationKey tempKey;
        // Each block follows the same pattern. It creates the parser and, where the entry has one,
        // the target finder. It builds the class list and the JSON name list, wraps the
        // information class in a KClassInformationKey, and puts a new AdditionalInformationConfig
        // under that key. The class given to the key and to the config is the same within each
        // block, so a lookup by that class finds this config.
        com.privovio.daniel.model.additionalinformation.information.DataParser_StockCalculationStockList_Impl _DataParser_StockCalculationStockList = new com.privovio.daniel.model.additionalinformation.information.DataParser_StockCalculationStockList_Impl();
        com.privovio.daniel.model.additionalinformation.information.TargetFinder_StockCalculationStockList_Impl _TargetFinder_StockCalculationStockList = new com.privovio.daniel.model.additionalinformation.information.TargetFinder_StockCalculationStockList_Impl();
        // The class list for this entry holds one element, the KClass of StockCalculationStockList
        // itself. Entries without a target finder pass a new empty list in this position instead.
        ArrayList _TargetFinder_StockCalculationStockList_infoList = new ArrayList();
        // getKotlinClass converts the Java Class object to a Kotlin KClass, the type that both
        // KClassInformationKey and the config take.
        _TargetFinder_StockCalculationStockList_infoList.add(JvmClassMappingKt.getKotlinClass(StockCalculationStockList.class));
        // Fourteen JSON names are listed here and handed to the config as its target annotation
        // JSON names, in the order added.
        ArrayList<String> targetAnnotationJsonNames_StockCalculationStockList = new ArrayList<String>();
        targetAnnotationJsonNames_StockCalculationStockList.add("交易時間");
        targetAnnotationJsonNames_StockCalculationStockList.add("傳輸序號");
        targetAnnotationJsonNames_StockCalculationStockList.add("內盤總量");
        targetAnnotationJsonNames_StockCalculationStockList.add("即時成交價");
        targetAnnotationJsonNames_StockCalculationStockList.add("即時成交量");
        targetAnnotationJsonNames_StockCalculationStockList.add("周轉率");
        targetAnnotationJsonNames_StockCalculationStockList.add("外盤總量");
        targetAnnotationJsonNames_StockCalculationStockList.add("最低價");
        targetAnnotationJsonNames_StockCalculationStockList.add("最高價");
        targetAnnotationJsonNames_StockCalculationStockList.add("標的");
        targetAnnotationJsonNames_StockCalculationStockList.add("漲跌");
        targetAnnotationJsonNames_StockCalculationStockList.add("漲跌幅");
        targetAnnotationJsonNames_StockCalculationStockList.add("累計成交量");
        targetAnnotationJsonNames_StockCalculationStockList.add("開盤價");
        // The config below is named "StockCalculation", and the StockCalculationStockDetail entry
        // uses the same name. The map is keyed by KClassInformationKey built from each class, not
        // by that name, so the shared name does not by itself make the two entries collide.
        tempKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(StockCalculationStockList.class));
        // build Information
        tempMap.put(tempKey,new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(StockCalculationStockList.class), "StockCalculation", 1, null, _DataParser_StockCalculationStockList, _TargetFinder_StockCalculationStockList, null, targetAnnotationJsonNames_StockCalculationStockList, _TargetFinder_StockCalculationStockList_infoList));
        // This entry and the seven after it build only a data parser. They pass null for the
        // target finder and a new empty ArrayList for the class list, so only the parser and the
        // JSON names differ between them.
        com.privovio.daniel.model.additionalinformation.information.DataParser_StockCommodity_Impl _DataParser_StockCommodity = new com.privovio.daniel.model.additionalinformation.information.DataParser_StockCommodity_Impl();
        // Five JSON names for the StockCommodity entry.
        ArrayList<String> targetAnnotationJsonNames_StockCommodity = new ArrayList<String>();
        targetAnnotationJsonNames_StockCommodity.add("參考價");
        targetAnnotationJsonNames_StockCommodity.add("商品名稱");
        targetAnnotationJsonNames_StockCommodity.add("標的");
        targetAnnotationJsonNames_StockCommodity.add("漲停價");
        targetAnnotationJsonNames_StockCommodity.add("跌停價");
        // If a later registerConfig call passes a key equal to this one, it replaces the built-in
        // StockCommodity config rather than adding a second entry beside it.
        tempKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(StockCommodity.class));
        // build Information
        tempMap.put(tempKey,new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(StockCommodity.class), "StockCommodity", 1, null, _DataParser_StockCommodity, null, null, targetAnnotationJsonNames_StockCommodity, new ArrayList()));
        // Parser-only entry with two JSON names.
        com.privovio.daniel.model.additionalinformation.information.DataParser_DanielInGroupMarketRanking_Impl _DataParser_DanielInGroupMarketRanking = new com.privovio.daniel.model.additionalinformation.information.DataParser_DanielInGroupMarketRanking_Impl();
        ArrayList<String> targetAnnotationJsonNames_DanielInGroupMarketRanking = new ArrayList<String>();
        targetAnnotationJsonNames_DanielInGroupMarketRanking.add("族群內市值名次");
        targetAnnotationJsonNames_DanielInGroupMarketRanking.add("標的");
        tempKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(DanielInGroupMarketRanking.class));
        // build Information
        tempMap.put(tempKey,new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(DanielInGroupMarketRanking.class), "DanielInGroupMarketRanking", 1, null, _DataParser_DanielInGroupMarketRanking, null, null, targetAnnotationJsonNames_DanielInGroupMarketRanking, new ArrayList()));
        // The longest list in this map, thirty-seven JSON names, still belongs to a parser-only
        // entry with no target finder and an empty class list.
        com.privovio.daniel.model.additionalinformation.information.DataParser_DanielTechnologyAndChipDistribution_Impl _DataParser_DanielTechnologyAndChipDistribution = new com.privovio.daniel.model.additionalinformation.information.DataParser_DanielTechnologyAndChipDistribution_Impl();
        ArrayList<String> targetAnnotationJsonNames_DanielTechnologyAndChipDistribution = new ArrayList<String>();
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("1st月營收YOY");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("240MA");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("2nd月營收YOY");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("5MA");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("5日外資");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("5日投信");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("5日法人");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("60MA");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("今K(9)");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("外資持股比率(%)");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("多_法人籌碼名次");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("多_糾結(5&120)");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("多_糾結(5&20)");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("多_糾結(5&60)");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("投信持股比率(%)");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("收盤價");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("日期");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("昨K(9)");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("昨最低價");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("昨最高價");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("最低價");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("最高價");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("法人持股比例(%)");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("營收趨勢向上");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("營收趨勢向下");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("營業利益率(%)");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("發行張數");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("稅後淨利率(%)");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("空_法人籌碼名次");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("總市值(億)");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("股票代號");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("近10日最低價");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("近10日最高價");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("近4日收盤合計");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("近59日收盤合計");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("近8日最低價");
        targetAnnotationJsonNames_DanielTechnologyAndChipDistribution.add("近8日最高價");
        // Key for the entry with the long JSON name list above; its config name repeats the
        // class's simple name, as most entries here do.
        tempKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(DanielTechnologyAndChipDistribution.class));
        // build Information
        tempMap.put(tempKey,new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(DanielTechnologyAndChipDistribution.class), "DanielTechnologyAndChipDistribution", 1, null, _DataParser_DanielTechnologyAndChipDistribution, null, null, targetAnnotationJsonNames_DanielTechnologyAndChipDistribution, new ArrayList()));
        // Parser-only entry with two JSON names.
        com.privovio.daniel.model.additionalinformation.information.DataParser_DanielOperatingProfit_Impl _DataParser_DanielOperatingProfit = new com.privovio.daniel.model.additionalinformation.information.DataParser_DanielOperatingProfit_Impl();
        ArrayList<String> targetAnnotationJsonNames_DanielOperatingProfit = new ArrayList<String>();
        targetAnnotationJsonNames_DanielOperatingProfit.add("營業利益率衰退幅度");
        targetAnnotationJsonNames_DanielOperatingProfit.add("股票代號");
        tempKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(DanielOperatingProfit.class));
        // build Information
        tempMap.put(tempKey,new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(DanielOperatingProfit.class), "DanielOperatingProfit", 1, null, _DataParser_DanielOperatingProfit, null, null, targetAnnotationJsonNames_DanielOperatingProfit, new ArrayList()));
        // Parser-only entry with two JSON names, one of which it shares with the entry above.
        com.privovio.daniel.model.additionalinformation.information.DataParser_DanielGroupModel_Impl _DataParser_DanielGroupModel = new com.privovio.daniel.model.additionalinformation.information.DataParser_DanielGroupModel_Impl();
        ArrayList<String> targetAnnotationJsonNames_DanielGroupModel = new ArrayList<String>();
        targetAnnotationJsonNames_DanielGroupModel.add("族群名稱");
        targetAnnotationJsonNames_DanielGroupModel.add("股票代號");
        tempKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(DanielGroupModel.class));
        // build Information
        tempMap.put(tempKey,new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(DanielGroupModel.class), "DanielGroupModel", 1, null, _DataParser_DanielGroupModel, null, null, targetAnnotationJsonNames_DanielGroupModel, new ArrayList()));
        // Parser-only entry with seven JSON names.
        com.privovio.daniel.model.additionalinformation.information.DataParser_DanielGroup_Impl _DataParser_DanielGroup = new com.privovio.daniel.model.additionalinformation.information.DataParser_DanielGroup_Impl();
        ArrayList<String> targetAnnotationJsonNames_DanielGroup = new ArrayList<String>();
        targetAnnotationJsonNames_DanielGroup.add("傳輸序號");
        targetAnnotationJsonNames_DanielGroup.add("多方族群強度名次");
        targetAnnotationJsonNames_DanielGroup.add("多方族群強度比率");
        targetAnnotationJsonNames_DanielGroup.add("族群名稱");
        targetAnnotationJsonNames_DanielGroup.add("檔數");
        targetAnnotationJsonNames_DanielGroup.add("空方族群強度名次");
        targetAnnotationJsonNames_DanielGroup.add("空方族群強度比率");
        tempKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(DanielGroup.class));
        // build Information
        tempMap.put(tempKey,new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(DanielGroup.class), "DanielGroup", 1, null, _DataParser_DanielGroup, null, null, targetAnnotationJsonNames_DanielGroup, new ArrayList()));
        // This entry and the next one list the same two JSON names. They differ only in
        // information class, parser and config name, so each is stored under its own class key.
        com.privovio.daniel.model.additionalinformation.information.DataParser_DanielWithinCommunitiesWeakRanking_Impl _DataParser_DanielWithinCommunitiesWeakRanking = new com.privovio.daniel.model.additionalinformation.information.DataParser_DanielWithinCommunitiesWeakRanking_Impl();
        ArrayList<String> targetAnnotationJsonNames_DanielWithinCommunitiesWeakRanking = new ArrayList<String>();
        targetAnnotationJsonNames_DanielWithinCommunitiesWeakRanking.add("在族群排名");
        targetAnnotationJsonNames_DanielWithinCommunitiesWeakRanking.add("標的");
        tempKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(DanielWithinCommunitiesWeakRanking.class));
        // build Information
        tempMap.put(tempKey,new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(DanielWithinCommunitiesWeakRanking.class), "DanielWithinCommunitiesWeakRanking", 1, null, _DataParser_DanielWithinCommunitiesWeakRanking, null, null, targetAnnotationJsonNames_DanielWithinCommunitiesWeakRanking, new ArrayList()));
        // Mirror of the entry above with its own information class, parser and config name.
        com.privovio.daniel.model.additionalinformation.information.DataParser_DanielWithinCommunitiesStrongRanking_Impl _DataParser_DanielWithinCommunitiesStrongRanking = new com.privovio.daniel.model.additionalinformation.information.DataParser_DanielWithinCommunitiesStrongRanking_Impl();
        ArrayList<String> targetAnnotationJsonNames_DanielWithinCommunitiesStrongRanking = new ArrayList<String>();
        targetAnnotationJsonNames_DanielWithinCommunitiesStrongRanking.add("在族群排名");
        targetAnnotationJsonNames_DanielWithinCommunitiesStrongRanking.add("標的");
        tempKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(DanielWithinCommunitiesStrongRanking.class));
        // build Information
        tempMap.put(tempKey,new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(DanielWithinCommunitiesStrongRanking.class), "DanielWithinCommunitiesStrongRanking", 1, null, _DataParser_DanielWithinCommunitiesStrongRanking, null, null, targetAnnotationJsonNames_DanielWithinCommunitiesStrongRanking, new ArrayList()));
        // Both candlestick entries build a parser and a target finder. Unlike
        // StockCalculationStockList, their class list stays empty, because nothing is added to it
        // before it goes to the config.
        com.privovio.daniel.model.additionalinformation.information.DataParser_CandlestickChartTickStockCommodityStockTick_Impl _DataParser_CandlestickChartTickStockCommodityStockTick = new com.privovio.daniel.model.additionalinformation.information.DataParser_CandlestickChartTickStockCommodityStockTick_Impl();
        com.privovio.daniel.model.additionalinformation.information.TargetFinder_CandlestickChartTickStockCommodityStockTick_Impl _TargetFinder_CandlestickChartTickStockCommodityStockTick = new com.privovio.daniel.model.additionalinformation.information.TargetFinder_CandlestickChartTickStockCommodityStockTick_Impl();
        // Created empty and passed as is; no element is ever added.
        ArrayList _TargetFinder_CandlestickChartTickStockCommodityStockTick_infoList = new ArrayList();
        ArrayList<String> targetAnnotationJsonNames_CandlestickChartTickStockCommodityStockTick = new ArrayList<String>();
        targetAnnotationJsonNames_CandlestickChartTickStockCommodityStockTick.add("傳輸序號");
        targetAnnotationJsonNames_CandlestickChartTickStockCommodityStockTick.add("區間成交總量");
        targetAnnotationJsonNames_CandlestickChartTickStockCommodityStockTick.add("收盤價");
        targetAnnotationJsonNames_CandlestickChartTickStockCommodityStockTick.add("時間");
        targetAnnotationJsonNames_CandlestickChartTickStockCommodityStockTick.add("最低價");
        targetAnnotationJsonNames_CandlestickChartTickStockCommodityStockTick.add("最高價");
        targetAnnotationJsonNames_CandlestickChartTickStockCommodityStockTick.add("標的");
        targetAnnotationJsonNames_CandlestickChartTickStockCommodityStockTick.add("漲跌幅");
        targetAnnotationJsonNames_CandlestickChartTickStockCommodityStockTick.add("索引");
        targetAnnotationJsonNames_CandlestickChartTickStockCommodityStockTick.add("累積成交總量");
        targetAnnotationJsonNames_CandlestickChartTickStockCommodityStockTick.add("開盤價");
        // The config name for this entry is written in generic form with angle brackets, while the
        // key is built from the CandlestickChartTickStockCommodityStockTick class alone. A lookup
        // therefore needs the class, not that name.
        tempKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(CandlestickChartTickStockCommodityStockTick.class));
        // build Information
        tempMap.put(tempKey,new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(CandlestickChartTickStockCommodityStockTick.class), "CandlestickChartTick<StockCommodity,StockTick>", 1, null, _DataParser_CandlestickChartTickStockCommodityStockTick, _TargetFinder_CandlestickChartTickStockCommodityStockTick, null, targetAnnotationJsonNames_CandlestickChartTickStockCommodityStockTick, _TargetFinder_CandlestickChartTickStockCommodityStockTick_infoList));
        // Same shape as the stock candlestick entry above: a parser, a target finder and an empty
        // class list. It has eleven JSON names, two of which differ from that entry's list.
        com.privovio.daniel.model.additionalinformation.information.DataParser_CandlestickChartTickIndexCommodityIndexTick_Impl _DataParser_CandlestickChartTickIndexCommodityIndexTick = new com.privovio.daniel.model.additionalinformation.information.DataParser_CandlestickChartTickIndexCommodityIndexTick_Impl();
        com.privovio.daniel.model.additionalinformation.information.TargetFinder_CandlestickChartTickIndexCommodityIndexTick_Impl _TargetFinder_CandlestickChartTickIndexCommodityIndexTick = new com.privovio.daniel.model.additionalinformation.information.TargetFinder_CandlestickChartTickIndexCommodityIndexTick_Impl();
        // Created empty and passed as is, like the stock candlestick list.
        ArrayList _TargetFinder_CandlestickChartTickIndexCommodityIndexTick_infoList = new ArrayList();
        ArrayList<String> targetAnnotationJsonNames_CandlestickChartTickIndexCommodityIndexTick = new ArrayList<String>();
        targetAnnotationJsonNames_CandlestickChartTickIndexCommodityIndexTick.add("傳輸序號");
        targetAnnotationJsonNames_CandlestickChartTickIndexCommodityIndexTick.add("區間成交總額");
        targetAnnotationJsonNames_CandlestickChartTickIndexCommodityIndexTick.add("收盤價");
        targetAnnotationJsonNames_CandlestickChartTickIndexCommodityIndexTick.add("時間");
        targetAnnotationJsonNames_CandlestickChartTickIndexCommodityIndexTick.add("最低價");
        targetAnnotationJsonNames_CandlestickChartTickIndexCommodityIndexTick.add("最高價");
        targetAnnotationJsonNames_CandlestickChartTickIndexCommodityIndexTick.add("標的");
        targetAnnotationJsonNames_CandlestickChartTickIndexCommodityIndexTick.add("漲跌幅");
        targetAnnotationJsonNames_CandlestickChartTickIndexCommodityIndexTick.add("索引");
        targetAnnotationJsonNames_CandlestickChartTickIndexCommodityIndexTick.add("累計成交總額");
        targetAnnotationJsonNames_CandlestickChartTickIndexCommodityIndexTick.add("開盤價");
        // As with the stock candlestick entry, the config name is in generic form while the key
        // comes from the concrete class.
        tempKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(CandlestickChartTickIndexCommodityIndexTick.class));
        // build Information
        tempMap.put(tempKey,new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(CandlestickChartTickIndexCommodityIndexTick.class), "CandlestickChartTick<IndexCommodity,IndexTick>", 1, null, _DataParser_CandlestickChartTickIndexCommodityIndexTick, _TargetFinder_CandlestickChartTickIndexCommodityIndexTick, null, targetAnnotationJsonNames_CandlestickChartTickIndexCommodityIndexTick, _TargetFinder_CandlestickChartTickIndexCommodityIndexTick_infoList));
        // This entry gets a parser, a target finder and a class list holding its own KClass, the
        // same arrangement as StockCalculationStockList.
        com.privovio.daniel.model.additionalinformation.information.DataParser_StockEntrust_Impl _DataParser_StockEntrust = new com.privovio.daniel.model.additionalinformation.information.DataParser_StockEntrust_Impl();
        com.privovio.daniel.model.additionalinformation.information.TargetFinder_StockEntrust_Impl _TargetFinder_StockEntrust = new com.privovio.daniel.model.additionalinformation.information.TargetFinder_StockEntrust_Impl();
        ArrayList _TargetFinder_StockEntrust_infoList = new ArrayList();
        _TargetFinder_StockEntrust_infoList.add(JvmClassMappingKt.getKotlinClass(StockEntrust.class));
        // Twenty-three JSON names for this entry.
        ArrayList<String> targetAnnotationJsonNames_StockEntrust = new ArrayList<String>();
        targetAnnotationJsonNames_StockEntrust.add("傳輸序號");
        targetAnnotationJsonNames_StockEntrust.add("揭示時間");
        targetAnnotationJsonNames_StockEntrust.add("標的");
        targetAnnotationJsonNames_StockEntrust.add("第一買進價");
        targetAnnotationJsonNames_StockEntrust.add("第一買進量");
        targetAnnotationJsonNames_StockEntrust.add("第一賣出價");
        targetAnnotationJsonNames_StockEntrust.add("第一賣出量");
        targetAnnotationJsonNames_StockEntrust.add("第三買進價");
        targetAnnotationJsonNames_StockEntrust.add("第三買進量");
        targetAnnotationJsonNames_StockEntrust.add("第三賣出價");
        targetAnnotationJsonNames_StockEntrust.add("第三賣出量");
        targetAnnotationJsonNames_StockEntrust.add("第二買進價");
        targetAnnotationJsonNames_StockEntrust.add("第二買進量");
        targetAnnotationJsonNames_StockEntrust.add("第二賣出價");
        targetAnnotationJsonNames_StockEntrust.add("第二賣出量");
        targetAnnotationJsonNames_StockEntrust.add("第五買進價");
        targetAnnotationJsonNames_StockEntrust.add("第五買進量");
        targetAnnotationJsonNames_StockEntrust.add("第五賣出價");
        targetAnnotationJsonNames_StockEntrust.add("第五賣出量");
        targetAnnotationJsonNames_StockEntrust.add("第四買進價");
        targetAnnotationJsonNames_StockEntrust.add("第四買進量");
        targetAnnotationJsonNames_StockEntrust.add("第四賣出價");
        targetAnnotationJsonNames_StockEntrust.add("第四賣出量");
        // Key for the StockEntrust entry, built from the same class that was added to its class
        // list above.
        tempKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(StockEntrust.class));
        // build Information
        tempMap.put(tempKey,new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(StockEntrust.class), "StockEntrust", 1, null, _DataParser_StockEntrust, _TargetFinder_StockEntrust, null, targetAnnotationJsonNames_StockEntrust, _TargetFinder_StockEntrust_infoList));
        // Same arrangement as StockCalculationStockList, and it passes the same config name
        // "StockCalculation". Its fourteen JSON names include one that the list entry lacks and
        // leave out one that the list entry has.
        com.privovio.daniel.model.additionalinformation.information.DataParser_StockCalculationStockDetail_Impl _DataParser_StockCalculationStockDetail = new com.privovio.daniel.model.additionalinformation.information.DataParser_StockCalculationStockDetail_Impl();
        com.privovio.daniel.model.additionalinformation.information.TargetFinder_StockCalculationStockDetail_Impl _TargetFinder_StockCalculationStockDetail = new com.privovio.daniel.model.additionalinformation.information.TargetFinder_StockCalculationStockDetail_Impl();
        ArrayList _TargetFinder_StockCalculationStockDetail_infoList = new ArrayList();
        // The class list again holds only the entry's own KClass.
        _TargetFinder_StockCalculationStockDetail_infoList.add(JvmClassMappingKt.getKotlinClass(StockCalculationStockDetail.class));
        ArrayList<String> targetAnnotationJsonNames_StockCalculationStockDetail = new ArrayList<String>();
        targetAnnotationJsonNames_StockCalculationStockDetail.add("交易時間");
        targetAnnotationJsonNames_StockCalculationStockDetail.add("傳輸序號");
        targetAnnotationJsonNames_StockCalculationStockDetail.add("內盤總量");
        targetAnnotationJsonNames_StockCalculationStockDetail.add("即時成交價");
        targetAnnotationJsonNames_StockCalculationStockDetail.add("即時成交量");
        targetAnnotationJsonNames_StockCalculationStockDetail.add("外盤總量");
        targetAnnotationJsonNames_StockCalculationStockDetail.add("最低價");
        targetAnnotationJsonNames_StockCalculationStockDetail.add("最高價");
        targetAnnotationJsonNames_StockCalculationStockDetail.add("標的");
        targetAnnotationJsonNames_StockCalculationStockDetail.add("漲跌");
        targetAnnotationJsonNames_StockCalculationStockDetail.add("漲跌幅");
        targetAnnotationJsonNames_StockCalculationStockDetail.add("累計成交總額");
        targetAnnotationJsonNames_StockCalculationStockDetail.add("累計成交量");
        targetAnnotationJsonNames_StockCalculationStockDetail.add("開盤價");
        // Key built from StockCalculationStockDetail, which keeps this entry apart from the
        // StockCalculationStockList entry despite the shared config name.
        tempKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(StockCalculationStockDetail.class));
        // build Information
        tempMap.put(tempKey,new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(StockCalculationStockDetail.class), "StockCalculation", 1, null, _DataParser_StockCalculationStockDetail, _TargetFinder_StockCalculationStockDetail, null, targetAnnotationJsonNames_StockCalculationStockDetail, _TargetFinder_StockCalculationStockDetail_infoList));
        // IndexCalculation follows the same arrangement: a parser, a target finder and a class
        // list holding its own KClass.
        com.privovio.daniel.model.additionalinformation.information.DataParser_IndexCalculation_Impl _DataParser_IndexCalculation = new com.privovio.daniel.model.additionalinformation.information.DataParser_IndexCalculation_Impl();
        com.privovio.daniel.model.additionalinformation.information.TargetFinder_IndexCalculation_Impl _TargetFinder_IndexCalculation = new com.privovio.daniel.model.additionalinformation.information.TargetFinder_IndexCalculation_Impl();
        ArrayList _TargetFinder_IndexCalculation_infoList = new ArrayList();
        _TargetFinder_IndexCalculation_infoList.add(JvmClassMappingKt.getKotlinClass(IndexCalculation.class));
        // Eleven JSON names for this entry.
        ArrayList<String> targetAnnotationJsonNames_IndexCalculation = new ArrayList<String>();
        targetAnnotationJsonNames_IndexCalculation.add("上漲家數");
        targetAnnotationJsonNames_IndexCalculation.add("下跌家數");
        targetAnnotationJsonNames_IndexCalculation.add("傳輸序號");
        targetAnnotationJsonNames_IndexCalculation.add("即時成交價");
        targetAnnotationJsonNames_IndexCalculation.add("最低價");
        targetAnnotationJsonNames_IndexCalculation.add("最高價");
        targetAnnotationJsonNames_IndexCalculation.add("標的");
        targetAnnotationJsonNames_IndexCalculation.add("漲跌");
        targetAnnotationJsonNames_IndexCalculation.add("漲跌幅");
        targetAnnotationJsonNames_IndexCalculation.add("累計成交總額");
        targetAnnotationJsonNames_IndexCalculation.add("開盤價");
        tempKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(IndexCalculation.class));
        // build Information
        tempMap.put(tempKey,new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(IndexCalculation.class), "IndexCalculation", 1, null, _DataParser_IndexCalculation, _TargetFinder_IndexCalculation, null, targetAnnotationJsonNames_IndexCalculation, _TargetFinder_IndexCalculation_infoList));
        // The last two entries take their parser and target finder types from a different package
        // than the entries above. Both create their class list empty.
        com.privovio.data_additionalinformation.model.SignalDataParserImpl _SignalDataParserImpl = new com.privovio.data_additionalinformation.model.SignalDataParserImpl();
        com.privovio.data_additionalinformation.model.SignalTargetFinderImpl _SignalTargetFinderImpl = new com.privovio.data_additionalinformation.model.SignalTargetFinderImpl();
        // Four JSON names for the Signal entry.
        ArrayList<String> SignalTargetAnnotationJsonNames = new ArrayList<String>();
        SignalTargetAnnotationJsonNames.add("是否成立");
        SignalTargetAnnotationJsonNames.add("標的");
        SignalTargetAnnotationJsonNames.add("訊號時間");
        SignalTargetAnnotationJsonNames.add("訊號頻道");
        ArrayList signalInfoList = new ArrayList();
        // The config name for this entry is "ISignal", while the key is built from the Signal
        // class. Lookups must use a key made from Signal, not that name.
        tempKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(Signal.class));
        // build Information
        tempMap.put(tempKey,new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(Signal.class), "ISignal", 1, null, _SignalDataParserImpl, _SignalTargetFinderImpl, null, SignalTargetAnnotationJsonNames, signalInfoList));
        // The MarketDataCacheValidTime entry is built like the Signal entry: a parser, a target
        // finder, three JSON names and an empty class list.
        com.privovio.data_additionalinformation.model.MarketDataCacheValidTimeDataParserImpl _MarketDataCacheValidTimeDataParserImpl = new com.privovio.data_additionalinformation.model.MarketDataCacheValidTimeDataParserImpl();
        com.privovio.data_additionalinformation.model.MarketDataCacheValidTimeTargetFinderImpl _MarketDataCacheValidTimeTargetFinderImpl = new com.privovio.data_additionalinformation.model.MarketDataCacheValidTimeTargetFinderImpl();
        ArrayList<String> MarketDataCacheValidTimeTargetAnnotationJsonNames = new ArrayList<String>();
        MarketDataCacheValidTimeTargetAnnotationJsonNames.add("到期時間");
        MarketDataCacheValidTimeTargetAnnotationJsonNames.add("商品類型");
        MarketDataCacheValidTimeTargetAnnotationJsonNames.add("開始時間");
        ArrayList marketDataCacheInfoList = new ArrayList();
        tempKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(MarketDataCacheValidTime.class));
        // build Information
        tempMap.put(tempKey,new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(MarketDataCacheValidTime.class), "MarketDataCacheValidTime", 1, null, _MarketDataCacheValidTimeDataParserImpl, _MarketDataCacheValidTimeTargetFinderImpl, null, MarketDataCacheValidTimeTargetAnnotationJsonNames, marketDataCacheInfoList));
        // Publishing the finished map is the last step inside the synchronized block. After this
        // volatile write, every later call takes the fast path at the top.
        _configMap = tempMap;
      }
      // Returns the field rather than tempMap. A thread that found the map already built by
      // another thread never creates a tempMap, and this way it gets that existing instance.
      return _configMap;
    }
  }

  // Copies the current values into a new ArrayList, so callers can change the returned list
  // without touching the registry. The order follows ConcurrentHashMap's iteration, not the order
  // of the puts above. Configs registered by another thread during the copy may or may not appear.
  @Override
  public List<AdditionalInformationConfig> getAllConfigs() {
    // Calling getConfigMap here means the first call to this method also builds the built-in
    // entries.
    return new ArrayList<AdditionalInformationConfig>(getConfigMap().values());
  }

  // Adds every entry of the given map, replacing any config already held under an equal key,
  // including the built-in ones. The build runs first through getConfigMap, so the built-in list
  // is never put over entries registered here afterwards. A null map, or a null key or value
  // inside it, makes ConcurrentHashMap throw NullPointerException.
  @Override
  public void registerConfigs(final Map<InformationKey, AdditionalInformationConfig> pAdditionalInformationMap) {
    getConfigMap().putAll(pAdditionalInformationMap);
  }

  // Stores one config under the key, replacing whatever was held under an equal key, including a
  // built-in entry. A null key or config makes ConcurrentHashMap throw NullPointerException.
  @Override
  public void registerConfig(final InformationKey pKey, final AdditionalInformationConfig pAdditionalInformationConfig) {
    // Goes through getConfigMap so the built-in entries exist before this put; otherwise a later
    // lazy build would publish a new map and lose this entry.
    getConfigMap().put(pKey, pAdditionalInformationConfig);
  }

  // Looks the key up in the registry and returns its config, or throws IllegalArgumentException
  // when nothing is stored under it. A null key makes ConcurrentHashMap.get throw
  // NullPointerException before the checks below run.
  @Override
  public AdditionalInformationConfig getConfigByKey(final InformationKey pKey) throws IllegalArgumentException {
    AdditionalInformationConfig config = getConfigMap().get(pKey);
    // A missing entry is reported as an exception rather than a null return, so callers of this
    // method get either a config or an error.
    if(config == null) {
      // Class-based keys get a message naming the class by its simple name. For example, a
      // KClassInformationKey for a class Foo with no entry yields a message beginning "The key is
      // KClassInformationKey(typeKClass=Foo)". The message also lists the ways to register one.
      if(pKey instanceof KClassInformationKey) {
      	// %1$s takes the first format argument, here the key class's simple name; Kotlin returns
      	// null for that on anonymous classes, and it then prints as null.
      	throw new IllegalArgumentException(String.format("The key is KClassInformationKey(typeKClass=%1$s), you must add config with the method addConfig of Builder, the method registerConfig of AdditionalInformationConfigHelper, or add Information class to @Helper's informationClasses", ((KClassInformationKey) pKey).getTypeKClass().getSimpleName()));
      } else {
        // Other key types are shown through their own toString, so this message is only as
        // informative as that key's implementation.
        throw new IllegalArgumentException(String.format("The key is %1$s, you must add config with the method addConfig of Builder or the method registerConfig of AdditionalInformationConfigHelper", pKey.toString()));
      }
    } else {
      return config;
    }
  }
}
