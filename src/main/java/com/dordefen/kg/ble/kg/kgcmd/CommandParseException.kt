package com.dordefen.kg.ble.kg.kgcmd

/** A reply whose data does not have the length its decoder needs. */
class CommandParseException(val command: KGResponseCommand) :
    Exception("Cannot parse $command")
