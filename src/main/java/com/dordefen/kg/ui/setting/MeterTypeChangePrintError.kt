/*
 * Error consumer that prints the throwable's stack trace to standard error.
 */
package com.dordefen.kg.ui.setting

val MeterTypeChangePrintError = { e: Throwable -> e.printStackTrace() }
