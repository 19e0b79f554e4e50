package com.privovio.model.response

/**
 * 回傳資料 與 標的號碼
 */
open class ResponseDataBase {
	/**
	 * Starts as null and is mutable, so readers must handle a missing key.
	 */
	open var commKey: String? = null
}
