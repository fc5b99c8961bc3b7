package com.dordefen.kg.entity.setting

/** A meter reply without data (the settings parsers reject it). */
internal fun ByteArray?.isNullOrEmpty(): Boolean = this == null || isEmpty()
