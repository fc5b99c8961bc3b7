package com.dordefen.kg.ble;

import com.dordefen.kg.ble.kg.kgcmd.KGCommandError;

/** Raised for an error reply so that Rx chains can fail with the meter's error. */
public class CommandErrorException extends RuntimeException implements ICommandException {
    private final KGCommandError error;

    public CommandErrorException(IResponseCommand response) {
        super(String.valueOf(response.getError()));
        this.error = response.getError();
    }

    @Override
    public KGCommandError getError() {
        return error;
    }
}
