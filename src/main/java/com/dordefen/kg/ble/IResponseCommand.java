package com.dordefen.kg.ble;

import com.dordefen.kg.ble.kg.kgcmd.KGCommandError;

/** A meter's reply; C is the command type it answers. */
public interface IResponseCommand<T, C> extends ICommand<T> {
    boolean isError();

    T getData();

    KGCommandError getError();

    boolean isControlIDEqual(ICommand<?>... ids);

    boolean isControlIDEqual(Object[] ids);

    C asRead();
}
