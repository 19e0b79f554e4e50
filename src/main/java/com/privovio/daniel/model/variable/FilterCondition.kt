/*
 * Maps string codes to fixed filter entries. Each entry carries a display label, an event label, a
 * lock flag and a factory for a CheckConditionBase checker. A caller turns an incoming code into
 * an entry with fromString, which scans the constants in declaration order and falls back to
 * CONDITION_NULL when nothing matches. Every property override is a getter with no backing field,
 * so it is evaluated on each read. The enum keeps no mutable state of its own, and checkCondition
 * builds a new checker object every time it is read.
 */
package com.privovio.daniel.model.variable

import com.privovio.daniel.model.checkConditons.CheckCondition100
import com.privovio.daniel.model.checkConditons.CheckCondition101
import com.privovio.daniel.model.checkConditons.CheckCondition102
import com.privovio.daniel.model.checkConditons.CheckCondition103
import com.privovio.daniel.model.checkConditons.CheckCondition104
import com.privovio.daniel.model.checkConditons.CheckCondition105
import com.privovio.daniel.model.checkConditons.CheckCondition106
import com.privovio.daniel.model.checkConditons.CheckCondition107
import com.privovio.daniel.model.checkConditons.CheckCondition108
import com.privovio.daniel.model.checkConditons.CheckCondition109
import com.privovio.daniel.model.checkConditons.CheckCondition120
import com.privovio.daniel.model.checkConditons.CheckCondition121
import com.privovio.daniel.model.checkConditons.CheckCondition25
import com.privovio.daniel.model.checkConditons.CheckCondition26
import com.privovio.daniel.model.checkConditons.CheckCondition27
import com.privovio.daniel.model.checkConditons.CheckCondition28
import com.privovio.daniel.model.checkConditons.CheckCondition29
import com.privovio.daniel.model.checkConditons.CheckCondition30
import com.privovio.daniel.model.checkConditons.CheckCondition31
import com.privovio.daniel.model.checkConditons.CheckCondition32
import com.privovio.daniel.model.checkConditons.CheckCondition33
import com.privovio.daniel.model.checkConditons.CheckCondition34
import com.privovio.daniel.model.checkConditons.CheckCondition35
import com.privovio.daniel.model.checkConditons.CheckCondition36
import com.privovio.daniel.model.checkConditons.CheckCondition37
import com.privovio.daniel.model.checkConditons.CheckCondition38
import com.privovio.daniel.model.checkConditons.CheckCondition39
import com.privovio.daniel.model.checkConditons.CheckCondition40
import com.privovio.daniel.model.checkConditons.CheckCondition41
import com.privovio.daniel.model.checkConditons.CheckCondition42
import com.privovio.daniel.model.checkConditons.CheckCondition46
import com.privovio.daniel.model.checkConditons.CheckCondition47
import com.privovio.daniel.model.checkConditons.CheckCondition48
import com.privovio.daniel.model.checkConditons.CheckCondition49
import com.privovio.daniel.model.checkConditons.CheckCondition50
import com.privovio.daniel.model.checkConditons.CheckCondition99
import com.privovio.daniel.model.checkConditons.CheckConditionBase
import com.privovio.daniel.model.checkConditons.CheckConditionNull

/**
 * value is the key that fromString compares against. The codes declared here are all distinct, so
 * at most one entry matches a given text. The codes are not contiguous: nothing is declared for 16
 * to 24, 43 to 45, 51 to 98 or 110 to 119. As a result fromString("60") yields CONDITION_NULL, the
 * same entry that fromString("null") returns.
 */
enum class FilterCondition(val value: String) {
    /**
     * Besides CONDITION_NULL, this is the only entry whose code is not numeric.
     * fromString("CommKey") returns STOCK_ID, while a differently cased text such as "commkey"
     * finds no match and falls back to CONDITION_NULL.
     */
    STOCK_ID("CommKey") {
        override val eventText: String
            get() = TODO("Not yet implemented")

        override val checkCondition: CheckConditionBase
            get() = TODO("not implemented")

        override val showText: String
            get() = "股票代號"

        override val isLocked: Boolean
            get() = TODO("Not yet implemented")

    },
    /**
     * BIGGER20 through DEATH_CROSS_20_100 take the codes 1 to 15 in declaration order. The
     * position of each constant and its value string therefore advance together, one step at a
     * time.
     */
    BIGGER20("1") {
        override val eventText: String
            get() = TODO("Not yet implemented")

        override val checkCondition: CheckConditionBase
            get() = TODO("not implemented")

        override val showText: String
            get() = "股本大於20億"

        override val isLocked: Boolean
            get() = TODO("Not yet implemented")

    },
    STRONG("2") {
        override val eventText: String
            get() = TODO("Not yet implemented")

        override val checkCondition: CheckConditionBase
            get() = TODO("not implemented")

        override val showText: String
            get() = "強勢噴出"

        override val isLocked: Boolean
            get() = TODO("Not yet implemented")

    },
    JUMP_HIGH("3") {
        override val eventText: String
            get() = TODO("Not yet implemented")

        override val checkCondition: CheckConditionBase
            get() = TODO("not implemented")

        override val showText: String
            get() = "跳空走高"

        override val isLocked: Boolean
            get() = TODO("Not yet implemented")

    },
    STRONG_RANK("4") {
        override val eventText: String
            get() = TODO("Not yet implemented")

        override val checkCondition: CheckConditionBase
            get() = TODO("not implemented")

        override val showText: String
            get() = "強勢排行"

        override val isLocked: Boolean
            get() = TODO("Not yet implemented")

    },
    TREND_BULL("5") {
        override val eventText: String
            get() = TODO("Not yet implemented")

        override val checkCondition: CheckConditionBase
            get() = TODO("not implemented")

        override val showText: String
            get() = "趨勢強多"

        override val isLocked: Boolean
            get() = TODO("Not yet implemented")

    },
    UP_20_MA("6") {
        override val eventText: String
            get() = TODO("Not yet implemented")

        override val checkCondition: CheckConditionBase
            get() = TODO("not implemented")

        override val showText: String
            get() = "剛站上日20MA"

        override val isLocked: Boolean
            get() = TODO("Not yet implemented")

    },
    UP_BREAK_THROUGHT("7") {

        override val eventText: String
            get() = TODO("Not yet implemented")

        override val checkCondition: CheckConditionBase
            get() = TODO("not implemented")

        override val showText: String
            get() = "突破糾結"

        override val isLocked: Boolean
            get() = TODO("Not yet implemented")

    },
    GOLDEN_CROSS_20_100("8") {
        override val eventText: String
            get() = TODO("Not yet implemented")

        override val checkCondition: CheckConditionBase
            get() = TODO("not implemented")

        override val showText: String
            get() = "20MA與100MA黃金交叉"

        override val isLocked: Boolean
            get() = TODO("Not yet implemented")

    },
    WEAK("9") {
        override val eventText: String
            get() = TODO("Not yet implemented")

        override val checkCondition: CheckConditionBase
            get() = TODO("not implemented")

        override val showText: String
            get() = "弱勢續跌"

        override val isLocked: Boolean
            get() = TODO("Not yet implemented")

    },
    JUMP_LOW("10") {
        override val eventText: String
            get() = TODO("Not yet implemented")

        override val checkCondition: CheckConditionBase
            get() = TODO("not implemented")

        override val showText: String
            get() = "跳空走低"

        override val isLocked: Boolean
            get() = TODO("Not yet implemented")

    },
    WEAK_RANK("11") {
        override val eventText: String
            get() = TODO("Not yet implemented")

        override val checkCondition: CheckConditionBase
            get() = TODO("not implemented")

        override val showText: String
            get() = "弱勢排行"

        override val isLocked: Boolean
            get() = TODO("Not yet implemented")

    },
    TREND_BEAR("12") {
        override val eventText: String
            get() = TODO("Not yet implemented")

        override val checkCondition: CheckConditionBase
            get() = TODO("not implemented")

        override val showText: String
            get() = "趨勢強空"

        override val isLocked: Boolean
            get() = TODO("Not yet implemented")

    },
    DOWN_20_MA("13") {
        override val eventText: String
            get() = TODO("Not yet implemented")

        override val checkCondition: CheckConditionBase
            get() = TODO("not implemented")

        override val showText: String
            get() = "剛跌破日20MA"

        override val isLocked: Boolean
            get() = TODO("Not yet implemented")

    },
    DOWN_BREAK_THROUGHT("14") {
        override val eventText: String
            get() = TODO("Not yet implemented")

        override val checkCondition: CheckConditionBase
            get() = TODO("not implemented")

        override val showText: String
            get() = "跌破糾結"

        override val isLocked: Boolean
            get() = TODO("Not yet implemented")

    },
    DEATH_CROSS_20_100("15") {
        override val eventText: String
            get() = TODO("Not yet implemented")

        override val checkCondition: CheckConditionBase
            get() = TODO("not implemented")

        override val showText: String
            get() = "20MA與100MA死亡交叉"

        override val isLocked: Boolean
            get() = TODO("Not yet implemented")

    },
    /**
     * From here on, the number in each constant name, its value code and the CheckCondition class
     * its getter creates all agree. For example, CONDITION_25 has code "25" and builds
     * CheckCondition25. The compiler does not enforce this agreement, so a new entry has to be
     * wired by hand in all three places.
     */
    CONDITION_25("25") {
        // With no backing field, every read of checkCondition builds a separate CheckCondition25.
        // Two reads give two distinct objects, so a caller that wants one checker across several
        // uses should keep the instance it got.
        override val checkCondition: CheckConditionBase
            get() = CheckCondition25()

        override val showText: String
            get() = "族群內漲幅前5名"

        // Here eventText is showText with a leading side marker added. CONDITION_26, _27, _28,
        // _31, _37 and _38 to _40 follow the same pattern, so for them eventText carries the extra
        // context and showText does not.
        override val eventText: String
            get() = "多方族群內漲幅前5名"

        // isLocked is a per-entry constant. Among CONDITION_25 to CONDITION_NULL it is true only
        // for codes 29, 30, 32 to 34, 38 to 40, 99 to 101, 120 and 121.
        override val isLocked: Boolean
            get() = false
    },
    CONDITION_26("26") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition26()

        override val showText: String
            get() = "族群內跌幅前5名"
        override val eventText: String
            get() = "空方族群內跌幅前5名"

        override val isLocked: Boolean
            get() = false
    },
    CONDITION_27("27") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition27()

        override val showText: String
            get() = "族群強度名次前8名"
        override val eventText: String
            get() = "多方族群強度名次前8名"

        override val isLocked: Boolean
            get() = false
    },
    /**
     * This entry shares its showText with CONDITION_27, and CONDITION_31 and CONDITION_37 share a
     * showText in the same way. Only eventText, value and the checker class tell each pair apart,
     * so code must identify an entry by its constant or value, never by its short label.
     */
    CONDITION_28("28") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition28()

        override val showText: String
            get() = "族群強度名次前8名"
        override val eventText: String
            get() = "空方族群強度名次前8名"

        override val isLocked: Boolean
            get() = false
    },
    /**
     * Here, as in most later entries, showText and eventText hold the same string. Changing one
     * label therefore usually means editing both getters.
     */
    CONDITION_29("29") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition29()

        override val showText: String
            get() = "股價創10日新高"
        override val eventText: String
            get() = "股價創10日新高"

        override val isLocked: Boolean
            get() = true
    },
    CONDITION_30("30") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition30()

        override val showText: String
            get() = "股價創10日新低"
        override val eventText: String
            get() = "股價創10日新低"

        override val isLocked: Boolean
            get() = true
    },
    CONDITION_31("31") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition31()

        override val showText: String
            get() = "法人籌碼前7名"
        override val eventText: String
            get() = "多方法人籌碼前7名"

        override val isLocked: Boolean
            get() = false
    },
    /**
     * The moving-average entries form two locked triples: CONDITION_32 to _34 and CONDITION_38 to
     * _40. Each triple steps through the 20, 60 and 120 lengths in that order. The first triple's
     * eventText rephrases its showText, while the second triple only adds a prefix.
     */
    CONDITION_32("32") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition32()

        override val showText: String
            get() = "20MA糾結"
        override val eventText: String
            get() = "多方股價與20MA糾結"

        override val isLocked: Boolean
            get() = true
    },
    CONDITION_33("33") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition33()

        override val showText: String
            get() = "60MA糾結"
        override val eventText: String
            get() = "多方股價與60MA糾結"

        override val isLocked: Boolean
            get() = true
    },
    CONDITION_34("34") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition34()

        override val showText: String
            get() = "120MA糾結"
        override val eventText: String
            get() = "多方股價與120MA糾結"

        override val isLocked: Boolean
            get() = true
    },
    CONDITION_35("35") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition35()

        override val showText: String
            get() = "營收趨勢向上"
        override val eventText: String
            get() = "營收趨勢向上"

        override val isLocked: Boolean
            get() = false
    },
    /**
     * CONDITION_36 and CONDITION_42 have labels that differ only in the comparison sign, and the
     * same holds for CONDITION_49 and CONDITION_50. Nothing in this enum parses the sign or the
     * numbers in these strings, so editing the text changes what is shown but not the checker that
     * checkCondition returns.
     */
    CONDITION_36("36") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition36()

        override val showText: String
            get() = "營業利益率、稅後淨利率>0"
        override val eventText: String
            get() = "營業利益率、稅後淨利率>0"

        override val isLocked: Boolean
            get() = false
    },
    CONDITION_37("37") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition37()

        override val showText: String
            get() = "法人籌碼前7名"
        override val eventText: String
            get() = "空方法人籌碼前7名"

        override val isLocked: Boolean
            get() = false
    },
    CONDITION_38("38") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition38()

        override val showText: String
            get() = "股價與20MA糾結"
        override val eventText: String
            get() = "空方股價與20MA糾結"

        override val isLocked: Boolean
            get() = true
    },
    CONDITION_39("39") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition39()

        override val showText: String
            get() = "股價與60MA糾結"
        override val eventText: String
            get() = "空方股價與60MA糾結"

        override val isLocked: Boolean
            get() = true
    },
    CONDITION_40("40") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition40()

        override val showText: String
            get() = "股價與120MA糾結"
        override val eventText: String
            get() = "空方股價與120MA糾結"

        override val isLocked: Boolean
            get() = true
    },


    CONDITION_41("41") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition41()

        override val showText: String
            get() = "營收趨勢向下"
        override val eventText: String
            get() = "營收趨勢向下"

        override val isLocked: Boolean
            get() = false
    },
    CONDITION_42("42") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition42()

        override val showText: String
            get() = "營業利益率、稅後淨利率<0"
        override val eventText: String
            get() = "營業利益率、稅後淨利率<0"

        override val isLocked: Boolean
            get() = false
    },
    /**
     * CONDITION_46 follows CONDITION_42 directly in both declaration order and code.
     * fromString("43"), ("44") and ("45") therefore all resolve to CONDITION_NULL.
     */
    CONDITION_46("46") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition46()

        override val showText: String
            get() = "近1~60日平均成交金額"
        override val eventText: String
            get() = "近1~60日平均成交金額"

        override val isLocked: Boolean
            get() = false
    },
    /**
     * The percentage in this label is display text only. The checker is whatever CheckCondition47
     * does, and this file passes no threshold to its constructor.
     */
    CONDITION_47("47") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition47()

        override val showText: String
            get() = "即時漲幅大於3%"
        override val eventText: String
            get() = "即時漲幅大於3%"

        override val isLocked: Boolean
            get() = false
    },
    CONDITION_48("48") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition48()

        override val showText: String
            get() = "即時跌幅小於-3%"
        override val eventText: String
            get() = "即時跌幅小於3%"

        override val isLocked: Boolean
            get() = false
    },
    CONDITION_49("49") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition49()

        override val showText: String
            get() = "1st 、2nd 月營收年增率>0"
        override val eventText: String
            get() = "1st 、2nd 月營收年增率>0"

        override val isLocked: Boolean
            get() = false
    },
    CONDITION_50("50") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition50()

        override val showText: String
            get() = "1st 、2nd 月營收年增率<0"
        override val eventText: String
            get() = "1st 、2nd 月營收年增率<0"

        override val isLocked: Boolean
            get() = false
    },
    /**
     * CONDITION_99 to CONDITION_101 are locked, but the neighbouring 102 to 109 are not. The flag
     * is set entry by entry rather than derived from the numeric range of the code, so each new
     * entry needs its own explicit value.
     */
    CONDITION_99("99") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition99()

        override val showText: String
            get() = "反轉紅K"
        override val eventText: String
            get() = "反轉紅K"

        override val isLocked: Boolean
            get() = true
    },
    CONDITION_100("100") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition100()

        override val showText: String
            get() = "反轉綠K"
        override val eventText: String
            get() = "反轉綠K"

        override val isLocked: Boolean
            get() = true
    },
    CONDITION_101("101") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition101()

        override val showText: String
            get() = "大支撐"
        override val eventText: String
            get() = "大支撐"

        override val isLocked: Boolean
            get() = true
    },
    /**
     * CONDITION_102 and CONDITION_103 form a pair of opposite labels with distinct checker
     * classes, and both are unlocked.
     */
    CONDITION_102("102") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition102()

        override val showText: String
            get() = "年線之上"
        override val eventText: String
            get() = "年線之上"

        override val isLocked: Boolean
            get() = false
    },
    CONDITION_103("103") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition103()

        override val showText: String
            get() = "年線之下"
        override val eventText: String
            get() = "年線之下"

        override val isLocked: Boolean
            get() = false
    },
    CONDITION_104("104") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition104()

        override val showText: String
            get() = "外資持股比率>10%"
        override val eventText: String
            get() = "外資持股比率>10%"

        override val isLocked: Boolean
            get() = false
    },
    CONDITION_105("105") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition105()

        override val showText: String
            get() = "投信持股比率>1%"
        override val eventText: String
            get() = "投信持股比率>1%"

        override val isLocked: Boolean
            get() = false
    },
    /**
     * CONDITION_104 to _106 and CONDITION_107 to _109 each form a group of three. The two groups
     * list their subjects in the same order and differ in the label's period and percentage.
     */
    CONDITION_106("106") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition106()

        override val showText: String
            get() = "法人持股比率>10%"
        override val eventText: String
            get() = "法人持股比率>10%"

        override val isLocked: Boolean
            get() = false
    },
    CONDITION_107("107") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition107()

        override val showText: String
            get() = "5日外資>0.5%"
        override val eventText: String
            get() = "5日外資>0.5%"

        override val isLocked: Boolean
            get() = false
    },
    CONDITION_108("108") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition108()

        override val showText: String
            get() = "5日投信>0.5%"
        override val eventText: String
            get() = "5日投信>0.5%"

        override val isLocked: Boolean
            get() = false
    },
    CONDITION_109("109") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition109()

        override val showText: String
            get() = "5日法人>0.5%"
        override val eventText: String
            get() = "5日法人>0.5%"

        override val isLocked: Boolean
            get() = false
    },

    /**
     * CONDITION_120 and CONDITION_121 are the last numbered entries. Both are locked, and their
     * labels differ only in the comparison direction.
     */
    CONDITION_120("120") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition120()

        override val showText: String
            get() = "營業利益率衰退幅度>25%"
        override val eventText: String
            get() = "營業利益率衰退幅度>25%"

        override val isLocked: Boolean
            get() = true
    },
    CONDITION_121("121") {
        override val checkCondition: CheckConditionBase
            get() = CheckCondition121()

        override val showText: String
            get() = "營業利益率衰退幅度<25%"
        override val eventText: String
            get() = "營業利益率衰退幅度<25%"

        override val isLocked: Boolean
            get() = true
    },


    /**
     * CONDITION_NULL is both the entry for the literal code "null" and the fallback of fromString.
     * Receiving it does not tell a caller whether the text was "null", empty or unknown; for
     * example, fromString("") returns it too. fromString names this constant directly, so it has
     * to stay declared.
     */
    CONDITION_NULL("null") {
        override val checkCondition: CheckConditionBase
            get() = CheckConditionNull()

        override val showText: String
            get() = "無條件"
        override val eventText: String
            get() = "無條件"

        override val isLocked: Boolean
            get() = false
    };

    /**
     * Every constant must override all four of these abstract properties or the enum does not
     * compile. Adding an entry therefore means supplying a checker factory, both labels and the
     * lock flag.
     */
    abstract val checkCondition: CheckConditionBase
    /**
     * showText is the short label. Since two entries can share it, it is not a unique key.
     */
    abstract val showText: String
    /**
     * eventText is the longer label. For most entries it equals showText, and for the side-marked
     * entries it adds a prefix or rewording.
     */
    abstract val eventText: String
    /**
     * isLocked is fixed per entry and does not depend on value or on the checker returned by
     * checkCondition.
     */
    abstract val isLocked: Boolean

    /**
     * fromString calls values(), which on the JVM returns a fresh copy of the constant array on
     * every call, and stops at the first entry whose value equals the text exactly. It does no
     * trimming or case folding, so " 25" or "Null" falls back. The parameter is a non-null String,
     * so a caller holding a nullable text has to resolve it before the call.
     */
    companion object {
        // Unknown values fall back to CONDITION_NULL
        fun fromString(text: String) = values().find { it.value == text } ?: CONDITION_NULL
    }
}
