/*
 * Binds each constant to a fixed signal ID string held in signalID. The constants are not declared
 * in the order of their name suffixes, so values() and ordinal follow this listing, not the number
 * in the name.
 */
package com.privovio.daniel.model.enum_

enum class SelectStockSignalEnum(val signalID: String) {
    KEY_107(signalID = "9000076"),
    KEY_108(signalID = "9000077"),
    KEY_109(signalID = "9000078"),
    KEY_101(signalID = "9000070"),
    KEY_99(signalID = "9000068"),
    KEY_100(signalID = "9000069"),
    KEY_49(signalID = "4397418"),
    KEY_50(signalID = "4397420"),
    KEY_104(signalID = "9000073"),
    KEY_31(signalID = "4217498"),
    KEY_34(signalID = "4218074"),
    KEY_32(signalID = "4217863"),
    KEY_33(signalID = "4218054"),
    KEY_25(signalID = "9000002"),
    KEY_27(signalID = "9000003"),
    KEY_102(signalID = "9000071"),
    KEY_103(signalID = "9000072"),
    KEY_47(signalID = "9000012"),
    KEY_48(signalID = "9000013"),
    KEY_105(signalID = "9000074"),
    KEY_106(signalID = "9000075"),
    KEY_37(signalID = "4217716"),
    KEY_40(signalID = "4218151"),
    KEY_38(signalID = "4218113"),
    KEY_39(signalID = "4218135"),
    KEY_26(signalID = "9000001"),
    KEY_28(signalID = "9000004"),
    KEY_30(signalID = "9000011"),
    KEY_29(signalID = "9000010"),
    KEY_46(signalID = "4397379"),
    KEY_35(signalID = "3067648"),
    KEY_41(signalID = "4216708"),
    KEY_36(signalID = "4218311"),
    KEY_42(signalID = "4218425"),
    /**
     * The suffix and the ID do not rise together here: KEY_121 holds 9000079, while KEY_120 holds
     * 9000080. An ID therefore cannot be worked out from a constant's name.
     */
    KEY_121(signalID = "9000079"),
    KEY_120(signalID = "9000080")

}
