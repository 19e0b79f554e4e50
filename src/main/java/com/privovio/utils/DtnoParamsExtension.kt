/*
 * Builds semicolon-separated parameter strings around a caller-supplied AssignID.
 */
package com.privovio.utils

object DtnoParamsExtension {
    private const val DT_MODE = 0
    private const val DT_RANGE = 360
    private const val DT_ORDER = 2
    private const val MAJOR_TABLE = "M059"
    private const val MT_PERIOD = 0

    /**
     * This uses inline literals rather than the constants above, so its values differ from
     * getParamsString.
     */
    fun getParams(commonKey: String): String =
        "AssignID=${commonKey};DTMode=0;DTRange=108;DTOrder=2;MajorTable=M668;MTPeriod=5;MTDurationOP=2;"

    fun getParamsString(commonKey: String): String {
        val params = "AssignID=${commonKey};DTMode=${DT_MODE};DTRange=${DT_RANGE};DTOrder=${DT_ORDER};MajorTable=${MAJOR_TABLE};MTPeriod=${MT_PERIOD};"
        // apply logs the string and returns it unchanged. For example, key X gives
        // AssignID=X;DTMode=0;DTRange=360;DTOrder=2;MajorTable=M059;MTPeriod=0;
        return params.apply {
            LogEventController.logEvent("Params", params)
        }
    }
}
