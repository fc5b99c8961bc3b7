package com.dordefen.kg.ble.kg.kgcmd;

/** The phone's own reply to a command the meter never answered: an error, NOT_RESPONSE. */
public class KGFakeResponseCommand<A, B> extends KGResponseCommand {
    public KGFakeResponseCommand(KGCommand command) {
        super(command, KGCommandError.NOT_RESPONSE);
    }
}
