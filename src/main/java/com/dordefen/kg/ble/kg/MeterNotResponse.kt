package com.dordefen.kg.ble.kg

import com.dordefen.kg.ble.kg.kgcmd.KGCommand

/** The meter did not answer [command]. */
class MeterNotResponse(val command: KGCommand) : Exception("Meter did not answer $command")
