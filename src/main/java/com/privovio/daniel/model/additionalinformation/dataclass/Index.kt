/*
 * Holds one index quote keyed by commKey, with commName defaulting to "-". The price, amount and
 * change fields stay null until they are given, and upQty and downQty are mutable.
 */
package com.privovio.daniel.model.additionalinformation.dataclass

data class Index(
    override val commKey: String ,
    override val commName :String = "-" ,
    val serialNumber : Int =0,
    val open :Double? = null,
    val high : Double? = null,
    val low : Double? = null,
    val dealPrice : Double? = null,
    val totalAmount : Long? = null,
    val change : Double? = null ,
    val changeRate : Double? = null ,
    var upQty : Int? = null ,
    var downQty : Int? = null

) : StockName(commKey,commName)
