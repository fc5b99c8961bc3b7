package com.dordefen.kg.network.entity;

/** A locally made answer that stands for a failed call, so an error can flow on as a response. */
public class FakeResponse extends BaseResponse {
    public FakeResponse(int syscode, String sysmsg) {
        Syscode = syscode;
        Sysmsg = sysmsg;
    }
}
