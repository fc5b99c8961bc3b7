package com.dordefen.kg.network.entity;

/** The payment service's envelope: a status code (200 = done), the reason of a refusal and the payload. */
public class PaymentResponse<T> {
    public int Syscode;
    public String errMessage = "";
    public T data;

    public boolean isSuccess() {
        return Syscode == 200;
    }
}
