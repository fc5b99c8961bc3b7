package com.dordefen.kg.network.entity;

/** The store service's envelope: a status code (200 = done), its message and the payload. */
public class StoreResponse<T> {
    public int Syscode;
    public String Sysmsg = "";
    public T data;

    public StoreResponse() {
    }

    public StoreResponse(T data) {
        this.Syscode = 200;
        this.data = data;
    }

    public boolean isSuccess() {
        return Syscode == 200;
    }
}
