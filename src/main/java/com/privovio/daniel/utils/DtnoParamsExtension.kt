/*
 * Builds semicolon-separated key=value parameter strings for a given key. Both builders place the
 * key in AssignID and end every pair with a semicolon. They differ in range, table and period
 * values, and only getParamsString passes its result to LogEventController.
 */
package com.privovio.daniel.utils

/**
 * Dtno的參數
 */
object DtnoParamsExtension {

    private const val DT_MODE = 0
    private const val DT_RANGE = 360
    private const val DT_ORDER = 2
    private const val MAJOR_TABLE = "M059"
    private const val MT_PERIOD = 0

    /**
     * For key K the result is
     * AssignID=K;DTMode=0;DTRange=360;DTOrder=2;MajorTable=M059;MTPeriod=0;
     */
    fun getParamsString(commonKey: String): String {
        val paramsString = "AssignID=$commonKey;" +
                "DTMode=$DT_MODE;" +
                "DTRange=$DT_RANGE;" +
                "DTOrder=$DT_ORDER;" +
                "MajorTable=$MAJOR_TABLE;" +
                "MTPeriod=$MT_PERIOD;"
        LogEventController.logEvent("Params",paramsString);
        return paramsString
    }

    fun getParams(commonKey: String): String {
        val paramsString = "AssignID=$commonKey;" +
                "DTMode=$DT_MODE;" +
                "DTRange=108;" +
                "DTOrder=$DT_ORDER;" +
                "MajorTable=M668;" +
                "MTPeriod=5;" +
                "MTDurationOP=2;"
        return paramsString
    }
}
