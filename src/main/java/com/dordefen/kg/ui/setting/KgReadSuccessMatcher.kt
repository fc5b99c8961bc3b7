/*
 * Same test as Ez2ReadSuccessMatcher: keeps only error-free read responses.
 */
package com.dordefen.kg.ui.setting

import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

val KgReadSuccessMatcher = { it: KGResponseCommand -> !it.isError() && it.isRead() }
