package com.dordefen.kg.ble;

/** A meter command; T is the payload type. */
public interface ICommand<T> {
    boolean isWrite();

    boolean isRead();
}
