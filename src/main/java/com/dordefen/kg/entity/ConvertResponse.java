package com.dordefen.kg.entity;

import com.dordefen.kg.network.entity.BaseResponse;

/** A BaseResponse that carries the call's payload in data. */
public class ConvertResponse<T> extends BaseResponse {
    public T data;
}
