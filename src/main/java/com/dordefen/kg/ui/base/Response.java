package com.dordefen.kg.ui.base;

/** The state of a piece of work handed to a screen through LiveData: loading, its data, or its error. */
public class Response<T> {
    public enum Status {LOADING, SUCCESS, ERROR}

    public Status status = Status.LOADING;
    public T data;
    public Throwable error;

    public Response<T> success(T data) {
        this.status = Status.SUCCESS;
        this.data = data;
        return this;
    }

    public Response<T> error(Throwable e) {
        this.status = Status.ERROR;
        this.error = e;
        return this;
    }
}
