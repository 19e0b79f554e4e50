/*
 * Maps screening-condition codes such as "25" or "null" to enum constants, each supplying a show
 * text, an event text, a lock flag and a check object. A caller turns a stored code into a
 * constant with fromString and then asks that constant for its texts, its lock flag or its check.
 * For the constants from CONDITION_25 on, each call to getCheckCondition() constructs a new check
 * instance, so no check object is shared between calls. Lookup is exact string equality on value,
 * and any code that matches nothing resolves to CONDITION_NULL.
 */
package com.privovio.model.variable

import com.privovio.model.checkConditons.CheckCondition100
import com.privovio.model.checkConditons.CheckCondition101
import com.privovio.model.checkConditons.CheckCondition102
import com.privovio.model.checkConditons.CheckCondition103
import com.privovio.model.checkConditons.CheckCondition104
import com.privovio.model.checkConditons.CheckCondition105
import com.privovio.model.checkConditons.CheckCondition106
import com.privovio.model.checkConditons.CheckCondition107
import com.privovio.model.checkConditons.CheckCondition108
import com.privovio.model.checkConditons.CheckCondition109
import com.privovio.model.checkConditons.CheckCondition120
import com.privovio.model.checkConditons.CheckCondition121
import com.privovio.model.checkConditons.CheckCondition25
import com.privovio.model.checkConditons.CheckCondition26
import com.privovio.model.checkConditons.CheckCondition27
import com.privovio.model.checkConditons.CheckCondition28
import com.privovio.model.checkConditons.CheckCondition29
import com.privovio.model.checkConditons.CheckCondition30
import com.privovio.model.checkConditons.CheckCondition31
import com.privovio.model.checkConditons.CheckCondition32
import com.privovio.model.checkConditons.CheckCondition33
import com.privovio.model.checkConditons.CheckCondition34
import com.privovio.model.checkConditons.CheckCondition35
import com.privovio.model.checkConditons.CheckCondition36
import com.privovio.model.checkConditons.CheckCondition37
import com.privovio.model.checkConditons.CheckCondition38
import com.privovio.model.checkConditons.CheckCondition39
import com.privovio.model.checkConditons.CheckCondition40
import com.privovio.model.checkConditons.CheckCondition41
import com.privovio.model.checkConditons.CheckCondition42
import com.privovio.model.checkConditons.CheckCondition46
import com.privovio.model.checkConditons.CheckCondition47
import com.privovio.model.checkConditons.CheckCondition48
import com.privovio.model.checkConditons.CheckCondition49
import com.privovio.model.checkConditons.CheckCondition50
import com.privovio.model.checkConditons.CheckCondition99
import com.privovio.model.checkConditons.CheckConditionBase
import com.privovio.model.checkConditons.CheckConditionNull

/**
 * Each constant carries its code in value, and that string is the only key fromString matches.
 * Changing a value changes which stored codes resolve to the constant, and if two constants shared
 * a value the one declared earlier would win. Behaviour lives in the per-constant bodies, which
 * override the four abstract members declared after the last constant.
 */
enum class FilterCondition(val value: String) {
    /**
     * STOCK_ID is keyed by the text "CommKey" rather than a number, so fromString("CommKey")
     * returns it and no digit string ever does.
     */
    STOCK_ID("CommKey") {
        override fun getCheckCondition(): CheckConditionBase {
            TODO("not implemented")
        }

        override fun isLocked(): Boolean {
            TODO("Not yet implemented")
        }

        override fun getEventText(): String {
            TODO("Not yet implemented")
        }

        // getShowText returns a fixed literal and plays no part in lookup, so editing it cannot
        // change which code maps to this constant.
        override fun getShowText(): String {
            return "股票代號"
        }
    },
    /**
     * Codes "1" through "15" run without gaps from BIGGER20 to DEATH_CROSS_20_100. For example,
     * fromString("1") returns BIGGER20 and fromString("15") returns DEATH_CROSS_20_100, and the
     * next code in use is "25".
     */
    BIGGER20("1") {
        override fun getCheckCondition(): CheckConditionBase {
            TODO("not implemented")
        }

        override fun isLocked(): Boolean {
            TODO("Not yet implemented")
        }

        override fun getEventText(): String {
            TODO("Not yet implemented")
        }

        override fun getShowText(): String {
            return "股本大於20億"
        }
    },
    STRONG("2") {
        override fun getCheckCondition(): CheckConditionBase {
            TODO("not implemented")
        }

        override fun isLocked(): Boolean {
            TODO("Not yet implemented")
        }

        override fun getEventText(): String {
            TODO("Not yet implemented")
        }

        override fun getShowText(): String {
            return "強勢噴出"
        }
    },
    /**
     * From here on the bodies declare getEventText first, which has no effect, because Kotlin
     * binds overrides by signature and not by position.
     */
    JUMP_HIGH("3") {
        override fun getEventText(): String {
            TODO("Not yet implemented")
        }

        override fun getCheckCondition(): CheckConditionBase {
            TODO("not implemented")
        }

        override fun isLocked(): Boolean {
            TODO("Not yet implemented")
        }

        override fun getShowText(): String {
            return "跳空走高"
        }
    },
    STRONG_RANK("4") {
        override fun getEventText(): String {
            TODO("Not yet implemented")
        }

        override fun getCheckCondition(): CheckConditionBase {
            TODO("not implemented")
        }

        override fun isLocked(): Boolean {
            TODO("Not yet implemented")
        }

        override fun getShowText(): String {
            return "強勢排行"
        }
    },
    TREND_BULL("5") {
        override fun getEventText(): String {
            TODO("Not yet implemented")
        }

        override fun getCheckCondition(): CheckConditionBase {
            TODO("not implemented")
        }

        override fun isLocked(): Boolean {
            TODO("Not yet implemented")
        }

        override fun getShowText(): String {
            return "趨勢強多"
        }
    },
    UP_20_MA("6") {
        override fun getEventText(): String {
            TODO("Not yet implemented")
        }

        override fun getCheckCondition(): CheckConditionBase {
            TODO("not implemented")
        }

        override fun isLocked(): Boolean {
            TODO("Not yet implemented")
        }

        override fun getShowText(): String {
            return "剛站上日20MA"
        }
    },
    UP_BREAK_THROUGHT("7") {
        override fun getEventText(): String {
            TODO("Not yet implemented")
        }

        override fun getCheckCondition(): CheckConditionBase {
            TODO("not implemented")
        }

        override fun isLocked(): Boolean {
            TODO("Not yet implemented")
        }

        override fun getShowText(): String {
            return "突破糾結"
        }
    },
    /**
     * GOLDEN_CROSS_20_100 ("8") and DEATH_CROSS_20_100 ("15") have show texts that differ only in
     * the last two characters; their codes are unrelated, so neither can be derived from the
     * other.
     */
    GOLDEN_CROSS_20_100("8") {
        override fun getEventText(): String {
            TODO("Not yet implemented")
        }

        override fun getCheckCondition(): CheckConditionBase {
            TODO("not implemented")
        }

        override fun isLocked(): Boolean {
            TODO("Not yet implemented")
        }

        override fun getShowText(): String {
            return "20MA與100MA黃金交叉"
        }
    },
    WEAK("9") {
        override fun getEventText(): String {
            TODO("Not yet implemented")
        }

        override fun getCheckCondition(): CheckConditionBase {
            TODO("not implemented")
        }

        override fun isLocked(): Boolean {
            TODO("Not yet implemented")
        }

        override fun getShowText(): String {
            return "弱勢續跌"
        }
    },
    JUMP_LOW("10") {
        override fun getEventText(): String {
            TODO("Not yet implemented")
        }

        override fun getCheckCondition(): CheckConditionBase {
            TODO("not implemented")
        }

        override fun isLocked(): Boolean {
            TODO("Not yet implemented")
        }

        override fun getShowText(): String {
            return "跳空走低"
        }
    },
    WEAK_RANK("11") {
        override fun getEventText(): String {
            TODO("Not yet implemented")
        }

        override fun getCheckCondition(): CheckConditionBase {
            TODO("not implemented")
        }

        override fun isLocked(): Boolean {
            TODO("Not yet implemented")
        }

        override fun getShowText(): String {
            return "弱勢排行"
        }
    },
    TREND_BEAR("12") {
        override fun getEventText(): String {
            TODO("Not yet implemented")
        }

        override fun getCheckCondition(): CheckConditionBase {
            TODO("not implemented")
        }

        override fun isLocked(): Boolean {
            TODO("Not yet implemented")
        }

        override fun getShowText(): String {
            return "趨勢強空"
        }
    },
    DOWN_20_MA("13") {
        override fun getEventText(): String {
            TODO("Not yet implemented")
        }

        override fun getCheckCondition(): CheckConditionBase {
            TODO("not implemented")
        }

        override fun isLocked(): Boolean {
            TODO("Not yet implemented")
        }

        override fun getShowText(): String {
            return "剛跌破日20MA"
        }
    },
    DOWN_BREAK_THROUGHT("14") {
        override fun getEventText(): String {
            TODO("Not yet implemented")
        }

        override fun getCheckCondition(): CheckConditionBase {
            TODO("not implemented")
        }

        override fun isLocked(): Boolean {
            TODO("Not yet implemented")
        }

        override fun getShowText(): String {
            return "跌破糾結"
        }
    },
    DEATH_CROSS_20_100("15") {
        override fun getEventText(): String {
            TODO("Not yet implemented")
        }

        override fun getCheckCondition(): CheckConditionBase {
            TODO("not implemented")
        }

        override fun isLocked(): Boolean {
            TODO("Not yet implemented")
        }

        override fun getShowText(): String {
            return "20MA與100MA死亡交叉"
        }
    },
    /**
     * From CONDITION_25 on, every constant builds its check with an expression body, so each
     * getCheckCondition() call runs a constructor and returns a new object. State kept in one
     * returned check is not seen by the object from the next call.
     */
    CONDITION_25("25") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition25()

        // The event text adds a 多方 prefix that the show text drops, while CONDITION_26 uses 空方;
        // the two show texts still differ, by 漲 versus 跌.
        override fun getEventText(): String = "多方族群內漲幅前5名"

        override fun getShowText(): String {
            return "族群內漲幅前5名"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    /**
     * CONDITION_26 mirrors CONDITION_25 with code "26"; both are unlocked, so the pair cannot be
     * told apart by isLocked().
     */
    CONDITION_26("26") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition26()

        override fun getEventText(): String = "空方族群內跌幅前5名"

        override fun getShowText(): String {
            return "族群內跌幅前5名"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    /**
     * CONDITION_27 and CONDITION_28 return identical show texts, so a list built only from
     * getShowText cannot tell them apart. Only the value code or the 多方/空方 prefix in getEventText
     * does.
     */
    CONDITION_27("27") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition27()

        override fun getEventText(): String = "多方族群強度名次前8名"

        override fun getShowText(): String {
            return "族群強度名次前8名"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    CONDITION_28("28") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition28()

        override fun getEventText(): String = "空方族群強度名次前8名"

        override fun getShowText(): String {
            return "族群強度名次前8名"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    /**
     * CONDITION_29 is the first constant whose isLocked() returns true. Locked and unlocked
     * constants are interleaved (29–30 true, 31 false, 32–34 true), so the flag cannot be inferred
     * from a code range.
     */
    CONDITION_29("29") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition29()

        // Event text and show text are the same string here, unlike the group, chip and MA
        // constants, where the event text carries a 多方 or 空方 prefix.
        override fun getEventText(): String = "股價創10日新高"

        override fun getShowText(): String {
            return "股價創10日新高"
        }

        override fun isLocked(): Boolean {
            return true
        }
    },
    /**
     * CONDITION_30 pairs with CONDITION_29 as the 新低 counterpart of 新高; both are locked.
     */
    CONDITION_30("30") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition30()

        override fun getEventText(): String = "股價創10日新低"

        override fun getShowText(): String {
            return "股價創10日新低"
        }

        override fun isLocked(): Boolean {
            return true
        }
    },
    /**
     * CONDITION_31 and CONDITION_37 share the show text 法人籌碼前7名 and differ only by the 多方/空方
     * prefix of their event texts and by their codes.
     */
    CONDITION_31("31") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition31()

        override fun getEventText(): String = "多方法人籌碼前7名"

        override fun getShowText(): String {
            return "法人籌碼前7名"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    /**
     * Constants 32, 33 and 34 form a 20/60/120 MA series that is locked. Constants 38, 39 and 40
     * mirror them with 空方 event texts and a 股價與 prefix on the show text, and are also locked.
     */
    CONDITION_32("32") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition32()

        override fun getEventText(): String = "多方股價與20MA糾結"

        override fun getShowText(): String {
            return "20MA糾結"
        }

        override fun isLocked(): Boolean {
            return true
        }
    },
    CONDITION_33("33") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition33()

        override fun getEventText(): String = "多方股價與60MA糾結"

        override fun getShowText(): String {
            return "60MA糾結"
        }

        override fun isLocked(): Boolean {
            return true
        }
    },
    /**
     * The MA period appears only inside the strings, and CheckCondition34 is built with no
     * arguments. Nothing in this enum passes 120 to the check, so a new period needs its own
     * constant and check class.
     */
    CONDITION_34("34") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition34()

        override fun getEventText(): String = "多方股價與120MA糾結"

        override fun getShowText(): String {
            return "120MA糾結"
        }

        override fun isLocked(): Boolean {
            return true
        }
    },
    /**
     * CONDITION_35 and CONDITION_41 form an opposite pair (向上/向下), as do CONDITION_36 and
     * CONDITION_42 (>0/<0). All four are unlocked.
     */
    CONDITION_35("35") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition35()

        override fun getEventText(): String = "營收趨勢向上"

        override fun getShowText(): String {
            return "營收趨勢向上"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    CONDITION_36("36") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition36()

        override fun getEventText(): String = "營業利益率、稅後淨利率>0"

        override fun getShowText(): String {
            return "營業利益率、稅後淨利率>0"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    CONDITION_37("37") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition37()

        override fun getEventText(): String = "空方法人籌碼前7名"

        override fun getShowText(): String {
            return "法人籌碼前7名"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    CONDITION_38("38") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition38()

        override fun getEventText(): String = "空方股價與20MA糾結"

        override fun getShowText(): String {
            return "股價與20MA糾結"
        }

        override fun isLocked(): Boolean {
            return true
        }
    },
    /**
     * CONDITION_39 is the 空方 counterpart of CONDITION_33, with code "39" rather than any value
     * computed from "33".
     */
    CONDITION_39("39") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition39()

        override fun getEventText(): String = "空方股價與60MA糾結"

        override fun getShowText(): String {
            return "股價與60MA糾結"
        }

        override fun isLocked(): Boolean {
            return true
        }
    },
    CONDITION_40("40") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition40()

        override fun getEventText(): String = "空方股價與120MA糾結"

        override fun getShowText(): String {
            return "股價與120MA糾結"
        }

        override fun isLocked(): Boolean {
            return true
        }
    },
    /**
     * The code jumps from "42" to "46" after this pair's partner, so fromString("43") through
     * fromString("45") fall through to CONDITION_NULL.
     */
    CONDITION_41("41") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition41()

        override fun getEventText(): String = "營收趨勢向下"

        override fun getShowText(): String {
            return "營收趨勢向下"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    CONDITION_42("42") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition42()

        override fun getEventText(): String = "營業利益率、稅後淨利率<0"

        override fun getShowText(): String {
            return "營業利益率、稅後淨利率<0"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    /**
     * The show text names a 1~60 day range, but the constant carries no parameter, so nothing here
     * selects a day count.
     */
    CONDITION_46("46") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition46()

        override fun getEventText(): String = "近1~60日平均成交金額"

        override fun getShowText(): String {
            return "近1~60日平均成交金額"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    CONDITION_47("47") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition47()

        override fun getEventText(): String = "即時漲幅大於3%"

        override fun getShowText(): String {
            return "即時漲幅大於3%"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    CONDITION_48("48") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition48()

        override fun getEventText(): String = "即時跌幅小於3%"

        override fun getShowText(): String {
            return "即時跌幅小於-3%"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    /**
     * CONDITION_49 and CONDITION_50 split on the same growth figure with >0 and <0, and both are
     * unlocked.
     */
    CONDITION_49("49") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition49()

        override fun getEventText(): String = "1st 、2nd 月營收年增率>0"

        override fun getShowText(): String {
            return "1st 、2nd 月營收年增率>0"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    CONDITION_50("50") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition50()

        override fun getEventText(): String = "1st 、2nd 月營收年增率<0"

        override fun getShowText(): String {
            return "1st 、2nd 月營收年增率<0"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    /**
     * Codes jump from "50" to "99". CONDITION_99 and CONDITION_100 pair 紅K with 綠K, and both are
     * locked, as is CONDITION_101.
     */
    CONDITION_99("99") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition99()

        override fun getEventText(): String = "反轉紅K"

        override fun getShowText(): String {
            return "反轉紅K"
        }

        override fun isLocked(): Boolean {
            return true
        }
    },
    CONDITION_100("100") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition100()

        override fun getEventText(): String = "反轉綠K"

        override fun getShowText(): String {
            return "反轉綠K"
        }

        override fun isLocked(): Boolean {
            return true
        }
    },
    CONDITION_101("101") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition101()

        override fun getEventText(): String = "大支撐"

        override fun getShowText(): String {
            return "大支撐"
        }

        override fun isLocked(): Boolean {
            return true
        }
    },
    /**
     * CONDITION_102 and CONDITION_103 pair 之上 with 之下 and are unlocked, like every constant from
     * here through "109".
     */
    CONDITION_102("102") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition102()

        override fun getEventText(): String = "年線之上"

        override fun getShowText(): String {
            return "年線之上"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    CONDITION_103("103") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition103()

        override fun getEventText(): String = "年線之下"

        override fun getShowText(): String {
            return "年線之下"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    /**
     * Constants 104–106 use holding-ratio thresholds of 10%, 1% and 10%, and 107–109 use a
     * five-day 0.5% threshold. Each figure exists here only as text, since every check is built
     * without arguments.
     */
    CONDITION_104("104") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition104()

        override fun getEventText(): String = "外資持股比率>10%"

        override fun getShowText(): String {
            return "外資持股比率>10%"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    CONDITION_105("105") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition105()

        override fun getEventText(): String = "投信持股比率>1%"

        override fun getShowText(): String {
            return "投信持股比率>1%"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    CONDITION_106("106") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition106()

        override fun getEventText(): String = "法人持股比率>10%"

        override fun getShowText(): String {
            return "法人持股比率>10%"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    CONDITION_107("107") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition107()

        override fun getEventText(): String = "5日外資>0.5%"

        override fun getShowText(): String {
            return "5日外資>0.5%"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    CONDITION_108("108") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition108()

        override fun getEventText(): String = "5日投信>0.5%"

        override fun getShowText(): String {
            return "5日投信>0.5%"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },
    CONDITION_109("109") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition109()

        override fun getEventText(): String = "5日法人>0.5%"

        override fun getShowText(): String {
            return "5日法人>0.5%"
        }

        override fun isLocked(): Boolean {
            return false
        }
    },

    /**
     * CONDITION_120 and CONDITION_121 split on the same 25% figure with > and <, and both return
     * true from isLocked().
     */
    CONDITION_120("120") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition120()

        override fun getEventText(): String = "營業利益率衰退幅度>25%"

        override fun getShowText(): String {
            return "營業利益率衰退幅度>25%"
        }

        override fun isLocked(): Boolean {
            return true
        }
    },
    CONDITION_121("121") {
        override fun getCheckCondition(): CheckConditionBase = CheckCondition121()

        override fun getEventText(): String = "營業利益率衰退幅度<25%"

        override fun getShowText(): String {
            return "營業利益率衰退幅度<25%"
        }

        override fun isLocked(): Boolean {
            return true
        }
    },
    /**
     * CONDITION_NULL is both the constant for the literal code "null" and the result fromString
     * returns when nothing matches, so fromString refers to it by name and removing it breaks that
     * function. Its check is a new CheckConditionNull on each call, and it is unlocked.
     */
    CONDITION_NULL("null") {
        override fun getCheckCondition(): CheckConditionBase = CheckConditionNull()

        override fun getEventText(): String = "無條件"

        override fun getShowText(): String {
            return "無條件"
        }

        override fun isLocked(): Boolean {
            return false
        }
    };

    /**
     * Every constant must override all four abstract members; a new constant that leaves one out
     * does not compile.
     */
    abstract fun getCheckCondition(): CheckConditionBase
    /**
     * For the constants from CONDITION_25 on, the event text often equals the show text but
     * sometimes adds a 多方/空方 prefix or changes wording, so callers cannot treat the two as
     * interchangeable.
     */
    abstract fun getEventText():String
    /**
     * The show text is not unique across constants (27/28 and 31/37 collide), so it cannot serve
     * as a lookup key in place of value.
     */
    abstract fun getShowText() :String
    /**
     * Each constant with a shown body returns a literal here, so the flag is fixed per constant
     * and depends on no state or input.
     */
    abstract fun isLocked(): Boolean

    /**
     * The companion object makes fromString callable as FilterCondition.fromString without an
     * instance.
     */
    companion object {
        // Unknown values fall back to CONDITION_NULL
        fun fromString(text: String): FilterCondition {
            // values() returns a new array on each call, and the scan walks the constants in
            // declaration order, returning the first match. Every value shown is distinct, so
            // order would matter only if a duplicate were added. For example, fromString("25")
            // passes the 16 earlier constants and stops at CONDITION_25.
            FilterCondition.values().forEach {
                // == on String compares content with equals, so a code built at runtime matches
                // even though it is a different object. There is no trimming or case folding, so "
                // 25" and "NULL" match nothing.
                if (it.value == text) return it
            }
            // Codes without a constant also land here, including the gaps 16–24, 43–45, 51–98 and
            // 110–119. For example, fromString("44") and fromString("") both return CONDITION_NULL,
            // the same entry that the exact text "null" maps to.
            return CONDITION_NULL
        }
    }
}
