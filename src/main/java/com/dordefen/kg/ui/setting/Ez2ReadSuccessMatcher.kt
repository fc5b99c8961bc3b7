/*
 * Accepts a response only if it is a read without error.
 */
package com.dordefen.kg.ui.setting

import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

val Ez2ReadSuccessMatcher = { it: KGResponseCommand -> !it.isError() && it.isRead() }
