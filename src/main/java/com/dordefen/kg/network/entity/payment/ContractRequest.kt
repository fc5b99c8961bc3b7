/*
 * Request body keyed by license number (MdNO). The secondary constructors give Java callers, who
 * cannot use Kotlin default arguments, shortcuts that fill unused fields with "" or 0.
 */
package com.dordefen.kg.network.entity.payment

import java.io.Serializable

class ContractRequest(
    val MdNO: String,
    val ChargesID: String = "",
    val Month: Int = 0,
    val Mobile: String = ""
) : Serializable {

    constructor(licenseNumber: String) : this(licenseNumber, "", 0, "")

    constructor(licenseNumber: String, ChargesID: String) : this(licenseNumber, ChargesID, 0, "")

    constructor(licenseNumber: String, month: Int) : this(licenseNumber, "", month, "")
}
