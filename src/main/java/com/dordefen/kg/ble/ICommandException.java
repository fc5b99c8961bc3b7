/*
 * Lets a caller read the meter's error code from an exception, as CommandErrorException does.
 */
package com.dordefen.kg.ble;

import com.dordefen.kg.ble.kg.kgcmd.KGCommandError;

public interface ICommandException {
    KGCommandError getError();
}
