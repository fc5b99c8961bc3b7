package com.dordefen.kg.network.entity;

/** The envelope of the SSO and app API answers: a status code (200 = done) and its message. */
public class BaseResponse {
    public int Syscode;
    public String Sysmsg = "";

    public boolean isSuccess() {
        return Syscode == 200;
    }
}
