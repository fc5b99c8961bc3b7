/*
 * Mutable holder pairing an OTA file path with an integer state.
 */
package com.dordefen.kg.entity.setting

data class Ez2OtaProcessingData(
        var filePath: String = "",
        var state: Int = 0)
